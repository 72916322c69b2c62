import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * The AddDialog class implements a base dialog class.
 * The sub-class extends AddDialog and implements the protected abstract method getContentPanel() which provides the JPanel
 */
public abstract class AddDialog extends JDialog
	implements ActionListener, WindowListener {

	/**
	 * Only ADD_DIALOG gets a visible Apply button; any other type, such as EDIT_DIALOG, shows just
	 * OK and Cancel.
	 */
	protected static final int ADD_DIALOG = 1;

	protected static final int EDIT_DIALOG = 2;

	protected JButton okButton;
	protected JButton cancelButton;
	protected JButton applyButton;

	protected int row;

	private Component parent;

	private JPanel contentPanel;

	/**
	 * This method will be used to initialize the Add dialog box, if
	 * this is called from another dialog box
	 *
	 */
	public AddDialog(JDialog parent, String title) {
		// The dialog is non-modal; show() disables the parent instead, and closeDialog() enables
		// it again.
		super(parent, title, false);
		this.parent = parent;
		TQOSGlobals.helpWrapper.setHelpID(getRootPane(), "mainpage");
	} 

    /**
     * This method will be used to initialize the Add dialog box, if
     * this is called from a frame
     *
     */
    public AddDialog(JFrame parent, String title) { 
		super(parent, title, false);
		this.parent = parent;
		TQOSGlobals.helpWrapper.setHelpID(getRootPane(), "mainpage");
    } 

	/**
	 * This method will be extended by all the subclasses so that the add dialog box is initialized properly
	 *
	 */
	protected void addContents(int dialogType) {
		setResizable(true);
		// The real size comes from pack() below, after which resizing is switched off.
		setSize(new Dimension(100, 100));
        
		getContentPane().setLayout(new BorderLayout());

		JPanel southPanel = new JPanel();

		// Add "Ok"
		okButton = new JButton("OK");
		southPanel.add(okButton);

		// Add "Apply button" in case it is an Add Dialog
		applyButton = new JButton("Apply");
		// Apply is always created and wired below, so applyButton is never null, even when it is
		// not shown.
		if (dialogType == ADD_DIALOG)
			southPanel.add(applyButton);

		// Add "Cancel"
		cancelButton = new JButton("Cancel");
		southPanel.add(cancelButton);

	JButton helpPageButton = new JButton(new ImageIcon(getClass().getResource("help.gif")));
      helpPageButton.setMargin(new Insets(0, 0, 0, 0));
	  TQOSGlobals.helpWrapper.activateUsing(helpPageButton);
	  JPanel localContentPanel = new JPanel(new BorderLayout(0, 0));
	  localContentPanel.add(helpPageButton, BorderLayout.EAST);

	// Subclasses must have everything getContentPanel() needs ready before calling addContents(),
	// and contentPanel must be set before setInitialFocus() runs.
	contentPanel = getContentPanel();
        
		getContentPane().add(localContentPanel, BorderLayout.NORTH);
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);

		pack();

		setResizable(false);

		// The window close box goes through windowClosing() and cancelAction(), so the parent is
		// enabled again.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		addWindowListener(this);
    
		setLocationRelativeTo(parent);

		okButton.addActionListener(this);
		applyButton.addActionListener(this);
		cancelButton.addActionListener(this);

		okButton.setMnemonic('O');
		applyButton.setMnemonic('A');
		cancelButton.setMnemonic('C');

	    getRootPane().setDefaultButton(okButton);

		setInitialFocus();
	}

	public void show() {

		super.show();
		if (parent != null)
			parent.setEnabled(false);

	}

	/**
	 * Parent and dialog are kept opposite: enabling this dialog disables the parent, and disabling
	 * it enables the parent.
	 */
	public void setEnabled(boolean status) {

		super.setEnabled(status);
		if (parent != null)
			parent.setEnabled(!status);

	}

	private void closeDialog() {

		if (parent != null)
			parent.setEnabled(true);
		dispose();

	}

    /* This is set to set the initial focus in the Add Dialog box */
	protected void setInitialFocus() {

		// Only direct children of the content panel are searched, not nested ones. If none can
		// take focus, focus is left as it is.
		Component [] components = null;
		components = contentPanel.getComponents();
		int i = 0;

		for (i = 0; i < components.length; i++)
			if (components[i].isFocusTraversable())
				break;
        
		if (i < (components.length))
			components[i].requestFocus();

	}

	/**
	 * Focus returns to the first field whether or not the commit succeeded.
	 */
	protected boolean applyAction() {

		boolean result = commitValues();
		setInitialFocus();

		return result;
		
	}

	protected void okAction() {

		boolean result = applyAction();
		// The dialog stays open when commitValues() fails, so the user can correct the input.
		if (result == true)
			closeDialog();

	}

	protected void cancelAction() {
		/* Called if cancel button is used.  Just close this dialog */
		closeDialog();
	}

	public void actionPerformed(ActionEvent event) {
		/* identify which button was pressed and take the necessary action */
		if (event.getSource() == okButton)
			okAction();
		else if (event.getSource() == cancelButton)
			cancelAction();
		else if (event.getSource() == applyButton)
			applyAction();
	}

	public void windowActivated(WindowEvent event) {
	}

	public void windowClosed(WindowEvent event) {
	}

	public void windowClosing(WindowEvent event) {
		cancelAction();
	}

	public void windowDeactivated(WindowEvent event) {
	}

	public void windowDeiconified(WindowEvent event) {
	}

	public void windowIconified(WindowEvent event) {
	}

	public void windowOpened(WindowEvent event) {
	}

	abstract protected JPanel getContentPanel();

	abstract protected boolean commitValues();

	/**
	 * Escape closes the dialog without committing, and calls closeDialog() directly rather than
	 * cancelAction().
	 */
	protected JRootPane createRootPane() {
		ActionListener actionListener = new ActionListener() {
			public void actionPerformed(ActionEvent escEvent) {
				closeDialog();
			}
		};
		JRootPane rootPane = new JRootPane();
		rootPane.registerKeyboardAction(actionListener,
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}
}
