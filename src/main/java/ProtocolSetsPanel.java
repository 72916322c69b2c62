import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Right-side panel listing protocol set names; it replaces its own content with a ProtocolsPanel
 * to work with one set, and activated restores the list.
 */
public class ProtocolSetsPanel extends RightSidePanel implements TQOSMenuListener, DoubleClickReceiver, ListSelectionListener, ActionListener
{
    // set-name list panel
    private JTable protocolSetsJTable;
    
    // data
    private XMLTable protocolSetTable;

    // list of tables
    private XMLTableList tables;
    
    /**
     * Kept as a field so activated can add the list again after removeAll.
     */
    private JScrollPane viewPane;

    /**
     * Action codes shared by the menu and the popup; performAction switches on them.
     */
    private static final int WORK_WITH_SET = 0;
    private static final int ADD_PROTOCOL_SET = 1;
    private static final int DELETE_PROTOCOL_SET = 2;
    private static final int EDIT_PROTOCOL_SET = 3;

    // Menu items.
    private JMenuItem workTab;
    private JMenuItem delTab;
    private JMenuItem editTab;
    private JMenuItem workPop;
    private JMenuItem delPop;
    private JMenuItem editPop;

    // This method is called when the selection of the Table changes.
// It enables or disables the menu/popup menu options
// @see javax.swing.event.ListSelectionEvent
    public void valueChanged(ListSelectionEvent event)
    {
        // Called with null from activated and performAction, and then only the data row count
        // decides; with an event, an empty selection (-1) also disables the items.
        if(protocolSetTable.getRowCount() == 0 || (event != null && ((ListSelectionModel) event.getSource()).getMinSelectionIndex() == -1))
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

    // constructor
    // ------------------------------------------------------------------------
    public ProtocolSetsPanel(XMLTableList tables)
    {
        this.tables = tables;
        // Each row of this table holds a set name in column 0 and a ';'-separated list of protocol
        // names in column 1.
        protocolSetTable = tables.GetTable(TQOSGlobals.PROTOCOL_SET_TABLE);
        String[] header			 = new String[] {"Protocol Set Name"};
        Object[][] data          = null;

        // counters
        int count = 0;
        int maxRows = 0;
        int listCount = -1;

        // temps for each row, keys etc
        String[] tempPSRow = new String[2];

        // build lists to put in JTable
        maxRows = protocolSetTable.getRowCount();
        data = new Object[maxRows][1];

        for(count = 0; count < maxRows; count++)
        {
            tempPSRow = protocolSetTable.GetRow(count);
            listCount++;
            data[listCount][0] = tempPSRow[0];
        }

        // construct sets table
        protocolSetsJTable = Helpers.createTable(data, header, this, "table.protocolset");
        protocolSetsJTable.getSelectionModel().addListSelectionListener(this);

        // create menu
        TQOSJMenu tmp = new TQOSJMenu();
        // Add is not stored because it is never disabled.
        tmp.addItem("Add Protocol Set", ADD_PROTOCOL_SET, KeyEvent.VK_A);
        delTab = tmp.addItem("Delete Protocol Set", DELETE_PROTOCOL_SET, KeyEvent.VK_D);
        editTab = tmp.addItem("Modify Protocol Set Name", EDIT_PROTOCOL_SET, KeyEvent.VK_M);
        workTab = tmp.addItem("Work with Protocol Set", WORK_WITH_SET, KeyEvent.VK_W);
        tmp.addListener(this);
        menu = tmp.getMenu();
        
        // create popup menu
        TQOSJPopupMenu tmp2 = new TQOSJPopupMenu();
        tmp2.addItem("Add Protocol Set", ADD_PROTOCOL_SET, KeyEvent.VK_A);
        delPop = tmp2.addItem("Delete Protocol Set", DELETE_PROTOCOL_SET, KeyEvent.VK_D);
        editPop = tmp2.addItem("Modify Protocol Set Name", EDIT_PROTOCOL_SET, KeyEvent.VK_M);
        workPop = tmp2.addItem("Work with Protocol Set", WORK_WITH_SET, KeyEvent.VK_W);
        tmp2.addListener(this);

        // The popup is attached to both the table and its scroll pane, so it also opens over the
        // empty area below the rows.
        PopupMenuActivator activator = new PopupMenuActivator(tmp2.getMenu());

        activator.popMenuOn(protocolSetsJTable);

        viewPane = new TQOSScrollPane(protocolSetsJTable);
        activator.popMenuOn(viewPane);
    }

// Called when a row in the table is double clicked. Event value is row# of
// selected item.
// @see RightSidePanel
// @see DoubleClickReceiver
    public void doubleClickAction()
    {
        int index = protocolSetsJTable.getSelectedRow();
        // The list view is replaced by the set's protocols; ProtocolsPanel later calls takeControl
        // to restore it.
        removeAll();
        setLayout(new GridLayout(1,1));
        add(
            new ProtocolsPanel(
            tables, (String)protocolSetsJTable.getValueAt(index, 0), this, index));
        revalidate();
        repaint();
    }

// Called when this panel becomes active
// @see RightSidePanel
    public void activated()
    {
        removeAll();
        // Refreshes item enablement from the row count before the list is shown again.
        valueChanged(null);
        setLayout(new BorderLayout());
        add(viewPane, BorderLayout.CENTER);
        changeMenu(menu);
    }

// Called when the user selects something from the menu or popup menu
// @see TQOSMenuListener
    public void performAction(int action)
    {
        int tempRow;

        tempRow = protocolSetsJTable.getSelectedRow();
        switch(action)
        {
            case WORK_WITH_SET:
                // Only this action reports a missing selection; edit does nothing without one, and
                // deleteRow checks for itself.
                if(tempRow == -1)
                {
                    TQOSDialogs.showError(TQOSGlobals.mainFrame, "No rows selected", "Warning");
                    return;
                }

                removeAll();
                setLayout(new GridLayout(1,1));
                add(
                    new ProtocolsPanel(
                    tables, (String)protocolSetsJTable.getValueAt(tempRow, 0), this, tempRow));
                revalidate();
                repaint();
                break;

            case ADD_PROTOCOL_SET:

                // Passes -1 where the edit action passes the selected row.
                new EditProtocolSetDialog(TQOSGlobals.mainFrame, -1, protocolSetsJTable, tables, this);
                break;

            case DELETE_PROTOCOL_SET:

                deleteRow();
                break;

            case EDIT_PROTOCOL_SET:

                if(tempRow != -1)
                {
                    new EditProtocolSetDialog(TQOSGlobals.mainFrame, tempRow, protocolSetsJTable, tables, this);
                }
                break;
        }
        valueChanged(null);
    }

    /**
     * Deletes the selected set: clears references to it in the condition set table, removes its
     * row, deletes every protocol it listed, then removes its JTable row.
     */
    private void deleteRow()
    {
        // get table references
        XMLTable conditionTable  = tables.GetTable(TQOSGlobals.CONDITION_SET_TABLE);
        XMLTable protocolTable   = tables.GetTable(TQOSGlobals.PROTOCOL_TABLE);

        // variables for names/string to find
        String lowProtocol = new String();
        String highProtocol = new String();
        String protocolName = new String();
        String cmpStr = new String();

        // counters
        int index, count, index2, count2;

        // temps for each row, keys etc
        String[] tempRow2            = new String[5];
        String[] tempPSRow           = new String[2];

        // temp to tokenize list
        String temp = ";";
        StringTokenizer st;

        count = index2 = count2 = 0;

        if(protocolSetsJTable.getSelectedRow() != -1)
        {
            // go through condition set table checking every entry
            while(count < conditionTable.getRowCount())
            {
                tempRow2 = conditionTable.GetRow(count);

                // compare name value and delete it if equal
                cmpStr = (String)protocolSetsJTable.getValueAt(protocolSetsJTable.getSelectedRow(),0);
                // Column 4 of a condition set holds a protocol set name; a match is blanked to "",
                // and the condition row is kept.
                if(tempRow2[4] != null && tempRow2[4].compareTo(cmpStr) == 0)
                    conditionTable.setValueAt("", count , 4);

                count++;
            }

            // count being reused
            count = 0;

            while(count < protocolSetTable.getRowCount())
            {
                tempPSRow = protocolSetTable.GetRow(count);

                // compare with delete value
                cmpStr = (String)protocolSetsJTable.getValueAt(protocolSetsJTable.getSelectedRow(), 0);
                // cmpStr is read through the selected row index, so the lookup must happen before
                // that data row is deleted.
                if(tempPSRow[0].compareTo(cmpStr) == 0)
                {
                    // The set's protocol list is taken from the copy in tempPSRow, which is still
                    // available after the row is deleted.
                    protocolSetTable.DeleteRow(count);

                    // retrieve set of protocols
                    protocolName = tempPSRow[1];
                    // exit early since we have what we need
                    count = protocolSetTable.getRowCount();
                }

                count++;

            } // while

            // count being reused. We now need to delete all the protocols.
            count = 0;

            // If no row matched, protocolName is still empty and no protocols are deleted.
            st = new StringTokenizer(protocolName, temp);

            while(st.hasMoreTokens())
            {
                protocolName = st.nextToken();
                index2 = 0;
                while(index2 < protocolTable.getRowCount())
                {
                    // compare entry's name to protocolName, delete it if equal
                    if(((String)protocolTable.getValueAt(index2, 0)).compareTo(protocolName) == 0)
                        protocolTable.DeleteRow(index2--);

                    index2++;
                } // while
                count++;
            } // while

            // Captured before removeRow; the previous row is then selected, or row 0 (deleting row
            // 3 selects 2, deleting row 0 selects the new row 0); an empty table throws, and that
            // is ignored.
            int selRow = protocolSetsJTable.getSelectedRow();
            ((DefaultTableModel)protocolSetsJTable.getModel()).removeRow(
                protocolSetsJTable.getSelectedRow());

            try {
                selRow = (selRow - 1) > -1 ? (selRow - 1) : 0;
                protocolSetsJTable.setRowSelectionInterval(selRow, selRow);
            }
            catch(IllegalArgumentException e) {}
        }
    }

// Called on an action event from the table. Works with the selected set.
    public void actionPerformed(ActionEvent ae) 
    {
        // The table was created with this panel as its listener, so its action means working with
        // the selected set.
        performAction(WORK_WITH_SET);
    }
    
// Called by the controller if need to force PSP to take control of the UI
    public void takeControl()
    {
      // Called by ProtocolsPanel to bring back the set list and this panel's menu.
      activated();
      revalidate();
      repaint();
    }
}
