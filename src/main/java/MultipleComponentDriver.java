/*
 * Groups child drivers under one XML element named by the constructor argument. ConvertXML writes
 * that element with each child's output inside it, and populate hands the element to each child in
 * list order.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

class MultipleComponentDriver implements DataDriver {
	
	private String TAG = "fill_this";
	protected DataDriverList driverList;
	
	MultipleComponentDriver(String name) {
		TAG = name;
		driverList = new DataDriverList();
	}
	
	public void populate(TXElement parent) {
		TXElement myElem = parent.getElementNamed(TAG);
		// If the element is not found, every child keeps its current values.
		if (myElem != null) {
			for (int i = 0; i < driverList.size(); i++) {
				driverList.getDriver(i).populate(myElem);
			}
		}
	}
	
	public void ConvertXML(TXDocument doc, TXElement parent) {
		TXElement topTag = new TXElement(TAG);
		for (int i = 0; i < driverList.size(); i++) {
			driverList.getDriver(i).ConvertXML(doc, topTag);
		}
		parent.appendChild(topTag);
	}	
}
