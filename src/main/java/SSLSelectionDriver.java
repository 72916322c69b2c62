/*
 * A YES/NO combo driver under the "UseSSL" tag, defaulting to "NO". It listens to its owner's
 * combo box and asks the owner to disable the SSL parameter fields whenever "NO" is chosen.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SSLSelectionDriver extends ComboBoxDriver implements ActionListener
{

    private static String[] options= { "YES", "NO" };
    private static String TAG = "UseSSL";
    private static String defaultOption = "NO";

    private SSLSelection owner;

    SSLSelectionDriver ()
    {
	super (options, TAG, defaultOption);
    }

    public void setOwner (SSLSelection owner)
    {
	this.owner = owner;
	this.owner.optionBox.addActionListener (this);
	// Applies the starting selection right away so the fields match it before any user change.
	checkIfDisableNeeded ();
    }

    private void checkIfDisableNeeded()
    {
	// Index 1 is "NO" by the order of the options array, so reordering that array changes this
	// test.
	if (owner.optionBox.getSelectedIndex() == 1)
	    owner.sendDisableRequest();
	else
	    owner.sendEnableRequest();
    }

    public void actionPerformed (ActionEvent ev)
    {
	checkIfDisableNeeded ();
    }

    public boolean getUseSSLFlag()
    {
	return (getValue().equals("YES"));
    }
}
