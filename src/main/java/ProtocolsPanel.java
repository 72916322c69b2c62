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
 * Shows the protocols of one set inside ProtocolSetsPanel; OK and View All hand control back to
 * that panel.
 */
public class ProtocolsPanel extends JPanel implements ActionListener, ListSelectionListener, TQOSMenuListener
{
    // data
    private XMLTableList tables;
    /**
     * Used to replace the menu and, when leaving, to restore the set list.
     */
    private ProtocolSetsPanel parentPanel;
    private String setName;

    // GUI components
    private JTable protocolJTable;

    // Constants for menu/popup
    private static final int VIEW_ALL = 10;

    private static final int ADD_PROTOCOL = 20;
    private static final int DELETE_PROTOCOL = 30;
    private static final int EDIT_PROTOCOL = 40;

    // Menu items.
    private JMenuItem delTab;
    private JMenuItem editTab;
    private JMenuItem delPop;
    private JMenuItem editPop;
    
// This method is called when the selection of the Table changes.
// It enables or disables the menu/popup menu options
// @see javax.swing.event.ListSelectionEvent
    public void valueChanged(ListSelectionEvent event)
    {
        // Enablement follows only the JTable selection, so null events are fine.
        if(protocolJTable.getSelectedRow() == -1)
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

    // constructor
    // ------------------------------------------------------------------------
    ProtocolsPanel(XMLTableList _tables, String _setName, ProtocolSetsPanel _parent, int setNum)
    {
        super(new BorderLayout());

        tables = _tables;
        setName = _setName;
        parentPanel = _parent;

        // get table references
        XMLTable protocolSetTable = tables.GetTable(TQOSGlobals.PROTOCOL_SET_TABLE);
        XMLTable protocolTable    = tables.GetTable(TQOSGlobals.PROTOCOL_TABLE);

        // get column names for protocol table (for option panes etc)
        String[] protocolColumnsMainTable  = new String[] {"Name","Low Protocol","High Protocol"};

        // table data.
        Object[][] data              = null;

        // strings to hold retrieved list
        String protocolSetProtocols = new String();
        String protocolName = new String();
        String lowProtocol = new String();
        String highProtocol = new String();
        String[] tempPRow = new String[3];

        // temp to tokenize list
        String temp = ";";
        StringTokenizer st;

        // counters
        int index, count, maxRows, maxCount;

        maxRows = protocolSetTable.getRowCount();
        count = index = 0;
        maxCount = -1;

        // get description label
        JLabel desc = new JLabel("Protocol Set:");
        // this holds the names of all the protocols in the protocol set
        Vector setProtocols = new Vector();

        // The set's row is found by its name, because the list of sets is shown sorted; column 1
        // holds its ';'-separated protocol names.
        for (int n = 0; n < maxRows; n++)
            if (protocolSetTable.GetRow(n)[0].compareTo(_setName) == 0)
                setNum = n;
        tempPRow = protocolSetTable.GetRow(setNum);

        // set description label
        desc.setText("Protocol Set: " + setName);
        // get list of names to get values for
        protocolSetProtocols = tempPRow[1];
        // create tokenizer & data
        st = new StringTokenizer(protocolSetProtocols, temp);
        // Sized by the number of listed names; rows fill in protocolTable order, so a listed name
        // with no protocol row leaves a trailing row of nulls.
        data = new Object[st.countTokens()][3];

        // put names into a vector
        while(st.hasMoreTokens())
        {
            setProtocols.add(st.nextToken());
            index++;
        }

        maxRows = protocolTable.getRowCount();

        // get data for each protocol in the set and create a row
        for(count = 0; count < maxRows; count++)
        {
            tempPRow = protocolTable.GetRow(count);

            if(setProtocols.contains(tempPRow[0]))
            {
                maxCount++;
                data[maxCount][0] = tempPRow[0];
                data[maxCount][1] = tempPRow[1];
                data[maxCount][2] = tempPRow[2];
            }
        }

        // construct of table
        protocolJTable = Helpers.createTable(
                             data, protocolColumnsMainTable, ListSelectionModel.SINGLE_INTERVAL_SELECTION, "table.protocol");

        // turn off name column as option panes are used to change it
        TableColumnModel tcm = protocolJTable.getColumnModel();
        // Zero width hides the name column but keeps it in the model, and deleteRow reads the key
        // from it.
        tcm.getColumn(0).setMinWidth(0);
        tcm.getColumn(0).setMaxWidth(0);
        tcm.getColumn(0).setPreferredWidth(0);
        TQOSScrollPane sp = new TQOSScrollPane(protocolJTable);
        protocolJTable.setPreferredScrollableViewportSize(new Dimension(CombinedOptions.R_WS, CombinedOptions.R_HS));

        // add elements to form this back panel
        JPanel p1 = new JPanel();
        p1.add(desc);

        add(p1, BorderLayout.NORTH);
        add(sp, BorderLayout.CENTER);

        // make ok button and add listener
        JButton ok = new JButton("OK");
        ok.setMnemonic('O');
        ok.addActionListener(this);

        // add buttons to panel
        JPanel p2 = new JPanel();
        p2.add(ok);

        add(p2, BorderLayout.SOUTH);

        // create menu
        TQOSJMenu tmp = new TQOSJMenu();

        tmp.addItem("Add Protocol", ADD_PROTOCOL, KeyEvent.VK_A);
        delTab = tmp.addItem("Delete Protocol", DELETE_PROTOCOL, KeyEvent.VK_D);
        editTab = tmp.addItem("Modify Protocol", EDIT_PROTOCOL, KeyEvent.VK_M);
        tmp.addItem("View All Sets", VIEW_ALL, KeyEvent.VK_V);
        tmp.addListener(this);
        // This panel sits inside parentPanel, so it installs its own menu in place of the set list
        // menu.
        parentPanel.changeMenu(tmp.getMenu());

        // create popup menu
        TQOSJPopupMenu tmp2 = new TQOSJPopupMenu();

        tmp2.addItem("Add Protocol", ADD_PROTOCOL, KeyEvent.VK_A);
        delPop = tmp2.addItem("Delete Protocol", DELETE_PROTOCOL, KeyEvent.VK_D);
        editPop = tmp2.addItem("Modify Protocol", EDIT_PROTOCOL, KeyEvent.VK_M);
        tmp2.addItem("View All Sets", VIEW_ALL, KeyEvent.VK_V);
        tmp2.addListener(this);
        PopupMenuActivator activator = new PopupMenuActivator(tmp2.getMenu());

        activator.popMenuOn(protocolJTable);
        activator.popMenuOn(sp);

        protocolJTable.getSelectionModel().addListSelectionListener(this);

        // Nothing is selected yet, so delete and modify start disabled.
        valueChanged(null);
    }

// Called when the user clicks the OK button to return to the PSP panel
// @see TQOSMenuListener
    public void actionPerformed(ActionEvent event)
    {
        // OK has the same effect as View All.
        performAction(VIEW_ALL);
    }

// Called when the user selects something from the menu or popup menu
// @see TQOSMenuListener
    public void performAction(int action)
    {
        int tempRow;
        boolean typeView = false;

        tempRow = protocolJTable.getSelectedRow();

        switch(action)
        {
            case VIEW_ALL:
                typeView = true;
                break;
            case ADD_PROTOCOL:
                new EditProtocolDialog(TQOSGlobals.mainFrame, protocolJTable, -1, tables, this, setName);
                break;
            case DELETE_PROTOCOL:
                deleteRow();
                break;
            case EDIT_PROTOCOL:
                new EditProtocolDialog(TQOSGlobals.mainFrame, protocolJTable, tempRow, tables, this, setName);
                break;
        }

        if(typeView)
        {
          // activated on the parent calls removeAll, which removes this panel and restores the set
          // list and its menu.
          parentPanel.takeControl();
        }

        // update menu items
        valueChanged(null);
    }

    /**
     * Can only be reached with a selection, since delete is disabled otherwise; the key comes from
     * hidden column 0.
     */
    private void deleteRow()
    {
        // get table references
        XMLTable protocolSetTable = tables.GetTable(TQOSGlobals.PROTOCOL_SET_TABLE);
        XMLTable protocolTable    = tables.GetTable(TQOSGlobals.PROTOCOL_TABLE);

        // temp for new protocol Set String
        String newPS = new String();

        // counters
        int index, index2, count, maxRows, gotIt, psrIndex;

        // temps for each row, keys etc
        String[] tempPSRow = new String[2];

        // key for table, and name of row we keep or not
        String key, keyName, cmpStr;

        // temp to tokenize list
        String temp = ";";
        StringTokenizer st;

        count = index = index2 = psrIndex = 0;
        gotIt = 1;
        newPS = "";

        // store the name of the key
        key = (String)protocolJTable.getValueAt(protocolJTable.getSelectedRow(), 0);

        // go through the table and delete entry for the key
        for(index = 0; index < protocolTable.getRowCount(); index++)
        {
            // compare entry's name to key, delete it if equal
            if(((String)protocolTable.getValueAt(index, 0)).compareTo(key) == 0)
                protocolTable.DeleteRow(index);
        }

        // The protocol row has just been deleted from protocolTable itself, so its name must also
        // be dropped from this set's list.
        maxRows = protocolSetTable.getRowCount();

        // go through protocolSetTable and update it
        while(count < maxRows)
        {
            // retrieve row
            tempPSRow = protocolSetTable.GetRow(count);
            // get list of names to get values for
            keyName = tempPSRow[1];

            // create tokenizer & list of values
            st = new StringTokenizer(keyName, temp);

            // if the name is the set being worked with, save its index and rebuild its list
            if(tempPSRow[0].compareTo(setName) == 0)
            {
                // Records which set row gets the rebuilt list after the loop.
                psrIndex = count;

                // go through existing list, constructing a new list for the Protocol Set String
                while(st.hasMoreTokens())
                {
                    // get name to compare
                    cmpStr = st.nextToken();

                    // if it isn't equal to key add it to the list
                    if(cmpStr.compareTo(key) != 0)
                    {
                        // gotIt marks the first kept name so ';' goes only between names: deleting
                        // b from "a;b;c" gives "a;c".
                        if(gotIt == 1)
                        {
                            newPS += cmpStr;
                            gotIt = 0;
                        }
                        else
                            newPS += temp + cmpStr;
                    }

                } // while
            }
            count++;

        } // while

        // set row being worked with to its new value
        protocolSetTable.setValueAt(newPS, psrIndex, 1);

        // Captured before removeRow so the previous row can be selected; an empty table throws,
        // and that is ignored.
        int rowIndex = protocolJTable.getSelectedRow();
        DefaultTableModel model = (DefaultTableModel)protocolJTable.getModel();
        model.removeRow(protocolJTable.getSelectedRow());

        try {
            rowIndex = (rowIndex - 1) > -1 ? (rowIndex - 1) : 0;
            protocolJTable.setRowSelectionInterval(rowIndex, rowIndex);
        }
        catch(IllegalArgumentException e) {}

    } // deleteRow method

    // This is called by the dialog when it's finished, and we have to update ourselves.
    // @see javax.swing.JDialog
    public void takeControl()
    {
        // Called by the dialog when it finishes, so the layout and menu enablement reflect the
        // changed rows.
        revalidate();
        repaint();
        valueChanged(null);
    }
}
