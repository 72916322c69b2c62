import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/*
EditProtocolSetDialog class creates the dialog containing the
EditProtocolSetPanel. The dialog is created using the AddDialog methods
as are the buttons.

	Input: 	a JTable (protocolSetsJTable) will point to the
		table containing the values and will be updated.

		an int (row) will determine if this is an add or modify.
		row = -1, add dialog
		row > -1, modify dialog

	Output:	
		a modified row in the table_protocol_set or a brand new
		row added to the table_protocol_set.


*/

public class EditProtocolSetDialog extends AddDialog {

	private XMLTable protocolSetTable;
	private int row;
	private EditProtocolSetPanel epsp;
	private JTable protocolSetsJTable;
	private JScrollPane myPane;
	private XMLTableList tables;
	private ProtocolSetsPanel protocolSetsPanel;

	EditProtocolSetDialog(JFrame parent, int row, JTable protocolSetsJTable, XMLTableList tables, ProtocolSetsPanel protocolSetsPanel) {
		super(parent, "Protocol set");
		this.row = row;
		this.protocolSetsJTable = protocolSetsJTable;
		this.protocolSetsPanel = protocolSetsPanel;
		this.tables = tables;
		// Fetched before addContents, since getContentPanel hands this table to the panel.
		protocolSetTable = tables.GetTable(TQOSGlobals.PROTOCOL_SET_TABLE);
		// if this is a new row
		if(row == -1) addContents(1);
		else addContents(2);
		show();
	}

