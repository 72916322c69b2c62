/*
 * Turns parsed XML policy elements (TXElement trees) into positional Vectors, mostly of strings.
 * Each public method looks up named descendant elements by tag, trims their text and returns a
 * Vector with fixed slot positions, so callers must index results by position. Optional elements
 * fall back to empty strings or fixed fill-ins; a few elements are read without a null check and
 * are treated as required. The private helpers map case-insensitive month and weekday names to
 * two-digit numbers or to positions in '0'/'1' character masks. The class holds no state, so its
 * methods can be called in any order.
 */
package com.ibm.watson.policy.ldap;

import com.ibm.watson.policy.util.TXElement;

import java.util.Vector;

public class PolicyFileParse {

   	public PolicyFileParse() {

	}

	/**
	 * Returns a 3-slot Vector of month, weekday and day-of-month masks, or null for a null
	 * element; a mask stays "" when no element of its kind exists. For example, Month elements
	 * "March" and "june" give "001001000000".
	 */
	public Vector ParseValidityTime(TXElement ValidityTimeTx) {

	String wk0  = new String();//month
	String wk1  = new String();//day
	String wk2  = new String();//date

	// Mask lengths fix the index ranges used by the helpers: 12 months, 7 weekdays starting at
	// Sunday, and dates 1..31 at indexes 0..30.
	char Month[] = new char[12];
	char Day[] = new char[7];
	char Date[] = new char[31];

	String MonthStr = new String("");
	String DayStr = new String("");
	String DateStr = new String("");

	Vector vi = new Vector();

	if(ValidityTimeTx == null)return null;
	
	// All matching descendants are gathered, so several Month elements OR together into one mask.
	TXElement MonthTx[] = ValidityTimeTx.searchDescendantsAll("Month");
	if( MonthTx.length != 0 ){
		if( MonthTx.length != 0 )
		{
			// The mask must be zeroed before any bit is set, because the helpers only ever write
			// '1'.
			for(int index=0; index < Month.length; index++ ){
				Month[index] = '0';
			}
		}

		for(int index=0;index < MonthTx.length; index++ ){
			wk0 = MonthTx[index].getText().trim();
			// A name that matches no month leaves the mask unchanged instead of failing.
			Month = getMonthMask(wk0,Month);
		}

		MonthStr = String.copyValueOf(Month);
	}

	TXElement DayTx[] = ValidityTimeTx.searchDescendantsAll("Day");

	if( DayTx.length != 0 ){
		if( DayTx.length != 0 )
		{
			for(int index=0; index < Day.length; index++ ){
				Day[index] = '0';
			}
		}

		for(int index=0;index < DayTx.length; index++ ){
			wk1 = DayTx[index].getText().trim();
			// A single "Monday" element gives "0100000".
			Day = getDayMask(wk1,Day);
		}

		DayStr = String.copyValueOf(Day);
	}

	TXElement DateTx[] = ValidityTimeTx.searchDescendantsAll("Date");

	if( DateTx.length != 0 ){
		if( DateTx.length != 0 )
		{
			for(int index=0; index < Date.length; index++ ){
				Date[index] = '0';
			}
		}

		for(int index=0;index < DateTx.length; index++ ){
			wk2 = DateTx[index].getText().trim();
			// getDateMask parses the trimmed text as an integer, so a non-number or a value
			// outside 1..31 throws instead of being skipped.
			Date = getDateMask(wk2,Date);
		}

		DateStr = String.copyValueOf(Date);
	}

	// Slot order is month, day, date; callers read it by position.
	vi.addElement(MonthStr);
	vi.addElement(DayStr);
	vi.addElement(DateStr);

	return vi;
	}

