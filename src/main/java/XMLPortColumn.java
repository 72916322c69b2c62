/*
 * Maps a group of sub-fields onto one wrapper element named by the inherited tag, with one child
 * element per entry in tags. getWidth reports how many sub-fields there are, and titles supplies
 * their column headers.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.TXText;

public class XMLPortColumn extends XMLColumn{
	String[] titles;

	String tags[];

	public XMLPortColumn(String name,String[] titles,String[] tags){
		super(name,name);
		this.titles = titles;
		this.tags = tags;
	}

	/**
	 * Null or empty values are skipped. The wrapper is appended only when at least one value is
	 * non-empty, so an all-blank row adds nothing. values needs at least tags.length entries.
	 */
	public void ConvertXML(TXDocument doc,TXElement parent,
	String[] values){
		TXElement mchild = new TXElement(tag);
		int cnt =0;
		for (int i =0; i <tags.length; i++)	{
			if (values[i]==null || values[i].compareTo("")==0)
				continue;

			TXElement child = new TXElement(tags[i]);
			TXText txt = new TXText(values[i]);
			if (txt!=null && values[i].compareTo("")!=0){
				child.appendChild(txt);
				mchild.appendChild(child);
			}
			cnt++;

		}
		if (cnt > 0)
			parent.appendChild(mchild);
	}

	/**
	 * A missing wrapper gives all empty strings. A wrapper that is present but lacks a sub-element
	 * leaves that slot null.
	 */
	public String[] ExtractChildFields(TXElement fchild) throws GUIException{
		String[] values = new String[tags.length];
		TXElement mchild = fchild.getElementNamed(tag);
		if (mchild!=null)
			for (int i=0; i< tags.length;i++)		{
				TXElement echild =mchild.getElementNamed(tags[i]);
				if (echild!=null)
					values[i]=echild.getText();
			}
		else
			for (int i=0; i< values.length;i++)	values[i]="";
		return values;
	}

	public int getWidth(){
		return tags.length;
	}

	/**
	 * Indexes past the titles array return the literal "OutOfBound" and do not throw.
	 */
	public String getColumnName(int i){
		if (i< titles.length)
			return titles[i];
		return "OutOfBound";
	}

}
