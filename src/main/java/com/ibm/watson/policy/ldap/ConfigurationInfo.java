/*
 * Holds LDAP client settings as a mutable bean: three server entries, feature flags, a policy role
 * and keyword list, schema and protocol versions, session persistence, and SSL key-ring details.
 * Fields never set keep Java defaults (null, false, 0). String setters store a fresh String built
 * from the argument. The keyword setter stores a clone of the given Vector. LDAPConf entries are
 * stored and returned by reference.
 */
package com.ibm.watson.policy.ldap;

import java.util.Vector;

public class ConfigurationInfo {

    protected LDAPConf qosServer;
    protected LDAPConf qosBackUpServer;
    protected LDAPConf PDServer;
    protected boolean  readGroupsfromPD;
    protected String   URLtobeInvoked;
    protected boolean  generateConfig;
    protected boolean  writetoLDAP;
    protected boolean  distributeConfig;
    protected String   policyRole;
    protected Vector   policyKeyWords;
    protected int      schemaVersion;
    protected int      protocolVersion;
    protected boolean  sessionPersistent;
    protected String   SSLKeyRingFile;
    protected String   SSLKeyRingPassWd;
    protected String   SSLName;

    public ConfigurationInfo(){}

    /**
     * The same LDAPConf object is shared with the caller, so later changes to it show through
     * getQoSServer.
     */
    public void setQoSServer (LDAPConf lc){
	qosServer=lc;
    }
    public void setQoSBackUpServer (LDAPConf lc){
	qosBackUpServer=lc;
    }
    public void setPDServer (LDAPConf lc){
	PDServer=lc;
    }
    public void setReadGroupsfromPD(boolean b){
	readGroupsfromPD=b;
    }
    public void setURLtobeInvoked(String s){
	// new String(s) throws NullPointerException for null, so none of the String setters can reset
	// a field to null.
	URLtobeInvoked=new String(s);
    }
    public void setGenerateConfig(boolean b){
	generateConfig=b;
    }
    public void setWritetoLDAP(boolean b){
	writetoLDAP=b;
    }
    public void setDistributeConfig(boolean b){
	distributeConfig=b;
    }
    public void setPolicyKeyWords(Vector v){
	// The clone is shallow, so the elements are shared but adding or removing in the caller's
	// Vector does not affect this one. A null argument throws NullPointerException.
	policyKeyWords=(Vector)v.clone();
    }
    public void setPolicyRole(String s){
	policyRole=new String(s);
    }
    public void setProtocolVersion(int i){
	protocolVersion=i;
    }
    public void setSchemaVersion(int i){
	schemaVersion=i;
    }
    public void setSessionPersistent(boolean b){
	sessionPersistent=b;
    }
    public void setSSLKeyRingFile(String s){
	SSLKeyRingFile=new String(s);
    }
    public void setSSLKeyRingPassWd(String s){
	SSLKeyRingPassWd=new String(s);
    }
    public void setSSLName(String s){
	SSLName=new String(s);
    }

    public LDAPConf getQoSServer (){
	return qosServer;
    }
    public LDAPConf getQoSBackUpServer (){
	return qosBackUpServer;
    }
    public LDAPConf getPDServer (){
	return PDServer;
    }
    public boolean  getReadGroupsfromPD(){
	return readGroupsfromPD;
    }
    public String   getURLtobeInvoked(){
	return URLtobeInvoked;
    }
    public boolean  getGenerateConfig(){
	return generateConfig;
    }
    public boolean  getWritetoLDAP(){
	return writetoLDAP;
    }
    public boolean  getDistributeConfig(){
	return distributeConfig;
    }
    public String   getPolicyRole(){
	return policyRole;
    }
    public Vector   getPolicyKeyWords(){
	// The stored clone itself is returned, so edits through the result change this object. This is
	// null if the setter was never called.
	return policyKeyWords;
    }
    /**
     * This is 0 until setProtocolVersion is called, and likewise for the schema version.
     */
    public int      getProtocolVersion(){
	return protocolVersion;
    }
    public int      getSchemaVersion(){
	return schemaVersion;
    }
    public boolean  getSessionPersistent(){
	return sessionPersistent;
    }
    public String   getSSLKeyRingFile(){
	return SSLKeyRingFile;
    }
    public String   getSSLKeyRingPassWd(){
	return SSLKeyRingPassWd;
    }
    public String   getSSLName(){
	return SSLName;
    }
}
