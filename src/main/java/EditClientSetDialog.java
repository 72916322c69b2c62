/*
 * Adds or renames a client set from a dialog. commitValues checks the name against the other sets,
 * ignoring case, and refuses empty text or the ? placeholder. An add inserts a row with an empty
 * member list. A rename updates the set row and clears references to the old name in the condition
 * set table. The set rows are then sorted, their names copied into the on-screen list in the same
 * order, and the entry selected again by name.
 */
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class EditClientSetDialog extends AddDialog {

	
	private XMLTable clientSetTable;
	/**
	 * -1 means an add; any other value is the edited row in clientSetJTable.
	 */
	private int row;
	private EditClientSetPanel ecsp;
	private JTable clientSetJTable;
	private XMLTableList tables;
	private ClientSetsPanel clientSetsPanel;
	
	
	EditClientSetDialog(JFrame owner, int row, JTable clientSetJTable,
						XMLTableList tables, ClientSetsPanel clientSetsPanel) {
		super(owner, "Client Sets");
		
			
		this.row = row;
		this.clientSetJTable = clientSetJTable;
		this.tables = tables;
		this.clientSetsPanel = clientSetsPanel;
		
		clientSetTable = tables.GetTable(TQOSGlobals.CLIENT_SET_TABLE);
		
		ecsp = new EditClientSetPanel(clientSetTable, clientSetJTable, row);
		if (row == -1) addContents(1);
		else addContents(2);
		show();
	}
	
	protected final JPanel getContentPanel() { return ecsp; }
	
	
	
	protected boolean commitValues() {
		
		XMLTable conditionSetTable = tables.GetTable(TQOSGlobals.CONDITION_SET_TABLE);
		
		String oldRow[] = null;
		String vals[] = new String[2];
		String condVals[] = new String[6];
		String clientName[] = new String[1];
		String newRow[] = new String[2];
		String new1Row[][] = null; 
		String name = new String(); 
		String selectedClient = new String();
		String oldClientSetNameElement = new String();
 		Vector vec = new Vector();
		int rowCount;
		int isAdd;
		int index;
		int newRowIndex = 0;
		int j = 0;
	

		String oldName = new String();

		// When editing, the old name is left out of the duplicate list, so a set may keep its name
		// or change only its case.
		if (row > -1) 
		{
			oldName = (String) clientSetJTable.getValueAt(row, 0);
		}
		
		// We cant have two identical clientset names
		// Put all name values in a vector and check if new clientset already exists
		//
		for (int i=0; i<clientSetTable.getRowCount(); i++)
		{
			String oldClientSetName = (String) clientSetTable.getValueAt(i, 0);

			if (oldClientSetName.compareTo(oldName) != 0)
			{
				vec.add(oldClientSetName.toLowerCase());
			}
		}
		
					
		isAdd = ecsp.isAddition();
		
		index = 0;
		
		clientName[0] = ecsp.getClientSetName().trim();										
		
		// Every refusal returns before any table is changed.
		if (vec.contains(clientName[0].toLowerCase()))
		{
			JOptionPane.showMessageDialog(this, "Client set name already exists", "Warning",JOptionPane.WARNING_MESSAGE);

			return false;
		}
				
		if (clientName[0].compareTo("") == 0 || clientName[0].compareTo("?") == 0)
		{
			JOptionPane.showMessageDialog(this, "Enter a valid name", "Warning",JOptionPane.WARNING_MESSAGE);

			return false;
		}
		
		if (isAdd == 0) 
		{
			if (clientName[0] == null || clientName[0] == "") return true;

			// The old name is the one the list shows at the selected row.
			String oldServerSetTableElement = (String) clientSetJTable.getValueAt(
								clientSetJTable.getSelectedRow(),0);
			for (int i=0; i<clientSetTable.getRowCount(); i++) 
			{
				oldClientSetNameElement=clientSetTable.GetRow(i)[0];

				if (oldClientSetNameElement.compareTo(
									oldServerSetTableElement)==0) 
				{
				
				clientSetTable.setValueAt(clientName[0], i, 0);
					break;
				}
			}
		
			// A condition set row whose column 2 holds the old name has that cell emptied when the
			// name changed, so the renamed set is no longer referenced there.
			for(int k=0; k<conditionSetTable.getRowCount();k++)
			{
				condVals = conditionSetTable.GetRow(k);										

				if (condVals[1] != null)
				{
					if (condVals[2].compareTo(oldName)==0 && clientName[0].compareTo(oldName)!=0)
					{
						conditionSetTable.setValueAt("", k,2);
					}
				}
			}
		}
		else 
		{
		
			// Column 1 holds the member list, which starts empty; the on-screen list gets only the
			// name.
			newRow[0] = clientName[0];
			newRow[1] = "";
			
			clientSetTable.AddRow(newRow);
			((DefaultTableModel) clientSetJTable.getModel()).addRow(clientName);
		}
		
		
		// The XML rows are sorted and rewritten in place. Then column 0 of the on-screen list is
		// overwritten row by row from the sorted copy, which keeps both in the same order when
		// they have the same number of rows.
		rowCount = clientSetTable.getRowCount();
		int columnCount = clientSetTable.getColumnCount();
		new1Row = new String[rowCount][columnCount];
		for (int i=0; i<rowCount; i++)
		{
			for (int m=0; m<columnCount; m++)
			{
				new1Row[i][m] = (String) clientSetTable.getValueAt(i,m);
			}
		}		
		
		TQOSGlobals.sort(new1Row.clone(), new1Row, 0, new1Row.length, 0);
		for (int k=0; k<rowCount; k++) 
		{
			for (int l=0; l<columnCount; l++) 
				clientSetTable.setValueAt(new1Row[k][l], k, l); 
		}
		
		
		for (int i=0; i<rowCount; i++)
			clientSetJTable.setValueAt(new1Row[i][0], i, 0);  
	   
		// If the name is not found, newRowIndex stays 0 and the first row is selected.
		for(index=0; index<clientSetTable.getRowCount(); index++)
		{
							
			if ( ((String) clientSetTable.getValueAt(index,0)).compareTo(clientName[0])==0)
				{
					newRowIndex = index;
					break;
				 }
		} 

		clientSetJTable.setRowSelectionInterval(newRowIndex, newRowIndex);
		
					
		TQOSGlobals.fileChanged = true;
				
		clientSetJTable.updateUI();
		clientSetsPanel.takeControl();		
		return true;
		
	}
}
