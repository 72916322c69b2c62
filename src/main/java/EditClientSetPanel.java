/*
 * Builds the form for adding a client set or renaming one: a label and one text field inside a
 * titled border whose title names the mode. A row of -1 means add and seeds the field with "?";
 * any other row copies column 0 of that JTable row into the field. Callers read the outcome
 * through getClientSetName and isAddition.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;

public class EditClientSetPanel extends JPanel
{
	private  static final int
		NAME_FIELD_LIMIT = 32,
		NAME_COLUMNS = 15;

	private final JLabel clientNameLabel;
	private JTextField setNameField;

	private  String[] rowElements = new String[1];

	private static String PANEL_NAME;

	private int row;

	public EditClientSetPanel(XMLTable table, JTable list, int row)
	{
		this.row = row;
		PANEL_NAME = table.name;
		clientNameLabel = Helpers.createLabel("Client Set Name:", PANEL_NAME);
		TQOSGlobals.helpWrapper.setHelpID(this, "table.clientset");
		setNameField = new TQOSTextField(clientNameLabel);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		if (row != -1)
		{
			rowElements[0] = (String)list.getValueAt(row, 0);
			// The JTextFieldLimit document is installed before setText, since replacing a field's
			// document discards the text already in it.
			setNameField.setDocument(new JTextFieldLimit(NAME_FIELD_LIMIT));
			setNameField.setText(rowElements[0]);
		} else
		{
			setNameField.setDocument(new JTextFieldLimit(NAME_FIELD_LIMIT));
			setNameField.setText("?");
		}
		setNameField.setColumns(NAME_COLUMNS);
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gridbag);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		add(clientNameLabel, gbc);
		add(Box.createHorizontalStrut(10), gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		add(setNameField, gbc);
		gbc.weightx = 0;
		add(Box.createVerticalStrut(13), gbc);
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		add(Box.createVerticalStrut(15));
        // With all text selected, the first keystroke replaces the "?" or the old name.
        setNameField.selectAll();
		if (row == -1)
          setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Add Client Set"),
                                         BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		else
          setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Modify Client Set Name"),
                                         BorderFactory.createEmptyBorder(10, 10, 10, 10)));

	}

	public String getClientSetName()
	{
		return setNameField.getText();
	}
	
	public int isAddition()
	{
		// Mode as an int: 1 for add (row -1), 0 for modify.
		if (row == -1)
			return 1;
		return 0;
	}
}
