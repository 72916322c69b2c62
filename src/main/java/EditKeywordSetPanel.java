/*
 * Builds the form for adding a keyword set or renaming one: a label and one text field in a titled
 * border whose title follows the mode. A row of -1 means add and puts "?" in the field; otherwise
 * column 0 of that row of list supplies the current name. The XMLTable is used only for its name,
 * which is stored in the static PANEL_NAME and passed when creating the label. Results are read
 * back through getKeywordSetName and isAddition.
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

public class EditKeywordSetPanel extends JPanel
{
	private  static final int
		NAME_FIELD_LIMIT = 32,
		NAME_COLUMNS = 15;

	private final JLabel keywordSetNameLabel;
	private JTextField keywordSetNameField;

	private  String[] rowElements = new String[2];
	private  int row = 0;

	private static String PANEL_NAME;

	/*****
	  * Adds a keyword set, or modifies its name when a row is given
	*****/

	public EditKeywordSetPanel(XMLTable table, JTable list, int row)
	{
		this.row = row;
		PANEL_NAME = table.name;
		TQOSGlobals.helpWrapper.setHelpID(this, "table.rulekeyword");
		keywordSetNameLabel = Helpers.createLabel("Keyword Set Name:", PANEL_NAME);
		keywordSetNameField = new TQOSTextField(keywordSetNameLabel);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		if (row != -1)
		{
			rowElements[0] = (String)list.getValueAt(row, 0);
			// Setting the limited document first keeps the following setText, since a new document
			// replaces the field's content.
			keywordSetNameField.setDocument(new JTextFieldLimit(NAME_FIELD_LIMIT));
			keywordSetNameField.setText(rowElements[0]);
		} else
		{
			keywordSetNameField.setDocument(new JTextFieldLimit(NAME_FIELD_LIMIT));
			keywordSetNameField.setText("?");
		}
		keywordSetNameField.setColumns(NAME_COLUMNS);
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gridbag);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		add(keywordSetNameLabel, gbc);
		add(Box.createHorizontalStrut(10), gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		add(keywordSetNameField, gbc);
		gbc.weightx = 0;
		add(Box.createVerticalStrut(13), gbc);
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		add(Box.createVerticalStrut(15));
        // With the whole text selected, the first keystroke replaces the "?" or the old set name.
        keywordSetNameField.selectAll();
		if (row == -1)
		  setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Add Keyword Set"),
		                                 BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		else
		  setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Modify Keyword Set Name"),
		                                 BorderFactory.createEmptyBorder(10, 10, 10, 10)));

	}

	public String getKeywordSetName()
	{
		return keywordSetNameField.getText();
	}

	public int isAddition()
	{
		// 1 signals an add (row -1), 0 a modify.
		if (row == -1)
			return 1;
		return 0;
	}
}
