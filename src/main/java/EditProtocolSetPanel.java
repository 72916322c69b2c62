import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;

/*
EditProtocolSetPanel Class creates a GUI dialog
for the Protocol set table

Components
JLabel label for the text Field
JTextField for the protocol set name

Text Fields: JTextFieldLimit object

    A JTextFieldLimit document is used by the
    protocolSetNameField to limit the input text to 32
    characters.
*/

public class EditProtocolSetPanel extends JPanel {

	/**
	 * Limits the typed set name to 32 characters.
	 */
	private static final int NAME_FIELD_LIMIT = 32;
	/**
	 * Sets the display width only. The character limit is set by NAME_FIELD_LIMIT.
	 */
	private static final int NAME_COLUMNS = 15;
	/**
	 * This field is static, so every new panel overwrites the value for all instances.
	 */
	private static String PANEL_NAME;
	
	private JLabel protocolSetNameLabel;
	
	private JTextField protocolSetNameField;
	private String [] rowElements = new String [2];
	private int row = 0;

	public EditProtocolSetPanel(XMLTable protocolSetTable, JTable protocolSetsJTable, int row) {
		
		this.row = row;
		// The table name is also passed to Helpers.createLabel together with the label text.
		PANEL_NAME = protocolSetTable.name;

		// set up the helpID
		TQOSGlobals.helpWrapper .setHelpID(this, "table.protocolset");

		// convert the label text
		protocolSetNameLabel= Helpers .createLabel("Protocol Set Name:", PANEL_NAME);
		
		// convert the textField objects
                protocolSetNameField = new TQOSTextField(protocolSetNameLabel);
                
		// This layout is replaced by the GridBagLayout set further down.
		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

		// if it is a modification, copy the old values into arrays
		if(row != -1) 
			rowElements[0] = (String)protocolSetsJTable.getValueAt(row, 0);

		// set the text fields
		// if it is a modification
		if(row != -1) {
                	// The document is set before setText, because setText writes into the current
                	// document.
                	protocolSetNameField.setDocument(new JTextFieldLimit(NAME_FIELD_LIMIT));
                	protocolSetNameField.setText(rowElements[0]);
        	}
        	// if we are adding
                else {
                	protocolSetNameField.setDocument(new JTextFieldLimit(NAME_FIELD_LIMIT));
                	// commitValues rejects "?", so a new set cannot be saved until the user
                	// replaces it.
                	protocolSetNameField.setText("?");	
        	}
		protocolSetNameField.setColumns(NAME_COLUMNS);		

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);

		c.anchor = GridBagConstraints.NORTHWEST;
		add(protocolSetNameLabel, c);
		add(Box.createHorizontalStrut(10), c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		add(protocolSetNameField, c);
		c.weightx = 0.0;
		add(Box.createVerticalStrut(13), c);
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		add(Box.createVerticalStrut(15));

		// Selecting the text lets typing overwrite the old name or the placeholder.
		protocolSetNameField.selectAll();

		// if this is add
		if(row == -1) {
			// set the border title
			setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Add Protocol Set"), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		}
		//modify
                else {
			// set the border title
			setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Modify Protocol Set Name"), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		}	
	}//EditProtocolSetPanel 
	
	// get the entered name
	public String getProtocolSetName() {
		return(protocolSetNameField.getText());
	}
	
	/*
	isAddition is for the AddDialog to determine if Add is pushed or Save.
	A row of -1 indicates we are adding.
	*/
	// this will return 1 if it is an addition and 0 if it is a modification 
	public int isAddition() {
		// Returns 1 for row -1 and 0 otherwise, matching the mode passed to addContents.
		if(row == -1) return 1;
		else return 0;
	}


}//EditProtocolSetPanel class
