/*
 * Swing dialog that adds a new QoS action or edits an existing one, using an EditQOSActionPanel as
 * its content. The constructor builds the panel for the given row, chooses a mode for addContents
 * and shows the dialog. commitValues reads every panel field in a fixed order, validates it and
 * fills a twelve-slot array matching the action table's columns. It then adds or overwrites a
 * table row, clears policy-rule references to a renamed action, re-sorts the table and reselects
 * the saved action. It also marks the file as changed and hands control back to the actions panel.
 */
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

public class EditQOSActionDialog extends AddDialog {

	/**
	 * Row index of the action being edited, or -1 when a new action is being added.
	 */
	private int row;
	private EditQOSActionPanel eap;
	private JTable actionsJTable;
	private XMLTableList tables;
	private QOSActionsPanel qosActionsPanel;

	EditQOSActionDialog(	JFrame frame,
				int row,
				JTable actionsJTable,
				XMLTableList tables,
				QOSActionsPanel qosActionsPanel) {
		super(frame, "QoS Actions");
		this.row					= row;
		this.actionsJTable			= actionsJTable;
		this.tables					= tables;
		this.qosActionsPanel		= qosActionsPanel;

		// The panel gets the table list and the row, so it can work from the existing action when
		// row is not -1.
		eap = new EditQOSActionPanel(tables, row);

		// A row of -1 selects mode 1 for addContents, and any other row selects mode 2.
		if (row == -1)
			addContents(1);
		else
			addContents(2);

		// show() comes last, so the fields and panel are already set when the dialog appears.
		show();
	}

	protected final JPanel getContentPanel() {
		return eap;
	}

