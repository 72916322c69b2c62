/*
 * Holds one class-of-service record read from XML. The constructor copies the trimmed text of each
 * known child element into a string field and keeps the record itself so it can be attached to
 * blocks later. Servers, server groups and interfaces are attached through the add methods.
 * getAllInterfaces flattens groups into servers and servers into interfaces once, then caches the
 * result. Outbound target addresses are attached separately as a copied array, and equals compares
 * the limit fields as exact strings.
 */
package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.discipline.common.Interface;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

import java.util.Vector;

public class COSMapping {
	private String classOfService					= new String("");
	/**
	 * This and each following string field start as an empty string and keep it when their element
	 * is absent. Their getters therefore never return null, and equals treats a missing element
	 * like one with empty text.
	 */
	private String MaxRate							= new String("");
	private String MinRate							= new String("");
	private String MaxDelay							= new String("");
	private String InProfileToS						= new String("");
	private String MaxConnections					= new String("");
	private String InProfileRate					= new String("");
	private String InProfilePeakRate				= new String("");
	private String InProfileTokenBucket				= new String("");
	private String InProfileMaxPacketSize			= new String("");
	private String OutProfileToS					= new String("");
	private String ExcessTrafficTreatment			= new String("");
	private String FlowServiceType					= new String("");
	private String MaxRatePerFlow					= new String("");
	private String MaxTokenBucketPerFlow			= new String("");
	private String MaxFlows							= new String("");
	private String Permission						= new String("");
	/**
	 * The record passed to the constructor; getCoSXML hands it out so the block collector can
	 * attach it to every block built from this mapping.
	 */
	private TXElement CoSXML                        = null;
	
	/**
	 * addInterface and addServer skip entries that Utilities.isExists reports as already present;
	 * allServerGroups is appended to without that check.
	 */
	Vector allInterfaces							= new Vector();
	Vector allServers								= new Vector();
	Vector allServerGroups							= new Vector();
	/**
	 * Cache filled by the first getAllInterfaces call; null means it has not been built yet.
	 */
	private QOSInterface[] returnableInterfaces		= null;
	/**
	 * Stays null until addOutboundTargetAddresses is called.
	 */
	private OutboundAddress[] outTargAddresses      = null;

	COSMapping(TXElement CoSRecord) {
       this.CoSXML = CoSRecord;
	   // Name is read without a null check, so the record must contain a Name element; every later
	   // element is optional.
	   TXElement w = CoSRecord.getElementNamed("Name");
	   classOfService = w.getText().trim();
	   w = CoSRecord.getElementNamed("MaxRate");
       if (w != null) MaxRate = w.getText().trim();
	   w = CoSRecord.getElementNamed("MinRate");
       if (w != null) MinRate = w.getText().trim();
	   w = CoSRecord.getElementNamed("MaxDelay");
       if (w != null) MaxDelay = w.getText().trim();
	   w = CoSRecord.getElementNamed("InProfileToS");
	   if (w != null) InProfileToS = w.getText().trim();
	   w = CoSRecord.getElementNamed("MaxConnections");
	   if (w != null) MaxConnections = w.getText().trim();
	   w = CoSRecord.getElementNamed("InProfileRate");
	   if (w != null) InProfileRate = w.getText().trim();
	   w = CoSRecord.getElementNamed("InProfilePeakRate");
       if (w != null) InProfilePeakRate = w.getText().trim();
	   w = CoSRecord.getElementNamed("InProfileTokenBucket");
       if (w != null) InProfileTokenBucket = w.getText().trim();
	   w = CoSRecord.getElementNamed("InProfileMaxPacketSize");
       if (w != null) InProfileMaxPacketSize = w.getText().trim();
	   w = CoSRecord.getElementNamed("OutProfileToS");
       if (w != null) OutProfileToS = w.getText().trim();
	   w = CoSRecord.getElementNamed("ExcessTrafficTreatment");
       if (w != null) ExcessTrafficTreatment = w.getText().trim();
	   w = CoSRecord.getElementNamed("FlowServiceType");
       if (w != null) FlowServiceType = w.getText().trim();
	   w = CoSRecord.getElementNamed("MaxRatePerFlow");
       if (w != null) MaxRatePerFlow = w.getText().trim();
	   w = CoSRecord.getElementNamed("MaxTokenBucketPerFlow");
       if (w != null) MaxTokenBucketPerFlow = w.getText().trim();
	   w = CoSRecord.getElementNamed("MaxFlows");
       if (w != null) MaxFlows = w.getText().trim();
	   w = CoSRecord.getElementNamed("Permission");
       if (w != null) Permission = w.getText().trim();
	}
	/**
	 * Anything that is not a COSMapping, including null, returns false.
	 * Name and Permission are not compared, so two mappings with different names but identical
	 * limits are equal.
	 */
	public boolean equals(Object cs) {
	  if (!(cs instanceof COSMapping))
		return false;
	  else {
        COSMapping cs1 = (COSMapping)cs;
		// The comparison is exact and case-sensitive on the trimmed text, so "100" and "0100"
		// differ here, even though the block collector parses both to the same number.
		if (!MaxRate.equals(cs1.MaxRate)) 								return false;
		if (!MinRate.equals(cs1.MinRate)) 	 							return false;
   		if (!MaxDelay.equals(cs1.MaxDelay)) 							return false;
		if (!InProfileToS.equals(cs1.InProfileToS)) 			        return false;
   		if (!MaxConnections.equals(cs1.MaxConnections)) 			    return false;
		if (!InProfileRate.equals(cs1.InProfileRate)) 			        return false;
		if (!InProfilePeakRate.equals(cs1.InProfilePeakRate)) 			return false;
		if (!InProfileTokenBucket.equals(cs1.InProfileTokenBucket)) 	return false;
		if (!InProfileMaxPacketSize.equals(cs1.InProfileMaxPacketSize)) return false;
		if (!OutProfileToS.equals(cs1.OutProfileToS)) 			        return false;
		if (!ExcessTrafficTreatment.equals(cs1.ExcessTrafficTreatment)) return false;
		if (!FlowServiceType.equals(cs1.FlowServiceType)) 			    return false;
		if (!MaxRatePerFlow.equals(cs1.MaxRatePerFlow)) 			    return false;
		if (!MaxTokenBucketPerFlow.equals(cs1.MaxTokenBucketPerFlow))   return false;
		if (!MaxFlows.equals(cs1.MaxFlows)) 	                        return false;
		return true;
	  }
	}

