package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.util.Utilities;

import java.math.BigInteger;

/**
 * This class represents one interface of the host.
 * It keeps the IP address of the interface
 * as well as a reference to the MultiInterfaceMachine
 * from which all other detailed properties can be
 * retrieved.
 */
public class Interface {
	public String ipAddress;
	protected MultiInterfaceMachine mim;

	public Interface(String ipAddress, MultiInterfaceMachine mim) {
		this.ipAddress = ipAddress;
		this.mim = mim;
	}

	//Returns the IP address in BigInteger format
	public BigInteger getBigIntegerIP() {
		return Utilities.getBigIntegerIP(ipAddress);
	}

	//Returns the actual host name
	public String getHostName() {
		// The host name comes from the owning machine, so every interface of one
		// MultiInterfaceMachine reports the same name.
		return mim.name;
	}
}
