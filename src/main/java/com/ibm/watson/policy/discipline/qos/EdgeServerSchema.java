/*
 * Defines the QoS policy schema: the constructor builds a tree of record tables, each holding
 * plain, structured and named-reference attributes with their validators, and registers each
 * top-level table on the inherited Schema through addAttribute. While building, it stores the six
 * group tables in groupRecords and the Server and Client tables in interfaceRecords.
 * getAllSpecialChecks and getInterfaceAttributes later hand those arrays out, so both are complete
 * only once the constructor has finished. The remaining methods map names to collaborators: a
 * consistency block collector for Policies or CoSMappings, and a record validator for each
 * reference type.
 */
package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.consistency.BlockCollector;
import com.ibm.watson.policy.discipline.common.DateRecordValidator;
import com.ibm.watson.policy.discipline.common.GroupRecordValidator;
import com.ibm.watson.policy.discipline.common.InterfaceListChecker;
import com.ibm.watson.policy.discipline.common.InterfaceORV;
import com.ibm.watson.policy.discipline.common.LifeSpanValidator;
import com.ibm.watson.policy.discipline.common.PortRangeValidator;
import com.ibm.watson.policy.discipline.common.SubnetValidator;
import com.ibm.watson.policy.discipline.common.TimeRangeValidator;
import com.ibm.watson.policy.schema.AttributeValueValidator;
import com.ibm.watson.policy.schema.NamedReferenceAttribute;
import com.ibm.watson.policy.schema.Schema;
import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.schema.SchemaTable;
import com.ibm.watson.policy.schema.StructuredAttribute;
import com.ibm.watson.policy.validation.CircularityCheck;
import com.ibm.watson.policy.validation.GenericORV;
import com.ibm.watson.policy.validation.IPAddressValidator;
import com.ibm.watson.policy.validation.IntegerValidator;
import com.ibm.watson.policy.validation.MachineNameValidator;
import com.ibm.watson.policy.validation.NameReferenceRestrictor;
import com.ibm.watson.policy.validation.OneOfOtherRecordsValidator;
import com.ibm.watson.policy.validation.SpecialCheck;
import com.ibm.watson.policy.validation.SpecialStringValidator;

public class EdgeServerSchema extends Schema {  

    /**
     * Slot 0 holds the Server table and slot 1 the Client table, both built with an
     * InterfaceListChecker; getInterfaceAttributes returns this array as it stands.
     */
    private SchemaTable[] interfaceRecords = new SchemaTable[2];
    
    /**
     * Filled in slots 0 to 5 in constructor order (UserGroup, PolicyKeywordGroup, QoSGroupSet,
     * ApplicationGroup, ServerGroup, ClientGroup); adding another group table needs a larger array
     * as well as a slot assignment, or CircularityCheck will not see it.
     */
    private SchemaTable[] groupRecords = new SchemaTable[6];
  
