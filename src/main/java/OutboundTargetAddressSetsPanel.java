import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the outbound target address sets.
 */
public class OutboundTargetAddressSetsPanel extends RightSidePanel
            implements TQOSMenuListener, DoubleClickReceiver, ListSelectionListener, ActionListener
{
  private JTable targetAddressSetsJTable;

  private XMLTable targetAddressSetTable;
  private XMLTableList tables;

  private JScrollPane viewPane;

  /** Work with set action. */
  private static final int WORK_WITH_SET = 0;
  /** Add set action. */
  private static final int ADD_ADDRESS_SET = 1;
  /** Delete set action. */
  private static final int DELETE_ADDRESS_SET = 2;
  /** Edit set action. */
  private static final int EDIT_ADDRESS_SET = 3;

  /** Toolbar delete item. */
  private JMenuItem delTab;
  /** Toolbar edit item. */
  private JMenuItem editTab;
  /** Toolbar work with item. */
  private JMenuItem workTab;
  /** Popup delete item. */
  private JMenuItem delPop;
  /** Popup edit item. */
  private JMenuItem editPop;
  /** Popup work with item. */
  private JMenuItem workPop;

  /**
   * Handles changing which sets are selected, and, accordingly
   * changes the state of the popup and toolbar entries.
   *
   * @param e the event object.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    /* Toggle enablement of the toolbar and popup (right-click) menu items, based
     * on the number of sets in the list.
     */

    /* If at least one item is selected enable the items, otherwise, disable them. */

    if ((targetAddressSetTable.getRowCount() == 0) || (e != null && ((ListSelectionModel)e.getSource()).getMinSelectionIndex() == -1))
    {
      // Reached when the XML set table is empty, or when a selection event reports nothing
      // selected. A null event checks only the row count.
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
   * Constructor for each panel.
   *
   * @param tables the xmlfile part of the policy file.
   */
  public OutboundTargetAddressSetsPanel(XMLTableList tables)
  {
    this.tables = tables;

    targetAddressSetTable = tables.GetTable(TQOSGlobals.TARGET_ADDRESS_SET_TABLE);

    final Object[] columnNames = {"Outbound Sysplex Address Set Name"};
    Object[][] rowData = null;

    String[] row = new String[2];

    int i = 0;
    int k = -1;
    final int len = targetAddressSetTable.getRowCount();

    // Only column 0, the set name, is filled, in XML row order. Other code uses a row index from
    // this table as an XML row index, so the orders must match.
    rowData = new Object[len][2];

    for (i=0; i<len; i++)
    {
      row = targetAddressSetTable.GetRow(i);
      k++;
      rowData[k][0] = (Object)row[0];
    }

    targetAddressSetsJTable = Helpers.createTable(rowData, columnNames, this, "table.outboundtargetset");

    // Selection changes drive valueChanged.
    targetAddressSetsJTable.getSelectionModel().addListSelectionListener(this);

    /* Set up the toolbar. */
    TQOSJMenu toolBar = new TQOSJMenu();

    toolBar.addItem("Add Outbound Sysplex Address Set", ADD_ADDRESS_SET, KeyEvent.VK_A);
    delTab = toolBar.addItem("Delete Outbound Sysplex Address Set", DELETE_ADDRESS_SET, KeyEvent.VK_D);
    editTab = toolBar.addItem("Modify Outbound Sysplex Address Set Name", EDIT_ADDRESS_SET, KeyEvent.VK_M);

    workTab = toolBar.addItem("Work with Outbound Sysplex Address Set", WORK_WITH_SET, KeyEvent.VK_W);
    toolBar.addListener(this);

    // The inherited menu is stored so activated() can reinstall it after a drill-down.
    menu = toolBar.getMenu();

    TQOSJPopupMenu popupMenu = new TQOSJPopupMenu();

    popupMenu.addItem("Add Outbound Sysplex Address Set", ADD_ADDRESS_SET, KeyEvent.VK_A);
    delPop = popupMenu.addItem("Delete Outbound Sysplex Address Set", DELETE_ADDRESS_SET, KeyEvent.VK_D);
    editPop = popupMenu.addItem("Modify Outbound Sysplex Address Set Name", EDIT_ADDRESS_SET, KeyEvent.VK_M);
    workPop = popupMenu.addItem("Work with Outbound Sysplex Address Set", WORK_WITH_SET, KeyEvent.VK_W);
    popupMenu.addListener(this);

    PopupMenuActivator act=new PopupMenuActivator(popupMenu.getMenu());
    act.popMenuOn(targetAddressSetsJTable);
    // The scroll pane is kept because activated() adds it back each time.
    act.popMenuOn(viewPane = new TQOSScrollPane(targetAddressSetsJTable));
  }

  /**
   * Called when a double click occurs in the set table.
   */
  public void doubleClickAction()
  {
    // The list view is replaced by the address panel, which fills the single grid cell.
    final int row = targetAddressSetsJTable.getSelectedRow();
    removeAll();
    setLayout(new GridLayout(1,1));

    /* Add the address panel to this panel. */
    add(new OutboundTargetAddressPanel(tables, (String)targetAddressSetsJTable.getValueAt(row, 0), this, row));
    revalidate();
    repaint();
  }

  /**
   * Shows the list of sets and installs its toolbar.
   */
  public void activated()
  {
    // With a null event, only the row count decides enablement.
    removeAll();
    valueChanged(null);
    setLayout(new BorderLayout());

    add(viewPane, BorderLayout.CENTER);

    // This restores this panel's toolbar after a drill-down replaced it.
    changeMenu(menu);
  }

  /**
   * Perform the selected action from either the popup, or the toolbar.
   *
   * @param action the action to be performed.
   */
  public void performAction(final int action)
  {
    final int selectedRow = targetAddressSetsJTable.getSelectedRow();

    switch (action)
    {
      case WORK_WITH_SET:
      {
        // Work-with needs a selection, so an error is shown instead.
        if (selectedRow == -1)
        {
          TQOSDialogs.showError(TQOSGlobals.mainFrame, "No rows selected", "Warning");
          return;
        }
        else
        {
          removeAll();
          setLayout(new GridLayout(1,1));

          /* Add the address panel to this panel. */
          add(new OutboundTargetAddressPanel(tables, (String)targetAddressSetsJTable.getValueAt(selectedRow, 0), this,
                                             selectedRow));
          revalidate();
          repaint();
        }
        break;
      }

      case ADD_ADDRESS_SET:
      {
        // A row of -1 tells the dialog to create a new set.
        new EditOutboundTargetAddressSetDialog(TQOSGlobals.mainFrame, -1, targetAddressSetsJTable, tables, this);
        break;
      }

      case DELETE_ADDRESS_SET:
      {
        deleteRow();
        break;
      }

      case EDIT_ADDRESS_SET:
      {
        // Modify does nothing without a selection.
        if (selectedRow != -1)
        {
          new EditOutboundTargetAddressSetDialog(TQOSGlobals.mainFrame, selectedRow, targetAddressSetsJTable, tables, this);
        }
        break;
      }
    }

    // Actions may change the row count or selection, so enablement is recomputed.
    valueChanged(null);
  }

  /**
   * Used when deleting a set from the table. Removes the set and its
   * addresses from the XML tables, then the set from the screen.
   */
  private void deleteRow()
  {
    XMLTable actionTable = tables.GetTable(TQOSGlobals.ACTION_TABLE);
    XMLTable targetAddressTable = tables.GetTable(TQOSGlobals.TARGET_ADDRESS_TABLE);

    String setName = new String();
    String setToMatch = new String();
    String modifiedSet = new String();
    String dataString = new String();
    String selected = new String();

    String delimiter = ";";

    String targetAddressSetRowString[] = new String[2];

    String actionTableRowString[] = new String[12];


    Vector targetAddressSetVector = new Vector();

    int i = 0;

    // Nothing is deleted without a selected set.
    if (targetAddressSetsJTable.getSelectedRow() == -1)
    {
      return;
    }
    else
    {
      /* Remove the set name in the action table if there is one. */

      for (i=0; i<actionTable.getRowCount(); i++)
      {
        actionTableRowString = actionTable.GetRow(i);

        // The name is the one the list shows at the selected row.
        selected = (String)targetAddressSetsJTable.getValueAt(targetAddressSetsJTable.getSelectedRow(), 0);

        // Column 7 of an action row holds a set name. A matching reference is blanked; the action
        // row itself stays.
        if ( (actionTableRowString[7] != null) && (actionTableRowString[7].compareTo(selected) == 0))
        {
          actionTable.setValueAt("", i, 7);
        }
      }


      /* Delete the set from the set table, keeping its list of addresses. */

      for (i=0; i<targetAddressSetTable.getRowCount(); i++)
      {
        targetAddressSetRowString = targetAddressSetTable.GetRow(i);

        selected = (String)targetAddressSetsJTable.getValueAt(targetAddressSetsJTable.getSelectedRow(), 0);

        // Only the first set with this name is deleted. The break is needed because after
        // DeleteRow the same index points at the next set.
        if (targetAddressSetRowString[0].compareTo(selected) == 0)
        {
          targetAddressSetTable.DeleteRow(i);

          setToMatch = targetAddressSetRowString[1];

          break;
        }
      }


      /* Delete the set's addresses from the address table. */
      StringTokenizer vtk = new StringTokenizer(setToMatch, delimiter);

      int token = 0;

      while (vtk.hasMoreTokens())
      {
        String idToFind = vtk.nextToken();

        for (i=0; i<targetAddressTable.getRowCount(); i++)
        {
          String candidateId = (String)targetAddressTable.getValueAt(i,0);

          if ((candidateId.compareTo(idToFind) == 0) && (!targetAddressSetVector.contains(candidateId)))
          {
            targetAddressTable.DeleteRow(i--);
          }
        }
        token++;
      }

      final int row = targetAddressSetsJTable.getSelectedRow();

      DefaultTableModel tab = (DefaultTableModel)targetAddressSetsJTable.getModel();

      // The view row is removed after the XML tables are updated.
      tab.removeRow(row);

      try
      {

        // The previous row is selected, or row 0. An empty list throws, and that is ignored.
        int selectRow = ((row - 1) > -1 ? (row - 1) : 0);
        targetAddressSetsJTable.setRowSelectionInterval(selectRow, selectRow);
      }
      catch(IllegalArgumentException ex)
      {
      }

      targetAddressSetsJTable.updateUI();
    }
  }

  /**
   * An action listener.
   *
   * @param event the triggered event (unused).
   */
  public void actionPerformed(ActionEvent event)
  {
    // Any action event opens the selected set, the same as the Work with item.
    performAction(WORK_WITH_SET);
  }

  /**
   * Reassemble the panel.
   */
  public void takeControl()
  {
    // activated() rebuilds the list view and restores its toolbar.
    activated();
    revalidate();
    repaint();
  }
}
