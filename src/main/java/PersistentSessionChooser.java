/*
 * Adds a non-editable persistent session combo box and its label to a caller's GridBagLayout
 * panel; the constructor does all the work and keeps no reference to either.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class PersistentSessionChooser
{

	public PersistentSessionChooser(ComboBoxModel model, GridBagLayout gb,
		JPanel panel)
	{
		JComboBox combo;

		JLabel label = Helpers.createLabel("Persistent Session:",
			"LDAP Configuration");

		combo = new TQOSComboBox(model, label);
		combo.setEditable(false);
		GridBagConstraints gc = new GridBagConstraints();

		gc.weightx = 0.5;
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.NONE;
		gc.insets = new Insets(2, 5, 2, 2);
		gb.setConstraints(label, gc);
		panel.add(label);

		// setConstraints stores a copy, so changing gc here leaves the label's constraints as they
		// were, while fill and insets carry over to the combo.
		gc.weightx = 1;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.anchor = GridBagConstraints.WEST;
		gb.setConstraints(combo, gc);

		panel.add(combo);
	}
}
