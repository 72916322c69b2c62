package com.ibm.watson.policy.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * This class is responsible for setting all the parameters
 */
public class Parameters {

	/**
	 * File where we store the property list. Name of this file is set by setParameterFile.
	 */
	private String propertyFile = null;
	
	/**
	 * Created in the constructor and never reassigned, so the methods below need no null check.
	 */
	private Properties propertyObject = null;

	/**
	 * The <code>Parameters</code> object. This is a global parameter
	 */
	public static Parameters globalParameters = new Parameters();

	/**
	 * @return Returns the propertyFile.
	 */
	public String getParameterFile() {
		return propertyFile;
	}

	/**
	 * @param propertyFile The propertyFile to set.
	 */
	public void setParameterFile(String propertyFile) throws IOException {
		// A null file name is stored and loading is skipped, so the current properties stay.
		this.propertyFile = propertyFile;
		if (null != this.propertyFile){
			// Loading merges into the existing properties; keys not in the file keep their earlier
			// values.
			FileInputStream in = new FileInputStream(this.propertyFile);
			try {
				propertyObject.load(in);
			} finally {
				in.close();
			}
		}
	}
	
	/**
	 * This function writes everything to the property file
	 */
	public void save() throws IOException{
		// With no file name set, save writes nothing.
		if (null != propertyFile){
			FileOutputStream out = new FileOutputStream(propertyFile);
			try {
				propertyObject.store(out, null);
			} finally {
				out.close();
			}
		}
	}

	/**
	 * @return Returns the propertyObject.
	 */
	public Properties getProperties() {
		// Returns the live object; changes made through it are written by save.
		return propertyObject;
	}
	
	/**
	 * This function searches for key in the propertyObject and returns the boolean value corresponding
	 * to the key.
	 */
	public boolean searchBoolean(String key){
		String ret = propertyObject.getProperty(key);
		if (null == ret) return false;
		// Case-insensitive "true" only; any other text, such as "yes", reads as false.
		if (0 == ret.compareToIgnoreCase("True")) return true;
		return false;
	}
	
	/**
	 * This function returns the string related to this key
	 * @param key the key to look up
	 * @return the value of the key, or null if not set
	 */
	public String searchString(String key){
		return propertyObject.getProperty(key);
	}
	
	/**
	 * This function searches for key in the propertyObject and returns the integer value corresponding
	 * to the key.
	 */
	public int searchInteger(String key){
		String ret = propertyObject.getProperty(key);
		int val = 0;
		if (null == ret) return val;
		// Missing and unparsable values both give 0, so callers cannot tell them apart from a
		// stored 0.
		try {
			// setInteger stores the value with a trailing space
			val = Integer.parseInt(ret.trim(), 10);
		} catch (NumberFormatException e){
		}
		return val;
	}

	/**
	 * This function sets a key's boolean value
	 */
	public void setBoolean(String key, boolean value){
		String string = "FALSE";
		// Written in uppercase; searchBoolean ignores case, so the value reads back correctly.
		if (value) string = "TRUE";
		propertyObject.setProperty(key, string);
	}
	
	/**
	 * Sets the integer value of a key
	 */
	public void setInteger(String key, int value){
		// For example, 42 is stored as "42 "; searchInteger trims the space before parsing.
		String string = new StringBuffer().append(value).append(" ").toString();
		propertyObject.setProperty(key, string);
	}
	
	/**
	 * This function sets the string against the key
	 */
	public void setString(String key, String value){
		propertyObject.setProperty(key, value);
	}
	
	/**
	 * This returns if we have to be in demo mode when we deserialise a document
	 */
	public boolean DemoMode(){
		return searchBoolean("DemoMode");
	}
	
	/**
	 * Sets the demo mode for the documents parsed in future
	 */
	public void setDemoMode(boolean value){
		setBoolean("DemoMode", value);
	}

	public Parameters() {
		super();
		propertyObject = new Properties();
	}

}
