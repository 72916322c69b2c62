import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// label and text field for the base distinguished name, either in a panel
// of its own or added to a given panel and layout
class BaseDistinguishedNameBox extends JPanel {

	public JTextField baseDistField;

	public BaseDistinguishedNameBox(BaseDistNameDriver baseDistNameDriver,
									String table) {
		super();
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		addComponents(this, gbl, baseDistNameDriver, table);
	}

	// adds the components to the given panel instead of this one
	public BaseDistinguishedNameBox(BaseDistNameDriver baseDistNameDriver,
									GridBagLayout gbl,
									JPanel mainPanel,
									String table) {
		// This constructor leaves this panel itself empty; only mainPanel receives the label and
		// field, though baseDistField is still set.
		addComponents(mainPanel, gbl, baseDistNameDriver, table);
	}

	private void addComponents(JPanel mainPanel,
							   GridBagLayout gbl, 
							   BaseDistNameDriver baseDistNameDriver,
							   String table) {
		String helpLabel = "Base Distinguished Name:";
		JLabel label = Helpers.createLabel(helpLabel, table);
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 0.5;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(2,5,2,2);
		mainPanel.add(label, gbc);

		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// REMAINDER ends the grid row after the field, so the next component added to mainPanel
		// starts a new row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		JTextField tf = baseDistNameDriver.createTextField(label);
		mainPanel.add(tf, gbc);
		// Selecting the text lets the first keystroke replace the current value.
		tf.selectAll();
		baseDistField = tf;
	}
}
