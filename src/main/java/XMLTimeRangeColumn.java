import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

/**
 * The ten cells after the name of a time range row: start year, month, date, hour and minute,
 * then the same five for the end. The month is an English name such as "January". They are
 * written straight into the row element, next to its Name, as StartTime > Time and
 * EndTime > Time, the shape the LDIF conversion reads.
 */
public class XMLTimeRangeColumn extends XMLColumn {
	// The children of one Time element, in the order of the cells.
	static String[] timeTags = { yearTag, monthTag, dateTag, hourTag, minuteTag };

	static String[] titles = { "Start\nYear", "Start\nMonth", "Start\nDay", "Start\nHour",
		"Start\nMinute", "End\nYear", "End\nMonth", "End\nDay", "End\nHour", "End\nMinute" };

	public XMLTimeRangeColumn() {
		super("Time Range", timeRangeTag);
	}

	/**
	 * StartTime and EndTime are written together, since the reader expects EndTime whenever
	 * StartTime is there. A row whose ten cells are all empty writes neither; an empty cell
	 * writes no child.
	 */
	public void ConvertXML(TXDocument doc, TXElement parent, String[] values) {
		int cnt = 0;
		for (int i = 0; i < getWidth(); i++)
			if (values[i] != null && values[i].compareTo("") != 0)
				cnt++;
		if (cnt == 0)
			return;
		parent.appendChild(FormTime(doc, startTag, values, 0));
		parent.appendChild(FormTime(doc, endTag, values, timeTags.length));
	}

	// gives <gt><Time><Year>..</Year> .. <Minute>..</Minute></Time></gt> from the five cells
	// starting at first
	private TXElement FormTime(TXDocument doc, String gt, String[] values, int first) {
		TXElement time = new TXElement(timeTag);
		for (int i = 0; i < timeTags.length; i++) {
			String v = values[first + i];
			if (v != null && v.compareTo("") != 0)
				time.appendChild(FormElement(doc, timeTags[i], v));
		}
		TXElement rv = new TXElement(gt);
		rv.appendChild(time);
		return rv;
	}

	/**
	 * Reads the row element back into ten cells. A missing element gives "".
	 */
	public String[] ExtractChildFields(TXElement in) throws GUIException {
		String[] values = new String[getWidth()];
		ExtractTime(in.getElementNamed(startTag), values, 0);
		ExtractTime(in.getElementNamed(endTag), values, timeTags.length);
		return values;
	}

	private void ExtractTime(TXElement e, String[] values, int first) {
		TXElement time = null;
		if (e != null)
			time = e.getElementNamed(timeTag);
		for (int i = 0; i < timeTags.length; i++) {
			TXElement child = null;
			if (time != null)
				child = time.getElementNamed(timeTags[i]);
			values[first + i] = (child != null) ? child.getText() : "";
		}
	}

	public int getWidth() {
		return titles.length;
	}

	public String getColumnName(int i) {
		if (i < titles.length)
			return titles[i];
		return "OutOfBound";
	}
}
