/*
 * Writes a two-field range as two sibling elements directly under the parent, with no wrapper
 * element. Writing uses only the first two tags, while reading fills one value per tag.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.TXText;

public class XMLProtocolColumn extends XMLColumn{
	String[] titles;

	String tags[];

	public XMLProtocolColumn(String[] titles,String[] tags){
		super("Protocol Range");
		this.titles = titles;
		this.tags=tags;
	}

	/**
	 * Both elements are always appended. When the second value is null or empty, the second
	 * element gets the first value's text, so {"6", ""} writes 6 into both.
	 */
	public void ConvertXML(TXDocument doc,TXElement parent,
	String[] values)
	{
		TXElement child1 = new TXElement(tags[0]);
		TXElement child2= new TXElement(tags[1]);
		TXText txt1 = new TXText(values[0]);
		TXText txt2 = new TXText(values[0]);
		child1.appendChild(txt1);
		parent.appendChild(child1);
		if (values[1]!=null && (values[1].compareTo("")!=0))
			txt2 = new TXText(values[1]);
		child2.appendChild(txt2);
		parent.appendChild(child2);
	}

	/**
	 * Elements are looked up directly under parent, and a tag with no element leaves its slot
	 * null.
	 */
	public String[] ExtractChildFields(TXElement parent) throws GUIException	{
		String[] values = new String[tags.length];
		for (int i=0; i <tags.length; i++){
			TXElement fchild =parent.getElementNamed(tags[i]);
			if (fchild!=null)
				values[i]=fchild.getText();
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
