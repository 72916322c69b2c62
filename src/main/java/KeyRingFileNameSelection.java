/*
 * Lays out one row of a GridBagLayout panel: a caption, the keyring file text box created by the
 * driver, and a button that opens a file chooser. Choosing a file writes its absolute path into
 * the text box, so the value reaches the driver through the same field as typed text. The enable
 * and disable requests switch all three components together.
 */
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Select KeyRing File name
 */

class KeyRingFileNameSelection implements ActionListener
{
    //Caption for text box
    private JLabel     caption = Helpers.createLabel("Keyring File Name:", "LDAP Configuration");
    //Text Box for user input
    private JTextField textBox;
    //Button for invoking the file chooser
    private JButton    browseButton;

    public KeyRingFileNameSelection(KeyRingFileDriver driver, JPanel panel)
    {
        GridBagConstraints c = new GridBagConstraints();
        
        c.weightx = 0.5;
        c.fill    = GridBagConstraints.NONE;
        c.insets  = new Insets(2,5,2,2);
        c.anchor  = GridBagConstraints.WEST;
          
        panel.add(caption, c);

        c.weightx = 1.0;
        c.fill    = GridBagConstraints.HORIZONTAL;
        panel.add(textBox = driver.createTextField(caption), c);
        
        // Selects the initial text, so typing replaces the default value instead of appending to
        // it.
        textBox.selectAll();
        c.weightx = 0.5;
        // REMAINDER on the button ends the grid row, so whatever the panel adds next starts on a
        // new line.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill    = GridBagConstraints.NONE;
        browseButton = new JButton("Select file");
        panel.add(browseButton, c);

        browseButton.addActionListener(this);
    }

    public void sendDisableRequest() 
    {
        caption.setEnabled(false);
        textBox.setEnabled(false);
        browseButton.setEnabled(false);
    }

    public void sendEnableRequest() 
    {
        caption.setEnabled(true);
        textBox.setEnabled(true);
        browseButton.setEnabled(true);
    }
    
    public void actionPerformed(ActionEvent event)
    {
        JFileChooser fileChooser = new JFileChooser();
        // Cancelling or closing the dialog leaves the text box unchanged.
        if (fileChooser.showOpenDialog(TQOSGlobals.mainPanel) == JFileChooser.APPROVE_OPTION)
        {
            textBox.setText(fileChooser.getSelectedFile().getAbsolutePath());
        }
    }
}