	/**
	 * Returns 16 strings in the fixed order added at the end, or null for a null element. Any
	 * optional element that is absent leaves its slot as "".
	 */
	public Vector ParseCoSMapping(TXElement CoSMappingTx) {

	String ServiceName = new String("");
	String MaxRate = new String("");
	String MinRate = new String("");
	String MaxDelay = new String("");
	String InProfileToS = new String("");
	String MaxConn = new String("");
	String InProfileRate = new String("");
	String InProfilePeakRate = new String("");
	String InProfileTokBuck = new String("");
	String InProfileMaxPacketSize = new String("");
	String OutProfileOutgoingToS = new String("");
	String ExcessTrafficTreatment = new String("");
	String FlowServiceType = new String("");
	String MaxRatePerFlow = new String("");
	String MaxTokBuckPerFlow = new String("");
	String MaxFlows = new String("");

	Vector vi = new Vector();

	String wkType = new String("");

	int index=0;

	if(CoSMappingTx == null)return null;

	// Name is read without a null check, unlike the fields below, so it is treated as required.
	TXElement ServiceNameTx = CoSMappingTx.searchDescendants("Name");
	ServiceName = ServiceNameTx.getText().trim();

	TXElement MaxRateTx = CoSMappingTx.searchDescendants("MaxRate");
	if(MaxRateTx != null){
		MaxRate = MaxRateTx.getText().trim();
	}

	TXElement MinRateTx = CoSMappingTx.searchDescendants("MinRate");
	if(MinRateTx != null){
		MinRate = MinRateTx.getText().trim();
	}

	TXElement MaxDelayTx = CoSMappingTx.searchDescendants("MaxDelay");
	if(MaxDelayTx != null){
		MaxDelay = MaxDelayTx.getText().trim();
	}

	// hex ToS value written as an 8-digit binary string
	TXElement InProfileToSTx = CoSMappingTx.searchDescendants("InProfileToS");
	if(InProfileToSTx != null){
		// The text is parsed as hex and rewritten in binary: "1C" gives 28, then "11100", which
		// the loop pads to "00011100". Non-hex text throws NumberFormatException.
		wkType = Integer.toBinaryString(Integer.parseInt(InProfileToSTx.getText().trim(),16));
		// The padding loop adds 8 minus the length of the binary text as leading zeros; input
		// above 0xFF yields more than 8 digits and gets no padding, e.g. "1FF" gives "111111111".
		for(index=0;index < (8 - wkType.length());index++){
			InProfileToS = InProfileToS.concat("0");
		}
		InProfileToS = InProfileToS.concat(wkType);
	}

	TXElement MaxConnTx = CoSMappingTx.searchDescendants("MaxConn");
	if(MaxConnTx != null){
		MaxConn = MaxConnTx.getText().trim();
	}

	TXElement InProfileRateTx = CoSMappingTx.searchDescendants("InProfileRate");
	if(InProfileRateTx != null){
		InProfileRate = InProfileRateTx.getText().trim();
	}

	TXElement InProfilePeakRateTx = CoSMappingTx.searchDescendants("InProfilePeakRate");
	if(InProfilePeakRateTx != null){
		InProfilePeakRate = InProfilePeakRateTx.getText().trim();
	}

	TXElement InProfileTokBuckTx = CoSMappingTx.searchDescendants("InProfileTokBuck");
	if(InProfileTokBuckTx != null){
		InProfileTokBuck = InProfileTokBuckTx.getText().trim();
	}

	TXElement InProfileMaxPacketSizeTx = CoSMappingTx.searchDescendants("InProfileMaxPacketSize");
	if(InProfileMaxPacketSizeTx != null){
		InProfileMaxPacketSize = InProfileMaxPacketSizeTx.getText().trim();
	}

	TXElement OutProfileOutgoingToSTx = CoSMappingTx.searchDescendants("OutProfileOutgoingToS");
	if(OutProfileOutgoingToSTx != null){
		// Same hex-to-8-bit-binary conversion as InProfileToS.
		wkType = Integer.toBinaryString(Integer.parseInt(OutProfileOutgoingToSTx.getText().trim(),16));
		for(index=0;index < (8 - wkType.length());index++){
			OutProfileOutgoingToS = OutProfileOutgoingToS.concat("0");
		}
		OutProfileOutgoingToS = OutProfileOutgoingToS.concat(wkType);
	}

	TXElement ExcessTrafficTreatmentTx = CoSMappingTx.searchDescendants("ExcessTrafficTreatment");
	if(ExcessTrafficTreatmentTx != null){
		ExcessTrafficTreatment = ExcessTrafficTreatmentTx.getText().trim();
	}

	TXElement FlowServiceTypeTx = CoSMappingTx.searchDescendants("FlowServiceType");
	if(FlowServiceTypeTx != null){
		FlowServiceType = FlowServiceTypeTx.getText().trim();
	}

	TXElement MaxRatePerFlowTx = CoSMappingTx.searchDescendants("MaxRatePerFlow");
		if(MaxRatePerFlowTx != null){
			MaxRatePerFlow = MaxRatePerFlowTx.getText().trim();
		}

	TXElement MaxTokBuckPerFlowTx = CoSMappingTx.searchDescendants("MaxTokBuckPerFlow");
		if(MaxTokBuckPerFlowTx != null){
			MaxTokBuckPerFlow = MaxTokBuckPerFlowTx.getText().trim();
		}

	TXElement MaxFlowsTx = CoSMappingTx.searchDescendants("MaxFlows");
		if(MaxFlowsTx != null){
			MaxFlows = MaxFlowsTx.getText().trim();
		}

	// Slot order: name, max, min, delay, in-profile ToS, max connections, four in-profile values,
	// out-profile ToS, excess treatment, flow service type, and three per-flow limits.
	vi.addElement(ServiceName);
	vi.addElement(MaxRate);
	vi.addElement(MinRate);
	vi.addElement(MaxDelay);
	vi.addElement(InProfileToS);
	vi.addElement(MaxConn);
	vi.addElement(InProfileRate);
	vi.addElement(InProfilePeakRate);
	vi.addElement(InProfileTokBuck);
	vi.addElement(InProfileMaxPacketSize);
	vi.addElement(OutProfileOutgoingToS);
	vi.addElement(ExcessTrafficTreatment);
	vi.addElement(FlowServiceType);
	vi.addElement(MaxRatePerFlow);
	vi.addElement(MaxTokBuckPerFlow);
	vi.addElement(MaxFlows);

	return(vi);

	}

