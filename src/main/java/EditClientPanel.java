/*
 * Builds the five-field form used by the client dialog: a name, low and high ports, and a low and
 * high IP address or mask, each laid out as a label-and-field row. Given a row index, it fills the
 * fields from columns 0 to 4 of that row in order. Given -1, it starts with a question mark as the
 * name and leaves the other fields empty. The two address fields come from TextBoxDriver objects,
 * and each one's validator is linked to the other's field. The dialog reads the raw text back
 * through the getters and trims it itself.
 */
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

public class EditClientPanel extends JPanel {
	
	/**
	 * These limits are handed to the text-field documents for the name and ports; the column
	 * counts below set only the visible width.
	 */
	private final static int NAME_FIELD_LIMIT = 32;
	private final static int PORT_LIMIT = 5;
	private final static int ADDRESS_LIMIT = 15; 
	private final static int NAME_COLUMNS = 15;
	private final static int PORT_COLUMNS = 5;
	private final static int ADDRESS_COLUMNS = 24;
	
	private TextBoxDriver textBoxDriverLow;
	private TextBoxDriver textBoxDriverHigh; 
	private IPAddrValidator validatorLow;
	private IPAddrValidator validatorHigh;
	private JLabel clientNameLabel, lowPortLabel,
				highPortLabel, lowIPLabel, highIPOrMaskLabel;
	
	private JTextField clientNameField, lowPortField,
				highPortField, lowIPField, highIPOrMaskField;
	
	/**
	 * Holds the edited row's five cell values in column order; it stays unfilled when adding.
	 */
	private String rowElements[] = new String[5];
	/**
	 * -1 marks an add, and isAddition reads it.
	 */
	private int row = 0;
	
