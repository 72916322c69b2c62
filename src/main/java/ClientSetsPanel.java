import java.awt.BorderLayout;
import java.awt.GridLayout;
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
 * Lists client set names; work-with or a double click replaces this panel's content with a
 * ClientsPanel for the chosen set.
 */
public class ClientSetsPanel extends RightSidePanel implements TQOSMenuListener,
															  DoubleClickReceiver,
															  ListSelectionListener {

	private JTable clientSetsJTable;
	// table which stores all of the client set names
	private XMLTable clientSetsTable;
	private XMLTableList tables;
	private JScrollPane viewPane;
	
	private static final int WORK_WITH_SET = 0;
	private static final int ADD_SET = 1;
	private static final int DELETE_SET = 2;
	private static final int EDIT_SET = 3;

	private JMenuItem workTab;
	private JMenuItem delTab;
	private JMenuItem editTab;

	private JMenuItem workPop;
	private JMenuItem delPop;
	private JMenuItem editPop;


	public ClientSetsPanel(XMLTableList tables) {
		int i;

		this.tables = tables;
		clientSetsTable = tables.GetTable(TQOSGlobals.CLIENT_SET_TABLE);

		Object headers[] = new Object[1];
		headers[0] = "Client Set Name";
		Object data[][] = null;
		
		String[] cSetNClients = new String[2];

		// create a datamodel to maintain the row names which are displayed
		int rows = clientSetsTable.getRowCount();
		// One display row per client set row, in table order and name column only, so JTable row i
		// matches clientSetsTable row i.
		data = new Object[rows][1];

		int r = -1;
		
		for(i=0; i<rows; i++) {
			cSetNClients = clientSetsTable.GetRow(i);
			r++;
			data[r][0] = cSetNClients[0];
		}
		
		clientSetsJTable = Helpers.createTable(data, headers, this, "table.clientset");
		clientSetsJTable.getSelectionModel().addListSelectionListener(this);

		TQOSJMenu clientSetsRightButtonMenu = new TQOSJMenu();
		clientSetsRightButtonMenu.addItem("Add Client Set", ADD_SET, KeyEvent.VK_A);
		delTab = clientSetsRightButtonMenu.addItem("Delete Client Set", DELETE_SET, KeyEvent.VK_D);
		editTab = clientSetsRightButtonMenu.addItem("Modify Client Set Name", EDIT_SET, KeyEvent.VK_M);
		workTab = clientSetsRightButtonMenu.addItem("Work with Client Set", WORK_WITH_SET, KeyEvent.VK_W);
		clientSetsRightButtonMenu.addListener(this);
		menu = clientSetsRightButtonMenu.getMenu();


		TQOSJPopupMenu rightButtonMenu = new TQOSJPopupMenu();
		rightButtonMenu.addItem("Add Client Set", ADD_SET, KeyEvent.VK_A);
		delPop = rightButtonMenu.addItem("Delete Client Set", DELETE_SET, KeyEvent.VK_D);
		editPop = rightButtonMenu.addItem("Modify Client Set Name", EDIT_SET, KeyEvent.VK_M);
		workPop = rightButtonMenu.addItem("Work with Client Set", WORK_WITH_SET, KeyEvent.VK_W);
		rightButtonMenu.addListener(this);
		// activates a popup window when you right click on it which in this case 
		// gives you a menu with these menu items on
		PopupMenuActivator pmActivator = new PopupMenuActivator(rightButtonMenu.getMenu());
		pmActivator.popMenuOn(clientSetsJTable);
		
		viewPane = new TQOSScrollPane(clientSetsJTable);
		// the menu also pops up when they right click on the ScrollPane around
		// the main table so that they have the option to do something
		// even if nothing is selected.
		pmActivator.popMenuOn(viewPane);


	} // end constructor

	// this is called whenever a selection in the table is changed
	// the point of this is that if nothing is selected then the items
	// such as "delete" in the menu appear greyed out.
	public void valueChanged(ListSelectionEvent e) {
		// Items are enabled only when rows exist and, for a real selection event, something is
		// selected; a null event checks only the row count.
		if(clientSetsTable.getRowCount() == 0
		   ||
		   (e != null && ((ListSelectionModel)e.getSource()).getMinSelectionIndex() == -1	
		   )) {
			workTab.setEnabled(false);
			delTab.setEnabled(false);
			editTab.setEnabled(false);

			workPop.setEnabled(false);
			delPop.setEnabled(false);
			editPop.setEnabled(false);
		}
		else {
			workTab.setEnabled(true);
			delTab.setEnabled(true);
			editTab.setEnabled(true);

			workPop.setEnabled(true);
			delPop.setEnabled(true);
			editPop.setEnabled(true);
	
		}
	}

	// shows the clients of the selected client set
	public void doubleClickAction() {
		// Requires a selected row; selectRow is also passed to ClientsPanel as the client set
		// table row.
		int selectRow = clientSetsJTable.getSelectedRow();
		removeAll();
		setLayout(new GridLayout(1, 1));
		add(new ClientsPanel(tables, 
							 (String)clientSetsJTable.getValueAt(selectRow,0), 
							 this, selectRow));
		revalidate();
		repaint();
	}

	// shows the table of client sets and this panel's menu
	public void activated() {
		// Rebuilding from scratch drops any ClientsPanel shown before and shows the saved scroll
		// pane again.
		removeAll();
		// call this function so that the menu is updated
		valueChanged(null);

		setLayout(new BorderLayout());
		add(viewPane, BorderLayout.CENTER);

		changeMenu(menu);
	}

	public void performAction(int command) {
		int selectRow = clientSetsJTable.getSelectedRow();
		switch(command) {
			case WORK_WITH_SET:
				if(selectRow == -1) { 
					TQOSDialogs.showError(TQOSGlobals.mainFrame, 
										  "No rows selected",
										  "Warning");
					return;
				}

				removeAll();
				setLayout(new GridLayout(1, 1));
				add(new ClientsPanel(tables, 
									 (String)clientSetsJTable.getValueAt(selectRow,0), 
									 this,
									 selectRow));
				revalidate();
				repaint();
				break;
			case ADD_SET:
				// add set name to client sets table by calling the dialog
				new EditClientSetDialog(TQOSGlobals.mainFrame, -1, 
					                    clientSetsJTable, tables, this);
				break;
			case DELETE_SET:
				// delete set from client sets table
				if(selectRow != -1)
					deleteRow();
				break;
			case EDIT_SET:
				// edit client set name
				if(selectRow != -1)
					new EditClientSetDialog(TQOSGlobals.mainFrame, selectRow,
					                        clientSetsJTable, tables, this);
				break;
		}
		// Refreshes menu enabling after every command, since dialogs and deletions change the row
		// count.
		valueChanged(null);
	}

	/**
	 * Removes the selected set everywhere: blanks it in condition sets, drops its client set row,
	 * deletes its listed clients, then removes the display row.
	 */
	private void deleteRow() {
	
		XMLTable conditionsetsTable = tables.GetTable(
			                          TQOSGlobals.CONDITION_SET_TABLE);
		XMLTable clientTable = tables.GetTable(TQOSGlobals.CLIENT_TABLE);

		int i;
		String clients = new String();
		String delimiter = ";";
		
		String[] cTable = new String[6];
		String[] cSetTable = new String[2]; // client sets strings
		int rows=0;
        
		if (clientSetsJTable.getSelectedRow() != -1) {	
			
			// clearing the client set from every condition set that uses it
			rows = conditionsetsTable.getRowCount();
			for(i=0; i<rows; i++) {
				cTable = conditionsetsTable.GetRow(i);
				String clientSet = 
				(String)clientSetsJTable.getValueAt(clientSetsJTable.getSelectedRow ()  ,0);
				// Column 2 of a condition set holds the client set name; it is blanked, so the
				// condition set itself remains.
				if(cTable[2].compareTo(clientSet) == 0)
					conditionsetsTable.setValueAt("", i, 2);
			} // end of for i

			// looking through the Client Sets and getting the range of clients
			// contained in the selected client set
			rows = clientSetsTable.getRowCount();
			for (i=0; i<rows; i++) {
				cSetTable = clientSetsTable.GetRow(i);
				String testString = (String)clientSetsJTable.getValueAt(clientSetsJTable.getSelectedRow(), 0);
				if(cSetTable[0].compareTo(testString) == 0) {
					clientSetsTable.DeleteRow(i);
					// Column 1 holds the set's clients as one ";"-separated string;
					// StringTokenizer skips empty tokens.
					clients = cSetTable[1];
					break;
				}
			}

			// delete the clients named in "clients" from the table with
			// details of all clients
			StringTokenizer clientTokenizer = new StringTokenizer(clients, delimiter);
			int delClients = 0;
			// check all the clients in the client sets
			while(clientTokenizer.hasMoreTokens()) {
				String testString = clientTokenizer.nextToken();

				// loop to delete clients with same name as "testString"
				for(int l=0; l<clientTable.getRowCount(); l++) {
					String stringTest = (String)clientTable.getValueAt(l,0);
					if(stringTest.compareTo(testString) == 0)
						clientTable.DeleteRow(l--);
				}// for l
				delClients ++;
			} // end while clients
        			   	
			// Captured before removal so the selection can move to the row above.
			int row = clientSetsJTable.getSelectedRow();

			((DefaultTableModel)clientSetsJTable.getModel()).removeRow(clientSetsJTable.getSelectedRow());
			// Deleting row 3 selects row 2 and deleting row 0 selects the new row 0; an emptied
			// table makes the call throw, leaving nothing selected.
			try {
				// select the row above the deleted one
				int newRow;
				if (row-1 > -1) newRow = row-1;
				else newRow = 0;
				clientSetsJTable.setRowSelectionInterval(newRow, newRow);
			} catch (IllegalArgumentException iae) {}
		}	
	}


	public void takeControl() {
		activated();
		revalidate();
		repaint();
	}

} // end ClientSetsPanel
