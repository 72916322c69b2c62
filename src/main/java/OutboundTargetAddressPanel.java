import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 * A summary of the information in an outbound target address set.
 */
public class OutboundTargetAddressPanel extends JPanel
    implements ActionListener, ListSelectionListener, TQOSMenuListener
{
  private XMLTableList tables;
  private OutboundTargetAddressSetsPanel parentPanel;
  private String setName;

  private JTable targetAddressJTable;

  /** View all sets action. */
  private static final int VIEW_ALL = 10;
  /** Add address action. */
  private static final int ADD_ADDRESS = 20;
  /** Delete address action. */
  private static final int DELETE_ADDRESS = 30;
  /** Edit address action. */
  private static final int EDIT_ADDRESS = 40;

  /** Toolbar remove address item. */
  private JMenuItem delTab;
  /** Toolbar edit address item. */
  private JMenuItem editTab;
  /** Popup remove address item. */
  private JMenuItem delPop;
  /** Popup edit address item. */
  private JMenuItem editPop;

  /**
   * Handles changing which addresses are selected, and, accordingly
   * changes the state of the popup and toolbar entries.
   *
   * @param e the event object (unused).
   */
  public void valueChanged(ListSelectionEvent e)
  {

    // All four delete and modify items share one state: off when no address row is selected, on
    // otherwise. The event is never read, so callers pass null.
    if (targetAddressJTable.getSelectedRow() == -1)
    {
      delTab.setEnabled(false);
      editTab.setEnabled(false);
      delPop.setEnabled(false);
      editPop.setEnabled(false);
    }
    else
    {
      delTab.setEnabled(true);
      editTab.setEnabled(true);
      delPop.setEnabled(true);
      editPop.setEnabled(true);
    }
  }

  /**
   * Constructor for each panel.
   * @param tables the xmlfile part of the policy file.
   * @param set the set name selected from the set table.
   * @param aSets used to "hand back" control so that when the drill down view is finished, this is shown, not
   * the main panel for the whole view.
   * @param row the row in the set table of the outbound connections set this panel is being instantiated for.
   */
  OutboundTargetAddressPanel(XMLTableList tables, String set, OutboundTargetAddressSetsPanel aSets, int row)
  {
    super(new BorderLayout());

    this.tables = tables;

    setName = set;
    parentPanel = aSets;

    XMLTable targetAddressSetTable = tables.GetTable(TQOSGlobals.TARGET_ADDRESS_SET_TABLE);
    XMLTable targetAddressTable = tables.GetTable(TQOSGlobals.TARGET_ADDRESS_TABLE);

    int i = 0;
    int j = 0;
    int k = -1;

    int len = targetAddressSetTable.getRowCount();

    /* Column names. */
    final Object[] columnNames =
                   {"Name","Low IP Address","High IP Address or Mask","Range_Low","Range_High","Interfaces"};

    Object[][] rowData = null;

    String name = new String();
    String dataString = new String();
    String delimiter = ";";

    String targetAddressSetRow[] = new String[2];

    String targetAddressRow[] = new String[6];

    Vector targetAddressSetVector = new Vector();

    // The set row has the set name in column 0 and its address ids in column 1, joined with ';'.
    // It is found by its name, because the list of sets is shown sorted.
    for (int n = 0; n < targetAddressSetTable.getRowCount(); n++)
      if (targetAddressSetTable.GetRow(n)[0].compareTo(set) == 0)
        row = n;
    targetAddressSetRow = targetAddressSetTable.GetRow(row);

    JLabel title = new JLabel("Outbound Sysplex Address Set:");

    title.setText("Outbound Sysplex Address Set: " + set);

    removeAll();

    dataString = targetAddressSetRow[1];

    StringTokenizer vtk = new StringTokenizer(dataString, delimiter);

    // There is one display row per listed id. For "a1;a2;a3" there are 3 rows. An id with no
    // address row leaves a trailing null row. More than one address row per id would run past the
    // array.
    rowData = new Object[vtk.countTokens()][6];

    // The ids go into a vector so each address row can be checked with a single contains call.
    while (vtk.hasMoreTokens())
    {
      targetAddressSetVector.add(vtk.nextToken());
      j++;
    }

    len = targetAddressTable.getRowCount();

    for (i=0; i<len; i++)
    {
      targetAddressRow = targetAddressTable.GetRow(i);

      // Ids match by exact string equality. Rows appear in address-table order, not in the order
      // the set lists them.
      if (targetAddressSetVector.contains(targetAddressRow[0]))
      {
        k++;
        rowData[k][0] = (Object)targetAddressRow[0];
        rowData[k][1] = (Object)targetAddressRow[1];
        rowData[k][2] = (Object)targetAddressRow[2];
        rowData[k][3] = (Object)targetAddressRow[3];
        rowData[k][4] = (Object)targetAddressRow[4];
        rowData[k][5] = (Object)targetAddressRow[5];
      }
    }

    // This is set on the class, not on this instance, before the table is built.
    TQOSTable.HIDE_EXTRA_COLUMNS = true;
    targetAddressJTable = new TQOSTable(new DefaultTableModel(rowData, columnNames)
           {
               // Cells are read-only; changes go through the edit dialog instead.
               public boolean isCellEditable(int rowIndex, int columnIndex)
               {
                   return false; // Disallow the editing of any cell
               }
           }, "table.outboundtarget");
    final TableColumnModel columnModel = targetAddressJTable.getColumnModel();

    /* Hide the unique id column, and range fields. */

    columnModel.getColumn(0).setMinWidth(0);
    // Width 0 hides column 0 but keeps it in the model. deleteRow reads the address id from it.
    columnModel.getColumn(0).setMaxWidth(0);
    columnModel.getColumn(0).setPreferredWidth(0);

    // The range and interface columns are hidden the same way.
    columnModel.getColumn(3).setMinWidth(0);
    columnModel.getColumn(3).setMaxWidth(0);
    columnModel.getColumn(3).setPreferredWidth(0);

    columnModel.getColumn(4).setMinWidth(0);
    columnModel.getColumn(4).setMaxWidth(0);
    columnModel.getColumn(4).setPreferredWidth(0);

    columnModel.getColumn(5).setMinWidth(0);
    columnModel.getColumn(5).setMaxWidth(0);
    columnModel.getColumn(5).setPreferredWidth(0);

    targetAddressJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // This selects the first row. An empty set throws IllegalArgumentException here, and ignoring
    // it leaves an empty, unselected table.
    try
    {
      targetAddressJTable.setRowSelectionInterval(0, 0);
    }
    catch(IllegalArgumentException ex)
    {
    }

    TQOSScrollPane viewPane = new TQOSScrollPane(targetAddressJTable);

    targetAddressJTable.setPreferredScrollableViewportSize(new Dimension(CombinedOptions.R_WS, CombinedOptions.R_HS));

    JPanel titlePanel = new JPanel();
    titlePanel.add(title);
    add(titlePanel, BorderLayout.NORTH);
    add(viewPane, BorderLayout.CENTER);

    JButton closeButton = new JButton("OK");
    closeButton.setMnemonic('O');
    closeButton.addActionListener(this);

    JPanel buttonPanel = new JPanel();
    buttonPanel.add(closeButton);
    add(buttonPanel, BorderLayout.SOUTH);

    /* Set up the toolbar. */
    TQOSJMenu toolBar = new TQOSJMenu();

    // The action codes match the cases in performAction.
    toolBar.addItem("Add Outbound Sysplex Address", ADD_ADDRESS, KeyEvent.VK_A);
    // Delete and modify items are kept so valueChanged can enable or disable them.
    delTab = toolBar.addItem("Delete Outbound Sysplex Address", DELETE_ADDRESS, KeyEvent.VK_D);
    editTab = toolBar.addItem("Modify Outbound Sysplex Address", EDIT_ADDRESS, KeyEvent.VK_M);
    toolBar.addItem("View All Sets", VIEW_ALL, KeyEvent.VK_V);
    toolBar.addListener(this);

    // While this drill-down is shown, its toolbar replaces the set list's. The parent's
    // takeControl restores its own.
    aSets.changeMenu(toolBar.getMenu());

    TQOSJPopupMenu popupMenu = new TQOSJPopupMenu();

    popupMenu.addItem("Add Outbound Sysplex Address", ADD_ADDRESS, KeyEvent.VK_A);
    delPop = popupMenu.addItem("Delete Outbound Sysplex Address", DELETE_ADDRESS, KeyEvent.VK_D);
    editPop = popupMenu.addItem("Modify Outbound Sysplex Address", EDIT_ADDRESS, KeyEvent.VK_M);
    popupMenu.addItem("View All Sets", VIEW_ALL, KeyEvent.VK_V);
    popupMenu.addListener(this);

    PopupMenuActivator act=new PopupMenuActivator(popupMenu.getMenu());
    act.popMenuOn(targetAddressJTable);
    act.popMenuOn(viewPane);

    targetAddressJTable.getSelectionModel().addListSelectionListener(this);

    // This sets the initial enablement from whether row 0 was selected above.
    valueChanged(null);
  }

  public void actionPerformed(ActionEvent e)
  {
    // The OK button returns to the list of sets.
    performAction(VIEW_ALL);
  }

  /**
   * Perform the selected action from either the popup, or the toolbar.
   * @param action the action to be performed.
   */
  public void performAction(final int action)
  {
    boolean viewAll = false;

    // The selection is read before any action changes it. Modify is only enabled when it is not
    // -1.
    final int selectedRow = targetAddressJTable.getSelectedRow();

    switch (action)
    {
      case VIEW_ALL:
      {
        viewAll = true;
        break;
      }

      case ADD_ADDRESS:
      {
        // A row of -1 tells the dialog to add a new address.
        new EditOutboundTargetAddressDialog(TQOSGlobals.mainFrame, targetAddressJTable, -1, tables, this, setName);
        break;
      }

      case DELETE_ADDRESS:
      {
        deleteRow();
        break;
      }

      case EDIT_ADDRESS:
      {
        new EditOutboundTargetAddressDialog(TQOSGlobals.mainFrame, targetAddressJTable, selectedRow, tables, this, setName);
        break;
      }
    }

    /* Hand control back to the list of sets. */

    if (viewAll)
    {
      // The parent rebuilds its list view, which removes this panel.
      parentPanel.takeControl();
    }
    // Actions may change the selection, so menu enablement is recomputed.
    valueChanged(null);
  }

  /**
   * Used when deleting an address from the table. Removes the address
   * from the XML tables, then from the screen.
   */
  private void deleteRow()
  {
    XMLTable targetAddressSetTable = tables.GetTable(TQOSGlobals.TARGET_ADDRESS_SET_TABLE);
    XMLTable targetAddressTable = tables.GetTable(TQOSGlobals.TARGET_ADDRESS_TABLE);


    /* Index used in the loop. */
    int i = 0;

    int len = 0;

    int targetAddressSetRow = 0;

    boolean firstMatch = true;

    String modifiedSet = new String();

    String setToMatch = new String();
    String dataString = new String();

    String delimiter = ";";

    String targetAddressSetRowString[] = new String[2];

    String targetAddressToRemove = "";

    // This needs a selected row; the delete items are disabled otherwise. The id comes from the
    // hidden column 0.
    targetAddressToRemove = (String)targetAddressJTable.getValueAt(targetAddressJTable.getSelectedRow(), 0);


    for (i=0; i<targetAddressTable.getRowCount(); i++)
    {
      if (((String)targetAddressTable.getValueAt(i,0)).compareTo(targetAddressToRemove) == 0)
      {
        targetAddressTable.DeleteRow(i);
      }
    }


    /* Now delete the address from the set table as well. */
    len = targetAddressSetTable.getRowCount();

    for (i=0; i<len; i++)
    {
      targetAddressSetRowString = targetAddressSetTable.GetRow(i);

      setToMatch = targetAddressSetRowString[1];
      StringTokenizer vtk = new StringTokenizer(setToMatch, delimiter);

      // Only the set this panel shows is rewritten; set names match exactly.
      if (targetAddressSetRowString[0].compareTo(setName) == 0)
      {
        targetAddressSetRow = i;


        int token = 0;

        // The id list is rebuilt without the removed id, with no leading ';'. Removing "a2" from
        // "a1;a2;a3" gives "a1;a3". Removing the only id gives "".
        while (vtk.hasMoreTokens())
        {
          String vtkString = vtk.nextToken();

          if (vtkString.compareTo(targetAddressToRemove) != 0)
          {
            if (firstMatch == true)
            {
              modifiedSet = modifiedSet + vtkString;
              firstMatch = false;
            }
            else
            {
              modifiedSet = modifiedSet + delimiter + vtkString;
            }
          }
          token++;
        }
      }
    }

    // The rebuilt list replaces column 1 of the matched set row.
    targetAddressSetTable.setValueAt(modifiedSet, targetAddressSetRow, 1);


    final int row = targetAddressJTable.getSelectedRow();
    DefaultTableModel tab = (DefaultTableModel)targetAddressJTable.getModel();

    // The view row is removed only after the XML tables are updated.
    tab.removeRow(row);

    try
    {
      // The previous row is selected, or row 0 when the first row was deleted. An empty table
      // throws, and that is ignored.
      int selectRow = ((row - 1) > -1 ? (row - 1) : 0);
      targetAddressJTable.setRowSelectionInterval(selectRow, selectRow);
    }
    catch(IllegalArgumentException ex)
    {
    }

    TQOSTable.HIDE_EXTRA_COLUMNS = true;
    // The static flag is set again before the UI is refreshed.
    targetAddressJTable.updateUI();
  }

  /**
   * Reassemble the panel.
   */
  public void takeControl()
  {
    // Selection may have changed while away, so enablement is recomputed.
    revalidate();
    repaint();
    valueChanged(null);
  }
}
