/*
 * Resolves host names from a properties file named by the DNSFile global parameter, where each
 * host maps to one or more whitespace-separated addresses. The constructor loads the file once.
 * dnsQuery returns every address listed for a name, and getIPAddress returns numeric input
 * unchanged or else the first listed address. If the parameter is absent or loading fails, prop
 * stays null and any lookup that needs the file throws UnknownHostException.
 */
package com.ibm.watson.policy.demo;

import com.ibm.watson.policy.util.DummyDNS;
import com.ibm.watson.policy.util.Parameters;
import com.ibm.watson.policy.util.Utilities;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.StringTokenizer;

public class MyDummyDNS extends DummyDNS
{
    private Properties  prop;
    private String      dnsFile = null;

    public MyDummyDNS()
    {
	super();

	dnsFile = Parameters.globalParameters.searchString("DNSFile");

	if (null != dnsFile) {
	    FileInputStream in = null;
	    try {
		prop = new Properties();
		in = new FileInputStream(dnsFile);
		prop.load(in);
	    } catch (IOException e) {
		// A failed read leaves prop null, which later lookups report as nothing found.
		prop = null;
	    } finally {
		// Closing in finally releases the stream whether or not the load succeeded; a failure to
		// close is ignored.
		if (null != in) {
		    try {
			in.close();
		    } catch (IOException e) {
		    }
		}
	    }
	}
    }

    public String[] dnsQuery(String hostName) throws UnknownHostException
    {
	if (null == prop) throw new UnknownHostException("Can not resolve " + hostName + " : " + "Nothing found in file " + dnsFile);

  	String val = prop.getProperty(hostName);
	if (null == val) throw new UnknownHostException("Can not resolve " + hostName + " : " + "No matching entry in file " + dnsFile);

	// StringTokenizer splits on whitespace, so "a b" yields two addresses and a blank value yields
	// an empty array.
	StringTokenizer st = new StringTokenizer(val);
	String[] addresses = new String[st.countTokens()];
	for (int i = 0; i < addresses.length; i++) {
	    addresses[i] = st.nextToken();
	}

	return addresses;
    }

    public String getIPAddress(String host) throws UnknownHostException
    {
	try {
	    // succeeds only if host is already a numeric address; a name taken for IPv6 fails to
	    // resolve and ends in a NullPointerException
	    Utilities.getBigIntegerIP(host);
	    return host;
	} catch (RuntimeException e) {
		if (null == prop) throw new UnknownHostException("Can not resolve " + host + " : " + "Nothing found in file " + dnsFile);

		String val = prop.getProperty(host);
		if (null == val) throw new UnknownHostException("Can not resolve " + host + " : " + "No matching entry in file " + dnsFile);

		StringTokenizer st = new StringTokenizer(val);
		// Only the first listed address is returned; a blank entry makes nextToken throw
		// NoSuchElementException.
		return st.nextToken();
	}
    }
}
