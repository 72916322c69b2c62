/*
 * Maps one field of a grid-style table to and from XML elements built with the TX document
 * classes. Export goes through the public ConvertXML overloads, which read the first string of a
 * row array. When it is non-null, they pass it to private overloads that either wrap it in an
 * element named by tag or use it as a name. The name forms look up rows in XMLTable objects and
 * emit nested reference, time and priority elements under the caller's element. Import goes the
 * other way through ExtractChildFields, which finds the child named tag and returns its text.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.TXText;

import java.util.StringTokenizer;
import java.util.Vector;

public class XMLColumn {
	/**
	 * Header text returned by getColumnName for index 0.
	 */
	String title;
	/**
	 * Element name used when writing this column's element and when matching or finding it on
	 * read; the one-argument constructor makes it equal to title.
	 */
	String tag;

	static String DummyTag = "DUMMY";

	
	/**
	 * Element names for the condition-set output written by the private five-argument ConvertXML.
	 */
	static String csnameTag = "CSName";
	static String timeRangeTag = "TimeRange";
	static String serverTag = "ServerRange";
	static String clientTag = "ClientRange";
	static String appTag = "ServerApplication";
	static String protocolTag = "ProtocolReference";
	static String addressTag = "OutboundAddressReference";
	
	static String priorityTag = "Priority";

	static String startTag = "StartTime";
	static String endTag = "EndTime";

	static String timeTag = "Time";
	static String yearTag = "Year";
	static String monthTag = "Month";
	static String dateTag = "Date";
	static String hourTag = "Hour";
	static String minuteTag = "Minute";
	static String secondTag = "Seconds";
	static String timeZoneTag = "TimeZone";

	static String lifespanTag = "LifeSpan";

	static String DefaultReferenceTag = "NameReference";
	/**
	 * Per-instance name of the reference elements that carry group names in the condition-set
	 * output; the constructor sets it to DefaultReferenceTag.
	 */
	String ReferenceTag;

	static String TypeAttribute = "Type";

	/**
	 * Values passed as the second TXElement argument of each reference element, one per kind of
	 * group.
	 */
	static String serverGroupType = "ServerRangeGroup";
	static String clientGroupType = "ClientRangeGroup";
	static String appGroupType = "ApplicationGroup";
	static String protocolGroupType = "ProtocolGroup";
	static String addressGroupType = "OutboundAddressGroup";
	static String keyGroupType = "PolicyKeywordGroup";
	
	public XMLColumn( String t, String at ) {
		title = t;
		tag = at;
		ReferenceTag = DefaultReferenceTag;
	}
	public XMLColumn( String t ) {
		this(t, t);
	}
	public String getTag() {
		return tag;
	}

	/**
	 * Appends the element only when in is non-empty, so an empty value leaves no empty element in
	 * the output.
	 */
	private void ConvertXML( TXDocument d, TXElement e, String in ) {
		TXElement rv = FormElement(d, tag, in);
		if (0 != in.compareTo("")) {
			e.appendChild(rv);
		}
	}

	
	/**
	 * Unlike the two-argument form, appends the element even when in is empty, so the output
	 * always has this column's tag.
	 */
	private void ConvertXML( TXDocument d, TXElement e, String in, 
													 XMLTable t ) {
		TXElement rv = FormElement(d, tag, in);
		e.appendChild(rv);
	}
	
	/**
	 * Writes a ValidityPeriodReference naming the period under e. When the period's row in the
	 * validity-period table names a time range that is found in t, it adds a LifeSpan with start
	 * and end times. It then adds a ValidityTimeReference when that row has a non-empty third
	 * value.
	 */
	public void ConvertXML( TXDocument d, TXElement e, String name,
						int pri, XMLTable t, XMLTable t2 ) {
		new String();
		int i=0;
		String tref = new String();
		String ttec = new String();
		// put validity period reference
		XMLTable tf = TQOSGlobals.tables.GetTable
						(TQOSGlobals.VALIDITY_PERIOD_TABLE); 

		// The reference is written whatever the lookups below find, even when name matches no row.
		TXElement element = new TXElement("ValidityPeriodReference");
		element.appendChild(new TXText(name));
		e.appendChild(element);
								
		// The first row whose column 0 equals name wins; column 1 is the time-range name and
		// column 2 the time reference. With no match both stay empty, and only the reference above
		// is written.
		for (int k=0;k< tf.getRowCount();k++) {
			if (( (String)tf.getValueAt(k,0) ).compareTo(name)==0 ) {
				ttec = (String)tf.getValueAt(k,1);
				tref = (String)tf.getValueAt(k,2);
				break;
			}
		}
		// generate time range
		if (ttec != null && ttec.compareTo("") != 0) {
			// j is kept outside the loop so the test below can tell a match (j below the row
			// count) from running off the end; with no matching range no LifeSpan is written.
			int j=0;
			for (j=0;j< t.getRowCount();j++) {
				if (( (String)t.getValueAt(j,0) ).compareTo(ttec)==0 ) {
					i = j;
					break;
				}
			}
			if (j < t.getRowCount()) {
			TXElement timeRangeElement = new TXElement(lifespanTag);
			TXElement endTimeElement = new TXElement(endTag);
			TXElement startTimeElement = new TXElement(startTag);
			TXElement startElement = new TXElement(timeTag);
			TXElement endElement = new TXElement(timeTag);
		
			// Columns 1 to 6 of the range row hold the start year, month, date, hour, minute and
			// time zone, and columns 7 to 12 the same for the end; for a row found at index 3, the
			// start year comes from getValueAt(3, 1) and the end year from getValueAt(3, 7).
			startElement.appendChild(FormElement(
						d, yearTag, (String)t.getValueAt(i, 1) ));
			startElement.appendChild(FormElement(
						d, monthTag, (String)t.getValueAt(i, 2) ));
			startElement.appendChild(FormElement(
						d, dateTag, (String)t.getValueAt(i, 3) ));
			startElement.appendChild(FormElement(
						d, hourTag, (String)t.getValueAt(i, 4) ));
			startElement.appendChild(FormElement(
						d, minuteTag, (String)t.getValueAt(i, 5) ));
			// Seconds are not read from the table; both times get the fixed text 00.
			startElement.appendChild(FormElement(
						d, secondTag, "00" ));
			startElement.appendChild(FormElement(
						d, timeZoneTag, (String)t.getValueAt(i, 6) ));
		
			endElement.appendChild(FormElement(
						d, yearTag, (String)t.getValueAt(i, 7) ));
			endElement.appendChild(FormElement(
						d, monthTag, (String)t.getValueAt(i, 8) ));
			endElement.appendChild(FormElement(
						d, dateTag, (String)t.getValueAt(i, 9) ));
			endElement.appendChild(FormElement(
						d, hourTag, (String)t.getValueAt(i, 10) ));
			endElement.appendChild(FormElement(
						d, minuteTag, (String)t.getValueAt(i, 11) ));
			endElement.appendChild(FormElement(
						d, secondTag, "00" ));
			endElement.appendChild(FormElement(
						d, timeZoneTag, (String)t.getValueAt(i, 12) ));

			// Each Time element is wrapped in its StartTime or EndTime element, and both go under
			// LifeSpan in start-then-end order.
			startTimeElement.appendChild(startElement);
			endTimeElement.appendChild(endElement);

			timeRangeElement.appendChild(startTimeElement);
			timeRangeElement.appendChild(endTimeElement);

		  e.appendChild(timeRangeElement);
			}
	  }	
		// generate time reference
		if (tref != null && tref.compareTo("") != 0) {
			TXElement tref1 = new TXElement("ValidityTimeReference");		
			tref1.appendChild(new TXText(tref));
			e.appendChild(tref1);			
		}
	}

	/**
	 * Writes a CSName element under e, then handles the server, client, application, protocol and
	 * outbound-address references from t's row for name. For each one that is present it adds a
	 * wrapper holding one reference element typed by its group type. It finally adds the priority
	 * p.
	 */
	private void ConvertXML( TXDocument d, TXElement e, String name,
						int p, XMLTable t ) {
	  TXElement  sName = new TXElement(csnameTag);
	  TXElement  sRange = new TXElement(serverTag);
	  TXElement  cRange = new TXElement(clientTag);
	  TXElement  sApp = new TXElement(appTag);
	  TXElement  tProtocol = new TXElement(protocolTag);
	  TXElement  aRange = new TXElement(addressTag);
	  TXElement  pri = new TXElement(priorityTag);

	  String serverRListRf = new String();	// reference for server range list
		String clientRListRf = new String();	// reference for client range list
		String appListRf = new String();			// reference for application list
		String protocolListRf = new String();	// reference for protocol list
		String aRangeListRf = new String();		// reference for address range list
		new String();
	
	  int     i=0;
  		
	  // The loop does not stop at a match, so if several rows have name in column 0 the last one's
	  // values are used; with no match every reference keeps its initial empty string, which
	  // passes the null checks below.
	  for (i=0;i< t.getRowCount();i++) {
	  		if (( (String)t.getValueAt(i,0) ).compareTo(name)==0 ) {
	  			serverRListRf = (String)t.getValueAt(i,1);
	 				// Empty cells become null so that the checks below skip that group entirely;
	 				// null cells stay null.
	 				if (serverRListRf != null && serverRListRf.compareTo("") == 0) {
	 					serverRListRf = null;
	 				}
	 				clientRListRf = (String)t.getValueAt(i,2);
	 				if (clientRListRf != null && clientRListRf.compareTo("") == 0) {
	 					clientRListRf = null;
	 				}
	 				appListRf = (String)t.getValueAt(i,3);
	 				if (appListRf != null && appListRf.compareTo("") == 0) {
	 					appListRf = null;
	 				}
	 				protocolListRf = (String)t.getValueAt(i,4);
	 				if (protocolListRf != null && protocolListRf.compareTo("") == 0) {
	 					protocolListRf = null;
	 				}
	 				aRangeListRf = (String)t.getValueAt(i,5);
	 				if (aRangeListRf != null && aRangeListRf.compareTo("") == 0) {
	 					aRangeListRf = null;
	 				}
	 			}
	  }

	  TXElement sRangeList = new TXElement(ReferenceTag, serverGroupType);
	  TXElement cRangeList = new TXElement(ReferenceTag, clientGroupType);
	  TXElement appList = new TXElement(ReferenceTag, appGroupType);
	  TXElement protocolList = new TXElement(ReferenceTag, protocolGroupType);
	  TXElement aRangeList = new TXElement(ReferenceTag, addressGroupType);
	
	  // CSName is written first and unconditionally, before any group element; the priority always
	  // comes last.
	  e.appendChild( FormElement(d, csnameTag, name) );

		if (serverRListRf != null) {
	  	sRangeList.appendChild(new TXText(serverRListRf));
	  	sRange.appendChild(sRangeList);
	  	e.appendChild(sRange);
	  }
	  
		if (clientRListRf != null) {
	  	cRangeList.appendChild(new TXText(clientRListRf));
	  	cRange.appendChild(cRangeList);
	  	e.appendChild(cRange);
	  }
	  
	  if (appListRf != null) {
	  	appList.appendChild(new TXText(appListRf));
	  	sApp.appendChild(appList);
	  	e.appendChild(sApp);
	  }
	  
		if (protocolListRf != null) {
	  	protocolList.appendChild(new TXText(protocolListRf));
	  	tProtocol.appendChild(protocolList);
	  	e.appendChild(tProtocol);
	  }
	  
	  if (aRangeListRf != null) {
	  	aRangeList.appendChild(new TXText(aRangeListRf));
	  	aRange.appendChild(aRangeList);
	  	e.appendChild(aRange);
	  }

	  pri.appendChild( new TXText( Integer.toString(p)) );	
	  e.appendChild(pri);
	}
	
	/**
	 * Only in[0] is read; a null first entry writes nothing, while an empty one is filtered out by
	 * the private form.
	 */
	public void ConvertXML( TXDocument d, TXElement e, String[] in ) {
		if (null != in[0]) 
			ConvertXML(d, e, in[0]);	
	}
	
	/**
	 * Same null guard, but the private form it calls appends even an empty value.
	 */
	public void ConvertXML( TXDocument d, TXElement e, String[] in,
													XMLTable t ) {
		if (null != in[0]) 
			ConvertXML(d, e, in[0], t);	
	}

	/**
	 * Sends in[0] to the condition-set writer as the set name; a null name writes nothing.
	 */
	public void ConvertXML( TXDocument d, TXElement e, String[] in, 
								int p, XMLTable t ) {
		if (null != in[0]) 
			ConvertXML(d, e, in[0], p, t);	
	}
	
	/**
	 * Exact, case-sensitive comparison of tag with the element's name.
	 */
	public boolean IsMatching(TXElement e) {
		return (0 == tag.compareTo(e.getTagName()));
	}
	
	/**
	 * Returns null for a null item and the element's text when its name matches tag; an element of
	 * any other name raises GUIException instead.
	 */
	protected String ExtractField(TXElement item) throws GUIException {
		if (null != item) {
			if (IsMatching(item)) {
				return item.getText();
			};
			throw (new GUIException("Attempt to extract field of tag "
					 + tag + "from tree of tag" + item.getTagName()));
			
		};	
		return null;
	};
	
	/**
	 * When in has no child named tag the result is the empty string, not null.
	 */
	private String ExtractChildField(TXElement in) throws GUIException {
		String rv = "";
		TXElement ch = in.getElementNamed(tag);
		if (null != ch) 
			rv = ExtractField(ch);
		return rv;
	}
	
	/* extractChildFields
	 */
	public String[] ExtractChildFields(TXElement in) throws GUIException {
		// A single-entry array, matching the width of 1.
		String[] rv = new String[1];
		rv[0] = ExtractChildField(in);
		return rv;
	}

	/* columns know how wide they are
	 */
	public int getWidth()
	{
		// One field per column; getColumnName, isCellEditable and the value converters all accept
		// only index 0 because they compare against this width.
		return 1;
	};
	
	/* get the name of this columns...
	 */
	 
	public String getColumnName(int i)
	{
		// Any index below 1, negatives included, returns title.
		if (i < 1) {
			return title;
		};
		return "OutOfBound";
	};
	
	public Class getColumnClass(int i) {
		// The class is taken from title, so title must be non-null here.
		return title.getClass();
	};
	
	public boolean isCellEditable(int i) {
		return (i < getWidth());
	};

	/**
	 * Indices within the width pass the text through unchanged; others give null.
	 */
	public Object getValueFromEntry(int i, String in) {
		if (i < getWidth()) {
			return in;
		}
		return null;
	};

	/**
	 * in must be non-null for an index within the width, since toString is called on it.
	 */
	public String setValueFrom(int i, Object in) {
		if (i < getWidth()) {
			return in.toString();
		}
		return null;
	};

	// NAME: FormElement
	// RVAL: generated zxml element from specified input strings
	// TAGS: utility call to produce element with text value
	public static TXElement FormElement(TXDocument doc, String gt, String fv) {
		// The element is returned unattached; the caller appends it where needed.
		TXElement rv = new TXElement(gt);
		TXText txt = new TXText(fv);
		if (null != txt)
			rv.appendChild(txt);
		return rv;
	}
	
	//NAME: BreakUp
	//USE:  breaks up a string into component pieces 
	
	public static Vector BreakUp(String in, String breaker) {
		// StringTokenizer treats each character of breaker as a delimiter and drops empty tokens,
		// so BreakUp("a;;b", ";") gives [a, b] and an empty input gives an empty vector.
		Vector rv = new Vector();
		StringTokenizer st = new StringTokenizer(in, breaker);
		while (st.hasMoreTokens()) rv.add(st.nextToken());
		return rv;
	};
	
};