	/**
	 * Returns an 18-slot Vector, or null for a null element. Slots 0..13 are strings, 14..16 are
	 * Vectors of user names, domain names and URIs, and slot 17 is the application name.
	 */
	public Vector ParsePolicy(TXElement PolicyTx) {

	String PolicyName = new String("");
	String DestIPAddr = new String("");
	String DestPrefixLength = new String("");
	String SrcIPAddr = new String("");
	String SrcPrefixLength = new String("");
	String DestPortRange = new String("");
	String SrcPortRange = new String("");
	String ProtocolID = new String("");
	String Direction = new String("");
	String wkDirection = new String("");
	String Priority = new String("");
	String AppPriority = new String("");
	String ActionID = new String("");
	String PolicyValidityTimeRef = new String("");

	TXElement CoSReferenceTx = null;
	TXElement ProtocolTx = null;
	TXElement NetworkTx = null;
	TXElement PrefixLengthTx = null;
	TXElement StartPortTx = null;
	TXElement EndPortTx = null;
	TXElement UserListTx = null;
	TXElement URIListTx = null;
	TXElement DomainNameListTx = null;
	TXElement ValidityTimeTx = null;

	TXElement wkTxAry[] = null;

	Vector vi = new Vector();
	Vector UserList_vi = new Vector();
	Vector URIList_vi = new Vector();
	Vector DomainNameList_vi = new Vector();

	String AppDefinition = new String("");

	int i=0;

	if(PolicyTx == null)return null;

	// PolicyName is read without a null check and is treated as required.
	TXElement PolicyNameTx = PolicyTx.searchDescendants("PolicyName");
	PolicyName = PolicyNameTx.getText().trim();

	ProtocolTx = PolicyTx.searchDescendants("Protocol");
	if(ProtocolTx != null){
		ProtocolID = ProtocolTx.getText().trim();
	}

	UserListTx = PolicyTx.searchDescendants("UserList");
	if(UserListTx != null){
		// Only Name elements under UserList are collected, in document order.
		wkTxAry = UserListTx.searchDescendantsAll("Name");
		for(i=0;i < wkTxAry.length;i++){
			UserList_vi.addElement(wkTxAry[i].getText().trim());
		}
	}

	URIListTx = PolicyTx.searchDescendants("URIList");
	if(URIListTx != null){
		wkTxAry = URIListTx.searchDescendantsAll("URI");
		for(i=0;i < wkTxAry.length;i++){
			URIList_vi.addElement(wkTxAry[i].getText().trim());
		}
	}

	DomainNameListTx = PolicyTx.searchDescendants("DomainNameList");
	if(DomainNameListTx != null){
		wkTxAry = DomainNameListTx.searchDescendantsAll("DomainName");
		for(i=0;i < wkTxAry.length;i++){
			DomainNameList_vi.addElement(wkTxAry[i].getText().trim());
		}
	}

	// Every DestinationSubnet is visited, but each one overwrites the address and prefix, so the
	// last subnet with a Network child wins. A later subnet without a PrefixLength keeps the
	// prefix from an earlier one.
	wkTxAry = PolicyTx.searchDescendantsAll("DestinationSubnet");
	for(i=0;i < wkTxAry.length;i++){
		NetworkTx = wkTxAry[i].searchDescendants("Network");
		if(NetworkTx != null){
			PrefixLengthTx = wkTxAry[i].searchDescendants("PrefixLength");
			DestIPAddr = NetworkTx.getText().trim();
			if(PrefixLengthTx != null){
				DestPrefixLength = PrefixLengthTx.getText().trim();
			}
		}
	}

	wkTxAry = PolicyTx.searchDescendantsAll("SourceSubnet");
	for(i=0;i < wkTxAry.length;i++){
		NetworkTx = wkTxAry[i].searchDescendants("Network");
		if(NetworkTx != null){
			PrefixLengthTx = wkTxAry[i].searchDescendants("PrefixLength");
			SrcIPAddr = NetworkTx.getText().trim();
			if(PrefixLengthTx != null){
				SrcPrefixLength = PrefixLengthTx.getText().trim();
			}
		}
	}

	// Port ranges are written as "start:end"; a range with only StartPort 80 becomes "80:80". As
	// with subnets, the last range with a StartPort wins.
	wkTxAry = PolicyTx.searchDescendantsAll("DestinationPortRange");
	for(i=0;i < wkTxAry.length;i++){
		StartPortTx = wkTxAry[i].searchDescendants("StartPort");
		EndPortTx = wkTxAry[i].searchDescendants("EndPort");
		if(StartPortTx != null){
			DestPortRange = (StartPortTx.getText().trim()) + ":";
			if(EndPortTx != null){
				DestPortRange = DestPortRange.concat(EndPortTx.getText().trim());
			}else{
				DestPortRange = DestPortRange.concat(StartPortTx.getText().trim());
			}
		}
	}

	wkTxAry = PolicyTx.searchDescendantsAll("SourcePortRange");
	for(i=0;i < wkTxAry.length;i++){
		StartPortTx = wkTxAry[i].searchDescendants("StartPort");
		EndPortTx = wkTxAry[i].searchDescendants("EndPort");
		if(StartPortTx != null){
			SrcPortRange = (StartPortTx.getText().trim()) + ":";
			if(EndPortTx != null){
				SrcPortRange = SrcPortRange.concat(EndPortTx.getText().trim());
			}else{
				SrcPortRange = SrcPortRange.concat(StartPortTx.getText().trim());
			}
		}
	}

	CoSReferenceTx = PolicyTx.searchDescendants("CoSReference");
	// CoSReference is also required, since its text is read with no null check.
	ActionID = CoSReferenceTx.getText().trim();

	ValidityTimeTx = PolicyTx.searchDescendants("ValidityTimeReference");
	if(ValidityTimeTx != null){
		PolicyValidityTimeRef = ValidityTimeTx.getText().trim();
	}

	TXElement PriorityTx = PolicyTx.searchDescendants("Priority");
	if(PriorityTx != null){
		Priority = PriorityTx.getText().trim();
	}
	TXElement AppPriorityTx = PolicyTx.searchDescendants("ApplicationPriority");
	if(AppPriorityTx != null){
		AppPriority = AppPriorityTx.getText().trim();
	}
	TXElement AppDefinitionTx = PolicyTx.searchDescendants("ApplicationName");
	if(AppDefinitionTx != null){
		AppDefinition = AppDefinitionTx.getText().trim();
	}
	
	vi.addElement(PolicyName);
	vi.addElement(DestIPAddr);
	vi.addElement(DestPrefixLength);
	vi.addElement(SrcIPAddr);
	vi.addElement(SrcPrefixLength);
	vi.addElement(DestPortRange);
	vi.addElement(SrcPortRange);
	vi.addElement(ProtocolID);
	// Direction and wkDirection are never assigned here, so these two slots are always "".
	vi.addElement(Direction);
	vi.addElement(wkDirection);
	vi.addElement(Priority);
	vi.addElement(AppPriority);
	vi.addElement(ActionID);
	vi.addElement(PolicyValidityTimeRef);
	// The lists are added in user, domain, URI order, which differs from the order they were
	// parsed in.
	vi.addElement(UserList_vi);
	vi.addElement(DomainNameList_vi);
	vi.addElement(URIList_vi);
	vi.addElement(AppDefinition);

	return(vi);
	}

