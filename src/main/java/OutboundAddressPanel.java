import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 * This class is the GUI for the Outbound Address panel.
 */
public class OutboundAddressPanel extends JPanel
		implements ActionListener, ListSelectionListener, TQOSMenuListener {
	private XMLTableList tables;
	private OutboundAddressSetsPanel parentPanel;
	private String setName;
	private JTable outAddressJTable;

	/**
	 * Command codes handed to the menu and popup items and passed back to performAction; the
	 * values only need to be distinct from one another.
	 */
	private static final int VIEW_ALL = 10, ADD_ADDRESS = 20, DELETE_ADDRESS = 30, EDIT_ADDRESS = 40;

	private JMenuItem delTab, editTab, delPop, editPop;

	/**
	 * Enables the delete and edit row choices if the selected row in
	 * outAddressJTable isn't -1
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Only the table's current selection is read and the event is ignored, so callers may pass
		// null to resync the delete and edit items.
		if (outAddressJTable.getSelectedRow() == -1) {
			delTab.setEnabled(false);
			editTab.setEnabled(false);
			delPop.setEnabled(false);
			editPop.setEnabled(false);
		} else {
			delTab.setEnabled(true);
			editTab.setEnabled(true);
			delPop.setEnabled(true);
			editPop.setEnabled(true);
		}
	} // OutboundAddressPanel::valueChanged(ListSelectionEvent)

	/**
	 * This is the constructor for the OutboundAddressPanel class. It creates the
	 * page with the Outbound Address Set's name at the top and a table of
	 * addresses for this set. It also preselects row 0, if possible.
	 * 
	 * @param tables
	 *            The XMLTables that contain the settings data for the policies.
	 * @param setName
	 *            The name of the set to work with.
	 * @param parentPanel
	 *            The OutboundAddressSetsPanel that called this panel.
	 * @param setRow
	 *            The row in the OutboundAddressSetTable to show.
	 */
	OutboundAddressPanel(XMLTableList tables, String setName, OutboundAddressSetsPanel parentPanel, int setRow) {
		super(new BorderLayout());
		// create variables
		this.tables = tables;
		this.setName = setName;
		this.parentPanel = parentPanel;
		XMLTable setTable = tables.GetTable(TQOSGlobals.OUTBOUND_ADDRESS_SET_TABLE);
		XMLTable addressTable = tables.GetTable(TQOSGlobals.OUTBOUND_ADDRESS_TABLE);
		int selColumn = 0;
		int oldSelectedRow = 0;
		int j = -1; /* last filled row of the data table */
		int k = setTable.getRowCount();
		String tempString = new String();
		String selectedName; /*
								 * the name of the table that was selected in the parent panel
								 */
		String rowStrings[] = new String[2]; /*
												 * a single row for the summary panel
												 */
		String addressRow[] = new String[6]; /* a single row from the addressTable */
		String delimitier = ";"; /* string delimitier */
		String cn[] = { "Name", "Low IP Address", "High IP Address or Mask", "Range_Low", "Range_High", "Interfaces" }; // column
																														// names
		Object d[][] = null; // data to put in data table viewer
		Vector list = new Vector();
		/*
		 * find the info on the set to work with
		 */
		for (int n = 0; n < setTable.getRowCount(); n++) // by name: the list of sets is shown sorted
			if (setTable.GetRow(n)[0].compareTo(setName) == 0)
				setRow = n;
		rowStrings = setTable.GetRow(setRow);
		/*
		 * display the name of the set to work with
		 */
		JLabel oppl = new JLabel("Outbound Interface Address Set:");
		oppl.setText("Outbound Interface Address Set: " + setName);
		/*
		 * need to find position of this set
		 */
		String allInterfaces = rowStrings[1]; // the interfaces that this set
												// contains
		StringTokenizer st3 = new StringTokenizer(allInterfaces, delimitier);
		// One data row per name in the set's semicolon list, e.g. "a;b;c" gives 3 rows; j then
		// counts up through the rows filled from the address table.
		d = new Object[st3.countTokens()][6];
		int numTokens = 0;

		/*
		 * get a list of all the addressNames that are in this set
		 */
		while (st3.hasMoreTokens()) {
			list.add(st3.nextToken());
			numTokens++;

		} // while tokens remain
		/*
		 * get the information for the addressNames in this set see if the name stored in
		 * this addressTable row is something in the set
		 */
		k = addressTable.getRowCount();
		for (int row = 0; row < k; row++) {
			/*
			 * get the information on this address
			 */
			addressRow = addressTable.GetRow(row);
			// Matching is exact and case-sensitive against the names taken from the set's list.
			if (list.contains(addressRow[0])) {
				j++;
				d[j][0] = addressRow[0];
				d[j][1] = addressRow[1];
				d[j][2] = addressRow[2];
				d[j][3] = addressRow[3];
				d[j][4] = addressRow[4];
				d[j][5] = addressRow[5];

			} // if addressRow[0] in list

		} // for row
		// Static flag shared by every TQOSTable, so it is set again before each build or updateUI
		// of this table.
		TQOSTable.HIDE_EXTRA_COLUMNS = true;
		outAddressJTable = new TQOSTable(new DefaultTableModel(d, cn) {

			public boolean isCellEditable(int row, int col) {
				// make sure table can not be edited by double clicking on cell
				return false;
			} // isCellEditable()
		}, "table.outboundaddr");
		// hide the Name, Range_Low, Range_High and Interfaces columns
		TableColumnModel colMod = outAddressJTable.getColumnModel();
		// Width zero hides the column but keeps it in the column model, so view column 0 stays the
		// Name that deleteRow reads; removing the column would shift those indices.
		colMod.getColumn(0).setMinWidth(0);
		colMod.getColumn(0).setMaxWidth(0);
		colMod.getColumn(0).setPreferredWidth(0);

		colMod.getColumn(3).setMinWidth(0);
		colMod.getColumn(3).setMaxWidth(0);
		colMod.getColumn(3).setPreferredWidth(0);

		colMod.getColumn(4).setMinWidth(0);
		colMod.getColumn(4).setMaxWidth(0);
		colMod.getColumn(4).setPreferredWidth(0);

		colMod.getColumn(5).setMinWidth(0);
		colMod.getColumn(5).setMaxWidth(0);
		colMod.getColumn(5).setPreferredWidth(0);
		// make sure the first row is selected
		outAddressJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Throws IllegalArgumentException when the set has no addresses; it is swallowed so an
		// empty set opens with nothing selected.
		try {
			outAddressJTable.setRowSelectionInterval(0, 0);
		} catch (IllegalArgumentException e) {
		}
		TQOSScrollPane viewPane = new TQOSScrollPane(outAddressJTable);
		outAddressJTable.setPreferredScrollableViewportSize(new Dimension(CombinedOptions.R_WS, CombinedOptions.R_HS));

		// add the panels on one page
		JPanel t = new JPanel();
		t.add(oppl);
		add(t, BorderLayout.NORTH);
		add(viewPane, BorderLayout.CENTER);

		JButton OKJButton = new JButton("OK");
		OKJButton.setMnemonic('O');
		OKJButton.addActionListener(this);
		// add button to panel
		t = new JPanel();
		t.add(OKJButton);
		add(t, BorderLayout.SOUTH);
		/**
		 * Create Menu
		 */
		TQOSJMenu menu = new TQOSJMenu();
		// add the menu items
		menu.addItem("Add Outbound Interface Address", ADD_ADDRESS, KeyEvent.VK_A);
		delTab = menu.addItem("Delete Outbound Interface Address", DELETE_ADDRESS, KeyEvent.VK_D);
		editTab = menu.addItem("Modify Outbound Interface Address", EDIT_ADDRESS, KeyEvent.VK_M);
		menu.addItem("View All Sets", VIEW_ALL, KeyEvent.VK_V);
		// add this to be a listener
		menu.addListener(this);
		// change the menu
		parentPanel.changeMenu(menu.getMenu());
		/**
		 * Create Popup Menu
		 */
		TQOSJPopupMenu popup = new TQOSJPopupMenu();
		// add the menu items
		popup.addItem("Add Outbound Interface Address", ADD_ADDRESS, KeyEvent.VK_A);
		delPop = popup.addItem("Delete Outbound Interface Address", DELETE_ADDRESS, KeyEvent.VK_D);
		editPop = popup.addItem("Modify Outbound Interface Address", EDIT_ADDRESS, KeyEvent.VK_M);
		popup.addItem("View All Sets", VIEW_ALL, KeyEvent.VK_V);
		// add this to be a listener
		popup.addListener(this);
		// add the popup menu to the tables
		PopupMenuActivator popMenuActivator = new PopupMenuActivator(popup.getMenu());
		popMenuActivator.popMenuOn(outAddressJTable);
		popMenuActivator.popMenuOn(viewPane);

		outAddressJTable.getSelectionModel().addListSelectionListener(this);
		// Must run after the four selection-dependent menu items are assigned, since valueChanged
		// dereferences all of them.
		valueChanged(null);

	} // OutboundAddressPanel::OutboundAddressPanel(XMLTableList, String, OutboundAddressSetsPanel, int)

	/**
	 * This receives the button events and returns to the view of all sets.
	 * 
	 * @param e
	 *            The ActionEvent that prompted this action.
	 */
	public void actionPerformed(ActionEvent e) {
		// The OK button is the only component this panel listens to, so any event returns to the
		// list of sets.
		performAction(VIEW_ALL);
	} // OutboundAddressPanel::actionPerformed(ActionEvent);

	/**
	 * Performs the action for the chosen menu item or popup menu item. VIEW_ALL
	 * gives control back to the parentPanel.
	 */
	public void performAction(int a) {
		boolean take = false;
		// Is -1 when nothing is selected; for EDIT_ADDRESS it is passed to the dialog as the row
		// to modify.
		int selRow = outAddressJTable.getSelectedRow();
		switch (a) {
		case ADD_ADDRESS:
			new EditOutboundAddressDialog(TQOSGlobals.mainFrame, outAddressJTable, -1, tables, this, setName);
			break;
		case DELETE_ADDRESS:
			deleteRow();

			break;
		case EDIT_ADDRESS:
			new EditOutboundAddressDialog(TQOSGlobals.mainFrame, outAddressJTable, selRow, tables, this, setName);
			break;
		case VIEW_ALL:
			take = true;
			break;

		} // switch
		/*
		 * give control to parent panel to deal with
		 */
		if (take) {
			parentPanel.takeControl();
		}
		// Adding or deleting may change the selection, so the menu items are resynced after every
		// command.
		valueChanged(null);

	} // OutboundAddressPanel::performAction()

	/**
	 * Removes a row from the outAddressJTable
	 */
	private void deleteRow() {
		XMLTable oast = tables.GetTable(TQOSGlobals.OUTBOUND_ADDRESS_SET_TABLE);
		XMLTable oat = tables.GetTable(TQOSGlobals.OUTBOUND_ADDRESS_TABLE);
		int j = 0;
		String tempString = "";
		String remaining = ""; /* the interfaces left in the set */
		String selectedName = ""; /* the selected name to remove from table */
		String selectedSetName = ""; /* the set name of the current row */
		String selectedNumber = "";
		String rowStrings[] = new String[2]; /* a single row */
		String delimitier = ";"; /* string delimitier */
		int r = 0;
		int pos = 0;
		int k = 0;

		boolean first = true; /* no interface added to remaining yet */

		/*
		 * get the name of the interface that is selected in the dialog box
		 */
		selectedName = (String) outAddressJTable.getValueAt(outAddressJTable.getSelectedRow(), 0/* column number */);
		/*
		 * find this entry in the table and remove it
		 */
		for (j = 0; j < oat.getRowCount(); j++) {
			if (((String) oat.getValueAt(j, 0)).compareTo(selectedName) == 0) {
				oat.DeleteRow(j);
			}
		}

		/*
		 * now need to update the OutboundAddressSetsTable
		 */
		k = oast.getRowCount();
		// Rebuilds this set's list without the removed name, e.g. "a;b;c" minus "b" becomes "a;c";
		// first keeps a leading delimiter out, and removing the only name leaves "".
		for (j = 0; j < k; j++) {
			rowStrings = oast.GetRow(j);
			tempString = rowStrings[1];
			selectedSetName = rowStrings[0];
			/*
			 * get interfaces that are in this set
			 */
			StringTokenizer st3 = new StringTokenizer(tempString, delimitier);
			if (selectedSetName.compareTo(setName) == 0) {
				r = j;
				pos = 0;
				while (st3.hasMoreTokens()) {
					String nextToken = st3.nextToken();
					if (!(nextToken.compareTo(selectedName) == 0)) {
						/*
						 * not the correct token to remove
						 */
						if (first) // nothing added yet
						{
							remaining += nextToken;
							first = false;
						} // if first
						else // separate from the previous interface
						{
							remaining += delimitier + nextToken;
						} // else same row so add tokens together

					} // if not selected token
					pos++;
				} // while more tokens
			} // if found row to modify
		} // for j
		// r is the set-table row whose name equals setName, found in the loop above.
		oast.setValueAt(remaining, r, 1);

		/*
		 * now remove the row from the dialog box
		 */
		r = outAddressJTable.getSelectedRow();
		((DefaultTableModel) outAddressJTable.getModel()).removeRow(r);
		/*
		 * now select the row before the removed one, or the first row
		 */
		try {
			// After removal, index r holds the following row, so stepping back one selects the
			// previous row; at r = 0 the new first row is selected, and an empty table throws and
			// is ignored.
			if (r - 1 > -1) /* row before was hiliteable */ {
				r--;
			} // if r-1 > -1

			outAddressJTable.setRowSelectionInterval(r, r);
		} catch (IllegalArgumentException e) {
		}

		/*
		 * must reset table to accept the changes
		 */
		TQOSTable.HIDE_EXTRA_COLUMNS = true;
		// Rebuilds the table's UI delegate so the removal shows, with the hide flag set just
		// before.
		outAddressJTable.updateUI();

	} // OutboundAddressPanel::deleteRow()

	/**
	 * Called by the parentPanel to give the OutboundAddressPanel control again.
	 */
	public void takeControl() {
		/*
		 * make sure this component can be seen now
		 */
		revalidate();
		// Refreshes this panel after the parent hands control back, then resyncs the menu items.
		repaint();

		valueChanged(null);
	} // OutboundAddressPanel::takeControl()

}
