/*
 * Lays out the keyring file selector, password box and LDAP SSL name box in one GridBagLayout,
 * indented by a 50-pixel left border. Each child gets this panel as its parent to add its
 * components to. Enable and disable requests go out to all three children.
 */
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

class SSLParametersPanel extends JPanel
{

    private KeyRingFileNameSelection krfnSelection;
    private SSLPasswordBox sslPasswordBox;
    private LDAPSSLNameBox ldapsslNameBox;

    public SSLParametersPanel ( SSLParametersDriver param )
    {

	setLayout ( new GridBagLayout () );
	setBorder (new EmptyBorder (0,50,0,0));

	// SSLPasswordBox adds its components to this panel as it is built, so building order sets row
	// order.
	krfnSelection = new KeyRingFileNameSelection (param.keyringFileDriver, this) ;
	sslPasswordBox = new SSLPasswordBox ( param.keyringPasswdDriver, this);
	ldapsslNameBox = new LDAPSSLNameBox ( param.ldapSSLNameDriver, this);

    }

    public void sendDisableRequest()
    {
	krfnSelection.sendDisableRequest();
	ldapsslNameBox.sendDisableRequest();
	sslPasswordBox.sendDisableRequest();
    }

    public void sendEnableRequest()
    {
	krfnSelection.sendEnableRequest();
	ldapsslNameBox.sendEnableRequest();
	sslPasswordBox.sendEnableRequest();
    }
}
