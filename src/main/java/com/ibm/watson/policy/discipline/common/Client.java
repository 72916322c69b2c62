/*
 * Wraps a client record and supplies its IP address plus a one-host Subnet element built from that
 * address. The address is either taken from an IPAddress child or resolved from the MachineName
 * attribute. Both values are computed on first use and cached. getSubnetBasedXML calls
 * getIPAddress, so asking for the subnet form can trigger the name lookup.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.TXText;
import com.ibm.watson.policy.util.Utilities;

import java.net.UnknownHostException;

public class Client {
	public String name;

	protected TXElement clientRecord;

	protected String ipAddress = null;
	private TXElement subnetBasedXML = null;

	public Client(TXElement clientRecord) {
		this.clientRecord = clientRecord;
		name = Utilities.getRecordAttributeValue(clientRecord, "Name");
	}

	public String getIPAddress() {
		if (ipAddress == null) {
			TXElement ipAddressElement = clientRecord.getElementNamed("IPAddress");

			// With no IPAddress element the MachineName is resolved through
			// Utilities.getIPAddress; an unknown host prints a message and ends the whole process
			// with status 1.
			if (ipAddressElement == null) {//User specified machine name
				//so we have to query
				String machineName = Utilities.getRecordAttributeValue(clientRecord, "MachineName");

				try {
					ipAddress = Utilities.getIPAddress(machineName);
				} catch (UnknownHostException unkhe) {
					System.out.println("The host " + machineName + " is unknown during " + "translation. Quitting.");
					System.exit(1);
				}
			} else {
				ipAddress = Utilities.getAttributeValue(ipAddressElement);
			}
		}

		return ipAddress;
	}

	public TXElement getSubnetBasedXML() {
		if (subnetBasedXML == null) {
			subnetBasedXML = new TXElement("Subnet");

			TXElement subnetElt = new TXElement("Network");
			subnetElt.appendChild(new TXText(getIPAddress()));
			subnetBasedXML.appendChild(subnetElt);

			subnetElt = new TXElement("PrefixLength");
			// A prefix length of 32 covers exactly one IPv4 address, the client's own.
			subnetElt.appendChild(new TXText("32"));
			subnetBasedXML.appendChild(subnetElt);
		}

		// The element is built once, and each call hands back getClone() of it rather than the
		// cached instance.
		return subnetBasedXML.getClone();
	}
}
