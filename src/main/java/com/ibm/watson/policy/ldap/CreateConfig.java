/*
 * Writes a text configuration file from a QoS policy XML model. PrintConfigFile turns each
 * class-of-service mapping into a PolicyAction block and expands each policy into PolicyRule
 * blocks, one for each combination of its conditions. PrintLDAPSection writes a ReadFromDirectory
 * block of directory-server settings taken from a ConfigurationInfo. Blocks are wrapped in braces
 * and hold one tab-separated keyword and value per line, and optional keywords are written only
 * when their value is non-empty. Address conditions go through ConvertNetPrefixToRange, which
 * turns an address and prefix length into a tab-separated network and broadcast address pair;
 * ConvertNetPrefixToRangeV2 computes the same kind of pair with bit sets.
 */
package com.ibm.watson.policy.ldap;

import com.ibm.watson.policy.discipline.common.Application;
import com.ibm.watson.policy.discipline.common.PortRange;
import com.ibm.watson.policy.discipline.qos.COSMapping;
import com.ibm.watson.policy.discipline.qos.ModelFactory;
import com.ibm.watson.policy.discipline.qos.Policy;
import com.ibm.watson.policy.discipline.qos.QOSSubnet;
import com.ibm.watson.policy.discipline.qos.QOSUser;
import com.ibm.watson.policy.discipline.qos.ServerInterface;
import com.ibm.watson.policy.discipline.qos.ValidityTime;
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

import java.io.PrintWriter;
import java.util.BitSet;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds no fields, so one instance can write any number of files; each method writes only to the
 * PrintWriter it is given and neither flushes nor closes it.
 */
