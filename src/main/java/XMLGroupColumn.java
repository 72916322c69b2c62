import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.TXText;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A column spanning one GUI cell per entry of types. Each cell holds ';'-separated names of that
 * type.
 */
public class XMLGroupColumn extends XMLColumn {
	String[] types;
	/**
	 * These fields hide the ones in XMLColumn. setReferenceTag changes only this class's copy,
	 * while the inherited conversion code keeps using the parent's default.
	 */
	static String DefaultReferenceTag = "NameReference";
	String ReferenceTag;

	static String TypeAttribute = "Type";
	// break_string is used to separate strings of multiple values for ervery
	// field in the gui "grid" format. the value is entirely arbitrary, and 
	// chosen to be unique
	static String break_string = ";";

	public XMLGroupColumn(String t, String at, String[] tt) {
		super(t, at);
		types = tt;
		ReferenceTag = DefaultReferenceTag;
	}
	
	// NAME: XMLGroupColumn constructor
	// PATRS: title, attribute tag, array of types and reference tag
	// USE: constructor of a column that refers to a group of items.
	public XMLGroupColumn(String t, String at, String[] tt, String rtag) {
		super(t, at);
		types = tt;
		ReferenceTag = rtag;
	}
	
	public int getWidth() {
		return types.length;
	};

	public void setReferenceTag(String in) {
		ReferenceTag = in;
	};
	
	/* Convert an array of new names into a zxml-compatible form.
	 * Input parameters are the document, the element under which we are going
	 * to generate for our group, a vector of
	 * strings representing names, and a string which represents the type.
	 */

	// NAME: ConvertTypedXML
	// TYPE: helper routine 
	// PARMS: document object, element we write into, a vector of objects seperated into group members, and a string giving the type.
	// USE: so with an input of a vector of (X,Y) and a type of A we expect
	// <Tag> <Reference Type="A">X</Reference> <Reference Type="A">Y</Reference></Tag>
	private void ConvertTypedXML(TXDocument doc, TXElement ge, Vector ents, String t) {
		// Writes one reference element per name, all with type t, in vector order.
		int e = ents.size();
		for (int i = 0; i < e; i++) {
			TXElement entry = new TXElement(ReferenceTag, t);
			String ss = (String)(ents.elementAt(i));
			TXText txt = new TXText(ss);
			if (null != txt)
				entry.appendChild(txt);
			ge.appendChild(entry);
		};
	};
	
	// NAME: BreakUp
	// USE:  breaks up a numbers of nodes into pieces conveniently seperated
	//  using the break_string value.
	//TAGS:  at this point the breakstring is defined as a semicolon. arbitrary
	Vector BreakUp(String tags) {
			Vector rv = new Vector();
			StringTokenizer st = new StringTokenizer(tags, break_string);
			while (st.hasMoreTokens()) rv.add(st.nextToken());
			return rv;
	}
	
	// NAME: ConvertXML
	// PARMS: document, top element we are writing under, list of strings representing the names
	// USE: grind out the XML
	public void ConvertXML( TXDocument doc, TXElement ee, String[] vs) {
		TXElement ge = new TXElement(tag);
		int cnt = 0;
		for (int p = 0; p < types.length; p++) {
			if (null != vs[p]) {
						Vector vt = BreakUp(vs[p]);
						if (vt.size() > 0) {
							ConvertTypedXML(doc, ge, vt, types[p]);
							cnt++;
						};
			};
		};
		if (cnt > 0) 
			ee.appendChild(ge);
	};	
	
	// NAME: findTypeIndex
	// PARMS: type tag
	// USE: returns the index into the types array of the incoming string.
	// nots: any error returns a GUIException.
	private int findTypeIndex(String ti) throws GUIException {
		for (int i = 0; i < types.length; i++) {
			if ((0 == ti.compareTo(types[i]))) 
				return i;
		};
		throw( new GUIException("Type " + ti + " is not valid in entry " + title));
	};
	
	// NAME: ExtractChildFields
	// PARMS: top level element
	// USE: parses through local tags to recover information.
	public String[] ExtractChildFields(TXElement te) throws GUIException {
	  int tf = 0;
		String[] vrv = new String[types.length];
		TXElement[] vte = te.searchChildrenAll(tag);
		if (null != vte) {
			for(int p = 0; p < vte.length; p++) {
				if (vte[p] != null) {
					TXElement[] entries = vte[p].searchChildrenAll(ReferenceTag);
					
					for(int ep = 0; ep < entries.length; ep++) {
						// A missing Type attribute throws here, and an unknown type throws in
						// findTypeIndex.
						String ts = entries[ep].getAttribute(TypeAttribute);
						if (null == ts) 
							throw( new GUIException("No type specified in " + ReferenceTag + "inside" + tag));
						
						int tr = findTypeIndex(ts);
						if (null == vrv[tr]) {
							vrv[tr] = entries[ep].getText();
						} else {
							vrv[tr] = vrv[tr] + break_string + entries[ep].getText();
						};
					};
				}
				tf++;
			}
		}
		// When no tag element exists, cell 0 becomes "" instead of null. The other cells stay
		// null.
		if (0 == tf) 
			if (null == vrv[0]) vrv[0] = new String("");
		return vrv;
	}
	
	/* getcolumnname feeds the gui
	 * getwidth feeds information to the gui as well.
	 */
	public String getColumnName(int i)
	{
		// Every index below types.length reports the same title.
		if (i < types.length) {
			return title;
		};
		return "OutOfBound";
	};
};
