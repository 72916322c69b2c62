/*
 * Holds file names and settings for the program, with built-in defaults. The constructor can
 * replace them from a properties file, and the setters can change them later. The static sizes are
 * shared by every instance.
 */
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
*   This class stores the options read from a properties file.
*/

public class CombinedOptions
{
	/**
	 * Has no default, so it stays null unless the file sets it.
	 */
	String HighLevelFile;
	String LowLevelFile = "lowlevel.xml";
	String LDIFFile = "input.ldif";
	String DNSFile = "dns.conf";
	String lowLevelVPNFile = "securitylo.xml";
	String vpnWebServer = "vpn-server.example";
	String vpnDirectory = "c:\\temp\\demo\\";

	public static int L_W = 300;
	public static int L_H = 400;

	public static int R_WS = 600-50;
	public static int R_HS = 400-100;
	public static int R_W = 600;
	public static int R_H = 400;

	public CombinedOptions(String filename)
	{
		// A null file name keeps every default.
		if (null != filename)
		{
			try
			{
				Properties props = new Properties();
				// The stream is closed even when load fails. Every property is read only after a
				// full load, so a load error leaves all defaults in place.
				try (FileInputStream in = new FileInputStream(filename)) { props.load(in); }

				String c = props.getProperty("HighLevelFile");
				if (null != c) HighLevelFile = c;

				c = props.getProperty("LowLevelFile");
				if (null != c) LowLevelFile = c;

				c = props.getProperty("LDIFFile");
				if (null != c) LDIFFile = c;

				c = props.getProperty("DNSFile");
				if (null != c) DNSFile = c;

				// The key is "LowLevelVPNFile", spelled differently from the field.
				c = props.getProperty("LowLevelVPNFile");
				if (null != c) lowLevelVPNFile = c;

				c = props.getProperty("VPNDirectory");
				if (null != c) vpnDirectory = c;

				c = props.getProperty("VPNWebServer");
				if (null != c) vpnWebServer = c;
			}
			catch (FileNotFoundException e)
			{
			}
			catch (IOException e)
			{
			}
		}
	}

	public String GetHighLevelFile()
	{
		return HighLevelFile;
	}

	public String GetLowLevelFile()
	{
		return LowLevelFile;
	}
	public void SetLowLevelFile(String s) { LowLevelFile = s; }

	public String GetLDIFFile()
	{
		return LDIFFile;
	}
	public void SetLDIFFile(String s) { LDIFFile = s; }

	public String GetDNSFile()
	{
		return DNSFile;
	}
	public void SetDNSFile(String s) { DNSFile = s;}
	
	public String GetLowLevelVPNFile()
	{
		return lowLevelVPNFile;
	}
	public void SetLowLevelVPNFile(String s) { lowLevelVPNFile = s;}
	
	public String GetVPNDirectory()
	{
		return vpnDirectory;
	}
	public void SetVPNDirectory(String s) { vpnDirectory = s;}
	
	public String GetVPNWebServer()
	{
		return vpnWebServer;
	}
	public void SetVPNWebServer(String s) { vpnWebServer = s;}
}