    /**
     * Returns a 2-slot Vector holding "start:end" timestamps and the start time zone, or null if
     * the element or its StartTime is missing. EndTime and both Year elements are required, since
     * they are read without null checks.
     */
    public Vector ParseLifeSpan(TXElement LifeSpanTx) {
    String LifeSpan  = new String("");
    String StartTime  = new String("");
    String StartTimeZone  = new String("");
    String EndTime  = new String("");
    String wk1 = new String("");
    String wk2 = new String("");

    Vector vi = new Vector();

    if(LifeSpanTx == null)return null;
    TXElement StartTx = LifeSpanTx.searchDescendants("StartTime");
    if(StartTx == null)return null;
    TXElement TimeTx1 = StartTx.searchDescendants("Time");

    TXElement EndTx = LifeSpanTx.searchDescendants("EndTime");
    TXElement TimeTx2 = EndTx.searchDescendants("Time");

	// The timestamp is built as year, month, date, hour, minute and seconds. Year 2001, Month
	// March, Date 15, Hour 09 and no Minute or Seconds gives "20010315090000".
	StartTime = wk1.concat(TimeTx1.searchDescendants("Year").getText().trim());
	TXElement wk = TimeTx1.searchDescendants("Month");
	if(wk != null){
		// An unknown month name makes getMonthInt return null, and String.concat(null) throws
		// NullPointerException.
		StartTime = StartTime.concat(getMonthInt(wk.getText().trim()));
	}else{
		// A missing month defaults to "01", while the missing parts below default to "00".
		StartTime = StartTime.concat("01");
	}
	wk = TimeTx1.searchDescendants("Date");
	if(wk != null){
		// Date, hour, minute and seconds text is appended as written, so single-digit values are
		// not zero-padded.
		StartTime = StartTime.concat(wk.getText().trim());
	}else{
		StartTime = StartTime.concat("00");
	}
	wk = TimeTx1.searchDescendants("Hour");
	if(wk != null){
		StartTime = StartTime.concat(wk.getText().trim());
	}else{
		StartTime = StartTime.concat("00");
	}
	wk = TimeTx1.searchDescendants("Minute");
	if(wk != null){
		StartTime = StartTime.concat(wk.getText().trim());
	}else{
		StartTime = StartTime.concat("00");
	}
	wk = TimeTx1.searchDescendants("Seconds");
	if(wk != null){
		StartTime = StartTime.concat(wk.getText().trim());
	}else{
		StartTime = StartTime.concat("00");
	}
	// Only the start time zone is kept; the end time's TimeZone element is not read.
	wk = TimeTx1.searchDescendants("TimeZone");
	if(wk != null){
		StartTimeZone = StartTimeZone.concat(wk.getText().trim());
	}

	EndTime = wk2.concat(TimeTx2.searchDescendants("Year").getText().trim());
    wk = TimeTx2.searchDescendants("Month");
	if(wk != null){
		EndTime = EndTime.concat(getMonthInt(wk.getText().trim()));
	}else{
		EndTime = EndTime.concat("01");
	}
	wk = TimeTx2.searchDescendants("Date");
	if(wk != null){
		EndTime = EndTime.concat(wk.getText().trim());
	}else{
		EndTime = EndTime.concat("00");
	}
	wk = TimeTx2.searchDescendants("Hour");
	if(wk != null){
		EndTime = EndTime.concat(wk.getText().trim());
	}else{
		EndTime = EndTime.concat("00");
	}
	wk = TimeTx2.searchDescendants("Minute");
	if(wk != null){
		EndTime = EndTime.concat(wk.getText().trim());
	}else{
		EndTime = EndTime.concat("00");
	}
	wk = TimeTx2.searchDescendants("Seconds");
	if(wk != null){
		EndTime = EndTime.concat(wk.getText().trim());
	}else{
		EndTime = EndTime.concat("00");
	}

    // result has the form "start:end"
    if(!StartTime.equals("")){
	LifeSpan = LifeSpan.concat(StartTime);
	if(!EndTime.equals("")){
	    // The colon separates start from end, giving "20010315090000:20011231235959" for a full
	    // range.
	    LifeSpan = LifeSpan.concat(":" + EndTime);
	}
    }
    // Slot 0 is the range and slot 1 the start time zone, which is "" when absent.
    vi.addElement(LifeSpan);
    vi.addElement(StartTimeZone);

    return vi;
    }

