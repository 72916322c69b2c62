/*
 * Stacks the SSL YES/NO row above the SSL parameters panel. Enable and disable requests from the
 * row are passed down to the parameters panel.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

class SSLSelectionPanel extends JPanel
{
    private SSLParametersPanel sslParamPanel;

    public SSLSelectionPanel (SSLInfoDriver sslParam)
    {
	GridBagLayout gbl = new GridBagLayout();
	this.setLayout (gbl);

	GridBagConstraints gbc = new GridBagConstraints();

	// Built before SSLSelection, because building SSLSelection calls setOwner, which at once sends
	// an enable or disable request into sslParamPanel.
	sslParamPanel = new SSLParametersPanel(sslParam.sslParamDriver);

	HelperRoutines.addInNewRow (new SSLSelection (sslParam.sslSelectionDriver, this),
					  this, gbc, gbl, true);
	HelperRoutines.addInNewRow (sslParamPanel, this, gbc, gbl);
    }

    public void sendDisableRequest()
    {
	sslParamPanel.sendDisableRequest();
    }

    public void sendEnableRequest()
    {
	sslParamPanel.sendEnableRequest();
    }
}
