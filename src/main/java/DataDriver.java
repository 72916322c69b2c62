/*
 * Declares two operations, each receiving a TXElement, one also a TXDocument.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

interface DataDriver
{
    void populate(TXElement node);
    void ConvertXML(TXDocument doc, TXElement elem);
}
