/*
 * Reads a client range from its XML record, all as strings. It keeps the Name attribute, the low
 * address, high address and mask of the first IPAddressRange child, and the low and high port of
 * the first PortRange child.
 */
package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

public class ClientRange implements Cloneable {
	String name;
	private TXElement clientRangeRecord 		= null;
	private String lowIPAddress     			= null;
	private String highIPAddress    			= null;
	private String mask             			= null;
	private String lowPort          			= null;
	private String highPort         			= null;
		
	ClientRange(TXElement cRecord){
	  clientRangeRecord 	= cRecord;
	  name 					= Utilities.getRecordAttributeValue(clientRangeRecord, "Name");
	  TXElement elements[]	= clientRangeRecord.searchChildrenAll("IPAddressRange");
     // Any further IPAddressRange children are ignored; with none, the three address fields stay
     // null.
     if(elements.length > 0) 
	  	{
	  	lowIPAddress		= Utilities.getRecordAttributeValue(elements[0],"LowIpAddress");
	  	highIPAddress		= Utilities.getRecordAttributeValue(elements[0],"HighIpAddress");
	  	mask				= Utilities.getRecordAttributeValue(elements[0],"Mask");
	  	}
	  elements	= clientRangeRecord.searchChildrenAll("PortRange");
	  // Likewise only the first PortRange counts; without one, both port fields stay null.
	  if(elements.length > 0) 
	  	{
	  	lowPort         	= Utilities.getRecordAttributeValue(elements[0],"LowPort");
	  	highPort         	= Utilities.getRecordAttributeValue(elements[0],"HighPort");
	  	}
	  				
		}
	
	public String getName(){
		return name;
		}
	public String getLowIpAddress() {
		return lowIPAddress;
		}
	public String getHighIpAddress() {
		return highIPAddress;
		}
	public String getMask() {
		return mask;
		}
	public String getHighPort() {
		return highPort;
		}
	public String getLowPort() {
		return lowPort;
		}
}