	void addInterface(QOSInterface qnf) {
	  if(!Utilities.isExists((Object)qnf, allInterfaces))
		allInterfaces.addElement(qnf);
	}

	void addServer(Server server) {
	  if(!Utilities.isExists((Object)server, allServers))
		allServers.addElement(server);
	}

	/**
	 * Groups are not deduplicated here, but getAllInterfaces still adds each contained server only
	 * once because it goes through addServer.
	 */
	void addServerGroup(ServerGroup serverGroup) {
		allServerGroups.addElement(serverGroup);
	}
	
	void addOutboundTargetAddresses(OutboundAddress [] outAddresses) {
		// Each call replaces any earlier array with a new one holding the same element references,
		// so later changes to the caller's array do not show here.
		outTargAddresses = new OutboundAddress[outAddresses.length];
		for (int i = 0;i < outAddresses.length; i++)
		   outTargAddresses[i] = outAddresses [i];
		
	}

	QOSInterface []  getAllInterfaces() {
      // Built only once: servers, groups or interfaces added after the first call do not appear in
      // the result. Groups are expanded into allServers first, then each server's interfaces go
      // through addInterface, so a shared server or interface appears once. For example, two
      // groups both holding server S with interfaces I1 and I2 yield [I1, I2].
      if (returnableInterfaces == null) {
		for (int i = 0; i < allServerGroups.size(); i++) {
			ServerGroup serverGroup = 
			   (ServerGroup) allServerGroups.elementAt(i);
            Server[] svrs = serverGroup.getAllServers();
			for (int j = 0; j < svrs.length; j++) {
				addServer(svrs[j]);
			}
		}
		for (int i = 0; i < allServers.size(); i++) {
			Server server = 
			   (Server) allServers.elementAt(i);
            Interface[] interfaces = server.getAllInterfaces();
			for (int j = 0; j < interfaces.length; j++) {
				// Every interface of an attached server must be a QOSInterface, or this cast
				// throws ClassCastException.
				addInterface((QOSInterface)interfaces[j]);
			}
		}
		returnableInterfaces = new QOSInterface[allInterfaces.size()];
		for(int i = 0; i < allInterfaces.size(); i++)
		    returnableInterfaces[i] = 
			  (QOSInterface)(allInterfaces.elementAt(i));
	  }
	  // Returns the cached array itself, so all callers share one instance.
	  return returnableInterfaces;
	}

    /**
     * Returns the stored array as is, or null if no addresses were ever added.
     */
    public OutboundAddress []  getAllOutboundTargetAddresses() {
	  return   outTargAddresses;	
	}

    public TXElement getCoSXML() {
	  return this.CoSXML;	
	}
	
	/**
	 * Always the trimmed Name text, since the constructor requires that element.
	 */
	public  String getclassOfService(){
	  return classOfService;
	}

    public String getMaxRate(){
	  return MaxRate;
	}

    public String getMinRate(){
	  return MinRate;
	}

    public String getMaxDelay(){
	  return MaxDelay;
	}

    public String getInProfileToS(){
	  return InProfileToS;
	}

    public  String getMaxConnections(){
	  return  MaxConnections;
	}

	public  String getInProfileRate(){
	  return InProfileRate;
	}

    public  String getInProfilePeakRate(){
	  return InProfilePeakRate;
	}
 
    public  String getInProfileTokenBucket(){
	  return InProfileTokenBucket;
	}
  
    public  String getInProfileMaxPacketSize(){
	  return InProfileMaxPacketSize;
	}

    public  String getOutProfileToS(){
	  return OutProfileToS;
	}

    public  String getExcessTrafficTreatment(){
	  return ExcessTrafficTreatment;
	}

    public  String getFlowServiceType(){
	  return FlowServiceType;
	}

    public  String getMaxRatePerFlow(){
	  return MaxRatePerFlow;
	}

    public  String getMaxTokenBucketPerFlow(){
	  return MaxTokenBucketPerFlow;
	}
 
    public  String getMaxFlows(){
	  return MaxFlows;
	}
    public  String getPermission(){
	  return Permission;
	}	
}
