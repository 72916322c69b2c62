import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog that adds a rule keyword to the keyword set named setName, or renames one. On commit it
 * rewrites that set's semicolon-separated list, keeps the shared keyword table in step, and
 * re-sorts the visible table.
 */
public class EditRuleKeywordsDialog extends AddDialog
{
	private JTable ruleKeywordsJTable;
	private int row;
	private EditKeywordPanel ekp;
	private XMLTableList tables;
	private RuleKeywordsDataPanel parentPanel;
    private String setName;


	EditRuleKeywordsDialog(JFrame parent, JTable fj, int r, XMLTableList tl, RuleKeywordsDataPanel rdp, String sn)
	{
		super(parent, "Rule Keywords");
		ruleKeywordsJTable = fj;
		row = r;
		tables = tl;
		parentPanel = rdp;
        setName =  sn;

		// A row of -1 means a new keyword (content mode 1). Any other row edits that row (mode 2).
		if (row == -1)
			addContents(1);
		else
			addContents(2);

		show();
	}


	protected JPanel getContentPanel()
	{
		ekp = new EditKeywordPanel(ruleKeywordsJTable, row);
		return (ekp);
	}


	protected boolean commitValues()
	{
		int i, numTokens = 0;

		// contains values from the keyword table
		Vector existingKeywordNames = new Vector();
		// contains the other names of the rule keyword table, in lower case
		Vector allKeywordNames = new Vector();
		// contains each of the values from an individual keyword set
		Vector individualKeywordNames = new Vector();
		XMLTable rulesetKeywordTable = tables.GetTable(TQOSGlobals.KEYWORD_SET_TABLE);
		XMLTable rulesetKeywords = tables.GetTable(TQOSGlobals.KEYWORD_TABLE);


		// 1 for an addition, 0 for a rename
		int allowed = ekp.isAddition();
		String columnNames[] = new String[2];
		// The only added value to a new keyword set is a keyword name
		String addedValue[] = new String[1];
		String entries[][] = null;

		// Name of the keyword prior to an edit
		String formerName = new String();
		// New name of the keyword in case of the edit
		String revisedName = new String();
		// Name of the keyword currently selected in the table
		String selectedName = new String();
		// Once the revised or added name has been entered
		// the full keyword set entry is used to replace the
		// former set list
		String revisedSetList = new String();
		String newVector = new String();
		String theList = new String();
		String theDeletedList = new String();
		String theModifiedSet = new String();
        // Character for separating list entries
        String separator = new String(";");

		int kt = 0;
		// keeps up with number of times the old name occurs in the entire table.
		int contained = 0;
		// Does the keyword table already hold the new name?
		boolean alreadyThere = false;
		int serverSetOccurrences = 0;
		// If the name has changed, then the row will need to be reset to preserve
		// sorted order.
		int temp = 0;

		if (row > -1)
			formerName = (String) ruleKeywordsJTable.getValueAt(row, 0);
		for (int j=0; j < rulesetKeywords.getRowCount(); j++)
		{
			existingKeywordNames.add((String) rulesetKeywords.getValueAt(j, 0));
		}
		// The row being edited is left out, so keeping its name, or changing only its case, passes
		// the duplicate check below. On an addition formerName stays empty and every row is kept.
		for (int j=0; j < ruleKeywordsJTable.getRowCount(); j++)
		{
			String tempStr = (String) ruleKeywordsJTable.getValueAt(j, 0);
			if (tempStr.compareTo(formerName) != 0)
				allKeywordNames.add(tempStr.toLowerCase());
		}

		// if addition, then a data row is being added and the append column is irrelevant
		// if modification, then a data row is being changed and comparisons will be made
		// if successful, then an appended or removed value will need to be made.

		revisedName = ekp.getKeywordName().trim();

		if (revisedName.length() < 1)
		{
			TQOSDialogs.showError(this, "The Rule Keyword must be between 1 and 128 alphanumeric characters", "Invalid Name");
			return false;
		}

		if (revisedName.compareTo("?") == 0)
		{
			TQOSDialogs.showError(this, "Enter a valid name", "Invalid Name");
			return false;
		}

		// The check ignores case: with "Port" present, "port" is rejected.
		if (allKeywordNames.contains(revisedName.toLowerCase()))
		{
			TQOSDialogs.showError(this, "The Rule Keyword already exists ", "Invalid Name");
			return false;
		}

		addedValue[0] = revisedName;

		// This check is case-sensitive and runs against the shared keyword table, which may hold
		// names from every set.
		if (existingKeywordNames.contains(revisedName))
			alreadyThere = true;

		// Each set row holds the set name in column 0 and its semicolon-separated keyword list in
		// column 1.
		for (i=0; i < rulesetKeywordTable.getRowCount(); i++)
		{
			String tempStr[] = rulesetKeywordTable.GetRow(i);
			String temp0 = tempStr[0];
			String temp1 = tempStr[1];
			StringTokenizer st = new StringTokenizer(temp1, separator);

			// A keyword set that does not match what is currently
            // being processed only has the occurrences of the
		    // former name counted on a rename.
            if (temp0.compareTo(setName) == 0)
			{
				// the name is appended to the keyword set list
				// for the respective keyword set.
				if (allowed == 1)
				{
					// An empty list takes the name alone, so there is no leading separator: ""
					// gives "b", and "a" gives "a;b".
					if ("".equals(tempStr[1]))
					{
						revisedSetList = addedValue[0];
					}
					else
					{
						revisedSetList = tempStr[1] + ";" + addedValue[0];
					}
				}
				// for a rename, the name is compared to the existing list of names in a loop.
				// When a match occurs the value is replaced and the occurrence is recorded.
				else
				{
					selectedName = (String) ruleKeywordsJTable.getValueAt(ruleKeywordsJTable.getSelectedRow(), 0);
					numTokens = 0;

					// tries to compare a keyword set to determine if the
					// selected name exists in the set.  If so
					// the occurrence is recorded.
					while (st.hasMoreTokens())
					{
						String stringPart = st.nextToken();
						if (stringPart.compareTo(selectedName) == 0)
						{
							contained++;
							stringPart = addedValue[0];
						}
						individualKeywordNames.add(stringPart);
						numTokens++;
					}
					for (int j=0; j<individualKeywordNames.size(); j++)
					{
						if (j == 0)
						{
							theModifiedSet = (String) individualKeywordNames.elementAt(j);
						}
						else
							theModifiedSet = theModifiedSet + ";" + individualKeywordNames.elementAt(j);
					}
				}	// end else (if allowed == 1) 2nd condition
				// Cleared so the token list never carries over into a later matching row.
				individualKeywordNames.removeAllElements();
				if (allowed == 1)
				    rulesetKeywordTable.setValueAt(revisedSetList, i, 1);
				else
					rulesetKeywordTable.setValueAt(theModifiedSet, i, 1);
			} // end if (temp0.compareTo(setName) == 0)
			// sets count of any occurrences of the former keyword name for when something
			// other than the current keyword set is being compared.
			else
			{
				// Rename
				if (allowed == 0)
				{
					selectedName = (String) ruleKeywordsJTable.getValueAt(ruleKeywordsJTable.getSelectedRow(), 0);
					numTokens = 0;
					while (st.hasMoreTokens())
					{
						String stringPart = st.nextToken();
						if (stringPart.compareTo(selectedName) == 0)
						{
							contained++;
						}
						numTokens++;
					}
				}
			}
		} // end for rulesetKeywordTable

		// The shared keyword table is updated by how many sets used the old name. If the new name
		// already exists there, the old row is dropped only when no other set used it. Otherwise
		// the old row is renamed in place, or kept with a new row added when other sets still use
		// it. For example, "a" in two sets renamed to "b" leaves both "a" and "b".
		if (allowed == 0)
        {
			ruleKeywordsJTable.setValueAt(addedValue[0], ruleKeywordsJTable.getSelectedRow(), 0);
			for (i=0; i < rulesetKeywords.getRowCount(); i++)
			{
				if ( ((String) rulesetKeywords.getValueAt(i, 0)).compareTo(selectedName) == 0 )
				{
					if (alreadyThere == true)
                    {
						if (contained == 1 && selectedName.compareTo(addedValue[0]) != 0)
                        {
							rulesetKeywords.DeleteRow(i);
						}
						break;
                    }	// end if (alreadyThere == true)
					else
                    {
						if (contained > 1)
						{
							rulesetKeywords.AddRow(addedValue);
							break;
						}
						else
						{
							rulesetKeywords.setValueAt(addedValue[0], i, 0);
							break;
						}
					}
				}	// end if ( ((String) rulesetKeywords.getValueAt(i, 0)).compareTo(selectedName) == 0 )
			}	// end for
		}	// end if (allowed == 0)
		else
		{
			// The shared table gets the name only once, while the visible table always gets the
			// new row.
			if (!alreadyThere)
				rulesetKeywords.AddRow(addedValue);
			DefaultTableModel dtm = (DefaultTableModel) ruleKeywordsJTable.getModel();
			boolean hasRule = false;
			if (hasRule == false)
				dtm.addRow(addedValue);
		}

		// sort the rows of the table
		int colsLength;
		numTokens = 0;
		int length = ruleKeywordsJTable.getRowCount();
		colsLength = ruleKeywordsJTable.getColumnCount();
		String sorted[][] = new String[length][colsLength];
		for (i=0; i < length; i++)
		{
			for (int j=0; j < colsLength; j++)
			{
				sorted[i][j] = (String) ruleKeywordsJTable.getValueAt(i, j);
			}
		}
		// clone copies only the outer array, so both arrays share the same row arrays. The sort
		// reorders whole rows by reference before they are written back.
		String unsorted[][] = sorted.clone();
		TQOSGlobals.sort(unsorted, sorted, 0, sorted.length, 0);
		for (i=0; i < length; i++)
		{
			for (int j=0; j < colsLength; j++)
			{
				ruleKeywordsJTable.setValueAt(sorted[i][j], i, j);
			}
		}

		// Sorting moves rows, so the added or renamed name is found again by value to keep it
		// selected.
		for (i=0; i<ruleKeywordsJTable.getRowCount(); i++)
        {
			String tempStr = (String) ruleKeywordsJTable.getValueAt(i, 0);
			if (tempStr.compareTo(addedValue[0]) == 0)
			{
				temp = i;
				break;
			}
		}
		ruleKeywordsJTable.setRowSelectionInterval(temp, temp);

		// remove the values, they will be added on the next edit or
		// there is no change made.
		existingKeywordNames.removeAllElements();
		allKeywordNames.removeAllElements();
		TQOSGlobals.fileChanged = true;
		ruleKeywordsJTable.updateUI();
		parentPanel.takeControl();
		return (true);
	}
}
