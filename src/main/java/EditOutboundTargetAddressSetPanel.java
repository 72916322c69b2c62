/*
 * Builds the form shown inside the outbound sysplex address set dialog: one labeled text field for
 * the set name. When editing, the field is prefilled from column 0 of the given JTable row; when
 * adding, it is prefilled with ?. The field uses a JTextFieldLimit document built with
 * NAME_FIELD_LIMIT, and the border title follows the mode. The dialog later reads back the typed
 * name and the add flag.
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

public class EditOutboundTargetAddressSetPanel extends JPanel
{
    private static final int NAME_FIELD_LIMIT = 32;
    private static final int NAME_COLUMNS = 15;
    /**
     * Static, so each new panel overwrites it with its table's name before creating the label.
     */
    private static String PANEL_NAME;
    private JLabel targetAddressSetNameLabel;
    private JTextField targetAddressSetNameField;
    private String[] rowElements = new String[2];
    private int row = 0;

    public EditOutboundTargetAddressSetPanel(XMLTable targetAddressSetTable, JTable targetAddressSetsJTable, int row)
    {
        GridBagConstraints c;
        this.row = row;
        PANEL_NAME = targetAddressSetTable.name;
	TQOSGlobals.helpWrapper.setHelpID(this, "table.outboundtargetset");
        targetAddressSetNameLabel = Helpers.createLabel("Outbound Sysplex Address Set Name:", PANEL_NAME);
        targetAddressSetNameField = new TQOSTextField(targetAddressSetNameLabel);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        if(row != -1)
        {
            rowElements[0] = (String)targetAddressSetsJTable.getValueAt(row,0);
        }
        if( row != -1) 
        {
            // The limited document is installed before setText; installing it afterwards would
            // replace the document and lose the prefilled text.
            targetAddressSetNameField.setDocument( new JTextFieldLimit(NAME_FIELD_LIMIT));
            targetAddressSetNameField.setText(rowElements[0]);
        }
        else
        {	
	    targetAddressSetNameField.setDocument( new JTextFieldLimit(NAME_FIELD_LIMIT));
            targetAddressSetNameField.setText("?");
        }
        targetAddressSetNameField.setColumns(NAME_COLUMNS);
        GridBagLayout gridBag;
        // This GridBagLayout replaces the BoxLayout set above, so the constraints below control
        // the placement.
        setLayout(gridBag = new GridBagLayout());
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        add(targetAddressSetNameLabel, c);
        add(Box.createHorizontalStrut(10),c);
        // REMAINDER ends the row after the field, and weightx 1.0 lets the field take the spare
        // width.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        add(targetAddressSetNameField,c);
        c.weightx = 0.0;
        add(Box.createVerticalStrut(13), c);
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        // Added without constraints, so this strut takes the layout's default placement.
        add(Box.createVerticalStrut(15));
        // Preselecting the prefilled text lets typing replace the old name or the ? placeholder at
        // once.
        targetAddressSetNameField.selectAll();
        if(row == -1) 
        {
            setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Add Outbound Sysplex Address Set"),
                                         BorderFactory.createEmptyBorder(10,10,10,10)));
        }
        else 
	{
            setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Modify Outbound Sysplex Address Set Name"),
                                         BorderFactory.createEmptyBorder(10,10,10,10)));
        }
    }

    public String getOutboundTargetAddressSetName()
    {
        return targetAddressSetNameField.getText();
    }

    public int isAddition()
    {
        // Returns 1 only for row -1 and 0 otherwise; the dialog treats 0 as a rename.
        return (row == -1 ? 1 : 0);
    }
}