	public EditClientPanel(JTable clientJTable, int row) {
		this.row = row;
		
		TQOSGlobals.helpWrapper.setHelpID(this, "table.client");

		clientNameLabel = Helpers.createLabel("Client RangeName:");
		lowPortLabel = Helpers.createLabel("Low Port:");
		highPortLabel = Helpers.createLabel("High Port:");
		lowIPLabel =  Helpers.createLabel("Low IP Address:");
		highIPOrMaskLabel = Helpers.createLabel("High IP Address or Mask:");
		
		//CLIENTNAMEFIELD NOT USING TEXTBOXDRIVERS SO IT DOESN'T HAVE
		//AN UPDATOR USING THE TEXTBOXFACTORY METHOD
		clientNameField = new TQOSTextField(clientNameLabel);
		lowPortField = new TQOSTextField(lowPortLabel);
		highPortField = new TQOSTextField(highPortLabel);

		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		if (row != -1) {
			// Each cell is cast to String, so all five columns of the table must hold strings.
			for (int i=0; i<5; i++) 
				rowElements[i] = (String) clientJTable.getValueAt(row, i);		
			clientNameField.setDocument(
				new JTextFieldLimit(NAME_FIELD_LIMIT));
			clientNameField.setText(rowElements[0]);
			lowPortField.setDocument(
				new JTextFieldLimit(PORT_LIMIT));
			lowPortField.setText(rowElements[1]);
			highPortField.setDocument(
				new JTextFieldLimit(PORT_LIMIT));
			highPortField.setText(rowElements[2]);			

			//CREATE TEXTBOXDRIVERS SINCE THIS ROW HOLDS THE INFO 
			//ASSOCIATED W/ THOSE FIELDS
			textBoxDriverLow = new TextBoxDriver("temp", rowElements[3],
			validatorLow = new IPAddrValidator(), new NullUpdator());
			textBoxDriverHigh = new TextBoxDriver("temp", rowElements[4],
			validatorHigh = new IPAddrValidator(), new NullUpdator());
		}
		else {
			clientNameField.setDocument(
				new JTextFieldLimit(NAME_FIELD_LIMIT));
			clientNameField.setText("?");
			lowPortField.setDocument(
				new JTextFieldLimit(PORT_LIMIT));
			lowPortField.setText("");
			highPortField.setDocument(
				new JTextFieldLimit(PORT_LIMIT));
			highPortField.setText("");

			//CREATE TEXTBOXDRIVERS SINCE row = -1 AND THEREFORE
			//THERE IS NO INITIAL TEXT
			textBoxDriverLow = new TextBoxDriver("temp", "",
			validatorLow = new IPAddrValidator(), new NullUpdator());
			textBoxDriverHigh = new TextBoxDriver("temp", "",
			validatorHigh = new IPAddrValidator(), new NullUpdator());
		}

        // The drivers create the address fields, so these fields exist only after one of the two
        // branches above has run.
        lowIPField = textBoxDriverLow.createTextField(lowIPLabel);
		highIPOrMaskField = textBoxDriverHigh.createTextField(highIPOrMaskLabel);
		
		clientNameField.setColumns(NAME_COLUMNS);
		lowPortField.setColumns(PORT_COLUMNS);
		highPortField.setColumns(PORT_COLUMNS);
		lowIPField.setColumns(ADDRESS_COLUMNS);
		highIPOrMaskField.setColumns(ADDRESS_COLUMNS);	
		
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		
		// This grid-bag layout replaces the box layout set earlier and governs every component
		// added below.
		setLayout(gbl);
		
		//1st row
		gbc.anchor = GridBagConstraints.NORTHWEST;
		add(clientNameLabel, gbc);
		add(Box.createHorizontalStrut(10), gbc);
		// REMAINDER ends the grid row after the field, and weightx 1 lets the field take the spare
		// width. Both are reset before the next row because the same constraints object is reused.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		add(clientNameField, gbc);
		gbc.weightx = 0.0;
		// The vertical strut sits alone on its own grid row and spaces the rows 13 pixels apart.
		add(Box.createVerticalStrut(13), gbc);
		//2nd row
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		add(lowPortLabel, gbc);
		add(Box.createHorizontalStrut(10), gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		add(lowPortField, gbc);
		gbc.weightx = 0.0;
		add(Box.createVerticalStrut(13), gbc);
		//3rd row
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		add(highPortLabel, gbc);
		add(Box.createHorizontalStrut(10), gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		add(highPortField, gbc);
		gbc.weightx = 0.0;
		add(Box.createVerticalStrut(13), gbc);
		//4th row
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		add(lowIPLabel, gbc);
		add(Box.createHorizontalStrut(10), gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		add(lowIPField, gbc);
		gbc.weightx = 0.0;
		add(Box.createVerticalStrut(13), gbc);
		//5th row
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		add(highIPOrMaskLabel, gbc);
		add(Box.createHorizontalStrut(10), gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		add(highIPOrMaskField, gbc);
		gbc.weightx = 0.0;
		add(Box.createVerticalStrut(13), gbc);
		
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;	
		add(Box.createVerticalStrut(15));
		
		// With all text selected, the first keystroke replaces the shown value, such as the ?
		// placeholder.
		clientNameField.selectAll();
		lowPortField.selectAll();
		highPortField.selectAll();
		lowIPField.selectAll();
		highIPOrMaskField.selectAll();

		//make sure that high only if low
		validatorLow.setOtherField(highIPOrMaskField); 
		validatorHigh.setOtherField(lowIPField);
		
	
		if (row == -1)
		setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Add Client Range"),
			   BorderFactory.createEmptyBorder(10,10,10,10)));
		else
		setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Modify Client Range"),
			   BorderFactory.createEmptyBorder(10,10,10,10)));
	}
	
	public String getClientName() { return clientNameField.getText(); }
	
	public String getLowPort() { return lowPortField.getText(); }
	
	public String getHighPort() { return highPortField.getText(); }

	public String getLowIP() { return lowIPField.getText(); }

	public String getHighIPOrMask() { return highIPOrMaskField.getText(); }
	
	/**
	 * Returns 1 for an add and 0 for an edit; the dialogs compare the result with these two
	 * numbers.
	 */
	public int isAddition() { return (row==-1) ? 1 : 0; }

}
