/*
 * Shows the time range names from the XML time range table in a one-column list, and routes menu,
 * popup and action commands to add, rename, delete or open a range. The constructor copies column
 * 0 of each XML row into the JTable and builds a menu bar and a popup whose items carry the same
 * action IDs, all of them handled by performAction. Opening a range swaps the list for a
 * TimeRangeDataPanel, and activated puts the scroll pane back. valueChanged enables or disables
 * the row-dependent items from the backing table's row count.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class TimeRangePanel extends RightSidePanel implements TQOSMenuListener,DoubleClickReceiver,ListSelectionListener, ActionListener {

	private JTable timeRangesJTable;
	private JScrollPane viewPane;
	private XMLTable timeRangesTable;
	private XMLTableList tables;

	/**
	 * These action IDs are shared by the menu bar and popup items, and performAction switches on
	 * them, so each value must stay distinct.
	 */
	private final static int WORK_WITH_RANGE=0;
	private final static int ADD_TIME_RANGE=1;
	private final static int DELETE_TIME_RANGE=2;
	private final static int EDIT_TIME_RANGE=3;

	private PopupMenuActivator p;

	/**
	 * These items are kept so valueChanged can toggle them; the Add items are not stored and stay
	 * enabled.
	 */
	private JMenuItem delTab;
	private JMenuItem editTab;
	private JMenuItem workTab;
	private JMenuItem delPop;
	private JMenuItem editPop;
	private JMenuItem workPop;

	/**
	 * The event is ignored, so this can be called with null after any change. It tests the XML
	 * table's row count, not the selection: one remaining row keeps all six items enabled even
	 * when nothing is selected.
	 */
	public void valueChanged(ListSelectionEvent e) {
		timeRangesTable=timeRangesTable;
		      if (timeRangesTable.getRowCount()==0) {

			  delTab.setEnabled(false);
			  editTab.setEnabled(false);
			  workTab.setEnabled(false);

			  delPop.setEnabled(false);
			  editPop.setEnabled(false);
			  workPop.setEnabled(false);

		      } else {

			  delTab.setEnabled(true);
			  editTab.setEnabled(true);
			  workTab.setEnabled(true);

			  delPop.setEnabled(true);
			  editPop.setEnabled(true);
			  workPop.setEnabled(true);

		      }

	}

	public TimeRangePanel(XMLTableList tables) {
		super();
		this.tables=tables;

		timeRangesTable=tables.GetTable(TQOSGlobals.TIME_RANGE_TABLE);

		Object[] colNameArray = null;
		colNameArray = new Object[] {"Time Range Name"};

		Object[][] data=null;

		String[] rowArray =new String[11];


		int size = timeRangesTable.getRowCount();
		int rowIndex = -1;

		// There is one row per XML row and a single column; an empty table gives a zero-row array
		// and an empty list.
		data = new Object[size][1];
		for (int i=0;i<size;i++)
		{
			rowArray = timeRangesTable.GetRow(i);
			// rowIndex starts at -1 and is bumped before use, so it always equals i.
			rowIndex=rowIndex+1;
			data[rowIndex][0] = rowArray[0];
		}

		timeRangesJTable=Helpers.createTable(data,colNameArray,this,"table.timerangename");
		timeRangesJTable.getSelectionModel().addListSelectionListener(this);
		viewPane = new TQOSScrollPane(timeRangesJTable);

		TQOSJMenu menu = new TQOSJMenu();
		menu.addItem("Add Time Range",ADD_TIME_RANGE,KeyEvent.VK_A);
		delTab=menu.addItem("Delete Time Range",DELETE_TIME_RANGE,KeyEvent.VK_D);
		editTab=menu.addItem("Modify Time Range Name",EDIT_TIME_RANGE,KeyEvent.VK_M);
		workTab=menu.addItem("Work with Time Range",WORK_WITH_RANGE,KeyEvent.VK_W);

		menu.addListener(this);
		this.menu = menu.getMenu();

		TQOSJPopupMenu jPopup=new TQOSJPopupMenu();
		jPopup.addItem("Add Time Range",ADD_TIME_RANGE,KeyEvent.VK_A);
		delPop=jPopup.addItem("Delete Time Range",DELETE_TIME_RANGE,KeyEvent.VK_D);
		editPop=jPopup.addItem("Modify Time Range Name",EDIT_TIME_RANGE,KeyEvent.VK_M);
		workPop=jPopup.addItem("Work with Time Range",WORK_WITH_RANGE,KeyEvent.VK_W);
		jPopup.addListener(this);
		// The popup opens over both the table and the scroll pane, so right-clicking the empty
		// area below the rows also shows it.
		p=new PopupMenuActivator(jPopup.getMenu());
		p.popMenuOn(timeRangesJTable);
		p.popMenuOn(viewPane);
	}

	public void doubleClickAction() {
		TimeRangeDataPanel trPanel;
		int row = timeRangesJTable.getSelectedRow();

		// The list view is replaced by the detail panel for the selected range name; activated
		// restores the list.
		removeAll();

		setLayout(new GridLayout(1,1));

		trPanel= new TimeRangeDataPanel(tables,(String) timeRangesJTable.getValueAt(row,0),this);

		add(trPanel);
		revalidate();
		repaint();
	}

	public void activated() {
		removeAll();
		// Item states are refreshed before the menu is installed, since rows may have been added
		// or removed while the detail panel was shown.
		valueChanged(null);
		setLayout(new BorderLayout());
		add(viewPane,BorderLayout.CENTER);

		changeMenu(menu);
		revalidate();
		repaint();
	}



	public void performAction(int actionID) {
		int row = timeRangesJTable.getSelectedRow();
		TimeRangeDataPanel trPanel;

		switch(actionID) {

                case WORK_WITH_RANGE:

			 // Work warns when no row is selected, while Edit below silently ignores -1.
			 if (row == -1){

		                 TQOSDialogs.showError(TQOSGlobals.mainFrame, "No rows selected", "Warning");
		                 return;
                        }

			removeAll();
			setLayout(new GridLayout(1,1));
			trPanel= new TimeRangeDataPanel(tables,(String) timeRangesJTable.getValueAt(row,0),this);
			add(trPanel);
			revalidate();
			repaint();
			break;

		case ADD_TIME_RANGE:

			// This passes -1 where the Edit case passes the selected row index.
			new EditTimeRangeDialog(TQOSGlobals.mainFrame, -1, timeRangesJTable, tables,this);

			break;

		case DELETE_TIME_RANGE:

			deleteRow();
			break;

		case EDIT_TIME_RANGE:

			if (row == -1) // no row selected
				break;
			new EditTimeRangeDialog(TQOSGlobals.mainFrame,row, timeRangesJTable,tables,this);
			break;
		}
		// This runs after every action, so the Delete, Modify and Work items turn off once the
		// last row is gone.
		valueChanged(null);
	}

	private void deleteRow()
	{
		XMLTable validityPeriodTable = tables.GetTable(TQOSGlobals.VALIDITY_PERIOD_TABLE);

		String timeRangeName=new String();

		if(timeRangesJTable.getSelectedRow() != -1)
			timeRangeName = (String) timeRangesTable.getValueAt(timeRangesJTable.getSelectedRow(), 0);

		int temp = 0;
		// Validity period rows keep a range name in column 1, and every matching cell is blanked
		// before the range row is removed.
		if(timeRangesJTable.getSelectedRow() != -1) {
			// clear the time range from every validity period that uses it
			for(int i=0; i<validityPeriodTable.getRowCount(); i++)
			{
				String IsVPWithTRPresent = (String) validityPeriodTable.getValueAt(i, 1);
				if(IsVPWithTRPresent.compareTo(timeRangeName) == 0)
					validityPeriodTable.setValueAt("", i, 1);
			}

			// The row is removed from the XML table first and then from the JTable's model, using
			// the same selected index for both.
			timeRangesTable.DeleteRow(timeRangesJTable.getSelectedRow());

			int r = timeRangesJTable.getSelectedRow();
			DefaultTableModel empModel = (DefaultTableModel) timeRangesJTable.getModel();
			empModel.removeRow(r);
			try {
				// The selection moves to the row above, or to row 0 when the first row was
				// deleted: deleting row 3 selects row 2, and deleting row 0 selects the new row 0.
				// On an empty table setRowSelectionInterval throws IllegalArgumentException, which
				// is ignored.
				if((r-1)>-1) { r = r-1; }
				else { r = 0; }
				timeRangesJTable.setRowSelectionInterval(r, r);
			} catch(IllegalArgumentException e) {}

		timeRangesJTable.updateUI();
		}
	}

	/**
	 * Any action event delivered to this panel is treated as the Work command.
	 */
	public void actionPerformed(ActionEvent ie) {
		performAction(WORK_WITH_RANGE);
	}

	public void takeControl() {
		activated();
	}
}
