/*
 * Checked exception whose only constructor is package-private and takes a message string.
 */
package com.ibm.watson.policy.ldap;

public class LDAPException extends java.lang.Exception {

	LDAPException (String str) { super(str);};

};
