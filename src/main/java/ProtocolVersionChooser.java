/*
 * Adds a "Protocol Version:" label and a non-editable combo box backed by the given model to a
 * GridBagLayout tab. The label sits on the left and the box takes the rest of the row. No
 * reference to either component is kept.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class ProtocolVersionChooser
{
  public ProtocolVersionChooser(
    ComboBoxModel cbModel,
    GridBagLayout gbl,
    JPanel tab)
  {
    JLabel lbl = Helpers.createLabel("Protocol Version:", "LDAP Configuration");
    JComboBox cb = new TQOSComboBox(cbModel, lbl);
    cb.setEditable(false);

    // layout
    GridBagConstraints a = new GridBagConstraints();
    a.weightx = 0.5;
    a.fill = GridBagConstraints.NONE;
    a.anchor = GridBagConstraints.WEST;
    a.insets = new Insets(2,5,2,2);
    gbl.setConstraints(lbl, a);
    tab.add(lbl);

    a.weightx = 1;
    a.anchor = GridBagConstraints.WEST;
    a.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(cb, a);
    tab.add(cb);
  }
}
