/*
 * Adds a "Keyring Password:" caption and a password field, built by the password driver, to a
 * parent GridBagLayout panel as one row. It enables or disables both together.
 */
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class SSLPasswordBox
{
  private JLabel caption  = Helpers.createLabel ("Keyring Password:", "LDAP Configuration");
  private JTextField textBox;

  public SSLPasswordBox (KeyRingPasswordDriver ldapsslName, JPanel parent)
  {
    GridBagConstraints gbc = new GridBagConstraints ();
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets (2,5,2,2);
		gbc.weightx = 0.5;
		gbc.anchor = GridBagConstraints.WEST;
		// The caption gets weight 0.5 and is anchored west without filling. The field is then
		// given weight 1.0, horizontal fill and REMAINDER, so it takes the rest of the row and
		// ends it.
		parent.add (caption, gbc);

		gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		parent.add (textBox = ldapsslName.createPasswordField(caption), gbc);
		// Selects the field's current text so that typing replaces it.
		textBox.selectAll();
	}

  public void sendDisableRequest()
  {
    caption.setEnabled(false);
    textBox.setEnabled(false);
  }

  public void sendEnableRequest()
  {
    caption.setEnabled(true);
    textBox.setEnabled(true);
  }


}