	protected JPanel getContentPanel() {
		epsp = new EditProtocolSetPanel(protocolSetTable, protocolSetsJTable, row);
		return epsp;
	}
	/**************************************************************
	 *
	 * EditProtocolSetDialog.commitValues
	 *
	 * Validates the entered protocol set name and either adds a
	 * new protocol set or renames the selected one, then sorts
	 * the protocol set table by name.
	 *
	 **************************************************************/
	protected boolean commitValues() {
	    XMLTable tempTable_conditionSet = tables.GetTable(TQOSGlobals.CONDITION_SET_TABLE);
  		String protocolSetOldName = new String(), protocolSetNewName = new String();
	    String [] newRowName = new String[1];
  		String [] newRow = new String[2];

  		int addition;
	    int index = 0;
	    int i, j;
	    Vector temp = new Vector();
  		/*
  		we launched from the add row button
  		-1 value means it is an add
  		otherwise it is a modify
  		*/
  		//are we adding to the table
  		addition = epsp.isAddition();

  		// get the old protocol set name
  		if(row > -1) protocolSetOldName = (String)protocolSetsJTable.getValueAt(row, 0);
	    //get all the other protocol set names
  		for(i = 0; i < protocolSetTable.getRowCount(); i++) {
	    	// The row's own old name is left out, so keeping the name or changing only its case is
	    	// not seen as a duplicate. Names are lowercased, so "Web" clashes with an existing
	    	// "web".
	    	String potentiallyInvalidName = (String)protocolSetTable.getValueAt(i, 0);
  			if(protocolSetOldName.compareTo(potentiallyInvalidName) != 0) {
                		temp.add(potentiallyInvalidName.toLowerCase() );
			}//if
	    	}//for
	    	
	    	protocolSetNewName = epsp.getProtocolSetName().trim();

	    	//name cant already exist
	    	if(temp.contains(protocolSetNewName.toLowerCase())) {
	    		JOptionPane.showMessageDialog(this, "Protocol set name already exists", "Warning", JOptionPane.WARNING_MESSAGE);
	    		return false;
	    	}
	    	else if( protocolSetNewName.compareTo("") == 0 || protocolSetNewName.compareTo("?") == 0) {
	     	    JOptionPane.showMessageDialog(this, "Enter a valid name", "Warning", JOptionPane.WARNING_MESSAGE);
	     	    return false;
	        }
	    	
	    	
  		//set the protocol set name
  		newRowName[0] = protocolSetNewName;
  		
  		//we are modifying a row
  		if(addition == 0) {//row is not -1
  			if(newRowName[0] != null && newRowName[0] != "") {
  				// The old name is the one the list shows at the selected row.
  				String currentValue = (String)protocolSetsJTable.getValueAt(protocolSetsJTable.getSelectedRow(), 0);
  				//go through the xml table
  				for (i = 0; i < protocolSetTable.getRowCount(); i++) {
  					//if names are the same
  					if(protocolSetTable.GetRow(i)[0].compareTo(currentValue) == 0) {
	                    			protocolSetTable.setValueAt(newRowName[0], i, 0);
  						break;
  					}//if
  				
  				}//for
  				
  				/*
  				now go through the condition set table and clear
  				the protocol set of all the conditions that used
  				the old protocol set name
  				*/
  				for (i = 0; i < tempTable_conditionSet.getRowCount(); i++) {
  					String[] temp_conditionSetRow = tempTable_conditionSet.GetRow(i);
  					// Column 4 of a condition set row holds the protocol set name it uses.
  					if(temp_conditionSetRow[4] != null) {
  						if( temp_conditionSetRow[4].compareTo(currentValue) == 0 && currentValue.compareTo(newRowName[0]) != 0 ) tempTable_conditionSet.setValueAt("", i, 4);
  					}
  				}//for
  			}//if	
            
  		}// addition
  		else { //if addition == 1     // we are adding to the table
  			//set the protocol set name
  			newRow[0] = newRowName[0];
            		// A new set starts with an empty protocol list. EditProtocolDialog later
            		// appends "protocol-N" entries to it, separated by ";".
            		newRow[1] = "";
      			protocolSetTable.AddRow(newRow);
  			//get the tablemodel	
            		DefaultTableModel protocolSetModel = (DefaultTableModel)protocolSetsJTable.getModel();
  			// The JTable shows only the name column, so only the one-element name array goes into
  			// its model.
  			protocolSetModel.addRow(newRowName);

    		}//addition
  		/*
      		sort the protocolSetTable
	    	-go through xml table load into 2D
	    	-then sort
	    	-reset values
	    	*/
	    	//number of rows in the protocol_set table  
	    	int rowCount = protocolSetTable.getRowCount();
	    	//number of columns
	    	int colCount = protocolSetTable.getColumnCount();
	    	//make the 2d array to hold it
	    	String [][] oldTable = new String[rowCount][colCount];
	
	    	//fill it up
	    	for(i = 0; i < rowCount; i++) {
		    for(j = 0; j < colCount; j++) {
		 	oldTable[i][j] = (String)protocolSetTable.getValueAt(i, j);
		    }
	    	}
  		//sort it alphabetically, 0 is start row, oldTable.length is end row, 0 is the column to sort by
  		TQOSGlobals.sort(oldTable.clone(), oldTable, 0, oldTable.length, 0);
  		//set the table to be the new one
  		//first the actual xml table
	    	for(i = 0; i < rowCount; i++) {
	   	    for(j = 0; j < colCount; j++) {
			protocolSetTable.setValueAt(oldTable[i][j], i, j);
	    		}//for j
	    	}//for i
	    	//now do the protocolSetsJTable
  	    	for(i = 0; i < rowCount; i++) {
  			// Only the name column is copied back, and the JTable must hold as many rows as the
  			// XML table.
  			protocolSetsJTable.setValueAt(oldTable[i][0], i, 0);
  	    	}//for
            //get the index
	   	for(i = 0; i < protocolSetTable.getRowCount(); i++) {
	      		if(((String)protocolSetTable.getValueAt(i, 0)).compareTo(protocolSetNewName) == 0) {
	        		index = i;
	        		break;
	      		}//if
	    	}//for
  		//select the committed row
  		protocolSetsJTable.setRowSelectionInterval(index, index);
	    	TQOSGlobals.fileChanged = true;
  		protocolSetsJTable.updateUI();
  		protocolSetsPanel.takeControl();
  		return true;
  }//commit values
}//EditProtocolSetDialog class
