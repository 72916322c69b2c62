/*
 * Edits one named time mask by finding its row in the time mask table, loading the month, day and
 * date bit strings into selectors, and listing that mask's rows from the time interval table in a
 * JTable. Menu and popup commands go through performAction, which opens interval dialogs, deletes
 * an interval from both the interval table and the displayed model, or writes the selector masks
 * back through SaveTimeRange. The XMLTableList is shared with the owning TimeMaskPanel, which gets
 * control back through its takeControl. valueChanged keeps the delete and modify items enabled
 * only while an interval row is selected.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class TimeMaskDataPanel extends JPanel implements ActionListener,
							 ListSelectionListener, TQOSMenuListener,
							 OkCancelActionReceiver{

    private XMLTableList tables;

    private JButton viewAll, apply;
    private TimeMaskPanel timeMaskPanel;
    /**
     * Name of the time mask being edited; it is matched against column 0 of both the time mask
     * table and the time interval table.
     */
    private String rowData;
    private JTable timeMasksTable;

    private TQOSSelector monthSelector, dateSelector, daySelector;

    /**
     * Command codes that the menu and popup items pass to performAction.
     */
    private static final int VIEW_ALL = 10;
    private static final int APPLY = 11;
    private static final int ADD_TIME_INTERVAL = 20;
    private static final int DELETE_TIME_INTERVAL = 21;
    private static final int EDIT_TIME_INTERVAL = 22;

    private JMenuItem delTab, editTab, delPop, editPop;
    
    /**
     * Reads the selection from the table instead of the event, so it can be called with null to
     * refresh the item states.
     */
    public void valueChanged(ListSelectionEvent e) {
	if (timeMasksTable.getSelectedRow() == -1) {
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
    }
    
    TimeMaskDataPanel(XMLTableList tables, String rowData,
		      TimeMaskPanel timeMaskPanel) {
	
	super(new BorderLayout());
	
	
	this.timeMaskPanel = timeMaskPanel;
	this.rowData = rowData;	
	this.tables = tables;
	
	Object[] columnNames = {
	    "Interval Start",
	    "Interval End"
	};

	JLabel result;
	XMLTable timeIntervalTable;
	
	int timeIntervalRow = 0;
	
	XMLTable timeRangeTable = tables.GetTable(TQOSGlobals.TIME_MASK_TABLE); 
	// Finds the mask's row by name; if no row matches, row 0 is used.
	for (int a = 0; a < timeRangeTable.getRowCount(); a++) {
	    if ((((String)timeRangeTable.getValueAt(a, 0)).compareTo(rowData)) == 0){
		timeIntervalRow = a;
		break;
	    }
	}
	
	String month = (String)timeRangeTable.getValueAt(timeIntervalRow, 1);
	// An empty stored month mask is shown as all twelve months active.
	if (month.equals("")) {
	    month = "111111111111";
	}
	String day = (String)timeRangeTable.getValueAt(timeIntervalRow, 2);
	if (day.equals("")) {
	    day = "1111111";
	}
	String date = (String)timeRangeTable.getValueAt(timeIntervalRow, 3);
	if (date.equals("")) {
	    
	    // An empty date mask gets a default that is split below into two 31-character halves.
	    date = "11111111111111111111111111111110000000000000000000000000000000";	    
	}
	String forwardDates = null, reverseDates = null;
	if (date != null) {
	    // Characters 0–30 hold the forward-date mask and 31–61 hold the reverse-date mask, so
	    // substring needs a stored date string of at least 62 characters.
	    forwardDates = date.substring(0,31);
	    reverseDates = date.substring(31,62);
	}
		
	int counter_temp = 0;

	String range_name = rowData;

	// This label text is also the match key for interval rows below, which are compared as "Time
	// Mask: " plus their column 0.
	result = new JLabel("Time Mask: " + range_name);
	
	TQOSGlobals.helpWrapper.setHelpID(result, "table.timemask");
	
	// One updater instance is shared by the month, date and day selectors.
	TimeMaskDataChangeUpdator monthSelectorChange = new
	    TimeMaskDataChangeUpdator();
	
	//************************************************************************
	// choose months panel
        //************************************************************************
        String months[] = { "January", "February", "March", "April", "May", 
	    "June", "July", "August", "September", "October", "November", 
	    "December" };
	// If bit mask is no particular months allow any and all.
	if (month == null) 
	    month = "111111111111";
	
	monthSelector = new TQOSSelector(TQOSGlobals.mainFrame);
	monthSelector.addSelector(months, month, monthSelectorChange,
				  "Months",
				  new SelectorHelp("Select months the rule is active",
						   "Help on text field"));
        
        JPanel monthsPanel;
	GridBagLayout gridbag;
	
	monthsPanel = new JPanel(gridbag = new GridBagLayout());
	TQOSGlobals.helpWrapper.setHelpID(monthsPanel, "table.timemask");
	
	GridBagConstraints constraints;
	constraints = new GridBagConstraints();
	constraints.gridwidth  = GridBagConstraints.REMAINDER;
	constraints.weightx    = 1;
	constraints.fill       = GridBagConstraints.HORIZONTAL;
	
	monthsPanel.add(new JLabel("On which month(s) of the year should the rule be considered active?"), constraints);
	
        monthSelector.add2Panel(monthsPanel);
	
	
	//************************************************************************
	// choose date panel
        //************************************************************************
        String dates[] = new String[31];
	String reversedates[] = new String[31];
        
        // Forward date labels run "1" to "31", so index b holds day b+1.
        for (int b = 1; b < dates.length + 1; b++)
	    dates[b-1] = "" + b;
	
	
	if (forwardDates == null) 
	    forwardDates = "1111111111111111111111111111111";
	
	dateSelector = new TQOSSelector(TQOSGlobals.mainFrame);
	dateSelector.addSelector(dates,forwardDates, monthSelectorChange,
				 "Dates",  
				 new SelectorHelp("Select dates the rule is active",
						  "Help on text box"));
	
	

	// Reverse labels count down, so index 0 is "31" and index 30 is "1".
	for (int b = 0; b < reversedates.length; b++)
	    reversedates[b] = "" + (reversedates.length - b);
	
	if (reverseDates == null) 
	    reverseDates = "0000000000000000000000000000000";
	
	// This is the second selector on dateSelector, which SaveTimeRange reads back as
	// getBitMask(1).
	dateSelector.addSelector(reversedates,
				 reverseDates, monthSelectorChange,
				 "Reverse Dates",
				 new SelectorHelp("Select the dates from the end of  when the rule is considered active",
						  "Help on text box"));
	
	
	
	TQOSGlobals.helpWrapper.setHelpID(monthsPanel, "table.timemask");
	monthsPanel.add(new JLabel("On which day(s) of each month should the rule be considered active?"), constraints);
	dateSelector.add2Panel(monthsPanel);
	

	//************************************************************************
	// choose day panel
        //************************************************************************
        String days[] = { "Sunday", "Monday", "Tuesday", "Wednesday",
			  "Thursday", "Friday", "Saturday" };
        
	if (day == null) 
	    day = "1111111";
	
	daySelector = new TQOSSelector(TQOSGlobals.mainFrame);
	daySelector.addSelector(days, day, monthSelectorChange,
				"Days",
				new SelectorHelp("Select the days of the week the rule is active",
						 "Help on text field"));
	

	TQOSGlobals.helpWrapper.setHelpID(monthsPanel, "table.timemask");
	monthsPanel.add(new JLabel("On which date(s) of each week should the rule be considered active?"), constraints);
	daySelector.add2Panel(monthsPanel);
	
	timeIntervalTable = tables.GetTable(TQOSGlobals.TIME_INTERVAL_TABLE);
	
	// The first pass only counts this mask's intervals so the data array can be sized exactly.
	for (int i = 0; i < timeIntervalTable.getRowCount(); i++) {
	    if ((("Time Mask: " + (String)timeIntervalTable.getValueAt(i,0)).compareTo(result.getText())) == 0) {
		counter_temp++;
	    }	    
	}

	
	Object[][] timeIntervalsData = new Object[counter_temp][2];
	
	counter_temp = 0;
	
	// The second pass must use the same match test as the first, or the fill index would overrun
	// or underfill the array.
	for (int i = 0; i < timeIntervalTable.getRowCount(); i++) {	    
	    if ((("Time Mask: " + (String)timeIntervalTable.getValueAt(i,0)).compareTo(result.getText())) == 0) {		
		timeIntervalsData[counter_temp][0] = 
		    timeIntervalTable.getValueAt(i,1);
		timeIntervalsData[counter_temp][1] = 
		    timeIntervalTable.getValueAt(i,2);
		counter_temp++;		
	    }	    
	}

	//***********************************************************************
	//  get temp tables
        //***********************************************************************

	timeMasksTable= Helpers.createTable(timeIntervalsData, columnNames,
					    "table.timemask");


	JScrollPane scrollCorrespWindow = new TQOSScrollPane(timeMasksTable);
	
	scrollCorrespWindow.setBorder(BorderFactory.createTitledBorder("Valid Time Intervals"));	

	
	timeMasksTable.setPreferredScrollableViewportSize
	    (new Dimension(CombinedOptions.R_WS, 150));
	
	

	// The menu is installed on the owning panel through changeMenu, and the delete and modify
	// items are kept so valueChanged can toggle them.
	TQOSJMenu menu = new TQOSJMenu();
	menu.addItem("Add Time Interval", ADD_TIME_INTERVAL, KeyEvent.VK_A);
	delTab = menu.addItem("Delete Time Interval", DELETE_TIME_INTERVAL,
			      KeyEvent.VK_D);
	editTab = menu.addItem("Modify Time Interval", EDIT_TIME_INTERVAL,
			       KeyEvent.VK_M);
	menu.addItem("Apply Changes", APPLY, KeyEvent.VK_C);
	menu.addItem("View All Time Masks", VIEW_ALL,
				     KeyEvent.VK_V);
	menu.addListener(this);
	timeMaskPanel.changeMenu(menu.getMenu());

	TQOSJPopupMenu pop = new TQOSJPopupMenu();
	pop.addItem("Add Time Interval", ADD_TIME_INTERVAL, KeyEvent.VK_A);

	delPop = pop.addItem("Delete Time Interval", DELETE_TIME_INTERVAL,
			      KeyEvent.VK_D);
	
	editPop = pop.addItem("Modify Time Interval", EDIT_TIME_INTERVAL,
			       KeyEvent.VK_M);
	
	pop.addItem("Apply Changes", APPLY, KeyEvent.VK_C);
	pop.addItem("View All Time Masks", VIEW_ALL,
				       KeyEvent.VK_V);
	pop.addListener(this);
	// The same popup opens over the table, its scroll pane and the whole panel.
	PopupMenuActivator p = new PopupMenuActivator(pop.getMenu());
	p.popMenuOn(timeMasksTable);
	p.popMenuOn(scrollCorrespWindow);
	p.popMenuOn(this);	

	//***********************************************************************
        // Mask panel
	//***********************************************************************
	JPanel mainpart;
	gridbag = new GridBagLayout();
	mainpart = new JPanel(gridbag=new GridBagLayout());
	
	constraints = new GridBagConstraints();
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.weightx = 1;

	mainpart.add(monthsPanel, constraints);
	mainpart.add(scrollCorrespWindow, constraints);


	JPanel header = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 10));
	TQOSGlobals.helpWrapper.setHelpID(header, "table.timemask");
        header.add(result);

	this.add(header, BorderLayout.NORTH);
	this.add(new TQOSScrollPane(mainpart), BorderLayout.CENTER);
	// The panel receives this object as its OkCancelActionReceiver, which supplies save and
	// cancel.
	this.add(new OkCancelPanel(this), 
		 BorderLayout.SOUTH);
	// The listener is added only after the table exists, and valueChanged(null) then disables the
	// selection items because no row starts selected.
	timeMasksTable.getSelectionModel().addListSelectionListener(this);
	valueChanged(null);

	// SaveTimeRange and cancel both call removeUpdateWarning, which pairs with this call.
	TQOSGlobals.updateWarningSetBy(this);
    }

    public void actionPerformed(ActionEvent ae) {
	if (ae.getSource() == viewAll)
	    performAction(VIEW_ALL);
	else if (ae.getSource() == apply)
	    performAction(APPLY);
    }

    /**
     * Captures the selected row before dispatch; ADD passes -1 to the dialog and EDIT passes this
     * row. valueChanged runs after every command so item states follow any table change.
     */
    public void performAction(int command) {
	int value = timeMasksTable.getSelectedRow();
	boolean take_control = false;
	
	switch(command) {
	case VIEW_ALL:
	    // View-all returns to the mask list only when continueUpdating returns 1.
	    if (TQOSGlobals.continueUpdating() == 1) {
		take_control = true;
	    }
	    break;
	// Apply writes the selectors back, marks the file changed and returns to the mask list.
	case APPLY:
	    SaveTimeRange();
	    TQOSGlobals.fileChanged = true;
	    take_control = true;
	    break;
	case ADD_TIME_INTERVAL:
	    new EditTimeIntervalsDialog(TQOSGlobals.mainFrame, -1, 
					timeMasksTable, tables, this, 
					rowData);
	    break;
	case EDIT_TIME_INTERVAL:
	    new EditTimeIntervalsDialog(TQOSGlobals.mainFrame, value, 
					timeMasksTable, tables, this, 
					rowData);
	    break;
	case DELETE_TIME_INTERVAL:
	    deleteRow();
	    break;
	}

	if (take_control)
	    timeMaskPanel.takeControl();
	valueChanged(null);
    }

    /**
     * Locates the mask row with the same name search as the constructor, again falling back to row
     * 0. It then stores month in column 1, day in column 2 and date in column 3.
     */
    void SaveTimeRange() {
	TQOSGlobals.removeUpdateWarning();
	XMLTable mask_table = 
	    tables.GetTable(TQOSGlobals.TIME_MASK_TABLE);

	// Get row number of mask to edit.
	int mask_row = 0;
	for (int r=0; r<mask_table.getRowCount(); r++){
	    if ((((String)mask_table.getValueAt(r, 0)).compareTo(rowData)) == 0) {
		mask_row = r;
		break;
	    }
	}

	String month = monthSelector.getBitMask(0);
	String forwardDate = dateSelector.getBitMask(0);
	String reverseDate = dateSelector.getBitMask(1);
	String date;
	// Joins the forward and reverse halves back into the layout that the constructor splits at
	// index 31.
	date = forwardDate + reverseDate;
	String day = daySelector.getBitMask(0);
        //************************************************************************
        // Write out updated tables
        //************************************************************************	

	mask_table.setValueAt(month,mask_row,1);
	mask_table.setValueAt(day,mask_row,2);
	mask_table.setValueAt(date,mask_row,3);
    }

    //***********************************************************************
    private void deleteRow() {
        //***********************************************************************
        // deleteRow
	//   Deletes row selected from the interval table.
        //***********************************************************************
	JTable table = timeMasksTable;
        // Deletes only the first interval row whose mask name, start and end all equal the
        // selected row; LoosingTime stops the scan after that.
        int intervalRow = table.getSelectedRow(); 
	boolean LoosingTime = false;
	if (intervalRow == -1)
	    return;
	
	// Remove Interval from persistant table.
	XMLTable intervalTable =
	    tables.GetTable(TQOSGlobals.TIME_INTERVAL_TABLE);
	String[] intervalRowData = new String[3];		
	int intervalTableSize = intervalTable.getRowCount();
        for (int intervalTableIndex = 0; intervalTableIndex < intervalTableSize && !LoosingTime; intervalTableIndex++) {
	    intervalRowData = intervalTable.GetRow(intervalTableIndex);
	    if (intervalRowData[0].compareTo(rowData) == 0) {
		// Start and end from the persistent row are compared with the selected table cells in
		// columns 0 and 1.
		if ((( Comparable)intervalRowData[1]).compareTo(timeMasksTable.getValueAt(timeMasksTable.getSelectedRow(), 0)) == 0 && ((Comparable)intervalRowData[2]).compareTo(timeMasksTable.getValueAt(timeMasksTable.getSelectedRow(), 1)) == 0) {			
		    intervalTable.DeleteRow(intervalTableIndex);
		    // Steps back so the row that shifts into the deleted slot would be examined if the
		    // scan went on.
		    intervalTableIndex--;
		    LoosingTime = true;
		}
	    }
	    // Ends the scan after the last row, reading the count again because DeleteRow shrinks the
	    // table.
	    if (intervalTableIndex + 1 == intervalTable.getRowCount())
		break;
	}
		
        //***********************************************************************
        // Remove Row from temp table
        //***********************************************************************
	DefaultTableModel ModWindow = (DefaultTableModel)table.getModel();
	// Removes the displayed row by the index captured before the persistent table was changed.
	ModWindow.removeRow(intervalRow);
	try{	    
	    table.setRowSelectionInterval(0, 0);
	} catch (IllegalArgumentException iae) {
            // Happens only when no more rows left
	}
	TQOSGlobals.fileChanged = true;

        //***********************************************************************
        // Refresh table component
        //***********************************************************************
	table.updateUI();


    }


    /**
     * Called when control returns here; refreshes layout and the menu item states.
     */
    public void takeControl() {
	revalidate();
	repaint();
	valueChanged(null);
    }
    
    /**
     * Goes through performAction(APPLY), so saving also hands control back to the mask list;
     * always reports success.
     */
    public boolean save() {
	performAction(APPLY);
	return true;
    }
    /**
     * Returns to the mask list without writing the selectors back; interval deletions already
     * written to the interval table stay in place.
     */
    public void cancel() {
	timeMaskPanel.takeControl();
	TQOSGlobals.removeUpdateWarning();
    }
    
}
