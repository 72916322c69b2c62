/*
 * Builds the form for adding a rule keyword or renaming one: a label and one text field in a
 * titled border, the field's document being a JTextFieldLimit built with 128. A row of -1 means
 * add and seeds the field with "?"; otherwise column 0 of that JTable row becomes the initial
 * text. getKeywordName and isAddition give the result to the caller.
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

public class EditKeywordPanel extends JPanel
{
	private static final int NAME_FIELD_LIMIT = 128,
		NAME_COLUMNS = 15;

	private  JLabel keywordNameLabel;
	private  JTextField keywordNameField;

	private  String rowElement = new String();
	private  int row = 0;

	/*****
	  *   Creates a new <i>EditKeywordPanel</i>.<p>
	*****/
	public EditKeywordPanel(JTable table, int row)
	{
		this.row = row;
		keywordNameLabel = Helpers.createLabel("Rule Keyword:");
		TQOSGlobals.helpWrapper.setHelpID(this, "table.rulekeyword");
		keywordNameField = new TQOSTextField(keywordNameLabel);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// The table is read only in modify mode; in add mode rowElement stays empty and the field
		// gets "?" instead.
		if (row != -1)
			rowElement = (String)table.getValueAt(row, 0);

		if (row != -1)
		{
			// The limited document goes in before setText, because replacing a document discards
			// any text already set.
			keywordNameField.setDocument(new JTextFieldLimit(NAME_FIELD_LIMIT));
			keywordNameField.setText(rowElement);
		} else
		{
			keywordNameField.setDocument(new JTextFieldLimit(NAME_FIELD_LIMIT));
			keywordNameField.setText("?");
		}
		keywordNameField.setColumns(NAME_COLUMNS);
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gridbag);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		add(keywordNameLabel, gbc);
		add(Box.createHorizontalStrut(10), gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		add(keywordNameField, gbc);
		gbc.weightx = 0;
		add(Box.createVerticalStrut(13), gbc);
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		add(Box.createVerticalStrut(15));
		// Selecting everything lets typing overwrite the placeholder or old keyword at once.
		keywordNameField.selectAll();
		if (row == -1)
			setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Add Keyword"),
		                                         BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		else
			setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Modify Keyword Name"),
		                                         BorderFactory.createEmptyBorder(10, 10, 10, 10)));
	}

	/*****
	  *   Returns the contents of the <i>keywordNameField</i>.<p>
	*****/
	public String getKeywordName()
	{
		return keywordNameField.getText();
	}

	/*****
	  * Returns whether this is an addition, or otherwise
	*****/
	public int isAddition()
	{
		// 1 signals an add (row -1), 0 a modify.
		if (row == -1)
			return 1;
		return 0;
	}

}
