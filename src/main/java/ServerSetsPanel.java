/*
 * Right-side panel that lists server set names from SERVER_SET_TABLE in a one-column table. A menu
 * and a right-click popup offer add, delete, rename and work-with actions. The selection-dependent
 * items are enabled or disabled as the selection and row count change. Working with a set, from
 * the menu or a double click, replaces the panel's contents with a ServersPanel for that row, and
 * activated or takeControl puts the list back. Deleting a set also blanks references to it in the
 * condition set table and removes its member servers from the server table.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class ServerSetsPanel
		extends RightSidePanel
		implements TQOSMenuListener, DoubleClickReceiver,ListSelectionListener, ActionListener
{
	private JTable serverSetsJTable;
	private XMLTable serverSetTable;
	private XMLTableList tables;
	private JScrollPane viewPane;
	private static final int WORK_WITH_SET=0;
	private static final int ADD_SET=1;
	private static final int DELETE_SET=2;
	private static final int EDIT_SET=3;
	private JMenuItem workTab;
	private JMenuItem delTab;
	private JMenuItem editTab;
	private JMenuItem workPop;
	private JMenuItem delPop;
	private JMenuItem editPop;


	public ServerSetsPanel(XMLTableList tables)
	{
		this.tables = tables;

		serverSetTable = tables.GetTable(TQOSGlobals.SERVER_SET_TABLE);
		Object col[] = {"Server Set Name"};
		Object data[][] = null;
		String rows[] = new String [2];

		int numRows = serverSetTable.getRowCount();
		data = new Object [numRows][1];
		// i advances in step with j, so data row j receives the name from table row j.
		int i=-1;

		for (int j=0; j < numRows; j++)
		{
			rows = serverSetTable.GetRow(j);
			// Only column 0, the set name, is shown.
			data[++i][0] = rows[0];
		}

		serverSetsJTable=Helpers.createTable(data,col,this,"table.serverset");
		// Keeps the menu and popup items in step with the current selection.
		serverSetsJTable.getSelectionModel().addListSelectionListener(this);

		TQOSJMenu tf=new TQOSJMenu();
		tf.addItem("Add Server Set",ADD_SET,'A');
		delTab=tf.addItem("Delete Server Set",DELETE_SET,'D');
		editTab=tf.addItem("Modify Server Set Name",EDIT_SET,'M');
		workTab=tf.addItem("Work with Server Set",WORK_WITH_SET,'W');
		tf.addListener(this);
		menu=tf.getMenu();

		// right button popup menu
		TQOSJPopupMenu bf=new TQOSJPopupMenu();
        bf.addItem("Add Server Set",ADD_SET, 'A');
		delPop=bf.addItem("Delete Server Set",DELETE_SET, 'D');
        editPop=bf.addItem("Modify Server Set Name",EDIT_SET, 'M');
        workPop=bf.addItem("Work with Server Set",WORK_WITH_SET, 'W');
 		bf.addListener(this);
		// The popup is attached to both the table and its scroll pane, so right clicks below the
		// last row also open it.
		PopupMenuActivator pma=new PopupMenuActivator(bf.getMenu());
		pma.popMenuOn(serverSetsJTable);
		viewPane=new TQOSScrollPane(serverSetsJTable);
		pma.popMenuOn(viewPane);
	}

	/**
	 * Items are disabled when the table has no rows or, for a real event, when nothing is
	 * selected. With a null event, as sent by activated and performAction, only the row count
	 * decides: for example, 3 rows with no selection leaves them enabled.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		if ((serverSetTable.getRowCount() == 0) || ((e != null) && (((ListSelectionModel)(e.getSource())).getMinSelectionIndex() == -1)))
		{
			workTab.setEnabled(false);
			delTab.setEnabled(false);
			editTab.setEnabled(false);
			workPop.setEnabled(false);
			delPop.setEnabled(false);
			editPop.setEnabled(false);
		}
		else
		{
			workTab.setEnabled(true);
			delTab.setEnabled(true);
			editTab.setEnabled(true);
			workPop.setEnabled(true);
			delPop.setEnabled(true);
			editPop.setEnabled(true);
		}
	}

	/**
	 * Swaps in a ServersPanel for the selected row, the same as WORK_WITH_SET.
	 */
	public void doubleClickAction()
	{
		int row = serverSetsJTable.getSelectedRow();
		removeAll();
		setLayout (new GridLayout (1,1));
		add(new ServersPanel(tables,(String)serverSetsJTable.getValueAt(row,0),this,row));
		revalidate();
		repaint();
	}

	public void activated()
	{
		// Removes whatever view was showing, such as a ServersPanel, before the scroll pane is
		// added back.
		removeAll();
		valueChanged(null);
		setLayout(new BorderLayout());
		add(viewPane,BorderLayout.CENTER);
		changeMenu(menu);
	}

	public void performAction(int choice)
	{
		// getSelectedRow returns -1 when no row is selected.
		int index=serverSetsJTable.getSelectedRow();

		switch(choice){
			case WORK_WITH_SET:
				if(index==-1){
					TQOSDialogs.showError(TQOSGlobals.mainFrame,"No rows selected", "Warning");
					return;
				}

				removeAll();
				setLayout (new GridLayout (1,1));
				add(new ServersPanel(tables,(String)serverSetsJTable.getValueAt(index,0),this,index));
				revalidate();
				repaint();
				break;
			case DELETE_SET:
				deleteRow();
				break;
			case ADD_SET:
		    	// Add passes -1 as the row, the same value used here to mean no selected row.
		    	new EditServerSetDialog(TQOSGlobals.mainFrame,-1, serverSetsJTable, tables,this);
				break;
			case EDIT_SET:
				if (index != -1) //-1 indicates no row selected
			    	new EditServerSetDialog(TQOSGlobals.mainFrame,index, serverSetsJTable, tables,this);
				break;
		}

		// Item states are refreshed after every action because rows may have been added or
		// removed.
		valueChanged(null);
	}

	/**
	 * Deletes the selected set in order: it blanks the set's references in column 1 of the
	 * condition set table, removes the first matching row from the server set table, deletes every
	 * server listed in that row's column 1, then removes the row from the JTable and moves the
	 * selection.
	 */
	private void deleteRow()
	{
		XMLTable deleteCondSetTable = tables.GetTable(TQOSGlobals.CONDITION_SET_TABLE);
		XMLTable deleteServerSetTable = tables.GetTable(TQOSGlobals.SERVER_TABLE);

		String sName = new String();
		String sServerName = new String();
		String sUserName = new String();
		String sPass = new String();
		String sBaseDN = new String();
		String setDelimiter = ";";
		String serverRow[] = new String[6];
		String setRow[] = new String[2];
		int NoOfServerSets = 0;

		if(serverSetsJTable.getSelectedRow() != -1)
		{

  //clear references to this set in the ConditionSet table
  for(int i=0 ; i<deleteCondSetTable.getRowCount() ; ++i)
  {
   String conditionSetRow[] = deleteCondSetTable.GetRow(i);
   String serverSetName = (String)serverSetsJTable.getValueAt(serverSetsJTable.getSelectedRow(),0);
   if(conditionSetRow[1].compareTo(serverSetName) == 0)
   {
    // The condition set row stays, with its server set column now empty.
    deleteCondSetTable.setValueAt("",i,1);
   }
  }

			//Find in Server set table delete the rows selected in serverSetsJTable
			for(int i=0 ; i<serverSetTable.getRowCount() ; ++i)
			{
				setRow = serverSetTable.GetRow(i);

				String serverSetName = (String)serverSetsJTable.getValueAt(serverSetsJTable.getSelectedRow(),0);

				// The break means only the first row with a matching name is removed.
				if(setRow[0].compareTo(serverSetName) == 0)
				{
					serverSetTable.DeleteRow(i);
					// Column 1 lists the set's servers separated by ";". For example, "s1;s2"
					// yields the tokens s1 and s2.
					sName = setRow[1];
					break;
				}
			}

  StringTokenizer st1= new StringTokenizer(sName,setDelimiter);

  while (st1.hasMoreTokens())
  {
   sServerName = st1.nextToken();

   //delete within server Table
   for(int i=0 ; i<deleteServerSetTable.getRowCount() ; ++i)
   {
    String serverName = (String)deleteServerSetTable.getValueAt(i,0);
    if(serverName.compareTo(sServerName) ==0 )
    {
     // i-- makes the loop re-check the index the next row shifts into, so every row with that
     // server name is deleted.
     deleteServerSetTable.DeleteRow(i--);

    }
   }
   ++NoOfServerSets;
  }


  //remove from the panel
  int selectedIndex = serverSetsJTable.getSelectedRow();

  ((DefaultTableModel)serverSetsJTable.getModel()).removeRow
  (serverSetsJTable.getSelectedRow());

  try
  {
   // Deleting row 3 selects row 2, and deleting row 0 selects the new row 0. If the table is now
   // empty, setRowSelectionInterval throws IllegalArgumentException, which is caught here.
   int nextSelRow = (selectedIndex - 1) > -1 ? selectedIndex - 1 : 0;
   serverSetsJTable.setRowSelectionInterval(nextSelRow,nextSelRow);
  }
  catch(IllegalArgumentException ex)
  {}
   }

   else
   return;

	}

	/**
	 * Any action event delivered to this panel is treated as work-with on the selected row.
	 */
	public void actionPerformed(ActionEvent e){
		performAction(WORK_WITH_SET);
	}
	/**
	 * Restores the list view, then revalidates and repaints so the swapped-in components are laid
	 * out.
	 */
	public void takeControl(){
		activated();
		revalidate();
		repaint();
	}
}
