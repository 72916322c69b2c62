/*
 * Lists validity periods from the XML table passed in, and lets the user add, modify or delete
 * them, or blank the time range or time mask name of the selected period. A menu bar and a popup
 * each carry an Add item, a Delete submenu of three items and a Modify item, all mapped to
 * performAction by action ID. Deleting a period also blanks its name wherever a policy rule refers
 * to it. valueChanged turns the Delete submenus and Modify items on or off from the table's row
 * count.
 */
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ValidityPeriodPanel extends RightSidePanel implements TQOSMenuListener,ListSelectionListener{

	private JTable validityPeriodJTable;
	private XMLTable validityPeriodsTable;
	private XMLTableList tables;
	private JScrollPane viewPane;

	private final static int ADD_VALIDITY_PERIOD=1;
	/**
	 * The three delete IDs belong to the Delete submenu, and their values only need to differ from
	 * the other IDs.
	 */
	private final static int DELETE_VALIDITY_PERIOD=21;
	private final static int DELETE_TIME_RANGE_NAME = 22;
	private final static int DELETE_TIME_MASK_NAME = 23;
	private final static int EDIT_VALIDITY_PERIOD=3;

	private JMenuItem delTab;
	private JMenuItem editTab;
	private JMenuItem delPop;
	private JMenuItem editPop;


	/**
	 * This depends only on the row count, so null is passed after each action; with zero rows
	 * every Delete and Modify entry is disabled.
	 */
	public void valueChanged(ListSelectionEvent e) {
      		      if (validityPeriodsTable.getRowCount()==0) {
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


	public ValidityPeriodPanel(XMLTable validityPeriodsTable,XMLTableList tables) {

	      PopupMenuActivator p;

              this.tables=tables;
              this.validityPeriodsTable=validityPeriodsTable;
              validityPeriodJTable=Helpers.createTable(validityPeriodsTable,"table.validityperiod");
              validityPeriodJTable.getSelectionModel().addListSelectionListener(this);

      	      TQOSJMenu menu = new TQOSJMenu();
  	      this.menu = menu.getMenu();
	      menu.addItem("Add New Validity Period",ADD_VALIDITY_PERIOD,KeyEvent.VK_A);

	      TQOSJMenu delVPMenu = new TQOSJMenu("Delete");
	      delVPMenu.addItem("Validity Period",DELETE_VALIDITY_PERIOD,KeyEvent.VK_P);
	      delVPMenu.addItem("Time Range Name",DELETE_TIME_RANGE_NAME,KeyEvent.VK_R);
	      delVPMenu.addItem("Time Mask Name",DELETE_TIME_MASK_NAME,KeyEvent.VK_M);

	      delVPMenu.addListener(this);

	      // delTab holds the whole Delete submenu, so disabling it disables all three delete
	      // entries at once.
	      delTab=this.menu.add(delVPMenu.getMenu());
	      editTab=menu.addItem("Modify Validity Period",EDIT_VALIDITY_PERIOD,KeyEvent.VK_M);

	      menu.addListener(this);

	      TQOSJPopupMenu jPopup=new TQOSJPopupMenu();
	      jPopup.addItem("Add New Validity Period",ADD_VALIDITY_PERIOD,KeyEvent.VK_A);

	      TQOSJMenu delVPMenuPop = new TQOSJMenu("Delete");
	      delVPMenuPop.addItem("Validity Period",DELETE_VALIDITY_PERIOD,KeyEvent.VK_P);
	      delVPMenuPop.addItem("Time Range Name",DELETE_TIME_RANGE_NAME,KeyEvent.VK_R);
	      delVPMenuPop.addItem("Time Mask Name",DELETE_TIME_MASK_NAME,KeyEvent.VK_M);

	      delVPMenuPop.addListener(this);
	      delPop=jPopup.getMenu().add(delVPMenuPop.getMenu());

	      editPop=jPopup.addItem("Modify Validity Period",EDIT_VALIDITY_PERIOD,KeyEvent.VK_M);
	      jPopup.addListener(this);
	      p=new PopupMenuActivator(jPopup.getMenu());
	      p.popMenuOn(validityPeriodJTable);
	      viewPane = new TQOSScrollPane(validityPeriodJTable);
	      // The popup opens over both the table and its scroll pane.
	      p.popMenuOn(viewPane);

	}

	public void activated() {
	      removeAll();
	      valueChanged(null);
	      // Unlike takeControl, this does not revalidate or repaint.
	      setLayout(new GridLayout(1,1));
	      add(viewPane);
	      changeMenu(menu);
	}

	public void performAction(int actionID) {
	      int row = validityPeriodJTable.getSelectedRow();

	      switch(actionID) {
	      case ADD_VALIDITY_PERIOD:
		 new EditValidityPeriodDialog(TQOSGlobals.mainFrame, -1, validityPeriodJTable, tables,this);
		 break;
	      case DELETE_VALIDITY_PERIOD:
		 deleteRow();
		 break;
	      case DELETE_TIME_RANGE_NAME:
		 // Column 1 holds the time range name of a period and column 2 its time mask name.
		 deleteCell(1);
		 break;
	      case DELETE_TIME_MASK_NAME:
		 deleteCell(2);
		 break;
	      case EDIT_VALIDITY_PERIOD:
		 if (row == -1) // no row selected
			 break;
		 new EditValidityPeriodDialog(TQOSGlobals.mainFrame,row, validityPeriodJTable,tables,this);
		 break;
	      }
	      valueChanged(null);
	}

	private void deleteRow()
	{
		XMLTable policyRuleTable = tables.GetTable(TQOSGlobals.POLICY_RULE_TABLE);

		String fixedData = new String();

		String timeRangeName = new String();

		if(validityPeriodJTable.getSelectedRow() != -1)
		{
			// Here timeRangeName holds column 0, the name of the selected validity period.
			timeRangeName = (String) validityPeriodsTable.getValueAt(validityPeriodJTable.getSelectedRow(), 0);

			// clear the validity period from every policy rule that uses it
			for(int i=0; i<policyRuleTable.getRowCount(); i++)
			{
				// Policy rules keep a validity period name in column 3, and every match is blanked
				// before the period row is removed.
				String IsVPWithTRPresent = (String) policyRuleTable.getValueAt(i, 3);
				if(IsVPWithTRPresent.compareTo(timeRangeName) == 0)
					policyRuleTable.setValueAt("", i, 3);
			}


			// Only the XML table is changed here; unlike TimeRangePanel, no row is removed from
			// the JTable model directly.
			validityPeriodsTable.DeleteRow(validityPeriodJTable.getSelectedRow());

			// The selection goes back to row 0; if no rows remain, IllegalArgumentException is
			// thrown and ignored.
			try{
				validityPeriodJTable.setRowSelectionInterval(0, 0);
			}catch(IllegalArgumentException e) {}
			validityPeriodJTable.updateUI();
		}
	}

	private void deleteCell(int cellID)
	{

		int selRow = validityPeriodJTable.getSelectedRow();

		if (selRow == -1)
			return;

		// Only this one cell is blanked; the period itself and any policy rule using it stay.
		validityPeriodsTable.setValueAt("", selRow, cellID);

	    try{
			validityPeriodJTable.setRowSelectionInterval(0, 0);
		}catch(IllegalArgumentException e) {}

		validityPeriodJTable.updateUI();
	}

        /**
         * This adds revalidate and repaint, which activated omits, so the restored list is laid
         * out and drawn.
         */
        public void takeControl(){
                activated();
	        revalidate();
		repaint();
        }
}
