/*
 * Holds the settings for an LDAP connection as mutable strings plus one flag. The defaults are the
 * JNDI LDAP context factory class name, "simple" authentication, empty strings for the rest and
 * populateServer false. Each string setter stores a new copy of its argument, so a null argument
 * throws NullPointerException.
 */
package com.ibm.watson.policy.ldap;

public class LDAPEnv {

	/**
	 * The fully qualified class name of the JNDI LDAP initial-context factory, kept until
	 * setInitCtx replaces it.
	 */
	protected String INITCTX = "com.sun.jndi.ldap.LdapCtxFactory";

	protected String SERVICE = "";
	protected String MGRDN = "";
	protected String PASSWORD = "";
	protected String AUTHENTICATION = "simple";
	protected String PRIMARYDN = "";

	protected boolean populateServer = false;
	protected String MY_FILTER = "";
	protected String ENTRYDN = "";

	public void setInitCtx(String s)
	{
		INITCTX = new String(s);
	}

	public void setService(String s)
	{	
		SERVICE = new String(s);
	}

	public void setMGRDN(String s)
	{
		MGRDN = new String(s);
	}

	public void setPassword(String s)
	{
		PASSWORD = new String(s);
	}

	public void setAuthentication(String s)
	{
		AUTHENTICATION = new String(s);
	}

	public void setPrimaryDN(String s)
	{
		PRIMARYDN = new String(s);
	}

	public void setPopulateServer(boolean b)
	{
		populateServer = b;
	}



	public String getInitCtx()
	{
		return INITCTX;
	}

	public String getService()
	{
		return SERVICE;
	}


	public String getMGRDN()
	{
		return MGRDN;
	}

	public String getPassword()
	{
		return PASSWORD;
	}

	public String getAuthentication()
	{	
		return AUTHENTICATION;
	}

	public String getPrimaryDN()
	{
		return PRIMARYDN;
	}

	public boolean getPopulateServer()
	{
		return populateServer;
	}
}
