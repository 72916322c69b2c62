/*
 * Converts columns whose cells may hold several entries joined by ";" into one element per entry.
 * The second ConvertXML overload writes single fields straight under the parent and adds
 * TimeInterval elements built from matching rows of another table. ExtractChildFields joins
 * repeated elements back into ";"-separated cells.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.TXText;

import java.util.StringTokenizer;
import java.util.Vector;

public class XMLSeveralColumn extends XMLColumn{
	String[] titles;
	String tags[];
	String entry_breaker;
	static String maintag ="TimeInterval";
	static String startTag ="StartTime";
	static String endTag ="EndTime";

	static String hourTag ="Hour";
	static String minuteTag ="Minute";
	/**
	 * Scratch state for the table-driven overload. times1 and times2 collect start and end times
	 * and are cleared at each call; startTime and endTime build one interval and are reset after
	 * it.
	 */
	Vector times1 = new Vector();
	Vector times2 = new Vector();
	String startTime = new String();
	String endTime = new String();

	public XMLSeveralColumn(String name,String[] titles,String[] tags){
		super(name,name);
		this.titles = titles;
		this.tags = tags;

		entry_breaker = ";";
	}

	/**
	 * A cell "a;b" under tag T gives two T elements inside the wrapper. Null cells are skipped,
	 * but an empty string still counts toward cnt, so the wrapper can be appended with no
	 * children.
	 */
	public void ConvertXML(TXDocument doc,TXElement parent,
	String[] values){
		int cnt =0;

		TXElement mchild;
		mchild = new TXElement(tag);

		for (int i=0; i < tags.length; i++)	{
			if (values[i]==null) continue;

			String tmp_values = values[i];

			StringTokenizer st = new StringTokenizer(tmp_values,entry_breaker);

			while (st.hasMoreTokens()){
				String s = st.nextToken();
				TXElement child = FormElement(doc,tags[i],s);
				mchild.appendChild(child);
			}
			cnt++;
		}
		if (cnt >0)
			parent.appendChild(mchild);
	}

	public void ConvertXML(TXDocument doc,TXElement parent,
	String[] values, XMLTable ptable){
		int cnt =0;
		int rcnt = 0;
		times1.removeAllElements();
		times2.removeAllElements();

		// Rows of ptable whose first column equals values[0] contribute their second and third
		// columns as one start and end pair; column 0 of ptable must not be null.
		for (int i=0; i < ptable.getRowCount(); i++)	{
			String toCompare = (String)ptable.getValueAt(i,0);
			if (values[0] != null && toCompare.compareTo(values[0])==0)	{
				times1.add((String)ptable.getValueAt(i,1));
				times2.add((String)ptable.getValueAt(i,2));
				rcnt++;
			}
		}

		for (int i=0; i < tags.length; i++){
			// Null, empty, and values equal to any of the listed fixed strings of ones are not
			// written.
			if (values[i]==null || values[i].compareTo("")==0 || values[i].compareTo("111111111111")==0 || values[i].compareTo("1111111")==0 || values[i].compareTo("11111111111111111111111111111111111111111111111111111111111111")==0)
				continue;
			String tmp_values = values[i];
			TXElement child;
			child = FormElement(doc,tags[i],tmp_values);
			parent.appendChild(child);
			cnt++;
		}

		String separator = ":";
		if (values[0] != null)
			for (int j = 0; j < rcnt; j++){
				String stime1 = (String)times1.elementAt(j);
				String stime2 = (String)times2.elementAt(j);

				// Colons are removed and "00" is appended, so "08:30" becomes "083000".
				StringTokenizer st = new StringTokenizer(stime1,separator);
				int t = 0;
				while (st.hasMoreTokens())
				{
					String s = st.nextToken();
					startTime = startTime + s;
					t++;
				}
				startTime = startTime + "00";
				StringTokenizer st2 = new StringTokenizer(stime2,separator);
				t = 0;
				while (st2.hasMoreTokens())
				{
					String s = st2.nextToken();
					endTime = endTime + s;
					t++;
				}
				endTime = endTime + "00";
				TXElement childe = new TXElement(endTag);
				TXElement childs = new TXElement(startTag);
				TXElement childt = new TXElement(maintag);
				TXText txts = new TXText(startTime);
				TXText txte = new TXText(endTime);
				childs.appendChild(txts);
				childe.appendChild(txte);

				childt.appendChild(childs);
				childt.appendChild(childe);
				parent.appendChild(childt);

				// The fields persist across iterations, so they are reset here to keep one
				// interval's digits out of the next.
				startTime = "";
				endTime = "";
			}
	}

	/**
	 * The matching elements for each tag are joined with ";", so two elements Mon and Tue give
	 * "Mon;Tue", and no match gives "". A null fchild leaves every slot null.
	 */
	public String[] ExtractChildFields(TXElement fchild)
	throws GUIException{
		String[] values = new String[tags.length];
		if (fchild!=null)	{
			for (int i=0; i < tags.length; i++){
				TXElement[] echild = fchild.searchChildrenAll(tags[i]);
				if (echild.length != 0)
				{
					String retval = echild[0].getText();

					for (int j = 1; j < echild.length; j++)
						retval = retval + entry_breaker + echild[j].getText();

					values[i] = retval;
				}
				else
					values[i]="";
			}
		}
		return values;
	}

	public int getWidth(){
		return tags.length;
	}

	public String getColumnName(int i){
		if (i< titles.length)
			return titles[i];
		return "OutOfBound";
	}

}
