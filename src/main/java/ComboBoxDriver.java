/*
 * Backs a combo box with a fixed list of options and keeps the chosen one as text under one XML
 * tag. Swing reads the options through getSize and getElementAt and reads the choice through
 * getSelectedItem. populate loads the choice from XML, and ConvertXML writes it back. A real
 * change made through setSelectedItem notifies every listener and asks for a warning on update.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class ComboBoxDriver implements DataDriver, ComboBoxModel {
	
	private String[] options = {"fill", "this"};
	private String TAG = "fill_this";
	private String defaultOption = "fill";
	protected String selection;
	private Vector updaterList; 

	public ComboBoxDriver(String[] options, String tag, 
						  String defaultOption) {
		this.options = options;
		TAG = tag;
		this.defaultOption = defaultOption;
		selection = this.defaultOption;
		updaterList = new Vector();
	}

	public void populate(TXElement root) {
		TXElement element = root.getElementNamed(TAG);
		
		if(element == null)
			return;

		// The text is taken as it is, even when it matches no option.
		selection = element.getText();

		// The event covers the whole list, from 0 to options.length - 1, which gives -1 for an
		// empty list.
		for (int i = 0; i < updaterList.size(); i++) {
			((ListDataListener) updaterList.elementAt(i)).contentsChanged(
				new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0,
								  options.length - 1));
		}
	}
	
	public void ConvertXML(TXDocument doc, TXElement root) {
		XMLHelperFunctions.appendTextNode(doc, root, TAG, selection);
	}
	
	//	 below required for combo box model

	public Object getSelectedItem() {
		return selection;
	}

	public void setSelectedItem(Object o) {

		// o must be a non-null String, or the cast or equals throws.
		String tmpString = (String) o;
		if(!tmpString.equals(selection)) {
			selection = tmpString;
			for(int i = 0; i < updaterList.size(); i++) {
				((ListDataListener) updaterList.elementAt(i)).contentsChanged(
					new ListDataEvent(this,ListDataEvent.CONTENTS_CHANGED, 0,
								  options.length - 1));
			}

			// This is raised only for a user's change; populate does not raise it.
			TQOSGlobals.setShowWarningOnUpdate();
		}
	}

	public int getSize() {
		return options.length;
	}

	public Object getElementAt(int index) {
		return options[index];
	}

	// update listeners when something's changed
	public void addListDataListener(ListDataListener listener) {
		updaterList.add(listener);
	}

	public void removeListDataListener(ListDataListener listener) {
		updaterList.remove(listener);
	}

	protected String getValue() {
		return selection;
	}
}