public class CreateConfig{
  //This method prints the policies to the config file.
  public int PrintConfigFile(TXDocument docroot,
		             PrintWriter fp, ConfigurationInfo cinfo)
  {
	//Get XML Object model
    	TXElement rootelement = docroot.getDocumentElement();

 	/* the code below processes the COS mappings */ 
  	String classOfService,maxRate,minRate,maxDelay,outTOS,maxConn,prate;
  	String prtkrate,ptkbkt,pmaxpkt,outorate,outdur,flowservice,maxrateperflow,maxTBperflow,maxflows;

	// Each COS mapping yields exactly one PolicyAction block; an empty array writes none.
	COSMapping cosmapList[] = ModelFactory.getModel(rootelement).getAllCOSMappings();
  	// Every field starts as the empty string and is reassigned from the mapping on every pass, so
  	// no value carries over from one mapping to the next.
  	classOfService=maxRate=minRate=maxDelay=outTOS=maxConn=
            prate=prtkrate=ptkbkt=pmaxpkt=outorate=outdur=
		    flowservice=maxrateperflow=maxTBperflow=maxflows="";
 	 for(int i=0; i < cosmapList.length; i++) {
		classOfService = cosmapList[i].getclassOfService();
		maxRate = cosmapList[i].getMaxRate();
	  	minRate = cosmapList[i].getMinRate();
  		maxDelay = cosmapList[i].getMaxDelay();
  		// The in-profile ToS is written under the OutgoingTOS keyword below, and the out-profile
  		// ToS read into outorate goes under DiffServOutProfileTransmittedTOSByte.
  		outTOS = cosmapList[i].getInProfileToS();
  		maxConn = cosmapList[i].getMaxConnections();

  		prate = cosmapList[i].getInProfileRate();
  		prtkrate = cosmapList[i].getInProfilePeakRate();
  		ptkbkt = cosmapList[i].getInProfileTokenBucket();
  		pmaxpkt = cosmapList[i].getInProfileMaxPacketSize();
  		outorate = cosmapList[i].getOutProfileToS();

  		outdur = cosmapList[i].getExcessTrafficTreatment();


  		flowservice = cosmapList[i].getFlowServiceType();
  		maxrateperflow = cosmapList[i].getMaxRatePerFlow();
  		maxTBperflow = cosmapList[i].getMaxTokenBucketPerFlow();
 		maxflows = cosmapList[i].getMaxFlows();

		fp.println();
		// The block is named after the class of service, which PolicyRule blocks point to through
		// PolicyActionReference; a mapping for class Gold starts with "PolicyAction\tGold".
		fp.println("PolicyAction"+"\t"+classOfService);
		fp.println("{");
    	
		
		// Scope and permission are the same for every action; only the lines below depend on the
		// mapping.
		fp.println("\tPolicyScope"+"\t"+"DataTraffic");
		fp.println("\tPermission"+"\t"+"allowed");

		// An empty string means the attribute is absent, so its keyword line is left out rather
		// than written with no value; the getters must return non-null strings, because equals is
		// called on each of them.
		if(!(maxRate.equals("")))
			fp.println("\tMaxRate"+"\t"+maxRate);
		if(!(minRate.equals("")))
			fp.println("\tMinRate"+"\t"+minRate);
		if(!(maxDelay.equals("")))
			fp.println("\tMaxDelay"+"\t"+maxDelay);
		if(!(outTOS.equals("")))
			fp.println("\tOutgoingTOS"+"\t"+outTOS);
		if(!(maxConn.equals("")))
			fp.println("\tMaxConnections"+"\t"+maxConn);
    	
		// Unlike the optional attributes, this keyword line is always written, as the keyword
		// followed by a tab and no value.
		fp.println("\tOutboundInterface"+"\t");
		if(!(prate.equals("")))
			fp.println("\tDiffServInProfileRate"+"\t"+prate);
		if(!(prtkrate.equals("")))
			fp.println("\tDiffServInProfilePeakRate"+"\t"+prtkrate);
		if(!(ptkbkt.equals("")))
			fp.println("\tDiffServInProfileTokenBucket"+"\t"+ptkbkt);
		if(!(pmaxpkt.equals("")))
			fp.println("\tDiffServInProfileMaxPacketSize"+"\t"+pmaxpkt);
		if(!(outorate.equals("")))
			fp.println("\tDiffServOutProfileTransmittedTOSByte"+"\t"+outorate);
		if(!(outdur.equals("")))
			fp.println("\tDiffServExcessTrafficTreatment"+"\t"+outdur);
    	
		if(!(flowservice.equals("")))
			fp.println("\tFlowServiceType"+"\t"+flowservice);

		if(!(maxrateperflow.equals("")))
			fp.println("\tMaxRatePerFlow"+"\t"+maxrateperflow);
		if(!(maxTBperflow.equals("")))
			fp.println("\tMaxTokenBucketPerFlow"+"\t"+maxTBperflow);
		if(!(maxflows.equals("")))
			fp.println("\tMaxFlows"+"\t"+maxflows);
		 	 fp.println("}");
	  }

 	/* the code below processes the policy rules */
	Policy policyList[] = ModelFactory.getModel(rootelement).getAllPolicies();
	// Counts rules across all policies, not per policy, and is appended to the policy name:
	// policies A then B with two rules each give rule names A0, A1, B2, B3.
	int rulenum = 0;

	for(int p = 0; p < policyList.length; p++) {
		// Declared once per policy, outside the rule loops, so each rule sees the values set by
		// the most recent port-range assignment within this policy.
		String srcportrange = "";
		String protocol = "";
		QOSUser userList[] = policyList[p].getAllClientUsers();
		QOSSubnet subnetList[] = policyList[p].getAllClientSubnets();
		ServerInterface serverList[] = policyList[p].getAllServerInterfaces();
		Application appList[] = policyList[p].getAllServerApplications();
		ValidityTime validity = policyList[p].getValidityTime();

		TXElement periods[] = null;
		if(validity != null) {
			periods = validity.getAllTimePeriodElements();
			validity.getName();
		}
		// A missing ValidityTime, or one with no time-period elements, still gives one pass of the
		// period loop, and that pass writes no month, day or time-of-day lines.
		int numperiods;
		if(periods == null)
			numperiods = 1;
		else if(periods.length == 0)
			numperiods = 1;
		else
			numperiods = periods.length;

		// one rule is written for every combination of server, user, subnet,
		// application, port range, domain name, URI and time period
		for(int srv = 0; srv < serverList.length; srv++) {
		// An empty user, subnet or application list is looped once with index 0, and the code
		// below substitutes an empty value, so a missing condition widens the rule instead of
		// suppressing it; the server loop has no such fallback, so a policy without server
		// interfaces writes no rules.
		for(int usr = 0; usr < (userList.length == 0 ? 1 : userList.length); usr++) {
		for(int sub = 0; sub < (subnetList.length == 0 ? 1 : subnetList.length); sub++) {
		for(int app = 0; app < (appList.length == 0 ? 1 : appList.length); app++) {
			PortRange rangeList[] = null;
			String domainList[] = null;
			String uriList[] = null;
			// The range, domain and URI lists stay null when there is no application, and the
			// three loops below treat null like an empty list and run once.
			if(appList.length != 0) {
				rangeList = appList[app].getAllPortRanges();
				domainList = appList[app].getAllDomainNames();
				uriList = appList[app].getAllURIs();
			}
		for(int rng = 0; rng < (rangeList == null || rangeList.length == 0 ? 1 : rangeList.length); rng++) {
		for(int dom = 0; dom < (domainList == null || domainList.length == 0 ? 1 : domainList.length); dom++) {
		for(int uriidx = 0; uriidx < (uriList == null || uriList.length == 0 ? 1 : uriList.length); uriidx++) {
		// For example, 2 servers, no users, 3 subnets, one application with 2 port ranges and no
		// domains or URIs, and 2 time periods give 2×1×3×1×2×1×1×2 = 24 rules.
		for(int per = 0; per < numperiods; per++) {
			String policyname = policyList[p].getPolicyName();
			String subnet, prefixlen;
			if(subnetList.length == 0) {
				subnet = "";
				prefixlen = "";
			} else {
				subnet = subnetList[sub].getNetwork();
				// The prefix length is turned back into text because ConvertNetPrefixToRange takes
				// it as a string.
				prefixlen = Integer.toString(subnetList[sub].getPrefixLength());
			}
			String serverip = serverList[srv].ipAddress;
			// A mask of 32 makes ConvertNetPrefixToRange return the server address unchanged, so
			// SourceAddressRange holds one address with no second field.
			String servermask = "32";
			String dstportrange = "";
			// the port range and protocol stay empty when the policy has no application
			if(rangeList != null) {
				if(rangeList.length == 0) {
					srcportrange = "";
					protocol = "";
				} else {
					// Stored as start:end so the tokenizer below can split it back into two
					// tab-separated fields; start 1024 and end 2048 give
					// "SourcePortRange\t1024\t2048".
					srcportrange = rangeList[rng].start+":"+rangeList[rng].end;
					protocol = rangeList[rng].protocol;
				}
			}
			String priority = Integer.toString(policyList[p].priority);
			String cos = policyList[p].getClassOfService();
			String username;
			if(userList.length == 0)
				username = "";
			else
				username = userList[usr].name;
			String domainname, uri, appname;
			if(appList.length == 0) {
				domainname = "";
				uri = "";
				appname = "";
			} else {
				Integer.toString(appList[app].getPriority());
				// Domain and URI fall back to empty when the application lists none, matching the
				// single pass their loops make in that case.
				domainname = domainList.length == 0 ? "" : domainList[dom];
				uri = uriList.length == 0 ? "" : uriList[uriidx];
				appname = appList[app].name;
			}

			TXElement lifespan = policyList[p].getLifeSpanElement();
			PolicyFileParse parser = new PolicyFileParse();
			// A new parser reads the life span for each rule; only the first element of the
			// returned vector is written, as ConditionTimeRange, and a null vector leaves that
			// condition out.
			Vector lifevec = parser.ParseLifeSpan(lifespan);
			String timerange = "";
			if(lifevec != null) {
				timerange = (String)lifevec.elementAt(0);
				String timerangeend = (String)lifevec.elementAt(1);
			}

			fp.println();
			// The name is the policy name with the running rule number appended, e.g.
			// "PolicyRule\tWeb3".
			fp.println("PolicyRule"+"\t"+policyname+rulenum);
			fp.println("{");
			if(!(priority.equals("")))
				fp.println("\tPolicyRulePriority"+"\t"+priority);
			if(!(subnet.equals("")))
				fp.println("\tDestinationAddressRange"+"\t"+ConvertNetPrefixToRange(subnet,prefixlen));
			if(!(serverip.equals("")))
				fp.println("\tSourceAddressRange"+"\t"+ConvertNetPrefixToRange(serverip,servermask));
			if(!(dstportrange.equals(""))) {
				StringTokenizer st = new StringTokenizer(dstportrange,":",false);
				fp.println("\tDestinationPortRange"+"\t"+st.nextToken()+"\t"+st.nextToken());
			}
			if(!(srcportrange.equals(""))) {
				StringTokenizer st = new StringTokenizer(srcportrange,":",false);
				fp.println("\tSourcePortRange"+"\t"+st.nextToken()+"\t"+st.nextToken());
			}
			if(!(protocol.equals("")))
				fp.println("\tProtocolNumberRange"+"\t"+protocol);
			if(!(username.equals("")))
				fp.println("\tUserNameId"+"\t"+username);
			if(!(appname.equals("")))
				fp.println("\tApplicationName"+"\t"+appname);
			if(!(uri.equals("")))
				fp.println("\tApplicationData"+"\t"+uri);
			if(!(domainname.equals("")))
				fp.println("\tserverDomainName"+"\t"+domainname);
			if(!(timerange.equals("")))
				fp.println("\tConditionTimeRange"+"\t"+timerange);
			if(periods != null && periods.length != 0) {
				// Each period is parsed on its own, so a ValidityTime with three periods spreads
				// the same conditions over three rules that differ only in these mask and time
				// lines.
				Vector validvec = parser.ParseValidityTime(periods[per]);
				if(validvec != null) {
					// The vector holds the month mask at index 0, day-of-week at 1 and
					// day-of-month at 2; the lines are written in month, day-of-month, day-of-week
					// order, hence the reads at 0, 2, 1.
					String monthmask = (String)validvec.elementAt(0);
					if(!(monthmask.equals("")))
						fp.println("\tMonthOfYearMask"+"\t"+monthmask);
					String daymask = (String)validvec.elementAt(2);
					if(!(daymask.equals("")))
						fp.println("\tDayOfMonthMask"+"\t"+daymask);
					String weekmask = (String)validvec.elementAt(1);
					if(!(weekmask.equals("")))
						fp.println("\tDayOfWeekMask"+"\t"+weekmask);
					// Time of day comes from a separate parse of the same period and is written
					// only when the validity vector was non-null; only its first element is used.
					Vector timevec = parser.ParseTimeRange(periods[per]);
					if(timevec != null) {
						String dayrange = (String)timevec.elementAt(0);
						String dayrangeend = (String)timevec.elementAt(1);
						if(!(dayrange.equals("")))
							fp.println("\tTimeOfDayRange"+"\t"+dayrange);
					}
				}
			}
			// Always written, linking the rule to the PolicyAction block whose name equals the
			// policy's class of service.
			fp.println("\tPolicyActionReference"+"\t"+cos);
			fp.println("}");
			rulenum++;
		}
		}
		}
		}
		}
		}
		}
		}
	}
	return 0;
  }