    /**
     * Same shape as ParseLifeSpan but for a time of day only: hour, minute and seconds. Hour is
     * required at both ends, and EndTime is read with no null check.
     */
    public Vector ParseTimeRange(TXElement TimeRangeTx) {
    String TimeRange  = new String("");
    String StartTime  = new String("");
    String StartTimeZone  = new String("");
    String EndTime  = new String("");
    String wk1 = new String("");
    String wk2 = new String("");

    Vector vi = new Vector();

    if(TimeRangeTx == null)return null;
    TXElement StartTx = TimeRangeTx.searchDescendants("StartTime");
    if(StartTx == null)return null;
    TXElement TimeTx1 = StartTx.searchDescendants("Time");

    TXElement EndTx = TimeRangeTx.searchDescendants("EndTime");
    TXElement TimeTx2 = EndTx.searchDescendants("Time");

    // Hour 08 with Minute 30 and no Seconds gives "083000". With an end Hour of 17 the range
    // becomes "083000:170000".
    StartTime = wk1.concat(TimeTx1.searchDescendants("Hour").getText().trim());
    TXElement wk = TimeTx1.searchDescendants("Minute");
	if(wk != null){
		StartTime = StartTime.concat(wk.getText().trim());
	}else{
		StartTime = StartTime.concat("00");
	}
	wk = TimeTx1.searchDescendants("Seconds");
	if(wk != null){
		StartTime = StartTime.concat(wk.getText().trim());
	}else{
		StartTime = StartTime.concat("00");
	}
	// As in ParseLifeSpan, only the start time zone is captured.
	wk = TimeTx1.searchDescendants("TimeZone");
	if(wk != null){
		StartTimeZone = StartTimeZone.concat(wk.getText().trim());
	}


	EndTime = wk2.concat(TimeTx2.searchDescendants("Hour").getText().trim());
    wk = TimeTx2.searchDescendants("Minute");
	if(wk != null){
		EndTime = EndTime.concat(wk.getText().trim());
	}else{
		EndTime = EndTime.concat("00");
	}
	wk = TimeTx2.searchDescendants("Seconds");
	if(wk != null){
		EndTime = EndTime.concat(wk.getText().trim());
	}else{
		EndTime = EndTime.concat("00");
	}


    // result has the form "start:end"
    if(!StartTime.equals("")){
	TimeRange = TimeRange.concat(StartTime);
	if(!EndTime.equals("")){
	    TimeRange = TimeRange.concat(":" + EndTime);
	}
    }
    // Slot 0 is the range and slot 1 the start time zone.
    vi.addElement(TimeRange);
    vi.addElement(StartTimeZone);

    return vi;
    }

