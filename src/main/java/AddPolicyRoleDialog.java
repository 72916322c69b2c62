/*
 * Shows a modal dialog that takes a new policy role name and a before/after position, passes them
 * to the PolicyRolesDriver's addRow, and reports whether a row was added. showDialog builds the
 * dialog and blocks until it closes. While it is open, caretUpdate keeps OK disabled for blank
 * names, and actionPerformed reads addRow's return code, setting workDone before disposing.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/** This class implements the main dialog box that comes up when the user adds a new Role
 */
class AddPolicyRoleDialog implements ActionListener, CaretListener {

    private JButton addButton;
    private JButton cancelButton;
    private JDialog dialog;
    private JTextField text;
    private JComboBox positionSelector;
    /**
     * Set only when addRow returns -10; showDialog returns it once the modal dialog has closed.
     */
    private boolean workDone = false;
    private PolicyRolesDriver dataDriver;
    
    boolean showDialog (Component c, PolicyRolesDriver dataDriver) {
	
	this.dataDriver = dataDriver;
	
	Component comp = c;

	// Walks up the parent chain until an ancestor casts to JFrame; each non-frame ancestor makes
	// the cast throw, and the loop moves one level higher.
	for (boolean done = false; !done ; ) {
	    comp = comp.getParent();
	    try {
		dialog = new JDialog((JFrame) comp, "Add a new Role", true);
		done = true;
	    } catch (Exception exp) {
	    }
	}
	    
	JPanel labelsPanel = new JPanel();
	labelsPanel.setLayout(new GridLayout (2,1,20,20));
	    
	// here the main panel consists of some labels and text fields
	JLabel mainLabel = Helpers.createLabel("New Policy Role", "LDAP Configuration");
	JLabel instructionLabel = Helpers.createLabel ("Add the new role", "LDAP Configuration");
	JLabel instructionTwo = Helpers.createLabel ("role", "LDAP Configuration");
	   
	// the first panel contains the inital instruction for creating the Policy Role
	JPanel firstPanel = new JPanel ();
	firstPanel.add (mainLabel);
	// Kept in text so caretUpdate and actionPerformed can read the name.
	firstPanel.add (text = new TQOSTextField(20, mainLabel));
	text.addCaretListener(this);
	labelsPanel.add (firstPanel);
	text.selectAll();

	// the second panel has the command line for the second part of the dialog box
	JPanel secondPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
	secondPanel.add (instructionLabel);
	String[] positions = {"before", "after"};
	positionSelector = new JComboBox(positions);
	positionSelector.setEditable(false);
	secondPanel.add (positionSelector);
	secondPanel.add (instructionTwo);	

	try {
	    // The driver itself serves as the combo box model; if building it throws, an empty label
	    // fills that slot instead.
	    JComboBox roleSelector = new JComboBox(dataDriver);
	    roleSelector.setEditable(false);
	    secondPanel.add(roleSelector);
	    labelsPanel.add (secondPanel);
	} catch (Exception e) {
	    labelsPanel.add (new JLabel (""));
	}
    
	// the third panel has the add and cancel buttons 
	JPanel thirdPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 0));
	    
	addButton = new JButton("OK");
	addButton.setMnemonic('O');
	thirdPanel.add (addButton);
	    
	cancelButton = new JButton("Cancel");
	cancelButton.setMnemonic('C');
	thirdPanel.add (cancelButton);
	    
	labelsPanel.add (thirdPanel);
	    
	addButton.addActionListener(this);
	// OK stays disabled until caretUpdate sees a non-blank name.
	addButton.setEnabled(false);
	cancelButton.addActionListener(this);
	    
	labelsPanel.setBorder(new CompoundBorder (BorderFactory.createTitledBorder("Policy role"),
							      BorderFactory.createEmptyBorder(10,10,10,10)));
	dialog.getContentPane().setLayout (new BorderLayout (0, 5));
	dialog.getContentPane().add (labelsPanel, BorderLayout.NORTH);
	// Adding thirdPanel here moves it out of labelsPanel, because a Swing component has only one
	// parent, so the buttons sit below the titled border.
	dialog.getContentPane().add (thirdPanel, BorderLayout.CENTER);
	    
	dialog.getRootPane().setDefaultButton(addButton);
	    
	dialog.pack();
	dialog.setResizable (false);
	dialog.setLocationRelativeTo(c);
	// The dialog is modal, so this call blocks until it is disposed, and workDone then holds the
	// outcome.
	dialog.setVisible (true);
	    
	return workDone;	
    }

    public void actionPerformed (ActionEvent e) {
    
	if (cancelButton.equals(e.getSource())) {
	    dialog.dispose();
	} else {
	    // Any return code other than -11 or -10 is ignored, and the dialog stays open.
	    switch (dataDriver.addRow (text.getText().trim(), (String) positionSelector.getSelectedItem())) {
	    case -11: // a role with this name already exists
		String message = new StringBuffer().append("A policy Role with the name [").append(text.getText()).append("] " +
							   "already exists").toString();
		JOptionPane.showMessageDialog(dialog, message, 
					      "Error inserting new role", JOptionPane.ERROR_MESSAGE);
		// cannot do anything...
		break;
	    case -10: // row inserted
		workDone = true;
		dialog.dispose();
		break;
	    default:
		break;
	    }
	}
    }
    
    public void caretUpdate (CaretEvent e) {

	// Runs on every caret move, so clearing the field or typing only spaces disables OK again; "
	// " trims to length 0.
	if (text.getText().trim().length() == 0) {
	    addButton.setEnabled(false);
	} else {
	    addButton.setEnabled(true);
	}
    } 
}
