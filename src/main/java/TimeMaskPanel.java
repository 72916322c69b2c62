/*
 * Lists every time mask name from the time mask table in a one-column table and offers add,
 * rename, delete and work-with commands through a menu and a popup. Working with a mask, by
 * command or double-click, replaces this panel's contents with a TimeMaskDataPanel for that name;
 * activated, also reached through takeControl, restores the list and its menu. Deleting a mask
 * clears its name from the validity period table, removes its interval rows, then removes it from
 * both the mask table and the displayed model. The displayed table and the persistent mask table
 * are indexed by the same row numbers.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class TimeMaskPanel extends RightSidePanel
    implements TQOSMenuListener, DoubleClickReceiver,
	       ListSelectionListener, ActionListener {
    
    private JTable timeMasksJTable;
    private JScrollPane viewPane;
    /**
     * Persistent mask table; its rows line up with timesMasksJTable rows, and deleteRow depends on
     * that.
     */
    private XMLTable timeMasksTable;
    private XMLTableList tables;

    private static final int WORK_WITH_MASK = 0;
    private static final int ADD_TIME_MASK = 1;
    private static final int DELETE_TIME_MASK = 2;
    private static final int EDIT_TIME_MASK = 3;

    private PopupMenuActivator p;

    private JMenuItem workTab, delTab, editTab, workPop, delPop, editPop;
    
    /**
     * Disables the items when the mask table is empty or the event reports no selection; a null
     * event with rows present enables every item even with nothing selected.
     */
    public void valueChanged(ListSelectionEvent e) {
	if (timeMasksTable.getRowCount() == 0 ||
	    (e != null && 
	     ((ListSelectionModel)e.getSource()).getMinSelectionIndex() == -1)) {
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
    }
    
    public TimeMaskPanel(XMLTableList tables) {
	this.tables = tables;
        //***********************************************************************
        // get time mask names
        //***********************************************************************
	timeMasksTable = 
	    tables.GetTable(TQOSGlobals.TIME_MASK_TABLE);
        //***********************************************************************
	// Define the columns
        //***********************************************************************
	Object[] columnNames = { "Time Mask Name" };
	//***********************************************************************
        // Define the data
        //***********************************************************************

	Object[][] val_per_data = null;
	Object[] val_per_header;
	val_per_header = new String[4];
	
	int timeMasksTableSize = timeMasksTable.getRowCount();
	String[] timeMasksTableRow;
	int temp_row_counter = -1;

	// One display row per mask, holding the name from column 0.
	val_per_data = new Object[timeMasksTableSize][1];
	
	for (int a = 0; a < timeMasksTableSize; a++) {
	    timeMasksTableRow = timeMasksTable.GetRow(a);
	    temp_row_counter++;
	    val_per_data[temp_row_counter][0] = timeMasksTableRow[0];	    
	}	
	timeMasksJTable = Helpers.createTable(val_per_data, columnNames,
					      this,
					      "table.timemaskname");
	timeMasksJTable.getSelectionModel().addListSelectionListener(this);
	viewPane = new TQOSScrollPane(timeMasksJTable);
	TQOSJMenu menu = new TQOSJMenu();
	menu.addItem("Add Time Mask", ADD_TIME_MASK, KeyEvent.VK_A);
	delTab = menu.addItem("Delete Time Mask", DELETE_TIME_MASK,
			      KeyEvent.VK_D);
	editTab = menu.addItem("Modify Time Mask Name",
			       EDIT_TIME_MASK, KeyEvent.VK_M);
	workTab = menu.addItem("Work with Time Mask", WORK_WITH_MASK,
			       KeyEvent.VK_W);
	menu.addListener(this);
	// Stored in the inherited menu field so activated can reinstall it whenever the list view is
	// restored.
	this.menu = menu.getMenu();

	TQOSJPopupMenu pop = new TQOSJPopupMenu();
	pop.addItem("Add Time Mask", ADD_TIME_MASK, KeyEvent.VK_A);
	delPop = pop.addItem("Delete Time Mask", DELETE_TIME_MASK,
			     KeyEvent.VK_D);
	editPop = pop.addItem("Modify Time Mask Name",
			      EDIT_TIME_MASK, KeyEvent.VK_M);
	workPop = pop.addItem("Work with Time Mask", WORK_WITH_MASK,
			      KeyEvent.VK_W);
	pop.addListener(this);
	p = new PopupMenuActivator(pop.getMenu());
	p.popMenuOn(timeMasksJTable);
	p.popMenuOn(viewPane);
    }

    /**
     * Swaps the list for an editor of the selected mask; the 1×1 GridLayout makes the editor fill
     * the panel.
     */
    public void doubleClickAction() {
	int row = timeMasksJTable.getSelectedRow();
	removeAll();
	setLayout(new GridLayout(1,1));
	add(new TimeMaskDataPanel(tables, (String)timeMasksJTable.getValueAt(row,0), 
				  this));
	this.revalidate();
	this.repaint();
    }

    /**
     * Rebuilds the list view, which the editor panel returned to through takeControl.
     */
    public void activated() {
	removeAll();
	setLayout(new BorderLayout());
	add(viewPane, BorderLayout.CENTER);
	changeMenu(menu);
	valueChanged(null);
	revalidate();
	repaint();
    }

    public void performAction(int command) {
	int row = timeMasksJTable.getSelectedRow();
	switch(command) {
	case WORK_WITH_MASK:
	    // Work-with warns and stops when nothing is selected; EDIT below ignores the command
	    // quietly in that case.
	    if (row == -1) {
		TQOSDialogs.showError(TQOSGlobals.mainFrame, 
				      "No rows selected", 
				      "Warning");
		return;
	    }
	    removeAll();
	    setLayout(new GridLayout(1,1));
	    add(new TimeMaskDataPanel(tables, (String)timeMasksJTable.getValueAt(row,0), 
				      this));
	    this.revalidate();
	    this.repaint();
	    break;
	case ADD_TIME_MASK:
	    new EditTimeMaskDialog(TQOSGlobals.mainFrame,
				   -1, timeMasksJTable, tables, this);
	    break;
	case EDIT_TIME_MASK:
	    if (row != -1) {
		new EditTimeMaskDialog(TQOSGlobals.mainFrame, 
				       row, timeMasksJTable, tables, this);
	    }
	    break;
	case DELETE_TIME_MASK:
	    deleteRow();
	    break;
	}
	valueChanged(null);
    }

    
    private void deleteRow() {
        //***********************************************************************
        // deleteRow
	//   Deletes the selected time mask.
        //***********************************************************************

        //***********************************************************************
        // delete row from persistant table
	// Clear references to the time mask in the validity period table
	// and delete its entries from the time interval table.
        //***********************************************************************
	// get validity period table
	XMLTable valPeriodsTable =
	    tables.GetTable(TQOSGlobals.VALIDITY_PERIOD_TABLE);
	// get time intervals table
	XMLTable timeMaskTable =
	    tables.GetTable(TQOSGlobals.TIME_INTERVAL_TABLE);
	String timeMask = new String();
	if (timeMasksJTable.getSelectedRow() != -1) {
	    // Reads the name from the persistent table at the displayed row's index, which works only
	    // while both keep the same order.
	    timeMask = (String)(timeMasksTable.getValueAt(timeMasksJTable.getSelectedRow(),0));
	}
	int statusAlert = 0;
        if (timeMasksJTable.getSelectedRow() != -1) {	    
	    for (int loopValidity = 0; loopValidity < valPeriodsTable.getRowCount(); loopValidity++) {
		// Column 2 of a validity period row names its time mask; references to the deleted mask
		// are blanked, not removed.
		if (((String)valPeriodsTable.getValueAt(loopValidity,2)).compareTo(timeMask) == 0) {
		    valPeriodsTable.setValueAt("",loopValidity,2);
		}			
	    }
	    for (int loopTimeMask = 0; loopTimeMask < timeMaskTable.getRowCount(); loopTimeMask++) {
		    if (((String)timeMaskTable.getValueAt(loopTimeMask,0)).compareTo(timeMask) == 0) {
			timeMaskTable.DeleteRow(loopTimeMask);
			// Steps back after DeleteRow so the row that shifts into this index is still checked,
			// and consecutive matches are all deleted.
			loopTimeMask--;
		    }
		}
	    // Remove Row
	    timeMasksTable.DeleteRow(timeMasksJTable.getSelectedRow());
	
	    //***********************************************************************
	    // Remove Row from temp table
	    //***********************************************************************
	    int selectedRow = timeMasksJTable.getSelectedRow();
	    DefaultTableModel ModWindow = (DefaultTableModel)timeMasksJTable.getModel();
	    ModWindow.removeRow(selectedRow);
	    try{
		// Selects the row above the deleted one, or row 0 when the first row was deleted; for
		// example, deleting row 3 selects row 2.
		if ((selectedRow -1) > -1){
		    timeMasksJTable.setRowSelectionInterval(selectedRow-1,
							    selectedRow-1);
		}
		else{
		    timeMasksJTable.setRowSelectionInterval(0,0);
		}
	    } catch (IllegalArgumentException iae) {
		// Happens only when no more rows left
	    }
	} else {
	    return;
	}	    
	//***********************************************************************
	// Refresh table component
	//***********************************************************************
	timeMasksJTable.updateUI();

	    
    }


    /**
     * Every action event from the registered sources opens the selected mask.
     */
    public void actionPerformed(ActionEvent ae) {
	performAction(WORK_WITH_MASK);
    }

    /**
     * Called by TimeMaskDataPanel to hand control back, which restores the list view.
     */
    public void takeControl() {
	activated();
    }
}
