package com.ibm.watson.policy.ldap;

public class LDAPConf {
	private String LDAPHost = "";
	private String LDAPPort = "";

	private LDAPEnv ldapenv = null;

	public LDAPConf(){}
	public void setLDAPEnv(String LDAPHost,
		       String LDAPPort,
	               String MGRDN,
		       String PASSWORD,
		       String PRIMARYDN,
		       boolean populateServer)
	{
		// Copying through the String constructor throws NullPointerException on a null host or
		// port.
		this.LDAPHost = new String(LDAPHost);
		this.LDAPPort = new String(LDAPPort);
		ldapenv = new LDAPEnv();
		ldapenv.setMGRDN(MGRDN);
		ldapenv.setPassword(PASSWORD);
		ldapenv.setPrimaryDN(PRIMARYDN);
	        String SERVICE = new String("ldap://").concat(LDAPHost).concat(":").concat(LDAPPort);
		ldapenv.setService(SERVICE);
		ldapenv.setPopulateServer(populateServer);
	}

	public LDAPEnv getLDAPEnv()
	{
		return ldapenv;
	}
	
	public String getLDAPHost()
	{
		return LDAPHost;
	}
	
	public String getLDAPPort()
	{
		return LDAPPort;
	}
}
