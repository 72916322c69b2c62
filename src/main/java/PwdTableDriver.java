/*
 * Holds a user ID and password as two text-box drivers, checks the pair before use, and reads or
 * writes it as a UserInfo XML element. The constructor decides from the agent string whether both
 * values are mandatory, and dataCheck, getUserID and getPassword all branch on that flag. populate
 * fills both boxes from an existing UserInfo child, and ConvertXML builds a new UserInfo element
 * from them and appends it to the given node.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

class PwdTableDriver implements DataDriver  {
	private static String	TAG = "UserInfo";
	private static String	USERID_TAG = "UserId";
	private static String	PASSWD_TAG = "Password";
	
	private TextBoxDriver	unameDriver;
	private TextBoxDriver	passwdDriver;

	private String name;
	private boolean required;

	public PwdTableDriver(String agent)	{
		name = agent;
		// The pair is mandatory unless the agent string contains "PAGENT"; for example "PAGENT1"
		// gives required false and "AGENT1" gives true.
		required = (agent.indexOf("PAGENT") == -1)?true:false;
		unameDriver = new TextBoxDriver(USERID_TAG, "?", new NoValidator());
		passwdDriver = new TextBoxDriver(PASSWD_TAG, "", new NoValidator());
	}
	
	public boolean dataCheck()	{
		// In optional mode a "?" in either box counts as empty, and the check passes only when
		// both are empty (anonymous access) or both are filled, so a user ID without a password
		// fails.
		if (!required){
			String uname = unameDriver.getValue();
			if (uname.equals("?")) uname = "";
			String passwd = passwdDriver.getValue();
			if (passwd.equals("?")) passwd = "";
			boolean cond = false;
			if (uname.equals("") && passwd.equals("")) cond = true;
			if (!uname.equals("") && !passwd.equals("")) cond = true;
			if (!cond){
				TQOSDialogs.showError(TQOSGlobals.mainFrame,
					"Please enter a Distinguished name,Password combination or empty the text fields for anonymous access","Error");
				return false;
			}
		}
		else {
			// In mandatory mode the user ID must be neither empty nor "?" and the password must be
			// non-empty; each failure shows its own error dialog and returns false.
			boolean cond = false;
			String uname = unameDriver.getValue();		
			if (!uname.equals("") && !uname.equals("?")) cond = true;
			if (!cond){
				TQOSDialogs.showError(TQOSGlobals.mainFrame,
					"Please enter a Distinguished name in the User ID field in " +name,"Error");
					return false; }
			cond = false;
			String password = passwdDriver.getValue();
			if (!password.equals("")) cond = true;
			if (!cond) {
				TQOSDialogs.showError(TQOSGlobals.mainFrame,
					"Please enter a " + PASSWD_TAG + " ","Error");
				return false;
			}
		}
		return true;
	}

	public void populate(TXElement top)	{
		// If top has no UserInfo child, both boxes keep their current values.
		TXElement el = top.getElementNamed(TAG);
		if (el != null)	{
			unameDriver.populate(el);
			passwdDriver.populate(el);
		}
	}

	public void ConvertXML(TXDocument doc, TXElement node)	{
		TXElement top = new TXElement(TAG);
		unameDriver.ConvertXML(doc, top);
		passwdDriver.ConvertXML(doc, top);
		node.appendChild(top);
	}

	public String getUserID()	{
		String uname = unameDriver.getValue();		
		// The "?" to empty mapping happens only in optional mode; in mandatory mode the raw box
		// value is returned.
		if(!required){
			if (uname.equals("?")) uname = "";
		}
		return uname;
	}

	public String getPassword()	{
		String passwd = passwdDriver.getValue();
		if(!required){
			if (passwd.equals("?")) passwd = "";
		}
		return passwd;
	}

	public TextBoxDriver getUnameDriver()	{
		return unameDriver;
	}

	public TextBoxDriver getPasswdDriver()	{
		return passwdDriver;
	}
}
