/*
 * Keeps a yes/no flag that is read from and written to XML under one tag and shown by a check box.
 * populate and ConvertXML read and write it as the text "yes" or "no", and each click in a check
 * box made by createCheckBox flips it. Changes are reported only once a ChangeUpdator has been
 * given through setChangeUpdator.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class CheckBoxDriver implements DataDriver, ActionListener {
	
	private final static String trueValue = "yes";
	private final static String falseValue = "no";
	
	private String TAG = "fill_this";
	private boolean defaultOption = false;
	private boolean currentValue;

	private ChangeUpdator changeUpdator;
	
	public CheckBoxDriver(String tag, boolean value) {
		currentValue = value;
		defaultOption = value;
		TAG = tag;
		changeUpdator = changeUpdator;
	}
	
	public JCheckBox createCheckBox(String text, String table) {
		JCheckBox check = new JCheckBox(text, currentValue);
		check.addActionListener(this);

		TQOSGlobals.helpWrapper.setHelpID(check, table);

		return check;
	}
	
	/**
	 * A missing element keeps the current value; any text other than "yes", including "no" or "",
	 * reads as false.
	 */
	public void populate(TXElement root) {
		TXElement element = root.getElementNamed(TAG);
		if(element == null)
			return;

		currentValue = element.getText().equals(trueValue);
	}
	
	public void ConvertXML(TXDocument doc, TXElement root) {
		XMLHelperFunctions.appendTextNode(doc, root, TAG, currentValue ? trueValue : falseValue);
	}

	// called when one of the check boxes becomes checked or unchecked
	public void actionPerformed(ActionEvent evt) {
		// Flips the flag instead of reading the box.
		currentValue =! currentValue;
		if(changeUpdator != null) {
			changeUpdator.changed();
		}
	}
	
	public boolean getDefaultValue() {
		return defaultOption;
	}
	
	public boolean getValue() {
		return currentValue;
	}
	
	public void setChangeUpdator(ChangeUpdator changeUpdator) {
		this.changeUpdator = changeUpdator;
	}
}
