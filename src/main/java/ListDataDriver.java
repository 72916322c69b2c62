/*
 * Keeps an ascending list of strings as a one-column, read-only Swing table. It reads and writes
 * the list as an XML element named by the tag, with one inner element per entry. addRow finds the
 * sorted position and refuses duplicates, and changeRow is built on addRow and delRow. Every edit
 * method other than populate raises the global update warning.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Sorted list of strings backed by a table model, stored as XML
 */
class ListDataDriver extends AbstractTableModel implements DataDriver {
    
    private String TAG, LIST_NAME, INNER_TAG;  // for XML
    protected Vector data;     // sorted data
    private int selectedIndex;

    public final static int OK = -10, DUPLICATE_ENTRY= -11;
    
    public ListDataDriver(String tag, String listname, String xmlTag, String[] initData) {
	TAG = tag;
	LIST_NAME = listname;
	INNER_TAG = xmlTag;
	data = new Vector();
	if (initData != null)
	    for(int i=0; i<initData.length; i++)
		data.add(initData[i]);
    }

    public void populate(TXElement parent) {
	
        TXElement ele = parent.getElementNamed(TAG);
        // A missing list element, or no inner elements, leaves the current contents in place
        // rather than clearing them.
        if(ele == null) return;

        TXElement []children = ele.searchChildrenAll(INNER_TAG);
        if (children == null) return;

        data.clear();
	for(int i=0; i<children.length; i++) // store the data in the vector
	    data.add(children[i].getText());
    }

    public void ConvertXML(TXDocument doc, TXElement myDocument) {
	TXElement tableStart = new TXElement(TAG);
	for(int i=0; i<data.size(); i++)
	    XMLHelperFunctions.appendTextNode(doc, tableStart, INNER_TAG, (String)data.elementAt(i));
	myDocument.appendChild(tableStart);
    }
    
    /**
     * Adds the new value first, then deletes the old one, whose index depends on where the new one
     * landed. Example: with [b, d], changing row 0 to c gives [b, c, d]; b is below c, so row 0
     * goes and the returned 1 becomes 0. Changing row 1 to a gives [a, b, d], and row 2 goes. A
     * value already present returns DUPLICATE_ENTRY and changes nothing.
     */
    public int changeRow(String newValue, int rowIndex) {
	String oldValue = (String)data.elementAt(rowIndex);
	int index = addRow(newValue, "after");
	
	if(index != ListDataDriver.DUPLICATE_ENTRY) {
	    if(oldValue.compareTo(newValue) < 0) { 
		delRow(rowIndex);
		index -= 1;
	    }
	    else 
		delRow(rowIndex + 1);
	    
	    TQOSGlobals.setShowWarningOnUpdate();
	}
	return index;
    }
    
    public int addRow(String value, String order) {
	int ret = data.indexOf(value);
	if(ret != -1) 
	    return ListDataDriver.DUPLICATE_ENTRY;
		 
	    // list is alphabetized so figure out index just in case we want to be after
	for(ret=0; ret<data.size() && value.compareTo((String)data.elementAt(ret))>0; ret++);
		
	data.insertElementAt(value, ret);
	TQOSGlobals.setShowWarningOnUpdate();
	return ret;
    }

    
    // Table Model stuff
    public int getColumnCount() { return 1; }
    
    public String getColumnName(int column) { return LIST_NAME;  }
    
    public int getRowCount() { return data.size(); }
    
    public Object getValueAt(int row, int column) { return(String)data.elementAt(row); }
    
    public void setValueAt(Object value, int row, int column)  {
	data.setElementAt(value, row);
	TQOSGlobals.setShowWarningOnUpdate();
    }
    
    public boolean isCellEditable(int row, int column) { return false; }
    
    
    // util

    void delRow(int delIndex) {
	data.removeElementAt(delIndex);
	TQOSGlobals.setShowWarningOnUpdate();
    }
    
    void addRow(int index, String name) {
	data.insertElementAt(name, index);
	TQOSGlobals.setShowWarningOnUpdate();
    }
    
    void setSelectedIndex(int index) { selectedIndex = index; };
    int getSelectedIndex() { return selectedIndex; };
    
    protected String[] getItems() {
	int length;
	String []result = new String[length = data.size()];
	
	for(int i=0; i<length; i++) result[i] = (String)data.elementAt(i);
	return result;
    }
}
