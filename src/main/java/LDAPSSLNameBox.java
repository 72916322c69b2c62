/*
 * Places a caption and a text field for the LDAP SSL name into a GridBagLayout parent and enables
 * or disables both together.
 */
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class LDAPSSLNameBox {

	private JLabel caption = Helpers.createLabel("LDAP_SSL_Name:", "LDAP Configuration");
	private JTextField textBox;

	public LDAPSSLNameBox(LDAPSSLNameDriver dataDriver, JPanel parent) {
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 5, 2, 2);
		c.weightx = 0.5;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		parent.add(caption, c);

		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		// The driver builds the field from the caption. REMAINDER ends the grid row after it, so
		// the next component starts a new row.
		parent.add(textBox = dataDriver.createTextField(caption), c);
		textBox.selectAll();
	}

	public void sendDisableRequest() {
		caption.setEnabled(false);
		textBox.setEnabled(false);
	}

	public void sendEnableRequest() {
		caption.setEnabled(true);
		textBox.setEnabled(true);
	}
}
