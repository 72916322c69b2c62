/*
 * Dialog for adding or modifying one condition set row, built around an EditQOSConditionSetPanel.
 * The constructor picks the add or modify variant from the row index and shows the dialog.
 * commitValues then validates the name, writes the panel's six values into the condition set table
 * and renames matching references in the policy rule table. Finally it re-sorts the set table and
 * reselects the edited row in the visible JTable.
 */
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

public class EditQOSConditionSetDialog extends AddDialog {
private int row;
private EditQOSConditionSetPanel ecsp;
private JTable conditionSetsTable;
private XMLTableList tables;
private QOSConditionSetsPanel qosConditionSetsPanel;

/**
 * r is a row of conditionSetsTable, or -1 to add. ecsp is assigned before addContents is called,
 * so getContentPanel already returns the panel at that point.
 */
EditQOSConditionSetDialog(JFrame owner, int r, JTable table, XMLTableList theTables, QOSConditionSetsPanel guiPanel) {
	super(owner, "QoS Condition Sets");
	row = r;
	conditionSetsTable = table;
	tables = theTables;
	qosConditionSetsPanel = guiPanel;
	ecsp = new EditQOSConditionSetPanel(tables, row);
	if (row == -1) {
		this.addContents(1);
	} else {
		this.addContents(2);
	}
	this.show();
}

protected final JPanel getContentPanel() {
	return ecsp;
}

/**
 * Returns true only after the tables have been updated. Both validation failures show a message
 * and return false before any table is written.
 */
protected boolean commitValues() {
	try {

	XMLTable rules = tables.GetTable(TQOSGlobals.POLICY_RULE_TABLE);
	XMLTable sets = tables.GetTable(TQOSGlobals.CONDITION_SET_TABLE);
	String serv = new String();
	String[] setData = new String[6];
	String[] newSetData = new String[6];
	String checkName = new String();
	String actions = new String();
	String newServer = new String();
	String newClient = new String();
	String newApp = new String();
	String newProt = new String();
	String newAdd = new String();
	String[][] old = null;
	int sortCol = 0;
	int rowNum = 0;
	int offset = 0;
	boolean add = ecsp.isAddition();

	//check name of condition set
	java.util.Vector usedNames = new java.util.Vector();

	// When modifying, the row's current name is left out of the duplicate check so a set may keep
	// its own name. When adding, checkName stays empty.
	if (row > -1) {
		checkName = (String)conditionSetsTable.getValueAt(row, 0);
	}

	String editName = ecsp.getConditionSetName().trim();
	for (int g = 0; g < sets.getRowCount(); g++) {
		String name = (String)sets.getValueAt(g, 0);
		if (name.compareTo(checkName) != 0) {
			usedNames.add(name.toLowerCase());
		}
	}

	// The check ignores case. If "Mail" already exists, renaming another set to "mail" is refused.
	// Renaming "Web" to "web" passes because the set's own name was skipped.
	if (usedNames.contains(editName.toLowerCase())) {
		JOptionPane.showMessageDialog(this, "Condition set name already exists", "Warning", JOptionPane.WARNING_MESSAGE);
		return false;
	}

	// A blank name or the "?" placeholder is rejected with the error below.
	if (editName.compareTo("") != 0 && editName.compareTo("?") != 0) {
		newSetData[0] = editName;
		newSetData[1] = ecsp.getServerSetName();
   		newSetData[2] = ecsp.getClientSetName();
		newSetData[3] = ecsp.getApplicationSetName();
		newSetData[4] = ecsp.getProtocolSetName();
		newSetData[5] = ecsp.getAddressSetName();

	// Null panel values are stored as empty strings, and column 0 falls back to "?". Rows are
	// addressed through the JTable's selected row.
	if (!add) {
		String name = (String) sets.getValueAt(conditionSetsTable.getSelectedRow(), 0);

		if (newSetData[0] != null && !newSetData[0].equals("")) {
			sets.setValueAt(newSetData[0], conditionSetsTable.getSelectedRow(), 0);
		} else {
			sets.setValueAt("?", conditionSetsTable.getSelectedRow(), 0);
		}

		if (newSetData[1] != null) {
			sets.setValueAt(newSetData[1], conditionSetsTable.getSelectedRow(), 1);
		} else {
			sets.setValueAt("", conditionSetsTable.getSelectedRow(), 1);
		}

		if (newSetData[2] != null) {
			sets.setValueAt(newSetData[2], conditionSetsTable.getSelectedRow(), 2);
		} else {
			sets.setValueAt("", conditionSetsTable.getSelectedRow(), 2);
		}

		if (newSetData[3] != null) {
			sets.setValueAt(newSetData[3], conditionSetsTable.getSelectedRow(), 3);
		} else {
			sets.setValueAt("", conditionSetsTable.getSelectedRow(), 3);
		}

		if (newSetData[4] != null) {
			sets.setValueAt(newSetData[4], conditionSetsTable.getSelectedRow(), 4);
		} else {
			sets.setValueAt("", conditionSetsTable.getSelectedRow(), 4);
		}

		if (newSetData[5] != null) {
			sets.setValueAt(newSetData[5], conditionSetsTable.getSelectedRow(), 5);
		} else {
			sets.setValueAt("", conditionSetsTable.getSelectedRow(), 5);
		}

	//rule table propagation handling
		for( int m = 0; m < rules.getRowCount(); m++)
		{
			// Column 1 of a rule refers to a condition set by name. When the set is renamed, each
			// rule pointing to the old name is given the new name.
			String oldName = rules.GetRow(m)[1];
			// The second test is case-sensitive, so a rename from "Web" to "web" still propagates,
			// while an unchanged name writes nothing.
			if( oldName.compareTo(name) == 0 && name.compareTo(newSetData[0]) != 0)
			{
				rules.setValueAt(newSetData[0], m, 1);
			}
		}
	} else {
		sets.AddRow(newSetData);
	}
	// The whole table is copied into rowData, TQOSGlobals.sort is called on column 0 with the copy
	// held in old, and rowData is then written back cell by cell.
	int rows = sets.getRowCount();
	int cols = sets.getColumnCount();
	String[][] rowData = new String[rows][cols];
	for (int i = 0; i < rows; i++) {
		for (int j = 0; j < cols ; j++) {
			Object value = sets.getValueAt(i,j);
			rowData[i][j] = (String)value;
		}
	}
	old = rowData.clone();
	TQOSGlobals.sort(old, rowData, sortCol, old.length, 0);
	for (int k = 0; k < rows; k++) {
		for (int l = 0; l < cols ; l++) {
			sets.setValueAt(rowData[k][l], k, l);
		}
	}

	//row handling
	int actually = 0;
	// Finds the edited set's position after sorting. If no name matches, actually stays 0 and the
	// first row is selected.
	for( int p = 0; p < sets.getRowCount(); p++)
	{
		String name = (String) sets.getValueAt(p, 0);
		if(name.compareTo(editName) == 0) {
			actually = p;
			break;
		}
	}
	conditionSetsTable.setRowSelectionInterval(actually,actually);
	// Marks the data as changed, refreshes the table view and hands control back to the owning
	// panel.
	TQOSGlobals.fileChanged = true;
	conditionSetsTable.updateUI();
	qosConditionSetsPanel.takeControl();
	return true;
	} else {
		TQOSDialogs.showError(this, "Enter a valid name", "Warning");
		return false;
	}
	} catch (Throwable e) {
		throw e;
	}
}
}
