/*
 * Builds the form the address set dialog shows: a label and a name field limited to 32 characters,
 * all on one row. The field is prefilled with the selected row's name, or with "?" when no row was
 * given (-1). The border title also changes with the mode. The dialog reads the raw text through
 * getOutboundAddressSetName and the mode through isAddition.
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

public class EditOutboundAddressSetPanel  extends JPanel
{
  private static final int        NAME_FIELD_LIMIT = 32;
  private static final int        NAME_COLUMNS = 15;
  /**
   * Static, so each new panel overwrites it with its table's name and all instances share that one
   * value.
   */
  private static               String   PANEL_NAME;

  private JLabel                  outAddressSetNameLabel;
  private JTextField              outAddressSetNameField;

  private String[]  rowElements = new String[2];
  private int row = 0;

  public EditOutboundAddressSetPanel(XMLTable outAddressSetTable, JTable outAddressSetsJTable, int selectedRow)
  {

    row = selectedRow;
    PANEL_NAME = outAddressSetTable.name;
    TQOSGlobals.helpWrapper.setHelpID (this, "table.outboundaddrset");

    outAddressSetNameLabel = Helpers.createLabel ("Address Set Name:");
    outAddressSetNameField = new TQOSTextField (outAddressSetNameLabel);

    setLayout (new BoxLayout (this, BoxLayout.Y_AXIS));

    if (row != -1) {
      rowElements[0] = (String) outAddressSetsJTable.getValueAt (row,0);
    }

    if (row != -1)
    {
      // The length-limited document is installed before setText, so the initial text also goes
      // through the 32-character limit.
      outAddressSetNameField.setDocument (new JTextFieldLimit (NAME_FIELD_LIMIT));
      outAddressSetNameField.setText (rowElements[0]);
    }
    else
    {
        outAddressSetNameField.setDocument (new JTextFieldLimit (NAME_FIELD_LIMIT));
        outAddressSetNameField.setText ("?");
    }
    outAddressSetNameField.setColumns (NAME_COLUMNS);

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    this.setLayout (gridbag);
    c.anchor = GridBagConstraints.NORTHWEST;
    this.add (outAddressSetNameLabel, c);
    this.add (Box.createHorizontalStrut (10), c);

    // REMAINDER ends the grid row after the field, and weightx 1.0 gives the field the spare
    // width; both are reset so the later struts don't take them.
    c.gridwidth=GridBagConstraints.REMAINDER;
    c.weightx = 1.0;
    this.add (outAddressSetNameField, c);
    c.weightx = 0.0;
    this.add(Box.createVerticalStrut(13), c);
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    this.add (Box.createVerticalStrut(15));
    // Selecting the whole text lets the first keystroke replace the "?" placeholder or the old
    // name.
    outAddressSetNameField.selectAll ();

    if (row == -1)
      this.setBorder (new CompoundBorder (BorderFactory.createTitledBorder ("Add Outbound Interface Address Set"), BorderFactory.createEmptyBorder (10, 10, 10, 10)));
    else
      this.setBorder (new CompoundBorder (BorderFactory.createTitledBorder ("Modify Outbound Interface Address Set Name"), BorderFactory.createEmptyBorder (10, 10, 10, 10)));
  }

  public String getOutboundAddressSetName ()
  {
    String name;

    name = outAddressSetNameField.getText();

    return name;
  }

  public int isAddition ()
  {
    // Returns 1 for add (no row selected) and 0 for modify; commitValues takes its rename path
    // only on 0.
    if (row == -1)
      return 1;
    return 0;
  }
}
