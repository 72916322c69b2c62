package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

import java.util.Vector;

/**
 *	This class represents one application in the low-level format.
 *	It hides all details of the low-level schema from the whole
 *	domain-specific translator i.e. all internal functionality
 *	of the domain-specific translator talks to this object's
 *	methods and only this object talks to the low-level schema 
 *	format.
 */
public class Application {
	public String name;

	protected TXElement applicationRecord;
	private PortRange[] allPortRanges = null;
	private String[] allDomainNames = null;
	private String[] allURIs = null;
	private String[] allAppNames = null;
	private int Priority = 0;

	/**
	 * Name is read once here; the list getters below read the record lazily on first use.
	 */
	public Application(TXElement applicationRecord) {
		this.applicationRecord = applicationRecord;
		name = Utilities.getRecordAttributeValue(applicationRecord, "Name");
	}

	/**
	 * Builds the port ranges on the first call and caches them. Each Protocol child gives its own
	 * PortRange with the same start and end ports. With no Protocol child, one range without a
	 * protocol is made. Example: StartPort 80, no EndPort, Protocols TCP and UDP gives 80-80/TCP
	 * and 80-80/UDP.
	 */
	public PortRange[] getAllPortRanges() {
		if (allPortRanges == null) {
			Vector portRanges = new Vector();

			TXElement[] portRangeElements = applicationRecord.searchChildrenAll("PortRange");

			for (int i = 0; i < portRangeElements.length; i++) {
				String startPort = Utilities.getRecordAttributeValue(portRangeElements[i], "StartPort");
				TXElement endPortElement = portRangeElements[i].getElementNamed("EndPort");
				String endPort = null;
				// Without an EndPort the range covers the start port alone.
				if (endPortElement != null)
					endPort = Utilities.getAttributeValue(endPortElement);
				else
					endPort = startPort;

				TXElement[] protocolElements = portRangeElements[i].searchChildrenAll("Protocol");

				if (protocolElements == null || protocolElements.length == 0) {
					PortRange portRange = new PortRange(startPort, endPort);
					portRanges.addElement(portRange);
				} else
					for (int j = 0; j < protocolElements.length; j++) {
						String protocol = Utilities.getAttributeValue(protocolElements[j]);
						PortRange portRange = new PortRange(startPort, endPort, protocol);
						portRanges.addElement(portRange);
					}
			}

			allPortRanges = new PortRange[portRanges.size()];
			for (int i = 0; i < portRanges.size(); i++)
				allPortRanges[i] = (PortRange) portRanges.elementAt(i);
		}

		return allPortRanges;
	}

	//This function returns all the domain names for 
	//the application.
	public String[] getAllDomainNames() {
		// Cached after the first call. No DomainName children yields an empty array, not null; the
		// URI and AppName getters behave the same way.
		if (allDomainNames == null) {
			Vector domainNames = new Vector();

			//Get all the domain names for this application
			TXElement[] domainNameElements = applicationRecord.searchChildrenAll("DomainName");

			for (int i = 0; i < domainNameElements.length; i++) {
				String domainName = Utilities.getAttributeValue(domainNameElements[i]);
				domainNames.addElement(domainName);
			}

			allDomainNames = new String[domainNames.size()];
			for (int i = 0; i < domainNames.size(); i++)
				allDomainNames[i] = (String) domainNames.elementAt(i);
		}

		return allDomainNames;
	}

	//This function returns all the URIs for 
	//the application.
	public String[] getAllURIs() {
		if (allURIs == null) {
			Vector URIs = new Vector();

			//Get all the URIs for this application
			TXElement[] URIElements = applicationRecord.searchChildrenAll("URI");

			for (int i = 0; i < URIElements.length; i++) {
				String URI = Utilities.getAttributeValue(URIElements[i]);
				URIs.addElement(URI);
			}

			allURIs = new String[URIs.size()];
			for (int i = 0; i < URIs.size(); i++)
				allURIs[i] = (String) URIs.elementAt(i);
		}

		return allURIs;
	}

	//This function returns the application data for this application.
	public String getApplicationData() {
		String applicationData = Utilities.getRecordAttributeValue(applicationRecord, "AppData");
		return applicationData;
	}

	//This function returns all the application names for 
	//the application.
	public String[] getAllAppNames() {
		if (allAppNames == null) {
			Vector appNames = new Vector();

			//Get all the application names for this application
			TXElement[] appNameElements = applicationRecord.searchChildrenAll("AppName");

			for (int i = 0; i < appNameElements.length; i++) {
				String appName = Utilities.getAttributeValue(appNameElements[i]);
				appNames.addElement(appName);
			}

			allAppNames = new String[appNames.size()];
			for (int i = 0; i < appNames.size(); i++)
				allAppNames[i] = (String) appNames.elementAt(i);
		}

		return allAppNames;

	}

	/**
	 * Read again on every call, unlike the cached list getters. Without an ApplicationPriority
	 * element the last stored value is returned, which starts at 0. A non-numeric value throws
	 * NumberFormatException.
	 */
	public int getPriority() {
		TXElement priorityElt = applicationRecord.getElementNamed("ApplicationPriority");

		if (priorityElt != null)
			Priority = Integer.parseInt(Utilities.getAttributeValue(priorityElt));

		return Priority;
	}

	//Returns this object's low level xml
	public TXElement getLowLevelXML() {
		// Returns getClone() of the record, not the applicationRecord field itself.
		return applicationRecord.getClone();
	}
}
