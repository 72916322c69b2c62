import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/*
EditProtocolDialog class creates the dialog containing the
EditProtocolPanel. The dialog is created using the AddDialog methods
as are the buttons.

	Input: 	a JTable (protocolJTable) will point to the
		table containing the values and will be updated.

		a XMLTableList (tables) will point to all tables currently in memory

		an int (row) will determine if this is an add or modify.
		row = -1, add dialog
		row > -1, modify dialog

		a ProtocolsPanel (parentPanel) will point to the calling
		ProtocolsPanel and will be updated.

		a String (setName) indicates the parent protocol set
		associated with this protocol.

	Output:	
		a modified row in the table_protocol or a brand new
		row added to the table_protocol.

*/


public class EditProtocolDialog extends AddDialog {

    private JTable protocolJTable;
    private int row;
    private EditProtocolPanel epp;
    private XMLTableList tables;
    private ProtocolsPanel parentPanel;
    private String setName;

    /**
     * Keep these assignments ahead of addContents, since getContentPanel builds the panel from
     * protocolJTable and row.
     */
    EditProtocolDialog(JFrame parent, JTable protocolJTable, int row, XMLTableList tables, ProtocolsPanel parentPanel, String setName) {
	super(parent, "Protocols");
	this.protocolJTable = protocolJTable;
	this.row = row;
        this.tables = tables;
        this.parentPanel = parentPanel;
        this.setName = setName;
		
	// Mode 1 is passed when row is -1 (add) and 2 for any other row (modify).
	if (row == -1) addContents(1);
	else addContents(2);
		
	show();
    }

