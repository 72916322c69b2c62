/*
 * Builds the form for one outbound interface address: a low IP field and a high-IP-or-mask field,
 * each created through a TextBoxDriver with its own IPAddrValidator and placed on a GridBagLayout.
 * When editing, all six columns of the chosen table row are copied into rowElements, and the
 * fields start from columns 1 and 2. When adding, the name, bounds and count default to "0".
 * EditOutboundAddressDialog reads the fields and rowElements through the getters when it commits.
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

// Class for creating a dialog panel to edit a row of the outbound address table
public class EditOutboundAddressPanel extends JPanel {
    
    private static final int ADDRESS_COLUMNS = 24;
    private TextBoxDriver textBoxDriverLow;
    private TextBoxDriver textBoxDriverHigh;
    private IPAddrValidator validatorLow;
    private IPAddrValidator validatorHigh;
    
    private JLabel lowIPLabel, highIPOrMaskLabel;
    private JTextField lowIPField, highIPOrMaskField;
    /**
     * Copy of the table row: 0 name, 1 low IP, 2 high IP or mask, 3 and 4 range bounds, 5
     * interface count.
     */
    private String[] rowElements = new String[6];
    /**
     * -1 marks a new entry and selects the add-mode defaults, border title and isAddition result.
     */
    private int row = 0;
    
    public EditOutboundAddressPanel(JTable outboundAddressJTable, int row) {
	this.row = row;
	
	TQOSGlobals.helpWrapper.setHelpID(this, "table.outboundtarget");
	
	lowIPLabel = Helpers.createLabel("Low IP Address:");
	highIPOrMaskLabel = Helpers.createLabel("High IP Address or Mask:");
	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    // If we aren't adding a new outbound address, read in data from table
	if(row != -1) {
	    // All six columns are read, so the table model must have at least six.
	    for(int t=0;t<6;t++) {
            rowElements[t] = (String) outboundAddressJTable.getValueAt(row,t);
	    }
	
	textBoxDriverLow = new TextBoxDriver("temp",
					  rowElements[1], // lowIP 
					  validatorLow = new IPAddrValidator(),
					  new NullUpdator());
	textBoxDriverHigh = new TextBoxDriver("temp",
					  rowElements[2], // highIP or mask
					  validatorHigh = new IPAddrValidator(),
					  new NullUpdator());
	
	} else {
	// adding new outbound address, so give default values
	rowElements[5] = "0";
	// A name of "0" tells the dialog to generate a new outboundAddress- id on commit.
	rowElements[4] = "0";
	rowElements[3] = "0";
	rowElements[0] = "0";
	textBoxDriverLow = new TextBoxDriver("temp",
						 "?", // lowIP
						 validatorLow = new IPAddrValidator(),
						 new NullUpdator());
	
	textBoxDriverHigh = new TextBoxDriver("temp",
						  "", // highIP
						  validatorHigh = new IPAddrValidator(),
						  new NullUpdator());
	}

	lowIPField = textBoxDriverLow.createTextField(lowIPLabel);
	highIPOrMaskField = textBoxDriverHigh.createTextField(highIPOrMaskLabel);

	lowIPField.setColumns(ADDRESS_COLUMNS);
    highIPOrMaskField.setColumns(ADDRESS_COLUMNS);
    
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    setLayout(gridbag);
	
    c.anchor = GridBagConstraints.NORTHWEST;
    this.add(lowIPLabel, c);
    this.add(Box.createHorizontalStrut(10), c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1.0;
    this.add(lowIPField, c);
    c.weightx = 0.0;
    this.add(Box.createVerticalStrut(13), c); 
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    this.add(highIPOrMaskLabel, c);
    this.add(Box.createHorizontalStrut(10), c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1.0;
    this.add(highIPOrMaskField, c);
    c.weightx = 0.0;
    this.add(Box.createVerticalStrut(13), c);
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    this.add(Box.createVerticalStrut(15));

    /*********** Implement SELECTALL to the text fields for entering chars... */
    lowIPField.selectAll();
	highIPOrMaskField.selectAll();
	
	// Each validator is given the other field, linking the low and high inputs.
	validatorLow.setOtherField(highIPOrMaskField);
	validatorHigh.setOtherField(lowIPField);
	
	// The border title reflects the mode, add when row is -1 and modify otherwise.
	if(row == -1)
	    setBorder(new CompoundBorder(
                      BorderFactory.createTitledBorder("Add Outbound Interface Address"),
                      BorderFactory.createEmptyBorder(10,10,10,10)));
	else
	setBorder(new CompoundBorder(
                  BorderFactory.createTitledBorder("Modify Outbound Interface Address"),
                  BorderFactory.createEmptyBorder(10,10,10,10)));
    }
	
    public String getOutboundName() {
	return this.rowElements[0];
    }
    public String getLowIP() {
	return lowIPField.getText();
    }
    public String getHighIPOrMask() {
	return highIPOrMaskField.getText();
    }
    public String getRangeLow() {
	return this.rowElements[3];
    }
    public String getRangeHigh() {
	return this.rowElements[4];
    }
    public String getNumOfInterfaces() {
	return this.rowElements[5];
    }
    // 1 when adding a new address, 0 when modifying an existing one
    public int isAddition() {
	if(row==-1)
	    return 1;
	else
	    return 0;
    }
}