  /**
   * Needs setLDAPEnv to have been called on the primary server's LDAPConf, because that LDAPEnv
   * supplies the DN, password and base DN and is null until then; cinfo must also return a backup
   * server, of which only host and port are written. Always returns 0.
   */
  public int PrintLDAPSection(PrintWriter fp, ConfigurationInfo cinfo)
  {
    	Vector policykeywords = cinfo.getPolicyKeyWords();
    	LDAPConf qosserver = cinfo.getQoSServer();
    	LDAPEnv env = qosserver.getLDAPEnv();
    	LDAPConf qosbackupserver = cinfo.getQoSBackUpServer();
 
    	qosbackupserver.getLDAPEnv();

    	fp.println("ReadFromDirectory");
    	fp.println("{");
    	fp.println("\tLDAP_Server"+"\t"+qosserver.getLDAPHost());
    	fp.println("\tLDAP_Port"+"\t"+qosserver.getLDAPPort());
    	// Host and port are the strings stored by LDAPConf.setLDAPEnv, or empty strings if it was
    	// never called on the backup.
    	fp.println("\tLDAP_BackupServer"+"\t"+qosbackupserver.getLDAPHost());
    	fp.println("\tLDAP_BackupPort"+"\t"+qosbackupserver.getLDAPPort());

    	fp.println("\tLDAP_DistinguishedName"+"\t"+env.getMGRDN());
    	fp.println("\tLDAP_Password"+"\t"+env.getPassword());
    	// SSL on
    	fp.println("\tLDAP_SSL"+"\t");
    	// The SSL keyring settings are always written, as a nested brace block inside
    	// ReadFromDirectory.
    	fp.println("\t{");
    	fp.println("\t\tLDAP_SSLKeyringFile"+"\t"+cinfo.getSSLKeyRingFile());
    	fp.println("\t\tLDAP_SSLKeyringPassword"+"\t"+cinfo.getSSLKeyRingPassWd());
    	fp.println("\t\tLDAP_SSLName"+"\t"+cinfo.getSSLName());
    	fp.println("\t}");

	// The boolean setting is spelled YES or NO in the file.
	String sp = "NO";
	if (cinfo.getSessionPersistent())
	    	sp = "YES"; 
    	fp.println("\tLDAP_SessionPersistent"+"\t"+sp);
    	fp.println("\tLDAP_ProtocolVersion"+"\t"+cinfo.getProtocolVersion());
    	fp.println("\tLDAP_SchemaVersion"+"\t"+cinfo.getSchemaVersion());

    	fp.println("\tSearchPolicyBaseDN"+"\t"+env.getPrimaryDN());
    	// Writes one SearchPolicyKeyWord line per keyword, in vector order; an empty vector writes
    	// none.
    	for(int i=0; i < policykeywords.size(); i++)
    	{
      		fp.println("\tSearchPolicyKeyWord"+"\t"+(policykeywords.elementAt(i)));
    	}
    	fp.println("\tPolicyRole"+"\t"+cinfo.getPolicyRole());
    	fp.println("}");
    	return 0;
  }

//This method takes in a address IP and netmask and converts the data into a range
  public String ConvertNetPrefixToRangeV2(String ipaddress, String netprefix)
  {
	int prefix = 0;
   		
	// An empty prefix or a prefix of 32 returns the address alone, with no tab and no upper bound,
	// since the range is then a single address.
	if(netprefix.equals(""))
		return ipaddress;
	if(netprefix.equalsIgnoreCase("32"))
		return ipaddress;
   	// Bit index 0 stands for the most significant bit of the first octet, so index i matches
   	// character i of the 32-character binary strings built below.
   	BitSet netprefixbinary = new BitSet(32);
  	BitSet networkprefixbinary = new BitSet(32);
   	prefix = Integer.parseInt(netprefix);
	// Sets mask bits 0 to prefix-1; prefix 24 sets indices 0 through 23.
	for(int i = 0; i < prefix; i++)
		networkprefixbinary.set(i);

   	String ipbuff;
   	StringTokenizer st = new StringTokenizer(ipaddress,".",false);
   	String ipstring = new String("");
   	while(st.hasMoreTokens())
   	{
        	ipbuff = st.nextToken();
       	int ipnum = Integer.parseInt(ipbuff);
       	ipbuff = Integer.toBinaryString(ipnum);
       	// pad to 8 bits so that every octet keeps its bit positions
       	while(ipbuff.length() < 8)
       		ipbuff = "0".concat(ipbuff);
       	ipstring = ipstring.concat(ipbuff);	
    	}
   	for(int j = 0; j < ipstring.length(); j++)
   	{
        	ipbuff = ipstring.substring(j, j + 1);
       	if(ipbuff.equals("1"))
        	netprefixbinary.set(j);
   	}

   
   	BitSet rstbinary = new BitSet(32);
    	// Mask AND address keeps only the network part, giving the network address.
    	rstbinary = (BitSet)networkprefixbinary.clone();
    	rstbinary.and(netprefixbinary);

    	BitSet reversebitsbinary = new BitSet(32);
    	reversebitsbinary = (BitSet)networkprefixbinary.clone();
    	// Inverts all 32 bits to get the host-part mask; a BitSet has no fixed width, so the loop
    	// limits the flip to 32 bits.
    	for(int j = 0; j < 32; j++)
    	{
    		if(reversebitsbinary.get(j) == true)
			reversebitsbinary.clear(j);
    		else
			reversebitsbinary.set(j);
    	}

   	BitSet highiprange = new BitSet(32);
   	highiprange = (BitSet)reversebitsbinary.clone();
   	// Address OR host mask sets every host bit, giving the broadcast address.
   	highiprange.or(netprefixbinary);
  
   	String rst = new String("");
   	String stuff = new String("");
   	int rststart,ristend;

   	// Both bit sets are written out as 32-character strings so that each octet can be parsed in
   	// base 2 from an 8-character slice.
   	for(int i = 0; i < 32; i++)
   	{
		if(rstbinary.get(i) == true)
			rst = rst.concat("1");
		else
			rst = rst.concat("0");
	}

    	for(int i = 0; i < 32; i++)
    	{
		if(highiprange.get(i) == true)
	    		stuff = stuff.concat("1");
		else
	    		stuff = stuff.concat("0");
	}
    
   	String netstart = new String("");

   	rststart = 0;
   	ristend = 8;
   	netstart = (netstart.concat(Integer.toString(Integer.parseInt(rst.substring(rststart,ristend),2))));
   	if(rststart < 24)
   		netstart = netstart.concat(".");
   	rststart+=8;

   	ristend+=8;
   	netstart = (netstart.concat(Integer.toString(Integer.parseInt(rst.substring(rststart,ristend),2))));
   	if(rststart < 24)
  		netstart = netstart.concat(".");
  	rststart+=8;

   	ristend+=8;
   	netstart = (netstart.concat(Integer.toString(Integer.parseInt(rst.substring(rststart,ristend),2))));
   	if(rststart < 24)
 		netstart = netstart.concat(".");
   	rststart+=8;

   	ristend+=8;
   	netstart = (netstart.concat(Integer.toString(Integer.parseInt(rst.substring(rststart,ristend),2))));
   
   	// The tab separates the low address from the high one, matching the two-field form written
   	// after the address-range keywords.
   	netstart = netstart.concat("\t");
   	String netend = new String("");

   	rststart = 0;
   	ristend = 8;

   	netend = (netend.concat(Integer.toString(Integer.parseInt(stuff.substring(rststart,ristend),2))));
   	if(rststart < 24)
	   netend = netend.concat(".");
   	rststart+=8;

   	ristend+=8;
   	netend = (netend.concat(Integer.toString(Integer.parseInt(stuff.substring(rststart,ristend),2))));
   	if(rststart < 24)
      netend = netend.concat(".");     
   	rststart+=8;

   	ristend+=8;
   	netend = (netend.concat(Integer.toString(Integer.parseInt(stuff.substring(rststart,ristend),2))));
   	if(rststart < 24)
      netend = netend.concat(".");      
   	rststart+=8;

   	ristend+=8;
   	netend = (netend.concat(Integer.toString(Integer.parseInt(stuff.substring(rststart,ristend),2))));
	return netstart+netend;
   }