	/**
	 * Every check runs before the first write to a table. The first invalid field shows a warning
	 * and returns false, which leaves the tables untouched.
	 */
	protected boolean commitValues() {
		XMLTable policies = tables.GetTable(TQOSGlobals.POLICY_RULE_TABLE);
		XMLTable actions = tables.GetTable(TQOSGlobals.ACTION_TABLE);
		// Slots hold, in order: name, ToS, max rate, in-profile rate, token bucket, treatment,
		// out-profile ToS, outbound address set, min rate, max delay, max connections and
		// permission.
		String values[] = new String[12];
		// 2^31 - 1 = 2147483647, the same value as Integer.MAX_VALUE.
		int max = (int) (Math.pow(2, 31) - 1);
		int act = 0;
		boolean add = eap.isAddition();
		int sel = 0, difsev = 0, nrow = 0, ncol = 0, result = 0;
		String old = new String(), name, tos, inProfileStr, maxRateStr, minRateStr, maxDelayStr, maxConnStr;
		String pad = new String();
		String tempStrings[][] = null;
		Vector names = new Vector();


		// The edited row's current name is left out of the duplicate list, so saving an action
		// under its own name is not reported as a clash.
		if (row > -1)
			old = (String) actionsJTable.getValueAt(row, 0);

		name = eap.getActionName().trim();
		for (int i = 0; i < actions.getRowCount(); i++) {
			String temp1 = (String) actions.getValueAt(i, 0);
			if (temp1.compareTo(old) != 0) {
				names.add(temp1.toLowerCase());
			}

		}
		// Names are compared in lower case, so "Gold" clashes with an existing "gold".
		if (names.contains(name.toLowerCase())) {
			JOptionPane.showMessageDialog(
				this,
				"Action name already exists",
				"Warning",
				JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// "?" is refused because the code writes it as a placeholder for a blank name and for
		// cleared policy references.
		if (name.compareTo("") == 0 || name.compareTo("?") == 0) {
			TQOSDialogs.showError(this, "Enter a valid name", "Warning");
			return false;
		}
		values[act] = name;
		act = act + 1;
		tos = eap.getToS().trim();
		values[act] = tos;
		// Short bitstrings are padded on the right with zeros. For example, "101" gives difnum 5
		// and becomes "10100000", and an empty field becomes "00000000". For input longer than 8,
		// difnum is negative, so no padding is added.
		int difnum = 8 - tos.length();
		for (int k = 0; k < difnum; k++)
			pad = pad + "0";
		if (difnum != 0) {
			values[act] = tos + pad;
			tos = values[act];
		}
		for (int j = 0; j < tos.length(); j++) {
			// The j == 8 test catches bitstrings longer than eight characters, because index 8
			// only exists when there are nine or more characters.
			if (((tos.charAt(j) != '0' && tos.charAt(j) != '1') || (j == 8))) {
				TQOSDialogs.showError(this, "Type of Service must be a bitstring, 1-8 characters long (0s and 1s only)", "Warning");
				return false;
			}
		}
		act = act + 1;
		int maxRate = 0;
		maxRateStr = eap.getMaxRate().trim();
		try {
			// Integer.valueOf throws NumberFormatException for non-numeric text or values beyond
			// the int range, such as "2147483648". Negative values reach the range check instead,
			// and both cases end with the same warning.
			maxRate = Integer.valueOf(maxRateStr);
			if (maxRate < 0 || maxRate > max)
				throw new QOSActionInvalidDataException(this);
			values[act] = maxRateStr;
		} catch (NumberFormatException | QOSActionInvalidDataException nfe) {
			TQOSDialogs.showError(this, "Max Rate must be an integer value between 0 and 2147483647", "Warning");
			return false;
		}
		act = act + 1;
		inProfileStr = eap.getInProfileRate().trim();
		try {
			int inProfileRate = Integer.valueOf(inProfileStr);
			if (inProfileRate < 0 || inProfileRate > max)
				throw new QOSActionInvalidDataException(this);
			values[act] = inProfileStr;
		} catch (NumberFormatException | QOSActionInvalidDataException nfe) {
			TQOSDialogs.showError(this, "In-Profile Rate must be an integer value between 0 and 2147483647", "Warning");
			return false;
		}
		act = act + 1;
		String bucket = eap.getTokenBucket().trim();
		// This is a text check, done before the bucket is parsed. For example, in-profile "0" with
		// bucket "5" is rejected, and "0" with "0" passes.
		if ((inProfileStr.equals("0") && !(bucket.equals("0"))) || (!inProfileStr.equals("0") && (bucket.equals("0")))) {
			TQOSDialogs.showError(this, "In-Profile Rate and Token Bucket must both be non-zero or both be zero.", "Warning");
			return false;
		}
		try {
			int tokenBucket = Integer.valueOf(bucket);
			if (tokenBucket < 0 || tokenBucket > max)
				throw new QOSActionInvalidDataException(this);
			values[act] = bucket;
		} catch (NumberFormatException | QOSActionInvalidDataException nfe) {
			TQOSDialogs.showError(this, "Token Bucket must be an integer value between 0 and 2147483647", "Warning");
			return false;
		}
		act = act + 1;
		values[act] = eap.getTreatment().trim();
		String outProfileTOS = eap.getOutProfileTOS().trim();
		act = act + 1;
		values[act] = outProfileTOS;
		// Same right-padding and bitstring check as the ToS field, here applied to the out-profile
		// ToS.
		difnum = 8 - outProfileTOS.length();
		pad = new String();
		for (int k = 0; k < difnum; k++)
			pad = pad + "0";
		if (difnum != 0) {
			values[act] = outProfileTOS + pad;
			outProfileTOS = values[act];
		}
		for (int j = 0; j < outProfileTOS.length(); j++) {
			if ((outProfileTOS.charAt(j) != '0' && outProfileTOS.charAt(j) != '1') || (j == 8)) {
				TQOSDialogs.showError(this, "Out-Profile Type of Service must be a bitstring, 1-8 characters long (0s and 1s only)", "Warning");
				return false;
			}
		}
		act = act + 1;
		values[act] = eap.getOutboundAddressSet().trim();
		act = act + 1;
		int minRate = 0;
		minRateStr = eap.getMinRate().trim();
		try {
			minRate = Integer.valueOf(minRateStr);
			if (minRate < 0 || minRate > max)
				throw new QOSActionInvalidDataException(this);
			values[act] = minRateStr;
		} catch (NumberFormatException | QOSActionInvalidDataException nfe) {
			TQOSDialogs.showError(this, "Min Rate must be an integer value between 0 and 2147483647", "Warning");
			return false;
		}
		// This cross-field check uses maxRate, parsed earlier. For example, min 500 with max 100
		// is rejected.
		if (minRate > maxRate) {
			TQOSDialogs.showError(this, "Min Rate must be less than or equal to Max Rate", "Warning");
			return false;
		}
		act = act + 1;
		maxDelayStr = eap.getMaxDelay().trim();
		try {
			int maxDelay = Integer.valueOf(maxDelayStr);
			if (maxDelay < 0 || maxDelay > max)
				throw new QOSActionInvalidDataException(this);
			values[act] = maxDelayStr;
		} catch (NumberFormatException | QOSActionInvalidDataException nfe) {
			TQOSDialogs.showError(this, "Max Delay must be an integer value between 0 and 2147483647", "Warning");
			return false;
		}
		act = act + 1;
		maxConnStr = eap.getMaxConnections().trim();
		try {
			int maxConn = Integer.valueOf(maxConnStr);
			if (maxConn < 0 || maxConn > max)
				throw new QOSActionInvalidDataException(this);
			values[act] = maxConnStr;
		} catch (NumberFormatException | QOSActionInvalidDataException nfe) {
			TQOSDialogs.showError(this, "Max Connections must be an integer value between 0 and 2147483647", "Warning");
			return false;
		}
		act = act + 1;
		values[act] = eap.getPermission().trim();
		// A new action is appended as a whole row. An edit writes column by column into the row
		// currently selected in the JTable.
		if (add) {
			actions.AddRow(values);
		} else {
			// The old name is read before column 0 is overwritten, so the policy rules that point
			// to it can still be found.
			String old2 = (String) actions.getValueAt(actionsJTable.getSelectedRow(), 0);
			if (values[0] != null && !values[0].equals(""))
				actions.setValueAt(values[0], actionsJTable.getSelectedRow(), 0);
			else
				actions.setValueAt("?", actionsJTable.getSelectedRow(), 0);
			if (values[1] != null)
				actions.setValueAt(values[1], actionsJTable.getSelectedRow(), 1);
			else
				actions.setValueAt("00000000", actionsJTable.getSelectedRow(), 1);
			if (values[2] != null)
				actions.setValueAt(values[2], actionsJTable.getSelectedRow(), 2);
			else
				actions.setValueAt("0", actionsJTable.getSelectedRow(), 2);
			if (values[3] != null)
				actions.setValueAt(values[3], actionsJTable.getSelectedRow(), 3);
			else
				actions.setValueAt("100", actionsJTable.getSelectedRow(), 3);
			if (values[4] != null)
				actions.setValueAt(values[4], actionsJTable.getSelectedRow(), 4);
			else
				actions.setValueAt("0", actionsJTable.getSelectedRow(), 4);
			if (values[5] != null)
				actions.setValueAt(values[5], actionsJTable.getSelectedRow(), 5);
			else
				actions.setValueAt("BestEffort", actionsJTable.getSelectedRow(), 5);
			if (values[6] != null)
				actions.setValueAt(values[6], actionsJTable.getSelectedRow(), 6);
			else
				actions.setValueAt("00000000", actionsJTable.getSelectedRow(), 6);
			if (values[7] != null)
				actions.setValueAt(values[7], actionsJTable.getSelectedRow(), 7);
			else
				actions.setValueAt("", actionsJTable.getSelectedRow(), 7);
			if (values[8] != null)
				actions.setValueAt(values[8], actionsJTable.getSelectedRow(), 8);
			else
				actions.setValueAt("0", actionsJTable.getSelectedRow(), 8);
			if (values[9] != null)
				actions.setValueAt(values[9], actionsJTable.getSelectedRow(), 9);
			else
				actions.setValueAt("0", actionsJTable.getSelectedRow(), 9);
			if (values[10] != null)
				actions.setValueAt(values[10], actionsJTable.getSelectedRow(), 10);
			else
				actions.setValueAt("0", actionsJTable.getSelectedRow(), 10);
			if (values[11] != null)
				actions.setValueAt(values[11], actionsJTable.getSelectedRow(), 11);
			else
				actions.setValueAt("Allowed", actionsJTable.getSelectedRow(), 11);
			// Column 2 of a policy rule holds an action name. When the action is renamed, matching
			// rules are set to "?" rather than renamed. The match is case-sensitive.
			for (int i = 0; i < policies.getRowCount(); i++) {
				String[] temp = policies.GetRow(i);
				if (temp[2].compareTo(old2) == 0 && old2.compareTo(values[0]) != 0) {
					policies.setValueAt("?", i, 2);
				}
			}
		}
		// sort action table
		nrow = actions.getRowCount();
		ncol = actions.getColumnCount();
		// The table is copied into a 2D array, sorted by TQOSGlobals.sort over the full row range,
		// and written back cell by cell. The clone is shallow, so it shares row arrays with
		// tempStrings.
		tempStrings = new String[nrow][ncol];
		for (int row = 0; row < nrow; row++)
			for (int col = 0; col < ncol; col++)
				tempStrings[row][col] = (String) actions.getValueAt(row, col);
		TQOSGlobals.sort(
			tempStrings.clone(),
			tempStrings,
			0,
			tempStrings.length,
			0);
		for (int row = 0; row < nrow; row++) {
			for (int col = 0; col < ncol; col++) {
				actions.setValueAt(tempStrings[row][col], row, col);
			}
		}
		// After the sort, the row that holds the saved name is found again so the selection
		// follows the action. The match is exact, and sel stays 0 if no row matches.
		for (int i = 0; i < actions.getRowCount(); i++) {
			if (((String) actions.getValueAt(i, 0)).compareTo(name)
				== 0) {
				sel = i;
				break;
			}
		}
		actionsJTable.setRowSelectionInterval(sel, sel);

		// The global change flag is set, the table view is refreshed, and the actions panel
		// resumes control.
		TQOSGlobals.fileChanged = true;
		actionsJTable.updateUI();
		qosActionsPanel.takeControl();
		return true;
	}

	/**
	 * This exception is thrown only so that out-of-range values reach the same catch block, and
	 * the same warning, as parse failures.
	 */
	private static class QOSActionInvalidDataException extends Exception {

		private final EditQOSActionDialog dialog;

		private QOSActionInvalidDataException(final EditQOSActionDialog dialog) {
			super();

			this.dialog = dialog;
		}
	}

}
