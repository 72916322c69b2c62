import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * LDAP information panel for the QoS Manager.
 */

class LDAPInfoPanel4Manager extends JPanel {
	LDAPInfoPanel4Manager(LDAP4ManagerInfoDriver driver) {
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		GridBagConstraints c = new GridBagConstraints();
		c.fill=GridBagConstraints.BOTH;
		c.weightx=1;
		c.gridwidth=GridBagConstraints.REMAINDER;
		// The pane adds itself to this panel using gbl, so c does not apply to it.
		new ServerInfoPane(driver.serverInfoDriver, gbl, this);
		//add a blank label to take up the slack
		c.weighty=1;
		// The blank label takes the remaining rows and all vertical weight, which keeps the server
		// fields at the top.
		c.gridheight=GridBagConstraints.REMAINDER;
		add(new JLabel(""), c);
	}
}
