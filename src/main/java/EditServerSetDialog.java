/*
 * Shows a dialog that either adds a server set or renames one, choosing the mode from whether the
 * row is -1. commitValues reads the name from the EditServerSetPanel that only getContentPanel
 * creates. It rejects a name that matches another set's name case-insensitively, and it rejects an
 * empty name or "?". A rename rewrites column 0 of the matching server set row and blanks
 * condition set entries that named the old set. An addition appends a row to both the XML table
 * and the JTable model. It then re-sorts the server set table, copies the names into the JTable,
 * selects the saved set's row and flags the file as changed.
 */
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class EditServerSetDialog extends AddDialog{

	private XMLTable serverSetTable;
	private int row;
	private EditServerSetPanel essp;
	private JTable serverSetsJTable;
	private XMLTableList tables;
	private ServerSetsPanel serverSetsPanel;
	
	EditServerSetDialog(JFrame parent, int row, JTable serverSetsJTable, XMLTableList tables,
                           ServerSetsPanel serverSetsPanel){
	      
	   super(parent, "Server Sets");
	   this.row = row;
      this.serverSetsJTable = serverSetsJTable;
      this.tables = tables;
      this.serverSetsPanel = serverSetsPanel;
      
      // The table must be fetched before anything calls getContentPanel, which hands it to the
      // panel.
      serverSetTable = tables.GetTable(TQOSGlobals.SERVER_SET_TABLE);      
		// Mode 1 is passed for adding (row -1) and mode 2 for editing.
		if (row == -1)
         addContents(1);
	   else
		   addContents(2);		      
      
	   show();
   }

	protected JPanel getContentPanel(){
		
		essp = new EditServerSetPanel(serverSetTable, serverSetsJTable, row);	        
	   return essp;
	}
	
	protected boolean commitValues(){
		
	  XMLTable conditionSetTable = tables.GetTable(TQOSGlobals.CONDITION_SET_TABLE);
	  String[] srvrSetRow = new String[2];
	  String[] srvrSetRowCond = new String[6];
	  String[] srvrName = new String[1];
	  String[][] t = null;
      
	  // When editing, this holds the set's current name so the duplicate check does not flag the
	  // set's own unchanged name.
	  String selectedSrvrSetValue = new String(); 
	  String srvrSetName = new String();
	  int i=0;
      int isAdd = essp.isAddition();
      int row = 0, j = 0;
      Vector<String> setNames = new Vector<String>();
      
      if(this.row > -1)        
	     selectedSrvrSetValue = (String)serverSetsJTable.getValueAt(this.row,0);
      
      // Collects every other set name in lower case; for example, an existing "Web" blocks a new
      // "web" or "WEB".
      for(i=0; i<serverSetTable.getRowCount(); i++)
      {
         srvrName[0] = (String)serverSetTable.getValueAt(i,0);
         if(srvrName[0].compareTo(selectedSrvrSetValue) == 0)
            continue;
         setNames.add(srvrName[0].toLowerCase());
      }         
      // The name is trimmed before checking and saving, so " Web " is stored as "Web".
      srvrSetName = essp.getServerSetName().trim();      
      if(setNames.contains(srvrSetName.toLowerCase()))
      {
         JOptionPane.showMessageDialog(  this, "Server set name already exists",
                                      "Warning", JOptionPane.WARNING_MESSAGE);
         return false;
      }
      // "?" is the placeholder the panel shows for a new set, so leaving it unchanged counts as no
      // name.
      if((srvrSetName.compareTo("") == 0) || (srvrSetName.compareTo("?") == 0))
      {
         JOptionPane.showMessageDialog(  this, "Enter a valid name",
                                      "Warning", JOptionPane.WARNING_MESSAGE);
         return false;
      }
      
      srvrName[0] = srvrSetName;
      
      if(isAdd == 0)
      {
         if(srvrName[0] != null && srvrName[0] != "")
         {
            // The old name is read from the JTable's current selection rather than from this.row,
            // so a row must be selected while editing.
            int rowToBeEdited = serverSetsJTable.getSelectedRow();
            
            selectedSrvrSetValue = (String)serverSetsJTable.getValueAt(rowToBeEdited,0);
            //modify srvr set name in server set table
            for(i=0; i<serverSetTable.getRowCount(); i++)
            {
               // Only the first row whose name matches is renamed, and only column 0 changes, so
               // the row's other columns keep their values.
               srvrSetRow = serverSetTable.GetRow(i);
               if(srvrSetRow[0].compareTo(selectedSrvrSetValue) == 0)
               {
                  serverSetTable.setValueAt(srvrName[0],i,0);
                  break;
               }
            }
            //clear the old srvr set name in condition set table
            for(i=0; i<conditionSetTable.getRowCount(); i++)
            {
               srvrSetRowCond = conditionSetTable.GetRow(i);
               // Column 1 of the condition set table names a server set. References to the old
               // name are blanked, not renamed, and only when the name actually changed.
               if((srvrSetRowCond[1] != null) && srvrSetRowCond[1].compareTo(selectedSrvrSetValue) == 0 && srvrName[0].compareTo(selectedSrvrSetValue) != 0)
               {
                  conditionSetTable.setValueAt("", i, 1);
               }                
            }
         }
      }
      else //add server set and values
      {
         // A new set gets an empty second column; the JTable model receives a one-element row
         // holding just the name.
         srvrSetRow[0] = srvrName[0];
         srvrSetRow[1] = "";         
         serverSetTable.AddRow(srvrSetRow);
         ((DefaultTableModel)serverSetsJTable.getModel()).addRow(srvrName);
      }      
      
      //sort server set table
      
      row = serverSetTable.getRowCount();     //get the number of rows and cols
      // The whole table is copied into t, sorted by TQOSGlobals.sort with a clone of t as its
      // other array, and written back cell by cell.
      int col = serverSetTable.getColumnCount();
      t = new String[row][col];                        //create a temporary 2D string 

      for (i = 0; i < row; i++)                          //copy values from table to temp array
      {
         for (j = 0; j < col; j++)
         {
            t[i][j] = (String)serverSetTable.getValueAt(i,j);
         }
      }
      TQOSGlobals.sort(t.clone(), t, 0, t.length, 0);
      for (i = 0; i < row; i++)                          //copy values from temp array to table
      {
         for (j = 0; j < col; j++)
         {
            serverSetTable.setValueAt(t[i][j], i, j);         
         }
      }
      
      // Only the name column is mirrored into the JTable, row for row with the sorted table.
      for (i = 0; i < row; i++)
      {
         serverSetsJTable.setValueAt(t[i][0], i, 0);    
      }
      
      row = 0;
      // Finds where the saved name landed after sorting; for example, with sets "A" and "C",
      // adding "B" leaves it at index 1, which is then selected.
      for(i=0;i<serverSetTable.getRowCount();i++)
      {
         if(((String)serverSetTable.getValueAt(i,0)).compareTo(srvrName[0]) == 0)
         {
            row = i;
            break;
         }
      }
      serverSetsJTable.setRowSelectionInterval(row, row);
      
      // Marks the file as modified and refreshes the view before the owning panel takes control
      // again.
      TQOSGlobals.fileChanged = true;
      serverSetsJTable.updateUI();
      serverSetsPanel.takeControl();
            
   return true;
	}
}
