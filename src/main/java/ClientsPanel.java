import java.awt.BorderLayout;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

//This class is used by ClientSetsPanel to hold a table which displays all the 
//clients within a selected client set.  This class also enables you to add Client
//ranges.

public class ClientsPanel extends JPanel implements ActionListener, ListSelectionListener,
															 TQOSMenuListener {
	private XMLTableList tables;
	private ClientSetsPanel parentPanel;
	private String setName;
	// clientsJTable is the table which store as many rows as there are clients
	// in the selected client set.
	private JTable clientsJTable;

	private static final int VIEW_ALL = 10;
	private static final int ADD_CLIENT = 20;
	private static final int DELETE_CLIENT = 30;
	private static final int EDIT_CLIENT = 40;

	private JMenuItem delTab;
	private JMenuItem editTab;

	private JMenuItem delPop;
	private JMenuItem editPop;

	// this is called whenever a selection in the table is changed
	// the point of this is that if nothing is selected then the items
	// such as "delete" in the menu appear greyed out.
	public void valueChanged(ListSelectionEvent e) {
		// Only the current selection is read, never the event, so null is passed from the
		// constructor and performAction.
		if(clientsJTable.getSelectedRow() == -1) {
			delTab.setEnabled(false);
			editTab.setEnabled(false);
			
			delPop.setEnabled(false);
			editPop.setEnabled(false);
		}
		else {
			delTab.setEnabled(true);
			editTab.setEnabled(true);
			
			delPop.setEnabled(true);
			editPop.setEnabled(true);
	
		}
	}

	/**
	 * Shows the clients of the set named setName in the client sets table; setName also labels the
	 * panel and goes to each dialog.
	 */
	ClientsPanel(XMLTableList tables, String setName, 
				 ClientSetsPanel parentPanel, int selRow) {

		super(new BorderLayout());
	
		this.tables = tables;
		this.setName = setName;
		this.parentPanel = parentPanel;

		XMLTable cSetTable = tables.GetTable(TQOSGlobals.CLIENT_SET_TABLE);
		XMLTable tmpTable = tables.GetTable(TQOSGlobals.CLIENT_TABLE);

		// this is the label on the top of the window which tells you which client
		// set you have selected.
		JLabel thisLabel = new JLabel("Client Set:");
	
		Object headers[] = new Object[5];
		headers[0] = "Client Range\nName";
		headers[1] = "Low\nPort";
		headers[2] = "High\nPort";
		headers[3] = "Low IP\nAddress";
		headers[4] = "High IP Address\nor Mask";
		Object data[][] = null;
		
		String cSetName = new String();
		String clients = new String();
		String[] cSetNClients = new String[2];		
		String[] cClient = new String[5];
		String delimiter = ";";

		int i;
		int rows = cSetTable.getRowCount();
		int cols = 1;
		int r = -1;
		int tmpRows = 0;

		Vector clientInSet = new Vector();
		
		// receiving clients in set and putting into a vector
		// The set's row is found by its name, because the list of sets is shown sorted.
		for (int n = 0; n < rows; n++)
			if (cSetTable.GetRow(n)[0].compareTo(setName) == 0)
				selRow = n;
		cSetNClients = cSetTable.GetRow(selRow);
		clients = cSetNClients[1];
		
		StringTokenizer tokenizer = new StringTokenizer(clients, delimiter);
		// data has same dimensions as table (without scrolling)
		data = new Object[tokenizer.countTokens()][cols + 4];   
		while(tokenizer.hasMoreTokens()) {
			clientInSet.add(tokenizer.nextToken());
			tmpRows++;
		}

		// go through all clients
		tmpRows = tmpTable.getRowCount();
		for(i=0; i<tmpRows; i++) {
			cClient = tmpTable.GetRow(i);
			// if this client is in vector
			if(clientInSet.contains(cClient[0])) {
				r++;
				data[r][0] = cClient[0];
				data[r][1] = cClient[1];
				data[r][2] = cClient[2];
				data[r][3] = cClient[3];
				data[r][4] = cClient[4];
			}
		}

		clientsJTable = Helpers.createTable(data, headers, "table.client");
		clientsJTable.getSelectionModel().addListSelectionListener(this);

		thisLabel.setText("Client Set: " + setName);

		TQOSJMenu clientsRightButtonMenu = new TQOSJMenu();
		clientsRightButtonMenu.addItem("Add Client Range", ADD_CLIENT, KeyEvent.VK_A);
		delTab = clientsRightButtonMenu.addItem("Delete Client Range", DELETE_CLIENT, KeyEvent.VK_D);
		editTab = clientsRightButtonMenu.addItem("Modify Client Range", EDIT_CLIENT, KeyEvent.VK_M);
		clientsRightButtonMenu.addItem("View All Sets", VIEW_ALL, KeyEvent.VK_V);
		clientsRightButtonMenu.addListener(this);
		// this adds the menu items to the menu above the big window
		parentPanel.changeMenu(clientsRightButtonMenu.getMenu());

		TQOSJPopupMenu rightButtonMenu = new TQOSJPopupMenu();
		rightButtonMenu.addItem("Add Client Range", ADD_CLIENT, KeyEvent.VK_A);
		delPop = rightButtonMenu.addItem("Delete Client Range", DELETE_CLIENT, KeyEvent.VK_D);
		editPop = rightButtonMenu.addItem("Modify Client Range", EDIT_CLIENT, KeyEvent.VK_M);
		rightButtonMenu.addItem("View All Sets", VIEW_ALL, KeyEvent.VK_V);
		rightButtonMenu.addListener(this);

		TQOSScrollPane panel = new TQOSScrollPane(clientsJTable);
		
		// activates a popup window when you right click on it which in this case 
		// gives you a menu with these menu items on
		PopupMenuActivator pmActivator = new PopupMenuActivator(rightButtonMenu.getMenu());
		pmActivator.popMenuOn(clientsJTable);
		pmActivator.popMenuOn(panel);
		
		setLayout(new BorderLayout());
		JPanel topPanel = new JPanel();
		topPanel.add(thisLabel);    	
		add(topPanel, BorderLayout.NORTH); 
		add(panel, BorderLayout.CENTER);

		// ok button
		JButton ok = new JButton("OK");
		ok.setMnemonic('O');
		ok.addActionListener(this);

		JPanel bottomPanel = new JPanel();
		bottomPanel.add(ok);
		add(bottomPanel, BorderLayout.SOUTH);

		// A null event sets the initial state, so delete and modify start disabled with no
		// selection.
		valueChanged(null);
	}

	// this should always cause go back to previous window
	// (This is when the OK button is pressed on the ClientsPanel window
	public void actionPerformed(ActionEvent e) {
		// OK is the only button registered here, so every action means going back to the set list.
		performAction(VIEW_ALL);
	}

	public void performAction(int command) {
		boolean changePanel = false;
		int eRow = clientsJTable.getSelectedRow();

		switch(command) {
			case VIEW_ALL:
				changePanel = true;
				break;
			case ADD_CLIENT:
				// Passes -1 where EDIT_CLIENT passes the selected row.
				new EditClientDialog(TQOSGlobals.mainFrame, 
									 clientsJTable, -1, 
									 tables, this,
									 setName);
				break;
			case DELETE_CLIENT:
				deleteRow();
				break;
			case EDIT_CLIENT:
				new EditClientDialog(TQOSGlobals.mainFrame, 
									 clientsJTable, eRow,
									 tables, this,
									 setName);
				break;
		}		
		// takeControl on the parent removes this panel and shows the set list again.
		if(changePanel == true)
			parentPanel.takeControl();

		valueChanged(null);
	}

	// This function removes the selected client from the client list of this
	// set and from the clients table, but leaves the client set still there.
	private void deleteRow() {
		
		XMLTable clientSetsTable = tables.GetTable(TQOSGlobals.CLIENT_SET_TABLE);
		XMLTable clientTable = tables.GetTable(TQOSGlobals.CLIENT_TABLE);

		int i;
		// Requires a selected row; the name in column 0 identifies the client in both tables.
		String  clientBeingDeleted = (String)clientsJTable.getValueAt(clientsJTable.getSelectedRow(), 0);
		// client list of this set without the client being deleted
		String modClients = new String();
		String delimiter = ";";
		
		String[] cSetTable = new String[2]; // client sets strings

		int rows = clientSetsTable.getRowCount();
		int setRow = 0;
		// Puts ";" only between names, e.g. "a;b;c" without b gives "a;c".
		int firstTime = 1; // means that we have not been through the loop ever

		// looking through the Client Sets for this set and rebuilding its
		// client list without the client being deleted
		for(i=0; i<rows; i++) {
			cSetTable = clientSetsTable.GetRow(i);

			String testName = cSetTable[0];    
			String clients = cSetTable[1];
        	
			StringTokenizer clientTokenizer = new StringTokenizer(clients, delimiter);
        	
			// means that this is the set we are actually deleting the client from
			if(testName.compareTo(setName) == 0) {
				// setRow records which client set row receives the rebuilt list.
				setRow = i;
				while(clientTokenizer.hasMoreTokens()) {
					String testClient = clientTokenizer.nextToken();
					// don't append the client being deleted
					if(testClient.compareTo(clientBeingDeleted) != 0) {
						if(firstTime == 1) {
							modClients = modClients + testClient;
							firstTime = 0;
						}
						else
							modClients = modClients + delimiter + testClient;
					}
				} // end while clients
			}
		}
        
		// looking through the clients table for the client that was deleted
		// and removing it from the main client table.
		for(i=0; i<clientTable.getRowCount(); i++) {
			// Only the first clients table row with this name is removed.
			if (((String)clientTable.getValueAt(i, 0)).compareTo(clientBeingDeleted) == 0) {
				clientTable.DeleteRow(i);
				break;
			}
		}
                
		// modify the set's client list with a string that doesn't contain this client name
		clientSetsTable.setValueAt(modClients, setRow, 1);
    
		// delete the client from the table on the screen that is being displayed
    
		int row=clientsJTable.getSelectedRow();
        	
		((DefaultTableModel)clientsJTable.getModel()).removeRow(clientsJTable.getSelectedRow());
		clientsJTable.updateUI();
		
		// select the row above the deleted one
		try {
			int newRow;
			if (row-1 > -1) newRow = row-1;
			else newRow = 0;
			// After deleting the last row the table is empty and this throws, leaving nothing
			// selected.
			clientsJTable.setRowSelectionInterval(newRow, newRow);
		} catch (IllegalArgumentException iae) {}
	}

	public void takeControl() {
		revalidate();
		repaint();
		valueChanged(null);
	}
	
} // end ClientsPanel
