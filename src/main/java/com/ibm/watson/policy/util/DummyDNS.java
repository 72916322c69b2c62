package com.ibm.watson.policy.util;

import com.ibm.watson.policy.demo.MyDummyDNS;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Takes care of DNS lookup. In the current implementation, this is a dummy class that performs a real
 * DNS lookup through the local resolver.
 *
 */
public class DummyDNS {

	public String[] dnsQuery(String address) throws UnknownHostException{
		
		
		// Returns every address for the name, each as text. It throws UnknownHostException if the
		// name cannot be resolved.
		InetAddress[] addressArray = InetAddress.getAllByName(address);
		String[] stringArray = new String[addressArray.length];
		for (int i = 0; i < addressArray.length; i++){
			stringArray[i] = addressArray[i].getHostAddress();
		}
		return stringArray;
	}

	/**
	 * This function returns the ip address of a particular host as a string
	 * @param address - host name to be resolved
	 * @return IP Address as a string
	 * @throws UnknownHostException when the host name is not found by the local resolver
	 */
	public String getIPAddress(String address) throws UnknownHostException{
		// Returns only the first address the resolver gives.
		return InetAddress.getByName(address).getHostAddress();
	}
	
	/**
	 * Returns an instance of the DummyDNS object. Depending on whether we are demoing or not we
	 * return a demo specific DummyDNS object.
	 */
	public static DummyDNS getInstance(){
		// Demo mode is read from the global parameters on every call, so setDemoMode affects later
		// calls.
		if (Parameters.globalParameters.DemoMode()){
			return new MyDummyDNS();
		} else {
			return new DummyDNS();
		}
	}

	/**
	 * Protected so that instances come from getInstance or from subclasses.
	 */
	protected DummyDNS() {
		super();
	}

}
