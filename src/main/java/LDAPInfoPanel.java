/*
 * Builds the PAGENT LDAP configuration form from an LDAPInfoDriver, stacking the reuse-server,
 * server, session, protocol version, policy keyword and SSL sections with empty rows between them.
 * Only the server pane is kept in a field, so changeServerInfoState can forward enable flags to it
 * later.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * LDAP information panel.
 */

class LDAPInfoPanel extends JPanel {
	private ServerInfoPane serverInfoPane;

	LDAPInfoPanel(LDAPInfoDriver driver) {
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		GridBagConstraints c = new GridBagConstraints();
		ReuseServerInfoPanel reuseServerInfoPanel = new ReuseServerInfoPanel(driver.reuseServerInfoDriver, this);
		serverInfoPane = new ServerInfoPane(driver.serverInfoDriver, gbl, this);
		HelperRoutines.addEmptyRow(this);
		new PersistentSessionChooser(driver.persistentSessionDriver, gbl, this);
		HelperRoutines.addEmptyRow(this);
		new ProtocolVersionChooser(driver.protocolVersionDriver, gbl, this);
		HelperRoutines.addEmptyRow(this);
		new PolicyRuleKeywordsPanel(driver.policyRuleKeywordsDriver, gbl, this);
		HelperRoutines.addEmptyRow(this);
		HelperRoutines.addInNewRow(new SSLSelectionPanel(driver.sslInfoDriver), this, c, gbl);

        // need to do some work to enable/disable fields once GUI is built
        reuseServerInfoPanel.initialStateChanges(); 
	}
	
	/**
	 * Both flags are passed unchanged to ServerInfoPane.changeState, which decides what they
	 * switch.
	 */
	public void changeServerInfoState(boolean b, boolean c) {
		serverInfoPane.changeState(b, c);
	}
}
