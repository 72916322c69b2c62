package com.ibm.watson.policy.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Parser {

	private String fileName;

	public Parser() {
		super();
		fileName = null;
	}

	/**
	 * Constructor, paramenter is the end filename
	 * @param fileName
	 */
	public Parser(String fileName) {
		super();
		this.fileName = fileName;
	}
	
	public TXDocument readStream (InputStream in)
	{	
		// If reading fails, an empty document is returned. Partial text is dropped because text is
		// only set after the loop ends.
		String text = new String("");
		try {	
			// Uses the platform default charset.
			BufferedReader br = new BufferedReader (new InputStreamReader (in));
			StringBuffer sb = new StringBuffer();
			String line;
			while ((line = br.readLine()) != null) {	  
				// Line endings become "\n", and a final "\n" is added even if the input lacked
				// one.
				sb.append (line + "\n");
			}	
			text = sb.toString();
		} 	
		catch (FileNotFoundException e)
		{
        		// on failure an empty document is returned
		}
		catch (IOException e)
		{
        		// on failure an empty document is returned
		}  
		return new TXDocument (text);
    }
	
	/*
	 * The following functions do nothing
	 */
	public void setWarningNoDoctypeDecl(boolean state)
	{
	}

	/**
	 * Accepted for callers; it has no effect.
	 */
	public void setWarningNoXMLDecl(boolean state)
	{
	}
	
	public void setPreserveSpace(boolean state)
	{
	}
	
	public void setKeepComment(boolean state)
	{
	}
}
