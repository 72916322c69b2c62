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
	EditProtocolPanel Class creates a GUI dialog
	for the Protocol table

	Components
		JLabel labels for the text Fields

		JTextField field for the Low Protocol
		JTextField field for the High Protocol

Text Fields: JTextField object
	
	Uses a JTextFieldLimit document to limit the input
	text of both protocol fields to 5 characters.
*/

public class EditProtocolPanel extends JPanel {

	/**
	 * Limits typed text to 5 characters. commitValues still enforces the 1 to 255 range.
	 */
	private static final int PROTOCOL_FIELD_LIMIT = 5;
	private static final int PROTOCOL_COLUMNS = 5;
	
	private JLabel lowProtocolLabel;
	private JLabel highProtocolLabel;
		
	private JTextField lowProtocolField;
	private JTextField highProtocolField;
	
  	private String [] rowElements = new String [3];
  	
	private int row = 0;

	public EditProtocolPanel(JTable protocolJTable, int row) {
		
		this.row = row;

		// set up the helpID
		TQOSGlobals.helpWrapper .setHelpID(this, "table.protocol");

		// convert the label text
		lowProtocolLabel = Helpers .createLabel("Low Protocol:");
		highProtocolLabel = Helpers .createLabel("High Protocol:");


		// convert the textField objects
                lowProtocolField = new TQOSTextField(lowProtocolLabel);
                highProtocolField = new TQOSTextField(highProtocolLabel);
                
		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));


		// if it is a modification, copy the old values into arrays
		if(row != -1) {
        		// Columns 0, 1 and 2 are the protocol name, the low value and the high value.
        		for(int i = 0; i < 3; i++) rowElements[i] = (String)protocolJTable.getValueAt(row, i);
		}
		// if we are adding
		else rowElements[0] = "0";

		// set the text fields
		// if it is a modification
		if(row != -1) {
                	// The document is replaced before setText. setText writes into the current
                	// document, so text set earlier would be lost with the old document.
                	lowProtocolField.setDocument(new JTextFieldLimit(PROTOCOL_FIELD_LIMIT));
                	lowProtocolField.setText(rowElements[1]);
                	highProtocolField.setDocument(new JTextFieldLimit(PROTOCOL_FIELD_LIMIT));		
			highProtocolField.setText(rowElements[2]);
        	}
        	// if we are adding
                else {
                	lowProtocolField.setDocument(new JTextFieldLimit(PROTOCOL_FIELD_LIMIT));
                	// commitValues rejects "?", so the user has to replace it with a number.
                	lowProtocolField.setText("?");	
                	highProtocolField.setDocument(new JTextFieldLimit(PROTOCOL_FIELD_LIMIT));		
			highProtocolField.setText("");
        	}//else
		
		lowProtocolField.setColumns(PROTOCOL_COLUMNS);
		highProtocolField.setColumns(PROTOCOL_COLUMNS);		

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// This replaces the BoxLayout set above, and the GridBag constraints below decide the
		// placement.
		setLayout(gridbag);

		c.anchor = GridBagConstraints.NORTHWEST;
		add(lowProtocolLabel, c);
		add(Box.createHorizontalStrut(10), c);
		// REMAINDER ends the grid row after the field, so the next label starts a new row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		add(lowProtocolField, c);
		c.weightx = 0.0;
		add(Box.createVerticalStrut(13), c);
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		add(highProtocolLabel, c);
		add(Box.createHorizontalStrut(10), c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		add(highProtocolField, c);
		c.weightx = 0.0;
		add(Box.createVerticalStrut(13), c);
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		add(Box.createVerticalStrut(15));

		// Selecting the text lets typing overwrite the shown value or placeholder.
		lowProtocolField.selectAll();
		highProtocolField.selectAll();

		if(row == -1) setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Add Protocol"), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
                else setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Modify Protocol"), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		
	}//EditProtocolPanel 
	// get the protocol name
	public String getProtocolName() {
		return(rowElements[0]);
	}

	// get the lowProtocolLabel
        public String getLowProtocol() {
                return(lowProtocolField.getText());
        }

	// get the high Protocol
        public String getHighProtocol() {
                return(highProtocolField.getText());
        }
			
	/*
	isAddition is for the AddDialog to determine if Add is pushed or Save.
	A row of -1 indicates we are adding.
	*/
	// this will return 1 if it is an addition and 0 if it is a modification 
	public int isAddition() {
		// Returns 1 for row -1 and 0 for any other row.
		if(row == -1) return 1;
		else return 0;
	}


}//EditProtocolPanel class