	public EdgeServerSchema(){
		super("SLA");
		
		//create and add Policy table
		SchemaTable table_p = new SchemaTable("PolicyList","Policies","Policy",null,null,null);
		addAttribute(table_p);
		
		table_p.addAttribute(new SchemaAttribute("PolicyName","Policy Name",new AttributeValueValidator()));
		
		//create and add user reference
		String[] UserValidReference = {"User", "UserGroup"};
		// In every reference block of this constructor, the names in the NameReferenceRestrictor
		// array match the NamedReferenceAttribute children added right after it, one child per
		// allowed record kind; keep the two lists in step when editing.
		StructuredAttribute attr_p = new StructuredAttribute("UserReference", "User Reference", new NameReferenceRestrictor(UserValidReference), false);
		table_p.addAttribute(attr_p);
		attr_p.addAttribute(new NamedReferenceAttribute("User",new AttributeValueValidator(),true));
		attr_p.addAttribute(new NamedReferenceAttribute("UserGroup", new AttributeValueValidator(), true));
		
		//create and add QoSGroup reference
		String[] qosGroupValidReference = {"QoSGroup", "QoSGroupSet"};
		attr_p = new StructuredAttribute("QoSGroupReference", "QoS Group Reference", new NameReferenceRestrictor(qosGroupValidReference), false);
		table_p.addAttribute(attr_p);
		attr_p.addAttribute(new NamedReferenceAttribute("QoSGroup",new AttributeValueValidator(),true));
		attr_p.addAttribute(new NamedReferenceAttribute("QoSGroupSet", new AttributeValueValidator(), true));
		
		//create and add application reference
		String[] applicationValidReference = {"Application", "ApplicationGroup"};		
		attr_p = new StructuredAttribute("ServerApplication", "Server Application", new NameReferenceRestrictor(applicationValidReference), false);
		table_p.addAttribute(attr_p);
		attr_p.addAttribute(new NamedReferenceAttribute("Application",new AttributeValueValidator(),true));
		attr_p.addAttribute(new NamedReferenceAttribute("ApplicationGroup", new AttributeValueValidator(), true));
			
		//create and add server site reference
		String[] serverValidReference = {"Server", "ServerGroup"};		
		attr_p = new StructuredAttribute("ServerSite", "Server Site", new NameReferenceRestrictor(serverValidReference), false);
		table_p.addAttribute(attr_p);
		attr_p.addAttribute(new NamedReferenceAttribute("Server",new AttributeValueValidator(),true));
		attr_p.addAttribute(new NamedReferenceAttribute("ServerGroup", new AttributeValueValidator(), true));
		
		//create and add client site reference
		String[] clientValidReference = {"Client","ClientGroup"};
		attr_p = new StructuredAttribute("ClientSite", "Client Site", new NameReferenceRestrictor(clientValidReference), false);
		table_p.addAttribute(attr_p);
		attr_p.addAttribute(new NamedReferenceAttribute("Client",new AttributeValueValidator(),true));
		attr_p.addAttribute(new NamedReferenceAttribute("ClientGroup",new AttributeValueValidator(),true));
		
		table_p.addAttribute(new SchemaAttribute("CoSReference", "CoSReference", new AttributeValueValidator()));
		// IntegerValidator gets 0 and null here; the same pattern of a lower value with a null
		// upper value recurs for each unbounded count or rate below.
		table_p.addAttribute(new SchemaAttribute("Priority", "Priority", new IntegerValidator(new Integer(0), null, false)));
		
		// timeAttr is a scratch variable reused for any attribute that needs a setter call before
		// it is added, including rates and protocols, not only times; each use reassigns it first,
		// so no attribute object is added twice through it.
		SchemaAttribute timeAttr=null;
		//create and add life span
		attr_p = new StructuredAttribute("LifeSpan", "Life Span",new LifeSpanValidator(),false);
		table_p.addAttribute(attr_p);
			//create start time 
			StructuredAttribute structured=new StructuredAttribute("StartTime","Start Time",null,false);
	        attr_p.addAttribute(structured);
	            // This single Time node is also added under EndTime further down, so StartTime and
	            // EndTime share one definition object; adding or changing a field here changes
	            // both ends.
	            StructuredAttribute time = new StructuredAttribute("Time","Time",new DateRecordValidator(),false);		
	            structured.addAttribute(time);
	                time.addAttribute(new SchemaAttribute("Year", "Year", new IntegerValidator(new Integer(1970), null, false)));
	                
	                // Full English month names; the same array is reused for the Month attribute
	                // of ValidityTime periods.
	                String[] monthValues={"January", "February", "March","April","May","June","July","August","September","October","November","December"};
	                time.addAttribute(new SchemaAttribute("Month", "Month", new SpecialStringValidator(false, monthValues)));
	                
	                // Date gets the fixed pair 1 and 31 whatever the month, so month length is not
	                // expressed at this attribute; only the DateRecordValidator on the enclosing
	                // Time node sees the whole date.
	                time.addAttribute(new SchemaAttribute("Date", "Date", new IntegerValidator(new Integer(1), new Integer(31), false)));
	                time.addAttribute(new SchemaAttribute("Hour", "Hour", new IntegerValidator(new Integer(0), new Integer(23), false)));
	                time.addAttribute(new SchemaAttribute("Minute", "Minute", new IntegerValidator(new Integer(0), new Integer(59), false)));
	                time.addAttribute(new SchemaAttribute("Seconds", "Seconds", new IntegerValidator(new Integer(0), new Integer(59), false)));
	                time.addAttribute(new SchemaAttribute("TimeZone", "TimeZone", new AttributeValueValidator()));
	         //end time          
		    structured=new StructuredAttribute("EndTime","End Time",null,false);
	        attr_p.addAttribute(structured);
	        // The same Time instance as under StartTime, not a copy.
	        structured.addAttribute(time);
	        
	        // "ValidityTime" is the third argument of the ValidityTimeList table built below, so
	        // this dependency links a policy's ValidityTimeReference to those records.
	        String[] dependencies =  new String[1];
	        dependencies[0] = "ValidityTime";
	        timeAttr = new SchemaAttribute("ValidityTimeReference", "ValidityTimeReference", new AttributeValueValidator());
	        timeAttr. setOtherRecordDependencies(dependencies);
	        // Added to the Policy table, not to LifeSpan, even though it is built among the
	        // LifeSpan steps.
	        table_p.addAttribute(timeAttr);
			
			attr_p.addAttribute(new NamedReferenceAttribute("Server",new AttributeValueValidator(),true));
			attr_p.addAttribute(new NamedReferenceAttribute("ServerGroup", new AttributeValueValidator(), true));
			attr_p.addAttribute(new NamedReferenceAttribute("Interface", new IPAddressValidator(false), true));
			
		
        //create and add CoS table
		SchemaTable table_mapping = new SchemaTable("CoSMappingList","CoS Mappings","CoSMapping",null,null,null);
		 addAttribute(table_mapping);
		 table_mapping.addAttribute(new SchemaAttribute("Name", "CoS Mapping Name", new AttributeValueValidator()));
		 
		 String[] specialValues = {"Drop","BestEffort"};
		 // ExcessTrafficTreatment accepts only the strings Drop and BestEffort.
		 table_mapping.addAttribute(new SchemaAttribute("ExcessTrafficTreatment","Excess Traffic Treatment",new SpecialStringValidator(false,specialValues)));
		
	        // Unlike the Policy ServerSite, this one also allows a bare Interface, which is
	        // checked as an IP address; getORV gives "Interface" references their own
	        // InterfaceORV.
	        String [] validValues={"Server", "ServerGroup","Interface"};
		 attr_p = new StructuredAttribute("ServerSite", "Server Site", new NameReferenceRestrictor(validValues), false);
		 table_mapping.addAttribute(attr_p);
		 attr_p.addAttribute(new NamedReferenceAttribute("Server",new AttributeValueValidator(),true));
		 attr_p.addAttribute(new NamedReferenceAttribute("ServerGroup", new AttributeValueValidator(), true));
		 attr_p.addAttribute(new NamedReferenceAttribute("Interface", new IPAddressValidator(false), true));
 
		 // specialValues now points to a new one-element array, so the Drop/BestEffort array
		 // already given to the ExcessTrafficTreatment validator is unchanged; from here on, every
		 // setSpecialValues call in this table shares this one {"NOLIMIT"} instance.
		 specialValues = new String[1];
		 specialValues [0] = "NOLIMIT";
		 // MaxRate pairs its lower value of 0 with the NOLIMIT special value; MinRate,
		 // InProfileToS and OutProfileToS are added without any special values.
		 timeAttr = new SchemaAttribute("MaxRate", "Maximum Rate", new IntegerValidator(new Integer(0), null, false));
		 timeAttr.setSpecialValues(specialValues);
		 table_mapping.addAttribute(timeAttr);
		 table_mapping.addAttribute(new SchemaAttribute("MinRate", "Minimum Rate", new IntegerValidator(new Integer(0), null, false)));
		 timeAttr = new SchemaAttribute("MaxDelay", "Maximum Delay", new IntegerValidator(new Integer(0), null, false));
		 timeAttr.setSpecialValues(specialValues);
		 table_mapping.addAttribute(timeAttr);
		 table_mapping.addAttribute(new SchemaAttribute("InProfileToS", "InProfile ToS", new IntegerValidator(new Integer(0), null, false)));
		 timeAttr = new SchemaAttribute("MaxConnections", "Maximum Connections", new IntegerValidator(new Integer(0), null, false));
		 timeAttr.setSpecialValues(specialValues);
		 table_mapping.addAttribute(timeAttr);
		 timeAttr = new SchemaAttribute("InProfileRate", "InProfile Rate", new IntegerValidator(new Integer(0), null, false));
		 timeAttr.setSpecialValues(specialValues);
		 table_mapping.addAttribute(timeAttr);
		 timeAttr = new SchemaAttribute("InProfilePeakRate", "InProfilePeak Rate", new IntegerValidator(new Integer(0), null, false));
		 timeAttr.setSpecialValues(specialValues);
		 table_mapping.addAttribute(timeAttr);
		 timeAttr = new SchemaAttribute("InProfileTokenBucket", "InProfile Token Bucket", new IntegerValidator(new Integer(0), null, false));
		 timeAttr.setSpecialValues(specialValues);
		 table_mapping.addAttribute(timeAttr);
		 timeAttr = new SchemaAttribute("InProfileMaxPacketSize", "InProfile Maximum Packet Size", new IntegerValidator(new Integer(0), null, false));
		 timeAttr.setSpecialValues(specialValues);
		 table_mapping.addAttribute(timeAttr);
		 table_mapping.addAttribute(new SchemaAttribute("OutProfileToS", "OutProfile ToS", new IntegerValidator(new Integer(0), null, false)));
		 
		 String []validValue = {"ControlledLoad","Guaranteed"};
		 // FlowServiceType accepts only ControlledLoad or Guaranteed.
		 table_mapping.addAttribute(new SchemaAttribute("FlowServiceType", "Flow Service Type", new SpecialStringValidator(false, validValue)));
		 
		 timeAttr = new SchemaAttribute("MaxRatePerFlow", "Maximum Rate Per Flow", new IntegerValidator(new Integer(0), null, false));
		 timeAttr.setSpecialValues(specialValues);
		 table_mapping.addAttribute(timeAttr);
		 timeAttr = new SchemaAttribute("MaxTokenBucket", "Maximum Token Bucket", new IntegerValidator(new Integer(0), null, false));
		 timeAttr.setSpecialValues(specialValues);
		 table_mapping.addAttribute(timeAttr);
		 timeAttr = new SchemaAttribute("MaxFlows", "Maximum Flows", new IntegerValidator(new Integer(0), null, false));
		 timeAttr.setSpecialValues(specialValues);
		 table_mapping.addAttribute(timeAttr);
		 

			//ValidityTime definitions
	        SchemaTable table_t = new SchemaTable("ValidityTimeList", "Validity Times", "ValidityTime", "Name", null, null);
			addAttribute(table_t);
			
			table_t.addAttribute(new SchemaAttribute("Name", "Validity Time Name", new AttributeValueValidator()));
	            
	        // TimePeriod gathers the calendar filters: month, weekday, date of month and a
	        // time-of-day range.
	        attr_p = new StructuredAttribute("TimePeriod", "TimePeriod", null, true);
	        table_t.addAttribute(attr_p);
	    	attr_p.addAttribute(new SchemaAttribute("Month", "Month", new SpecialStringValidator(false, monthValues), true));

	    	// The week starts on Sunday in this list.
	    	String[] days = {"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
	        attr_p.addAttribute(new SchemaAttribute("Day", "Day", new SpecialStringValidator(false, days), true));
			
			    attr_p.addAttribute(new SchemaAttribute("Date", "Date", new IntegerValidator(new Integer(1), new Integer(31), false), true));
			    
			// TimeRange is checked as a whole by TimeRangeValidator over its StartTime and
			// EndTime.
			StructuredAttribute range = new StructuredAttribute ("TimeRange", "Time Range", new TimeRangeValidator(), true); 
			attr_p.addAttribute(range);
			
				//create start time 
				structured = new StructuredAttribute ("StartTime", "Start Time", null, false);
				range.addAttribute(structured);
				// A new Time node, separate from the LifeSpan one: it has only Hour, Minute and
				// Seconds and no DateRecordValidator, and this range's StartTime and EndTime share
				// it.
				time = new StructuredAttribute ("Time", "Time", null, false);
				structured.addAttribute(time);
				time.addAttribute(new SchemaAttribute("Hour", "Hour", new IntegerValidator(new Integer(0), new Integer(23), false)));
	            time.addAttribute(new SchemaAttribute("Minute", "Minute", new IntegerValidator(new Integer(0), new Integer(59), false)));
	            time.addAttribute(new SchemaAttribute("Seconds", "Seconds", new IntegerValidator(new Integer(0), new Integer(59), false)));
				
				//create end time 
				structured = new StructuredAttribute ("EndTime", "End Time", null, false);
				range.addAttribute(structured);
				// The same instance as under StartTime, as with LifeSpan.
				structured.addAttribute(time);
	        
				// attr_p still refers to TimePeriod here, so TimeZone belongs to the period itself
				// rather than to the Time node as it does in LifeSpan.
				attr_p.addAttribute(new SchemaAttribute("TimeZone", "TimeZone", new AttributeValueValidator()));

		//create and add user table
		SchemaTable table_us = new SchemaTable("UserList", "Users", "User", "Name", null, null);
		addAttribute(table_us);
		
		table_us.addAttribute(new SchemaAttribute("Name", "User Name", new AttributeValueValidator(false)));
		
		//created and add user group table
		SchemaTable table_userGrp = new SchemaTable("UserGroupList", "User Groups", "UserGroup", "Name", null, 
												new GroupRecordValidator("User Set"));
		// Each group table has the same shape: it is keyed by Name, has a labelled
		// GroupRecordValidator, is stored in groupRecords, and has a Members attribute that may
		// reference both the base kind and the group kind itself.
		addAttribute(table_userGrp);
		// Because a group may list other groups, the table goes into groupRecords, the array
		// getAllSpecialChecks hands to CircularityCheck.
		groupRecords[0] = table_userGrp;

		table_userGrp.addAttribute(new SchemaAttribute("Name", "Group Name", new AttributeValueValidator(false)));
		
		//add members in UserGroupList
		String[] userValidReference = {"User", "UserGroup"};
		StructuredAttribute members = new StructuredAttribute("Members", "Members", new NameReferenceRestrictor(userValidReference), false);
		table_userGrp.addAttribute(members);
		members.addAttribute(new NamedReferenceAttribute("User", new AttributeValueValidator(), true));
		members.addAttribute(new NamedReferenceAttribute("UserGroup", new AttributeValueValidator(), true));
		
		//created policy key word table
		SchemaTable table_policyKeyword = new SchemaTable("PolicyKeywordList", "PolicyKeywords", "PolicyKeyword", "Name", null, null);
		addAttribute(table_policyKeyword);
		table_policyKeyword.addAttribute(new SchemaAttribute ("Name", "Policy Key Word", new AttributeValueValidator(false)));
		
		//created policy keyword group table
		SchemaTable table_pKW = new SchemaTable("PolicyKeywordGroupList", "Policy Keyword Groups", "PolicyKeywordGroup", "Name",
												 null, new GroupRecordValidator("Keyword Set"));
		addAttribute(table_pKW);
		groupRecords[1] = table_pKW;
		table_pKW.addAttribute(new SchemaAttribute("Name", "Group Name", new AttributeValueValidator(false)));
		
		//add members in PolicyKeywordGroupList 
		String [] pKWValidReference = {"PolicyKeyword", "PolicyKeywordGroup"};
		StructuredAttribute members_p = new StructuredAttribute ("Members", "Members", new NameReferenceRestrictor(pKWValidReference), false);
		table_pKW.addAttribute(members_p);
		members_p.addAttribute(new NamedReferenceAttribute("PolicyKeyword", new AttributeValueValidator(), true));
		members_p.addAttribute(new NamedReferenceAttribute("PolicyKeywordGroup" , new AttributeValueValidator(), true));
		
		//created QoSGroup table
		SchemaTable table_qosGrp = new SchemaTable("QoSGroupList", "QoSGroups", "QoSGroup", "Name", null, null);
		addAttribute(table_qosGrp);
		table_qosGrp.addAttribute(new SchemaAttribute("Name", "QoSGroup", new AttributeValueValidator(false)));
		
		//created QoSGroupSet table
		SchemaTable table_qosGrpSet = new SchemaTable("QoSGroupSetList", "QoS Group Sets", "QoSGroupSet", "Name", null,
						new GroupRecordValidator("QoS Group Sets"));
		addAttribute(table_qosGrpSet);
		groupRecords[2] = table_qosGrpSet;
		table_qosGrpSet.addAttribute(new SchemaAttribute("Name", "QoS Group Set", new AttributeValueValidator(false)));
		
		//added members to QoSGroupSetList
		String[] QoSGrpValidReference = {"QoSGroup", "QoSGroupSet"};
		members_p = new StructuredAttribute ("Members", "Members", new NameReferenceRestrictor(QoSGrpValidReference), false);
		table_qosGrpSet.addAttribute(members_p);
		members_p.addAttribute(new NamedReferenceAttribute("QoSGroup", new AttributeValueValidator(), true));
		members_p.addAttribute(new NamedReferenceAttribute("QoSGroupSet", new AttributeValueValidator(), true));
		
		//created Application table
		SchemaTable table_app = new SchemaTable("ApplicationList", "Applications", "Application", "Name", null, null);
		addAttribute(table_app);
		table_app.addAttribute(new SchemaAttribute("Name", "Application Name", new AttributeValueValidator(false)));
		
		table_app.addAttribute(new SchemaAttribute("DomainName", "Domain Name", null));
		table_app.addAttribute(new SchemaAttribute("URI", "URI", null));
		// Both arguments are null here, unlike Priority, which passes a lower value of 0.
		table_app.addAttribute(new SchemaAttribute("ApplicationPriority", "Application Priority", new IntegerValidator(null, null, false)));
		
		// PortRange is checked as a whole by PortRangeValidator; the single ports get only a lower
		// value of 0.
		attr_p = new StructuredAttribute("PortRange", "PortRange", new PortRangeValidator(), true);
		table_app.addAttribute(attr_p);
		attr_p.addAttribute(new SchemaAttribute("StartPort", "StartPort", new IntegerValidator(new Integer(0), null, false)));
		attr_p.addAttribute(new SchemaAttribute("EndPort", "EndPort", new IntegerValidator(new Integer(0), null, false)));
		
		String[] protocol = {"ICMP","IGMP","IPinIP","TCP","EGP","PUP","UDP"};
		timeAttr = new SchemaAttribute("Protocol", "Protocol", new IntegerValidator(new Integer(0), new Integer(255), false), true);
		// Protocol takes a number from 0 to 255, and these protocol names are its special values;
		// nothing here maps a name to its number.
		timeAttr.setSpecialValues(protocol);
		attr_p.addAttribute(timeAttr);
		
		//created Application Group table
		SchemaTable table_app_grp = new SchemaTable ("ApplicationGroupList", "Application Groups", "ApplicationGroup", "Name",
								 null, new GroupRecordValidator("Application Set"));
		addAttribute (table_app_grp);
		groupRecords[3] = table_app_grp;
		table_app_grp.addAttribute (new SchemaAttribute("Name", "Group Name", new AttributeValueValidator(false)));
		
		//added members to ApplicationGroupList
		String[] appValidReference = {"Application", "ApplicationGroup"};
		members_p = new StructuredAttribute ("Members", "Members", new NameReferenceRestrictor(appValidReference), false);
		table_app_grp.addAttribute(members_p);
		members_p.addAttribute(new NamedReferenceAttribute("Application", new AttributeValueValidator(), true));
		members_p.addAttribute(new NamedReferenceAttribute("ApplicationGroup", new AttributeValueValidator(), true));
		
		//create and add Server Interface table
		SchemaTable table_server = new SchemaTable("ServerList", "Servers", "Server", "Name", null, new InterfaceListChecker());
		addAttribute(table_server);
		interfaceRecords[0] = table_server;
		
		// Server names use MachineNameValidator, unlike the free-text Name attributes of the other
		// tables.
		table_server.addAttribute(new SchemaAttribute("Name","Server Name",new MachineNameValidator(false)));
		
		SchemaTable table_if = new SchemaTable("InterfaceList", "Interfaces", "Interface", "IPAddress", null, null);
		// InterfaceList is added to the Server table rather than to the schema, so each server row
		// carries its own interfaces, keyed by IPAddress.
		table_server.addAttribute(table_if);
		table_if.addAttribute(new SchemaAttribute("IPAddress","Interface Address",new IPAddressValidator(false)));
		table_if.addAttribute(new SchemaAttribute("InterfaceSpeed", "Interface Speed", new IntegerValidator(new Integer(0), null, false)));
		
		// Subnet is checked as a whole by SubnetValidator; PrefixLength runs from 0 to 32, the
		// range of IPv4 prefix lengths.
		StructuredAttribute attr_if = new StructuredAttribute("Subnet", "Subnet", new SubnetValidator(), true);
		table_if.addAttribute(attr_if);
		attr_if.addAttribute(new SchemaAttribute("Network","Network",new IPAddressValidator(false)));
		attr_if.addAttribute(new SchemaAttribute("PrefixLength","PrefixLength",new IntegerValidator(new Integer(0), new Integer(32), false)));
		
		//created ServerGroupList table
		SchemaTable table_server_grp = new SchemaTable("ServerGroupList", "Server Groups", "ServerGroup", "Name", null, 
						new GroupRecordValidator("Server Set"));
		addAttribute(table_server_grp);
		groupRecords[4] = table_server_grp;
		table_server_grp.addAttribute(new SchemaAttribute("Name", "Group Name", new AttributeValueValidator(false)));
		
		String[] serverValidRef = {"Server", "ServerGroup"};
		members_p = new StructuredAttribute ("Members", "Members", new NameReferenceRestrictor(serverValidRef), false);
		table_server_grp.addAttribute(members_p);
		members_p.addAttribute(new NamedReferenceAttribute("Server", new AttributeValueValidator(), true));
		members_p.addAttribute(new NamedReferenceAttribute("ServerGroup", new AttributeValueValidator(), true));
		
		//created client & client group table
		SchemaTable table_clnt = new SchemaTable("ClientList", "Clients", "Client", "Name", null, new InterfaceListChecker());
		addAttribute(table_clnt);
		// Client takes slot 1 of interfaceRecords; unlike Server, it holds one IPAddress, a
		// MachineName and a Subnet directly, with no nested interface table.
		interfaceRecords[1] = table_clnt;
		table_clnt.addAttribute(new SchemaAttribute("Name", "Client Name", new AttributeValueValidator(false)));
		table_clnt.addAttribute(new SchemaAttribute("MachineName", "Client Machine", new MachineNameValidator (false)));
		table_clnt.addAttribute(new SchemaAttribute("IPAddress", "IP Address", new IPAddressValidator (false)));
		
		attr_if = new StructuredAttribute("Subnet", "Subnet", new SubnetValidator(), true);
		table_clnt.addAttribute(attr_if);
		attr_if.addAttribute(new SchemaAttribute("Network","Network",new IPAddressValidator(false)));
		attr_if.addAttribute(new SchemaAttribute("PrefixLength","PrefixLength",new IntegerValidator(new Integer(0), new Integer(32), false)));
		
		SchemaTable table_clientGrp = new SchemaTable("ClientGroupList", "Client Groups", "ClientGroup", "Name", null, 
										new GroupRecordValidator("Client Set"));
		addAttribute(table_clientGrp);
		groupRecords[5] = table_clientGrp;
		table_clientGrp.addAttribute(new SchemaAttribute("Name", "Group Name", new AttributeValueValidator(false)));
		
		String[] clntValidRef = {"Client", "ClientGroup"};
		members_p = new StructuredAttribute("Members", "Members", new NameReferenceRestrictor(clntValidRef), false);
		table_clientGrp.addAttribute(members_p);
		members_p.addAttribute(new NamedReferenceAttribute("Client", new AttributeValueValidator(), true));
		members_p.addAttribute(new NamedReferenceAttribute("ClientGroup", new AttributeValueValidator(), true));
		
	} // end of constructor
	
	// this method is used to define which BlockCollector has to be used to check
	// the consistency of the policy records(rules) in the policy file.
	public BlockCollector getBlockCollector(String blockCollector) {
		if(blockCollector.equals("Policies")) {
			return new PoliciesBlockCollector();
		} else if (blockCollector.equals("CoSMappings")) {
			return new COSMappingsBlockCollector();
		}
		
		return null;
	}

	/**
	 * Only "Interface" gets the dedicated InterfaceORV; every other name, including one this
	 * schema does not define, falls through to a GenericORV for that name. Both receive this
	 * schema, and a null ref throws NullPointerException.
	 */
	public OneOfOtherRecordsValidator getORV(String ref) {
		if (ref.equals("Interface")) {
			return new InterfaceORV(this);
		} else {
			return new GenericORV(ref, this);
		}
		
	}

	/**
	 * Builds a new array on each call, holding the two names getBlockCollector recognises; a new
	 * collector needs a change in both methods.
	 */
	public String[] getConsistencyParams() {
		String[] cons = new String[2];
		cons[0] = "Policies";
		cons[1] = "CoSMappings";
		
		return cons;
	}
	
	public SchemaTable[] getInterfaceAttributes() {
		// Returns the field itself, not a copy, so a caller that writes into it changes the
		// schema's Server and Client slots.
		return interfaceRecords;
	}

	public SpecialCheck[] getAllSpecialChecks() {
		SpecialCheck[] specialChecks = new SpecialCheck[1];
		// Builds a new one-element array on each call; CircularityCheck receives the groupRecords
		// field itself, as filled by the constructor.
		specialChecks[0] = new CircularityCheck(groupRecords);
		
		return specialChecks;
	}
}