    /**
     * Maps a full month name, ignoring case, to "01".."12"; any other text, including
     * abbreviations, returns null.
     */
    private String getMonthInt(String Month) {

		if( Month.compareToIgnoreCase("JANUARY") == 0 ){	//Jan
			return "01";
		}else if( Month.compareToIgnoreCase("FEBRUARY") == 0 ){ //Feb
			return "02";
		}else if( Month.compareToIgnoreCase("MARCH") == 0 ){	//Mar
			return "03";
		}else if( Month.compareToIgnoreCase("APRIL") == 0 ){	//Apr
			return "04";
		}else if( Month.compareToIgnoreCase("MAY") == 0 ){	//May
			return "05";
		}else if( Month.compareToIgnoreCase("JUNE") == 0 ){	//Jun
			return "06";
		}else if( Month.compareToIgnoreCase("JULY") == 0 ){	//Jul
			return "07";
		}else if( Month.compareToIgnoreCase("AUGUST") == 0 ){	//Aug
			return "08";
		}else if( Month.compareToIgnoreCase("SEPTEMBER") == 0 ){	//Sep
			return "09";
		}else if( Month.compareToIgnoreCase("OCTOBER") == 0 ){	//Oct
			return "10";
		}else if( Month.compareToIgnoreCase("NOVEMBER") == 0 ){	//Nov
			return "11";
		}else if( Month.compareToIgnoreCase("DECEMBER") == 0 ){	//Dec
			return "12";
		}else{
			return null;
		}
 	}

