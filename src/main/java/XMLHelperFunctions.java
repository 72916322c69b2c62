/*
 * Builds an element named tagName with nodeText as its text child and appends that element to
 * parent.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.TXText;

class XMLHelperFunctions {
	public static void appendTextNode(TXDocument doc, TXElement parent,
				   String tagName, String nodeText) {
		TXElement el = new TXElement(tagName);
		TXText txt = new TXText(nodeText);
		if (null != txt)
			el.appendChild(txt);
		parent.appendChild(el);
	};
};
