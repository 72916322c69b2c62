/**
 * This class contains a list of the tables to display when one of the High-level
 * tree nodes is expanded.
 */
public class HighLevelTableList extends XMLTableList {

	/**
	 * Constructor.
	 */
	public HighLevelTableList() {
		// Delegates entirely to the XMLTableList constructor; the class declares no fields of its
		// own and only fills the inherited categories, category_count and tables arrays in the two
		// setters below.
		super();
	}

	/**
	 * Sets the categories and the number of tables belonging to each of them.
	 * The order in which these names appear must be consistent with the order
	 * of the tables array.
	 */
	protected void SetCategories() {
		// Both arrays are sized for one entry, so index 0 is the only valid slot; a new category
		// needs both arrays grown together, with index k of each describing the same group.
		categories = new String[1];
		category_count = new int[1];

		// Order of categories and category_count is important
		categories[0] = "Work with QoS Policy Rules";

		// Under the layout rule in SetTables, this one category spans tables[0] through tables[8],
		// from the policy rule table to the application table built ninth; the other 17 of the 26
		// entries lie past that counted range.
		category_count[0] = 9;
	}

	/**
	 * Sets the tables array and records the index of each table in
	 * TQOSGlobals. The tables are enclosed in an order which is consistent
	 * with the category array. That is, for the first category, the second
	 * category, ... position in array of its first table: 0,
	 * category_count[0], category_count[0]+category_count[1],...
	 */
	protected void SetTables() {
		// i is the column cursor: each block resets it to 0 and increments it before each later
		// column. Every array size must match its number of assignments, or a slot stays null or
		// the store throws ArrayIndexOutOfBoundsException.
		int i = 0;
		// j is the next free slot in tables. Each "TQOSGlobals.X = j++" first stores the current j
		// into that global field, then uses the same value as the subscript. So the order of the
		// blocks below fixes every index: policy rules 0, condition sets 1, actions 2.
		int j = 0;

		// 26 equals the number of j++ assignments below, indices 0 to 25, so adding a table also
		// needs this size raised.
		tables = new XMLTable[26];

		// Order of tables is important: it must match order of categories

		XMLColumn[] pr_columns = new XMLColumn[6];
		i = 0;
		pr_columns[i] = new XMLColumn("Rule\nName", "PolicyName");
		i++;
		pr_columns[i] = new XMLColumn("Condition\nSet Name", "CSName");
		i++;
		pr_columns[i] = new XMLColumn("Action\nName", "CoSReference");
		i++;
		pr_columns[i] = new XMLColumn("Validity\nPeriod Name",
				"ValidityPeriodReference");
		// "PolicyKeywordGroup" matches the element name given to the keyword set table built later
		// at index 6.
		String[] policykeyworgr = { "PolicyKeywordGroup" };
		i++;
		pr_columns[i] = new XMLGroupColumn("Policy\nKeyword Set",
				"PolicyKeywordReference", policykeyworgr);
		i++;
		pr_columns[i] = new XMLColumn("For Load\nDistribution", "ForLoadDistribution");
		// As the first table created, POLICY_RULE_TABLE gets 0, the start of the only category.
		tables[TQOSGlobals.POLICY_RULE_TABLE = j++] = new XMLTable(
				"QoS Policy Rules", "Policy", pr_columns);

		XMLColumn[] cs_columns = new XMLColumn[6];
		i = 0;
		cs_columns[i] = new XMLColumn("Condition\nSet", "CSName");
		// Each group column in this block gets a one-element array whose string matches the
		// element name of a set table built further down: ServerRangeGroup, ClientRangeGroup,
		// ApplicationGroup, ProtocolGroup and OutboundAddressGroup.
		String[] servrange = { "ServerRangeGroup" };
		i++;
		cs_columns[i] = new XMLGroupColumn("Server\nSet", "ServerRange",
				servrange);
		String[] clirange = { "ClientRangeGroup" };
		i++;
		cs_columns[i] = new XMLGroupColumn("Client\nSet", "ClientRange",
				clirange);
		String[] servappl = { "ApplicationGroup" };
		i++;
		cs_columns[i] = new XMLGroupColumn("Application\nSet", "ServerApplication",
				servappl);
		String[] protocolgr = { "ProtocolGroup" };
		i++;
		cs_columns[i] = new XMLGroupColumn("Protocol\nSet", "ProtocolReference",
				protocolgr);
		String[] outboundgr = { "OutboundAddressGroup" };
		i++;
		cs_columns[i] = new XMLGroupColumn("Outbound\nAddress Set",
				"OutboundAddressReference", outboundgr);
		tables[TQOSGlobals.CONDITION_SET_TABLE = j++] = new XMLTable(
				"QoS Condition Sets", "Condition", cs_columns);

		// Twelve slots for twelve columns; the last, "Permission", uses the one-argument XMLColumn
		// constructor, like the "Name" columns elsewhere.
		XMLColumn[] cos_columns = new XMLColumn[12];
		i = 0;
		cos_columns[i] = new XMLColumn("Action\nName", "Name");
		i++;
		cos_columns[i] = new XMLColumn("Type of\nService", "InProfileToS");
		i++;
		cos_columns[i] = new XMLColumn("Max\nRate", "MaxRate");
		i++;
		cos_columns[i] = new XMLColumn("In Profile\nRate", "InProfileRate");
		i++;
		cos_columns[i] = new XMLColumn("Token\nBucket", "InProfileTokenBucket");
		i++;
		cos_columns[i] = new XMLColumn("Excess Traffic\nTreatment",
				"ExcessTrafficTreatment");
		i++;
		cos_columns[i] = new XMLColumn("Out Profile\nToS", "OutProfileToS");
		// Matches the element name of the sysplex address set table, which takes index 24 near the
		// end.
		String[] targetgr = { "OutboundTargetAddressGroup" };
		i++;
		cos_columns[i] = new XMLGroupColumn("Outbound Target\nAddress Set",
				"OutboundTargetAddressReference", targetgr);
		i++;
		cos_columns[i] = new XMLColumn("Min\nRate", "MinRate");
		i++;
		cos_columns[i] = new XMLColumn("Max\nDelay", "MaxDelay");
		i++;
		cos_columns[i] = new XMLColumn("Max\nConnections", "MaxConnections");
		i++;
		cos_columns[i] = new XMLColumn("Permission");
		tables[TQOSGlobals.ACTION_TABLE = j++] = new XMLTable("QoS Actions",
				"CoSMapping", cos_columns);

		XMLColumn[] sr_columns = new XMLColumn[3];
		i = 0;
		sr_columns[i] = new XMLColumn("Server Range\nName", "Name");
		// Label and key arrays are paired by position, so "Low\nPort" goes with "LowPort" and
		// "High\nPort" with "HighPort"; both arrays must keep the same length and order.
		String[] server_as_port_range = { "Low\nPort", "High\nPort" };
		String[] server_as_port_range_keys = { "LowPort", "HighPort" };
		i++;
		sr_columns[i] = new XMLPortColumn("PortRange", server_as_port_range,
				server_as_port_range_keys);
		// The same positional pairing applies: the second header names a high address or a mask,
		// and both go under the single key HighIPOrMask.
		String[] server_as_add_range = { "Low IP\nAddress", "High IP Address\nor Mask" };
		String[] server_as_add_range_keys = { "EnteredLowIpAddress",
				"HighIPOrMask" };
		i++;
		sr_columns[i] = new XMLAddressColumn("IPAddressRange",
				server_as_add_range, server_as_add_range_keys);
		tables[TQOSGlobals.SERVER_TABLE = j++] = new XMLTable("Server Range",
				"ServerRange", sr_columns);

		XMLColumn[] sr_group_columns = new XMLColumn[2];
		i = 0;
		sr_group_columns[i] = new XMLColumn("Name");
		// "ServerRange" is the element name of the server range table at index 3. The keyword,
		// application, client, protocol and outbound set tables follow this same pattern with
		// their own member tables.
		String[] servergr = { "ServerRange" };
		i++;
		sr_group_columns[i] = new XMLGroupColumn("Members", "Members", servergr);
		tables[TQOSGlobals.SERVER_SET_TABLE = j++] = new XMLTable(
				"All Server Sets", "ServerRangeGroup", sr_group_columns);

		XMLColumn[] keyword_columns = new XMLColumn[1];
		i = 0;
		keyword_columns[i] = new XMLColumn("Name");
		tables[TQOSGlobals.KEYWORD_TABLE = j++] = new XMLTable("Keyword",
				"PolicyKeyword", keyword_columns);

		XMLColumn[] pk_group_columns = new XMLColumn[2];
		i = 0;
		pk_group_columns[i] = new XMLColumn("Name");
		String[] keyword = { "PolicyKeyword" };
		i++;
		pk_group_columns[i] = new XMLGroupColumn("Members", "Members", keyword);
		tables[TQOSGlobals.KEYWORD_SET_TABLE = j++] = new XMLTable(
				"All Rule Keyword Sets", "PolicyKeywordGroup", pk_group_columns);

		XMLColumn[] appgr_columns = new XMLColumn[2];
		i = 0;
		appgr_columns[i] = new XMLColumn("Application Set Name", "Name");
		String[] applications = { "Application" };
		i++;
		appgr_columns[i] = new XMLGroupColumn("Members", "Members", applications);
		tables[TQOSGlobals.APP_SET_TABLE = j++] = new XMLTable(
				"All Application Sets", "ApplicationGroup", appgr_columns);

		XMLColumn[] apps_columns = new XMLColumn[4];
		i = 0;
		apps_columns[i] = new XMLColumn("Name");
		i++;
		apps_columns[i] = new XMLColumn("Application Name", "AppName");
		i++;
		apps_columns[i] = new XMLColumn("Application Data", "AppData");
		i++;
		apps_columns[i] = new XMLColumn("Application Priority",
				"ApplicationPriority");
		tables[TQOSGlobals.APP_TABLE = j++] = new XMLTable("Application",
				"Application", apps_columns);

		// Mirrors the server range block at index 3, using the same port and address keys; only
		// the headers and the "ClientRange" element name differ.
		XMLColumn[] cr_columns = new XMLColumn[3];
		i = 0;
		cr_columns[i] = new XMLColumn("Client Range\nName", "Name");
		String[] client_as_port_range = { "Low\nPort", "High\nPort" };
		String[] client_as_port_range_keys = { "LowPort", "HighPort" };
		i++;
		cr_columns[i] = new XMLPortColumn("PortRange", client_as_port_range,
				client_as_port_range_keys);
		String[] client_as_add_range = { "Low IP\nAddress", "High IP Address\nor Mask" };
		String[] client_as_add_range_keys = { "EnteredLowIpAddress",
				"HighIPOrMask" };
		i++;
		cr_columns[i] = new XMLAddressColumn("IPAddressRange",
				client_as_add_range, client_as_add_range_keys);
		tables[TQOSGlobals.CLIENT_TABLE = j++] = new XMLTable("Clients",
				"ClientRange", cr_columns);

		XMLColumn[] cr_group_columns = new XMLColumn[2];
		i = 0;
		cr_group_columns[i] = new XMLColumn("Name");
		String[] clients = { "ClientRange" };
		i++;
		cr_group_columns[i] = new XMLGroupColumn("Members", "Members",
				clients);
		tables[TQOSGlobals.CLIENT_SET_TABLE = j++] = new XMLTable(
				"All Client Sets", "ClientRangeGroup", cr_group_columns);

		XMLColumn[] tr_columns = new XMLColumn[2];
		i = 0;
		tr_columns[i] = new XMLColumn("Name");
		i++;
		// XMLTimeRangeColumn is built with no arguments, so this method passes it no header or
		// key.
		tr_columns[i] = new XMLTimeRangeColumn();
		tables[TQOSGlobals.TIME_RANGE_TABLE = j++] = new XMLTable(
				"All Time Ranges", "TimeRange", tr_columns);

		XMLColumn[] tm_columns = new XMLColumn[1];
		// One XMLSeveralColumn carries all four fields; tp and tpkeys pair by position, e.g.
		// "Months Mask" with "Months".
		String[] tp = { "Name", "Months Mask", "Days Mask", "Dates Mask" };
		String[] tpkeys = { "Name", "Months", "Days", "Dates" };
		i = 0;
		tm_columns[i] = new XMLSeveralColumn("TimePeriod", tp, tpkeys);
		tables[TQOSGlobals.TIME_MASK_TABLE = j++] = new XMLTable(
				"All Time Masks", "TimeMask", tm_columns);

		XMLColumn[] ti_columns = new XMLColumn[3];
		i = 0;
		ti_columns[i] = new XMLColumn("Name");
		i++;
		ti_columns[i] = new XMLColumn("Interval Start", "IntervalStart");
		i++;
		ti_columns[i] = new XMLColumn("Interval End", "IntervalEnd");
		tables[TQOSGlobals.TIME_INTERVAL_TABLE = j++] = new XMLTable(
				"Time Intervals", "TimeInterval", ti_columns);

		// LDAPInformation goes into the XMLTable array without a column list, so it must be an
		// XMLTable subtype. It still takes index 14, and every later index depends on that.
		tables[TQOSGlobals.LDAPINFO_TABLE = j++] = new LDAPInformation();

		XMLColumn[] vp_columns = new XMLColumn[4];
		i = 0;
		vp_columns[i] = new XMLColumn("Validity Period Name", "Name");
		i++;
		vp_columns[i] = new XMLColumn("Time Range Name", "TimeRange");
		i++;
		vp_columns[i] = new XMLColumn("Time Masks Name", "TimeMask");
		i++;
		vp_columns[i] = new XMLColumn("Time Zone", "TimeZone");
		tables[TQOSGlobals.VALIDITY_PERIOD_TABLE = j++] = new XMLTable(
				"All Validity Periods", "ValidityPeriod", vp_columns);

		XMLColumn[] protocol_columns = new XMLColumn[2];
		i = 0;
		protocol_columns[i] = new XMLColumn("Name");
		// XMLProtocolColumn gets only the paired labels and keys, with no separate element name,
		// unlike the port and address columns.
		String[] protocol_as_range = { "Low Protocol", "High Protocol" };
		String[] protocol_as_range_keys = { "LowProtocol", "HighProtocol" };
		i++;
		protocol_columns[i] = new XMLProtocolColumn(protocol_as_range,
				protocol_as_range_keys);
		tables[TQOSGlobals.PROTOCOL_TABLE = j++] = new XMLTable("Protocol",
				"Protocol", protocol_columns);

		XMLColumn[] protocolgroup_columns = new XMLColumn[2];
		i = 0;
		protocolgroup_columns[i] = new XMLColumn("Protocol Set Name", "Name");
		String[] prot = { "Protocol" };
		i++;
		protocolgroup_columns[i] = new XMLGroupColumn("Members", "Members", prot);
		tables[TQOSGlobals.PROTOCOL_SET_TABLE = j++] = new XMLTable(
				"All Protocol Sets", "ProtocolGroup", protocolgroup_columns);

		// Prebuilt table objects with no column arrays take indices 18 and 19 here.
		tables[TQOSGlobals.PERFMONITOR_TABLE = j++] =
			new PerformanceMonitorInfo();
	
		tables[TQOSGlobals.PERFCOLLECTION_TABLE = j++] =
			new PerformanceCollectionInfo();

		// Index 20 uses XMLTableExt, which receives a SubnetPrioInfoDriver object in place of a
		// column array.
		tables[TQOSGlobals.SUBNET_MASKS = j++] =
			new XMLTableExt("Subnet Priority", "SubnetPrioTosMask", 
							new SubnetPrioInfoDriver());

		// Five columns: name, paired address range, RangeLow, RangeHigh and Interfaces. Unlike the
		// server and client headers, these headers have no "\n" breaks.
		XMLColumn[] oa_columns = new XMLColumn[5];
		i = 0;
		oa_columns[i] = new XMLColumn("Name");
		String[] outbound = { "Low IP Address", "High IP Address or Mask" };
		String[] outbound_keys = { "EnteredLowIpAddress", "HighIPOrMask" };
		i++;
		oa_columns[i] = new XMLAddressColumn("IPAddressRange", outbound,
				outbound_keys);
		i++;
		oa_columns[i] = new XMLColumn("Range_Low","RangeLow");
		i++;
		oa_columns[i] = new XMLColumn("Range_High","RangeHigh");
		i++;		
		oa_columns[i] = new XMLColumn("Interfaces");
		tables[TQOSGlobals.OUTBOUND_ADDRESS_TABLE = j++] = new XMLTable(
				"Outbound Interface Address", "OutboundAddress", oa_columns);

		XMLColumn[] oag_columns = new XMLColumn[2];
		i = 0;
		oag_columns[i] = new XMLColumn("Outbound Interface Address Set Name",
				"Name");
		// "OutboundAddress" is the element name of the table just built at index 21, so this set
		// table at 22 lists its entries as members.
		String[] outboundgroup = { "OutboundAddress" };
		i++;
		oag_columns[i] = new XMLGroupColumn("Members", "Members",
				outboundgroup);
		tables[TQOSGlobals.OUTBOUND_ADDRESS_SET_TABLE = j++] = new XMLTable(
				"All Outbound Interface Address Sets", "OutboundAddressGroup",
				oag_columns);

		// Same five-column layout as the outbound address table. Its element name,
		// OutboundTargetAddress, is the member type of the set table that follows.
		XMLColumn[] ota_columns = new XMLColumn[5];
		i = 0;
		ota_columns[i] = new XMLColumn("Name");
		String[] ota = { "Low IP Address", "High IP Address or Mask" };
		String[] ota_keys = { "EnteredLowIpAddress", "HighIPOrMask" };
		i++;
		ota_columns[i] = new XMLAddressColumn("IPAddressRange", ota,
				ota_keys);
		i++;
		ota_columns[i] = new XMLColumn("Range_Low","RangeLow");
		i++;
		ota_columns[i] = new XMLColumn("Range_High","RangeHigh");
		i++;		
		ota_columns[i] = new XMLColumn("Interfaces");
		tables[TQOSGlobals.TARGET_ADDRESS_TABLE = j++] = new XMLTable(
				"Outbound Sysplex Interface Address", "OutboundTargetAddress",
				ota_columns);

		XMLColumn[] otag_columns = new XMLColumn[2];
		i = 0;
		otag_columns[i] = new XMLColumn("Outbound Sysplex Address Set Name",
				"Name");
		String[] ot = { "OutboundTargetAddress" };
		i++;
		otag_columns[i] = new XMLGroupColumn("Members", "Members", ot);
		tables[TQOSGlobals.TARGET_ADDRESS_SET_TABLE = j++] = new XMLTable(
				"All Outbound Sysplex Address Sets", "OutboundTargetAddressGroup",
				otag_columns);
		
		XMLColumn[] tcpim_columns = new XMLColumn[4];
		i = 0;
		tcpim_columns[i] = new XMLColumn("Image Name", "ImageName");
		i++;
		tcpim_columns[i] = new XMLColumn("FLUSH/NOFLUSH", "Flush");
		i++;
		tcpim_columns[i] = new XMLColumn("PURGE/NOPURGE", "Purge");
		i++;
		tcpim_columns[i] = new XMLColumn("Interval", "Interval");
		// TCP_IMAGES takes index 25, the last slot, leaving j at 26, equal to the array length.
		tables[TQOSGlobals.TCP_IMAGES = j++] = new XMLTable(
				"TCP Images", "TcpImage", tcpim_columns);
	}
}
