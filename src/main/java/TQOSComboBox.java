/*
 * A JComboBox whose package-private constructors each call the matching JComboBox constructor and
 * then register the box with the shared TQOSGlobals.helpWrapper. The help ID is given either
 * directly or copied from the ID already set on a JLabel, so the box opens the same help topic as
 * its label. TQOSGlobals.helpWrapper must be set before any box is built.
 */
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class TQOSComboBox extends JComboBox {
	
	private void myHelpIDis(String HelpID) {
		TQOSGlobals.helpWrapper.setHelpID(this, HelpID);
	}
	
	TQOSComboBox(String HelpID) {
		super();
		myHelpIDis(HelpID);
	}
	
	TQOSComboBox(JLabel label) {
		super();
		String HelpID = TQOSGlobals.helpWrapper.getHelpID(label);
		myHelpIDis(HelpID);
	}

	TQOSComboBox(ComboBoxModel aModel, String helpID) {
		super(aModel);
		myHelpIDis(helpID);
	}
	
	TQOSComboBox(ComboBoxModel aModel, JLabel label) {
		super(aModel);
		String HelpID = TQOSGlobals.helpWrapper.getHelpID(label);
		myHelpIDis(HelpID);
	}

	TQOSComboBox(Object[] items, String helpID) {
		super(items);
		myHelpIDis(helpID);
	}
	
	TQOSComboBox(Object[] items, JLabel label) {
		super(items);
		String HelpID = TQOSGlobals.helpWrapper.getHelpID(label);
		myHelpIDis(HelpID);
	}

	TQOSComboBox(Vector items, String helpID) {
		super(items);
		myHelpIDis(helpID);
	}
	
	TQOSComboBox(Vector items, JLabel label) {
		super(items);
		String HelpID = TQOSGlobals.helpWrapper.getHelpID(label);
		myHelpIDis(HelpID);
	}
}
