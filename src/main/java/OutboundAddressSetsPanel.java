import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * This class is the GUI for the Outbound Address Sets panel.
 */
public class OutboundAddressSetsPanel extends RightSidePanel
		implements TQOSMenuListener, DoubleClickReceiver, ListSelectionListener, ActionListener {
	private JTable outAddressSetsJTable; // JTable for viewing address set information.
	private XMLTable outAddressSetTable;
	private XMLTableList tables;
	private JScrollPane viewPane;

	// Menu/Popup Menu items
	private static final int WORK_WITH_SET = 0, ADD_ADDRESS_SET = 1, DELETE_ADDRESS_SET = 2,
			EDIT_ADDRESS_SET = 3;

	// Menu and Popup Menu items that depend on a selection
	private JMenuItem delTab, editTab, workTab, workPop, delPop, editPop;

	/**
	 * Enables the work, delete, and edit row choices if the set table has rows and
	 * a row is selected
	 */
	public void valueChanged(ListSelectionEvent e) {
		// With a null event only the row count is checked, so the items can stay enabled without a
		// selection; performAction and deleteRow therefore still check for -1.
		if (outAddressSetTable.getRowCount() == 0
				|| (e != null && ((ListSelectionModel) e.getSource()).getMinSelectionIndex() == -1)) {
			workTab.setEnabled(false);
			delTab.setEnabled(false);
			editTab.setEnabled(false);
			workPop.setEnabled(false);
			delPop.setEnabled(false);
			editPop.setEnabled(false);
		} else {
			workTab.setEnabled(true);
			delTab.setEnabled(true);
			editTab.setEnabled(true);
			workPop.setEnabled(true);
			delPop.setEnabled(true);
			editPop.setEnabled(true);
		}
	} // OutboundAddressSetsPanel::valueChanged(ListSelectionEvent)

	/**
	 * This is the constructor for the OutboundAddressSetsPanel class. It creates an
	 * panel with a table of address set names as well as registers for menu and tells
	 * the table for this page to register for MenuListener events and create it's own
	 * popup menu.
	 * 
	 * @param tables
	 *            The XMLTables that contain the settings data for the policies.
	 */
	public OutboundAddressSetsPanel(XMLTableList tables) {
		this.tables = tables;
		outAddressSetTable = tables.GetTable(TQOSGlobals.OUTBOUND_ADDRESS_SET_TABLE);
		// table's column names
		Object cn[] = { "Outbound Address Set Name" };
		// table's data
		Object d[][] = null;
		String rowStrings[] = new String[2];

		int k = outAddressSetTable.getRowCount();
		int j = -1;
		d = new Object[k][2];
		for (int i = 0; i < k; i++) {
			rowStrings = outAddressSetTable.GetRow(i);
			j++;
			d[j][0] = rowStrings[0];
		} // for i
		outAddressSetsJTable = Helpers.createTable(d, cn, this, "table.outboundaddrset");
		// Selection changes in the set list drive the enabled state of the work, delete and edit
		// items.
		outAddressSetsJTable.getSelectionModel().addListSelectionListener(this);

		/**
		 * Create Menu
		 */
		TQOSJMenu menu = new TQOSJMenu();
		// add the menu items
		menu.addItem("Add Outbound Interface Address Set", ADD_ADDRESS_SET, KeyEvent.VK_A);
		delTab = menu.addItem("Delete Outbound Interface Address Set", DELETE_ADDRESS_SET, KeyEvent.VK_D);
		editTab = menu.addItem("Modify Outbound Interface Address Set Name", EDIT_ADDRESS_SET, KeyEvent.VK_M);
		workTab = menu.addItem("Work with Outbound Interface Address Set", WORK_WITH_SET, KeyEvent.VK_W);
		// add this to be a listener
		menu.addListener(this);
		// change the menu
		this.menu = menu.getMenu();

		/**
		 * Create Popup Menu
		 */
		TQOSJPopupMenu pMenu = new TQOSJPopupMenu();
		// add the menu items
		pMenu.addItem("Add Outbound Interface Address Set", ADD_ADDRESS_SET, KeyEvent.VK_A);
		delPop = pMenu.addItem("Delete Outbound Interface Address Set", DELETE_ADDRESS_SET, KeyEvent.VK_D);
		editPop = pMenu.addItem("Modify Outbound Interface Address Set Name", EDIT_ADDRESS_SET, KeyEvent.VK_M);
		workPop = pMenu.addItem("Work with Outbound Interface Address Set", WORK_WITH_SET, KeyEvent.VK_W);
		// add this to be a listener
		pMenu.addListener(this);
		// add the popup menu to the tables
		PopupMenuActivator popMenuActivator = new PopupMenuActivator(pMenu.getMenu());
		popMenuActivator.popMenuOn(outAddressSetsJTable);
		// Built once and re-added by activated, so the list keeps its scroll pane and popup across
		// switches to and from the child panel.
		viewPane = new TQOSScrollPane(outAddressSetsJTable);
		popMenuActivator.popMenuOn(viewPane);
	} // OutboundAddressSetsPanel::OutboundAddressSetsPanel(XMLTableList)

	/**
	 * This receives the GUI double click event, sets up a GridLayout, and adds an
	 * OutboundAddressPanel to deal with addresses for the set selected by the double
	 * click and then revalidates this panel.
	 */
	public void doubleClickAction() {
		int rowIndex = 0;
		rowIndex = outAddressSetsJTable.getSelectedRow();
		// Replaces the set list with a single child panel; the child calls takeControl to restore
		// the list.
		removeAll();
		setLayout(new GridLayout(1, 1));
		// The JTable row index doubles as the set-table row the child reads its address list from.
		add(new OutboundAddressPanel(tables,
				(String) outAddressSetsJTable.getValueAt(rowIndex, 0),
				this, rowIndex));
		revalidate();
		repaint();
	} // OutboundAddressSetsPanel::doubleClickAction()

	/**
	 * This prepares the panel to be used by the GUI and changes the menu.
	 */
	public void activated() {
		// Clears any child panel before the set list is put back.
		removeAll();
		valueChanged(null);
		setLayout(new BorderLayout());
		add(viewPane, BorderLayout.CENTER);
		changeMenu(menu);
	} // OutboundAddressSetsPanel::activated()

	/**
	 * This receives the user's action and performs the desired action.
	 * 
	 * @param actionCommand
	 *            The command received from the MenuPerformer.
	 */
	public void performAction(int actionCommand) {
		int rowIndex = 0;
		rowIndex = outAddressSetsJTable.getSelectedRow();
		switch (actionCommand) {
		case WORK_WITH_SET:
			/*
			 * WORK WITH OUTBOUND COMMAND
			 */
			if (rowIndex == -1) {
				// Needed because the work items may be enabled with no row selected.
				TQOSDialogs.showError(TQOSGlobals.mainFrame, "No rows selected", "Warning");
				return;
			}
			/*
			 * go to the OAP dialog box of the corresponding set
			 */
			removeAll();
			setLayout(new GridLayout(1, 1));
			add(new OutboundAddressPanel(tables,
					(String) outAddressSetsJTable.getValueAt(rowIndex, 0),
					this, rowIndex));
			revalidate();
			repaint();
			break;
		case ADD_ADDRESS_SET:
			/*
			 * ADD ADDRESS SET COMMAND
			 */
			new EditOutboundAddressSetDialog(TQOSGlobals.mainFrame, -1/* new row */, outAddressSetsJTable,tables, this);
			break;
		case DELETE_ADDRESS_SET:
			/*
			 * DELETE ADDRESS SET COMMAND
			 */
			deleteRow();

			break;
		case EDIT_ADDRESS_SET:
			/*
			 * EDIT ADDRESS SET COMMAND
			 */
			if (rowIndex != -1) {
				// have AddressSet's name and row number
				new EditOutboundAddressSetDialog(TQOSGlobals.mainFrame, rowIndex, outAddressSetsJTable,tables, this);
			} // if rowIndex != -1
		} // switch
		valueChanged(null);
	} // OutboundAddressSetsPanel::performAction()

	/**
	 * Removes a row from the outAddressSetsJTable
	 */
	private void deleteRow() {
		XMLTable conditions = tables.GetTable(TQOSGlobals.CONDITION_SET_TABLE);
		XMLTable oat = tables.GetTable(TQOSGlobals.OUTBOUND_ADDRESS_TABLE);
		String tempString = new String();
		String selectedNumber = new String();
		String selectedSetName = new String();/* the selected set name to remove from table */
		String selectedInterface = new String();/*
												 * the interface name to remove from the oat table
												 */
		String rowStrings[] = new String[2]; /* a single row */
		String rowStrings2[] = new String[6];
		String delimitier = ";"; /* string delimitier */

		int j = 0;

		if (outAddressSetsJTable.getSelectedRow() != -1) {
			tempString = "";
			/*
			 * need to remove from any entries in CS that refer to this set
			 */
			int k = conditions.getRowCount();
			for (j = 0; j < k; j++) {
				rowStrings = conditions.GetRow(j);
				selectedSetName = (String) outAddressSetsJTable.getValueAt(outAddressSetsJTable.getSelectedRow(),
						0);
				// Condition rows naming this set have column 5 cleared so none refer to a set that
				// is gone; rows with no value there are skipped.
				if (rowStrings[5] != null && rowStrings[5].compareTo(selectedSetName) == 0) {
					conditions.setValueAt("", j, 5);
				} // if this string matches the conditionset table
			} // for j
			/*
			 * now remove the set from the outbound address set table
			 */
			j = 0;
			for (j = 0; j < outAddressSetTable.getRowCount(); j++) {
				/*
				 * check that this is the row to change
				 */
				rowStrings = outAddressSetTable.GetRow(j);
				selectedSetName = (String) outAddressSetsJTable.getValueAt(outAddressSetsJTable.getSelectedRow(),
						0);
				// Only the first row with the selected name is deleted; its member list is kept
				// for the next step, and if no row matches, tempString stays "" and no addresses
				// are removed.
				if (rowStrings[0].compareTo(selectedSetName) == 0) {
					/*
					 * found row to remove from table
					 */
					outAddressSetTable.DeleteRow(j);
					tempString = rowStrings[1]; /*
												 * the rest of the string to tokenize for each interface
												 */
					break;
				} // if found row with correct name
			} // for j
			/*
			 * for each interface in the set, go through oat table and remove it
			 */
			StringTokenizer st3 = new StringTokenizer(tempString, delimitier);
			int point = 0;
			// Each address named in the deleted set is removed from the address table as well.
			while (st3.hasMoreTokens()) {
				selectedInterface = st3.nextToken();
				/*
				 * find each entry in the table of interface names and remove it
				 */
				for (j = 0; j < oat.getRowCount(); j++) {
					if (((String) oat.getValueAt(j, 0)).compareTo(selectedInterface) == 0) {
						/*
						 * this is an Interface in the set
						 */
						oat.DeleteRow(j);
						j--;
					} // if this is an interface that is in the set
				} // for j
				point++;
			} // while // tokens remaining

			/*
			 * now remove the row from the dialog box
			 */
			int rr = outAddressSetsJTable.getSelectedRow();
			((DefaultTableModel) outAddressSetsJTable.getModel()).removeRow(rr);
			/*
			 * now select the row before the removed one, or the first row
			 */
			try {
				// Selects the previous row, or row 0 when the first row was removed; an empty
				// table throws and is ignored.
				if (rr - 1 > -1) /* row before was hiliteable */ {
					rr -= 1;
				} // if have valid row before
				else {
					rr = 0;
				}
				outAddressSetsJTable.setRowSelectionInterval(rr, rr);
			} catch (IllegalArgumentException e) {
			}

			/*
			 * must reset table to accept the changes
			 */
			outAddressSetsJTable.updateUI();
		}
	} // OutboundAddressSetsPanel::deleteRow()

	/**
	 * Works with the selected set. This can happen because the user pressed one of
	 * the buttons on the OutboundAddressSetsEditor.
	 */
	public void actionPerformed(ActionEvent e) {
		// Any event received here opens the selected set, the same as the work command.
		performAction(WORK_WITH_SET);
	} // OutboundAddressSetsPanel::actionPerformed(ActionEvent)

	/**
	 * Called by the childpanel to give the OutboundAddressSets Panel control again.
	 */
	public void takeControl() {
		// activated restores the list view and this panel's menu after the child panel gives up
		// control.
		activated();
		revalidate();
		repaint();
	} // OutboundAddressSetsPanel::takeControl()

} // OutboundAddressSetsPanel
