/*
 * Text field with the same setup as TQOSPasswordField: it registers a help ID with
 * TQOSGlobals.helpWrapper, keeps its disabled text black, selects all of its text when focused and
 * shows gray while disabled. The JLabel constructors look up the help ID already attached to that
 * label.
 */
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.Document;

public class TQOSTextField extends JTextField implements FocusListener
{

	/**
	 * Each constructor calls this after super so the help ID and listener attach to the finished
	 * field.
	 */
	private void setup(String helpID) 
	{
		TQOSGlobals.helpWrapper.setHelpID(this, helpID);
		setDisabledTextColor(Color.black);
		addFocusListener(this);
	}

	public TQOSTextField(Document doc, String txt, int columns,String helpID)
	{
		super( doc, txt, columns);
		setup(helpID);
	}

	public TQOSTextField(Document doc, String txt, int columns,
			JLabel settingsLabel)
	{
		super(doc, txt, columns);
		setup(TQOSGlobals.helpWrapper.getHelpID(settingsLabel));

	}

	/**
	 * The lone string is passed to setup as the help ID, not shown as text.
	 */
	public TQOSTextField(String text)
	{
		setup(text);
	}

	public TQOSTextField(JLabel settingsLabel)
	{
		setup(TQOSGlobals.helpWrapper.getHelpID(settingsLabel));
		
	}

	public TQOSTextField(String text, String helpID)
	{
		super(text);
		setup(helpID);
	}

	public TQOSTextField(String text, JLabel settingsLabel)
	{
		super(text);
		setup(TQOSGlobals.helpWrapper.getHelpID(settingsLabel));
	}

	public TQOSTextField(int columns,String helpID)
	{
		super(columns);
		setup(helpID);
	}

	public TQOSTextField(int columns, JLabel settingsLabel)
	{
		super(columns);
		setup(TQOSGlobals.helpWrapper.getHelpID(settingsLabel));
	}

	public TQOSTextField(String text, int columns,String helpID)
	{
		super(text, columns);
		setup(helpID);
	}

	public TQOSTextField(String text, int columns, JLabel settingsLabel)
	{
		super(text, columns);
		setup(TQOSGlobals.helpWrapper.getHelpID(settingsLabel));
	}

	public void focusGained(FocusEvent fe)
	{
		// select all text when focus is gained
		this.selectAll();
	}
	/**
	 * Left empty: FocusListener requires it, but nothing happens when focus leaves.
	 */
	public void focusLost(FocusEvent fe)
	{}

	/**
	 * Enabling takes the background of a fresh JTextField, which matches the look and feel
	 * default, and disabling sets it to gray.
	 */
	public void setEnabled(boolean b)
	{
		super.setEnabled(b);

		// when enabled, restore the default background,
		// else, set the background to gray
		setBackground(b
				? new JTextField().getBackground()
				: Color.gray);
	}
}