    protected JPanel getContentPanel() {
	// commitValues reads the entered values through epp, so it relies on this panel having been
	// built.
	epp = new EditProtocolPanel(protocolJTable, row);
	return epp;
    }
    /**************************************************************
     *
     * EditProtocolDialog.commitValues
     *
     * Validates the entered low and high protocol values and
     * either adds a new protocol to the protocol table and its
     * parent protocol set, or updates the selected protocol.
     *
     **************************************************************/
    protected boolean commitValues() {
        XMLTable tempTable_protocolSet = tables.GetTable(TQOSGlobals.PROTOCOL_SET_TABLE);
	XMLTable tempTable_protocol = tables.GetTable(TQOSGlobals.PROTOCOL_TABLE);	
        String protocolSetName = new String();
        String protocolSetAuthGroup = new String();
        String protocolSetProtocols = new String();
        String separator = ";";
	String[] newRow = new String[3];
        int i;
        int addition = 0;
        int maxProtocol = 0, theRow = 0;
        StringTokenizer t;
	
        //are we adding to the table
        addition = epp.isAddition();

        //get the protocol name of the selected row
        if(row > -1)
	    protocolSetAuthGroup = (String)protocolJTable.getValueAt(row, 0);
		
        //get the lowProtocolLabel
        String newLowField = epp.getLowProtocol().trim();
                
        //the low field may not be empty and must contain a number between 1 and 255
        try {
	    //is it a question mark
	    if (newLowField.length() < 1 || newLowField.compareTo("?") == 0) 
	        throw new NumberFormatException();
	    //make sure they are numbers not letters etc
	    else if((Integer.valueOf(newLowField).intValue() < 1) || (Integer.valueOf(newLowField).intValue() > 255))
		throw new NumberFormatException();
	    //set the lowProtocolLabel			
	    newRow[1] = newLowField;

	}
        catch(NumberFormatException e) {
	    TQOSDialogs.showError("The Low Protocol must be between 1 and 255" , "Invalid Protocol");
	    return false;
	}
        //now check the high field
        String newHighField = epp.getHighProtocol().trim();
        // The catch turns non-numeric high text into the same error as an out-of-range value.
        try {
        //empty
        if((newHighField.length() < 1)) {
	    // An empty high field is allowed and stored as "".
	    newRow[2] = "";
	}
	//not empty
        else if((Integer.valueOf(newHighField).intValue() < 1) || (Integer.valueOf(newHighField).intValue() > 255) ||
        (Integer.valueOf(newHighField).intValue() < Integer.valueOf(newLowField).intValue())) {
	    TQOSDialogs.showError("The High Protocol must be between 1 and 255 and must be greater than the Low Protocol" , "Invalid Protocol");
	    return false;				
	}
        //number between 1 and 255 and higher than the lowProtocol
	else newRow[2] = newHighField;
        }
        catch(NumberFormatException e) {
	    TQOSDialogs.showError("The High Protocol must be between 1 and 255 and must be greater than the Low Protocol" , "Invalid Protocol");
	    return false;
        }
        //get the name
        newRow[0] = epp.getProtocolName();

	//get the largest protocol-x value so far
	//go through the protocol_set table 
        for (i = 0; i < tempTable_protocolSet.getRowCount(); i++) {
	    // get the row of values
	    String [] temp_protocolSetRow = tempTable_protocolSet.GetRow(i);
            // Column 0 holds the set name and column 1 its ";"-separated protocol names.
            protocolSetName = temp_protocolSetRow[0];
            // get the previous value of the protocols
            protocolSetProtocols = temp_protocolSetRow[1];
            t = new StringTokenizer(protocolSetProtocols, separator);
            //check if this is the row of the parent protocol set
            if(protocolSetName.compareTo(setName) == 0) {
                //we want to find out the maximum index
                //protocol values will be
                if(newRow[0].compareTo("0") == 0) {
		    //sequence protocol-1;protocol-2; etc
		    //go through the table to find the largest
                    for(int j = 0; j < tempTable_protocol.getRowCount(); j++) {
			// "protocol-" is 9 characters, so "protocol-12".substring(9) gives "12". Every name in
			// the protocol table must have this form, or substring or valueOf throws here.
			String protocolIndexString = ((String)tempTable_protocol.getValueAt(j, 0)).substring(9);
			if(Integer.valueOf(protocolIndexString).intValue() > maxProtocol) 
			    maxProtocol = Integer.valueOf(protocolIndexString).intValue(); 
		    }//for
		}//if	
		// if we are adding
		if(addition == 1) {
		    // With protocol-1 and protocol-3 present, the new name is protocol-4. This only
		    // happens for the row matching setName, so if no set matches, the name stays "0".
		    newRow[0] = new String("protocol-"+Integer.toString(maxProtocol+1));
		    if(temp_protocolSetRow[1].equals(""))
			// add it as the first thing
		        temp_protocolSetRow[1] = newRow[0];
		    else
			// add it at the end of the list
		        temp_protocolSetRow[1] = temp_protocolSetRow[1]+";"+newRow[0];

		    // Writes the extended list back, e.g. "protocol-1;protocol-3" becomes
		    // "protocol-1;protocol-3;protocol-4".
		    tempTable_protocolSet.setValueAt(temp_protocolSetRow[1], i, 1);
		}//if (addition == 1)	
	    }//if (protocolSetName.compareTo(setName) == 0)
	}//for

	//if we are modifying
        if(addition == 0) {//row is not -1
	    // The JTable row written is the current selection, not row, so the selection must still be
	    // the row the dialog was opened on.
	    if(newRow[1] != null && newRow[1] != "") protocolJTable.setValueAt(newRow[1], protocolJTable.getSelectedRow(), 1);
	    else protocolJTable.setValueAt("?", protocolJTable.getSelectedRow(), 1);

	    if(newRow[2] != null && newRow[2] != "") protocolJTable.setValueAt(newRow[2], protocolJTable.getSelectedRow(), 2);
            else protocolJTable.setValueAt("", protocolJTable.getSelectedRow(), 2);
	    // we must change the old value in the table
	    for(int k = 0; k < tempTable_protocol.getRowCount(); k++) {
		// we found the row we want to modify
	        if(((String)tempTable_protocol.getValueAt(k, 0)).compareTo(newRow[0]) == 0) {
	            // When modifying, the name comes unchanged from the table, so the name column is
	            // rewritten with the value it already holds.
	            tempTable_protocol.setValueAt(newRow[0], k, 0);
	            tempTable_protocol.setValueAt(newRow[1], k, 1);
                    tempTable_protocol.setValueAt(newRow[2], k, 2);			    
	            break;
	        }//if
	    }//for
	}//if
            
	// we are adding to the table
        else { //if addition == 1
	    // add to the table
	    tempTable_protocol.AddRow(newRow);
	    //get the model
    	    DefaultTableModel protocolModel = (DefaultTableModel)protocolJTable.getModel();
	    //add to the UI
    	    protocolModel.addRow(newRow);
	}//else

        // After an add the new row is last, but the name is searched for anyway. If no name
        // matches, theRow stays 0 and the first row is selected.
        for (i = 0; i < protocolJTable.getRowCount(); i++) {
	    // find the row of the committed protocol
            String tableProtocolName = (String)protocolJTable.getValueAt(i, 0);
            if (tableProtocolName.compareTo(newRow[0]) == 0) {
                theRow = i;
                break;
            }//if
        }//for
            
	protocolJTable.setRowSelectionInterval(theRow, theRow);
	TQOSGlobals.fileChanged = true;
	protocolJTable.updateUI();

        parentPanel.takeControl();
        return true;
    }//commit values
}