	/**
	 * Sets the month's slot (January at 0, December at 11) to '1' in the caller's array and
	 * returns that same array. Unknown names leave it untouched.
	 */
	private char[] getMonthMask(String Month, char[] Mask){

		if( Month.compareToIgnoreCase("JANUARY") == 0 ){	//Jan
			Mask[0] = '1';
		}else if( Month.compareToIgnoreCase("FEBRUARY") == 0 ){ //Feb
			Mask[1] = '1';
		}else if( Month.compareToIgnoreCase("MARCH") == 0 ){	//Mar
			Mask[2] = '1';
		}else if( Month.compareToIgnoreCase("APRIL") == 0 ){	//Apr
			Mask[3] = '1';
		}else if( Month.compareToIgnoreCase("MAY") == 0 ){	//May
			Mask[4] = '1';
		}else if( Month.compareToIgnoreCase("JUNE") == 0 ){	//Jun
			Mask[5] = '1';
		}else if( Month.compareToIgnoreCase("JULY") == 0 ){	//Jul
			Mask[6] = '1';
		}else if( Month.compareToIgnoreCase("AUGUST") == 0 ){	//Aug
			Mask[7] = '1';
		}else if( Month.compareToIgnoreCase("SEPTEMBER") == 0 ){	//Sep
			Mask[8] = '1';
		}else if( Month.compareToIgnoreCase("OCTOBER") == 0 ){	//Oct
			Mask[9] = '1';
		}else if( Month.compareToIgnoreCase("NOVEMBER") == 0 ){	//Nov
			Mask[10] = '1';
		}else if( Month.compareToIgnoreCase("DECEMBER") == 0 ){	//Dec
			Mask[11] = '1';
		}

		return Mask;
	}

	/**
	 * Weekday mask with Sunday at index 0 and Saturday at 6; it updates and returns the array
	 * passed in, and ignores unknown names.
	 */
	private char[] getDayMask(String Day, char[] Mask){

		if( Day.compareToIgnoreCase("SUNDAY") == 0 ){	//Sun
			Mask[0] = '1';
		}else if( Day.compareToIgnoreCase("MONDAY") == 0 ){ //Mon
			Mask[1] = '1';
		}else if( Day.compareToIgnoreCase("TUESDAY") == 0 ){	//Tue
			Mask[2] = '1';
		}else if( Day.compareToIgnoreCase("WEDNESDAY") == 0 ){	//Wed
			Mask[3] = '1';
		}else if( Day.compareToIgnoreCase("THURSDAY") == 0 ){	//Thu
			Mask[4] = '1';
		}else if( Day.compareToIgnoreCase("FRIDAY") == 0 ){	//Fri
			Mask[5] = '1';
		}else if( Day.compareToIgnoreCase("SATURDAY") == 0 ){	//Sat
			Mask[6] = '1';
		}

		return Mask;
	}

	/**
	 * Marks day-of-month N at index N-1, so "1" sets index 0 and "31" sets index 30.
	 */
	private char[] getDateMask(String Date, char[] Mask){

		int ind;
		// No trim is done here; callers pass text that is already trimmed.
		ind = Integer.parseInt(Date);

		// Zero, negative or values over the mask length throw ArrayIndexOutOfBoundsException.
		Mask[ind-1] = '1';

		return Mask;
	}
}
