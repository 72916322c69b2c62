/*
 * Shows a left-aligned "SSL:" label and a non-editable combo box backed by the selection driver.
 * It forwards enable and disable requests up to the enclosing SSLSelectionPanel.
 */
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class SSLSelection extends JPanel
{
    public JComboBox optionBox;
    private SSLSelectionPanel parent;

    public SSLSelection(SSLSelectionDriver dataModel, SSLSelectionPanel parent)
    {
	this.parent = parent;

	JLabel caption = Helpers.createLabel ("SSL:", "LDAP Configuration");
	optionBox = new TQOSComboBox(dataModel, caption);
	optionBox.setEditable(false);
	// Must come after optionBox is assigned, because setOwner reads owner.optionBox at once.
	dataModel.setOwner(this);
	setLayout (new FlowLayout (FlowLayout.LEFT));
	add (caption);
	add (optionBox);
    }

    public void sendDisableRequest()
    {
        parent.sendDisableRequest();
    }

    public void sendEnableRequest()
    {
        parent.sendEnableRequest();
    }
}