   //This method takes in an IP address and a prefix length, converts it to a subnet mask
   //and returns the network address and the broadcast address.
   public String ConvertNetPrefixToRange(String ipaddress, String netprefix)
   {
	String networkmask = new String("");
    // As in ConvertNetPrefixToRangeV2, an empty prefix or a prefix of 32 returns the bare address.
    if(netprefix.equals(""))
		return ipaddress;
	if(netprefix.equalsIgnoreCase("32"))
		return ipaddress;

	int numberofbits = Integer.parseInt(netprefix);
	String netprefixbits = new String("");
	String digits = "";

	for(int i = 0; i < numberofbits; i++)
	{
		netprefixbits = netprefixbits.concat("1");
		int dot = Integer.parseInt(netprefixbits,2);
	    	digits = Integer.toString(dot & 255) + "." +
	    	Integer.toString((dot >> 8) & 255) + "." +
			Integer.toString((dot >> 16) & 255) + "." +
			Integer.toString((dot >> 24) & 255);

		networkmask = new String(digits);
    }

   	StringTokenizer st = new StringTokenizer(ipaddress,".",false);
   	StringTokenizer st2 = new StringTokenizer(networkmask,".",false);

	String networkprefix = new String("");
   	String broadcastaddr = new String("");
	
   	for(int i = 0; i < 4; i++)
   	{
		// toBinaryString drops leading zeros, so 15 becomes 1111; the loop below adds zeros on the
		// right, giving 11110000 = 240, the octet's mask aligned to the left.
		String maskbits = Integer.toBinaryString(Integer.parseInt(st2.nextToken()));
		int ip = Integer.parseInt(st.nextToken());
		//left-align the mask bits within the byte
    	for(int k = maskbits.length(); k < 8; k++)
			maskbits = maskbits.concat("0");

    	int netmask = Integer.parseInt(maskbits,2);
    	int networkip = ip & netmask;
		networkprefix = networkprefix.concat(Integer.toString(networkip));

    	// 255 minus the mask gives the host bits, 15 for mask 240; padding on the left only sets
    	// the string width to 8 and does not change the value.
    	String digits2 = Integer.toBinaryString(255 - netmask);

    	//pad the host bits with leading zeroes to 8 bits
    	digits = new String("");
    	for(int k = 0; k < (8 - digits2.length()); k++)
			digits = digits.concat("0");
   		digits = digits.concat(digits2);
    	int broad = Integer.parseInt(digits,2);

    	int bip = ip | broad;
    		broadcastaddr = broadcastaddr.concat(Integer.toString(bip));

	    if(i < 3)
		{
			networkprefix = networkprefix.concat(".");
			broadcastaddr = broadcastaddr.concat(".");
    	}
  	}

  	networkprefix = networkprefix.concat("\t");

  	return networkprefix + broadcastaddr;
    }

}
