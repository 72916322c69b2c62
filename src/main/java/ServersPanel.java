import java.awt.BorderLayout;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

// this is the panel which shows the servers for the selected server set
public class ServersPanel extends JPanel implements ActionListener, ListSelectionListener, TQOSMenuListener
{
    private XMLTableList tables; // tables in relation
    private ServerSetsPanel parentPanel;
    private String setName;  // name of the server set
    private JTable serversJTable; // table showing the servers

    private static final int VIEW_ALL = 10; // go back to the server sets list
    private static final int ADD_SERVER = 20;
    private static final int DELETE_SERVER = 30;
    private static final int EDIT_SERVER = 40;

    private JMenuItem delTab;
    private JMenuItem editTab;
    private JMenuItem delPop;
    private JMenuItem editPop;

    // disable / enable delete and modify buttons depending on whether there is anything selected here or not
    public void valueChanged (ListSelectionEvent e)
    {
        // Only the table selection is read, never the event, so callers pass null to refresh the
        // items.
        if (serversJTable.getSelectedRow() == -1)
        {
            delTab.setEnabled (false);
            editTab.setEnabled (false);
            delPop.setEnabled (false);
            editPop.setEnabled (false);
        }
        else
        {
            delTab.setEnabled (true);
            editTab.setEnabled (true);
            delPop.setEnabled (true);
            editPop.setEnabled (true);
        }
    }

    /**
     * Shows the servers of the set named name in the server set table. Column 1 of its row
     * lists server names separated by ';', and each name is matched against column 0 of the server
     * table.
     */
    ServersPanel (XMLTableList t, String name, ServerSetsPanel parent, int index)
    {
        super (new BorderLayout());

        tables = t;
        setName = name;
        parentPanel = parent;

        XMLTable setsTabl = tables.GetTable (TQOSGlobals.SERVER_SET_TABLE);
        XMLTable servsTabl = tables.GetTable (TQOSGlobals.SERVER_TABLE);
        JLabel setn = new JLabel ("Server Set:");

        Object [] columns = {"Server Range\nName", "Low\nPort",
                             "High\nPort", "Low IP\nAddress", "High IP Address\nor Mask"};
        Object [][] data = null;

        String serial;
        String currentRow;
        String temp[] = new String [2]; // the table name and table server names
        String row[] = new String [5]; // row data

        String delim = ";";

        int numSets = setsTabl.getRowCount(); // number of sets
        int i;
        int j;
        int k = -1; // for convenience; it should only be increased when we save the totally intended row
        int numberOfServers = 0;

        Vector<String> servList = new Vector<String>(); // names of the servers in this set
        // For example "a;b;c" gives three names and a three-row data array.
        // The set's row is found by its name, because the list of sets is shown sorted.
        for (i = 0; i < numSets; i++)
            if (setsTabl.GetRow (i) [0].compareTo (name) == 0)
                index = i;
        serial = setsTabl.GetRow (index) [1]; // server names

        StringTokenizer tok = new StringTokenizer (serial, delim);
        // Rows are sized by the token count, so each listed name should match at most one server
        // row. A listed name with no server row leaves a row of nulls.
        data = new Object [tok.countTokens()] [5];
        numberOfServers = 0;
        while (tok.hasMoreTokens())
        {
            servList.add (tok.nextToken());
            numberOfServers++;
        }

        // collect the rows of the servers belonging to this set
        int total = servsTabl.getRowCount(); // total server tokens
        for (i = 0; i < total; i++)
        {
            row = servsTabl.GetRow (i); // we have each line
            if (servList.contains (row [0])) // server belongs to this set
            {
                // k starts at -1, so the first match fills row 0.
                k++;

                data [k] [0] = row [0];
                data [k] [1] = row [1];
                data [k] [2] = row [2];
                data [k] [3] = row [3];
                data [k] [4] = row [4];
            }
        }

        serversJTable = Helpers.createTable (data, columns, "table.server");
        setn.setText ("Server Set: " + name);

        // create tabbed menu

        TQOSJMenu tabMenu = new TQOSJMenu();

        tabMenu.addItem ("Add Server Range", ADD_SERVER, KeyEvent.VK_A);
        delTab = tabMenu.addItem ("Delete Server Range", DELETE_SERVER, KeyEvent.VK_D);
        editTab = tabMenu.addItem ("Modify Server Range", EDIT_SERVER, KeyEvent.VK_M);
        tabMenu.addItem ("View All Sets", VIEW_ALL, KeyEvent.VK_V);

        tabMenu.addListener (this);
        // Replaces the parent's menu with this panel's menu while the panel is shown.
        parent.changeMenu (tabMenu.getMenu());

        // create popup menu
        TQOSJPopupMenu popMenu = new TQOSJPopupMenu();

        popMenu.addItem ("Add Server Range", ADD_SERVER, KeyEvent.VK_A);
        delPop = popMenu.addItem ("Delete Server Range", DELETE_SERVER, KeyEvent.VK_D);
        editPop = popMenu.addItem ("Modify Server Range", EDIT_SERVER, KeyEvent.VK_M);
        popMenu.addItem ("View All Sets", VIEW_ALL, KeyEvent.VK_V);

        popMenu.addListener (this);

        // create scroll pane and attach the popup menu
        TQOSScrollPane spane0 = new TQOSScrollPane (serversJTable);
        PopupMenuActivator pma = new PopupMenuActivator (popMenu.getMenu());
        // Attached to both the table and its scroll pane, so a right click below the last row also
        // opens the menu.
        pma.popMenuOn (serversJTable);
        pma.popMenuOn (spane0);

        setLayout (new BorderLayout());
        JPanel p = new JPanel();
        p.add (setn);
        add (p, BorderLayout.NORTH);
        add (spane0, BorderLayout.CENTER);

        JButton ok = new JButton ("OK");
        ok.setMnemonic ('O');
        ok.addActionListener (this);
        JPanel pan = new JPanel();
        pan.add (ok);
        add (pan, BorderLayout.SOUTH);
        serversJTable.getSelectionModel().addListSelectionListener (this);
        // Sets the initial enabled state. This must run after all four menu items exist.
        valueChanged (null);
    }

    // perform menu actions (okay case)
    public void actionPerformed (ActionEvent e)
    {
        // The only source of action events is the OK button, so any event returns to the server
        // set list.
        performAction (VIEW_ALL);
    }

    /**
     * All menu actions end by refreshing which items are enabled.
     */
    public void performAction (int action)
    {
        boolean switchBack = false;
        int selRow = serversJTable.getSelectedRow();

        switch (action)
        {
            case VIEW_ALL:
                switchBack = true;
                break;

            case ADD_SERVER:
                // A row of -1 asks the dialog for a new entry.
                new EditServerDialog (TQOSGlobals.mainFrame, serversJTable, -1, tables, this, setName);
                break;

            case DELETE_SERVER:
                if (selRow != -1)
                {
                    deleteRow();
                }

                break;

            case EDIT_SERVER:
                if (selRow != -1)
                {
                    new EditServerDialog (TQOSGlobals.mainFrame, serversJTable, selRow, tables, this, setName);
                }

                break;
        }

        if (switchBack)
        {
            parentPanel.takeControl();
        }

        valueChanged (null);
    }

    // delete the currently selected row --- WE PREVIOUSLY CHECK WHETHER A CHOICE HAS TO BE DONE OR NOT!
    private void deleteRow()
    {
        XMLTable sTable = tables.GetTable (TQOSGlobals.SERVER_SET_TABLE);
        XMLTable srvTable = tables.GetTable (TQOSGlobals.SERVER_TABLE);

        // Precondition: a row is selected. Callers check selRow before calling.
        String toKill = (String) serversJTable.getValueAt (serversJTable.getSelectedRow(), 0);

        String partialSets []; // partial finishing
        String newSet = new String();

        String currentSet;
        String currentName;
        String delim = ";";
        String entry;     // a single server name of the set

        int i;
        int j;
        Object [][] data = null;
        int numSets = sTable.getRowCount();
        int curSetNum = numSets;
        int setRow = 0;
        boolean first = true;
        int members = 0;
        int k;
        int l = 0;

        // Rebuilds the ';' list of this set without toKill, for example "a;b;c" minus "b" gives
        // "a;c". Every occurrence of the name is dropped. The first flag keeps a leading ';' out.
        for (i = 0; i < numSets; i++)
        {
            currentSet = sTable.GetRow (i) [0];
            currentName = sTable.GetRow (i) [1]; // the own table's servers
            StringTokenizer tok = new StringTokenizer (currentName, delim); // every token is a separate server entry
            if (currentSet.compareTo (setName) == 0)
            {
                setRow = i;

                members = 0;
                while (tok.hasMoreTokens())
                {
                    entry = tok.nextToken();
                    if (entry.compareTo (toKill) != 0) // not the same
                    {
                        if (first == true)
                        {
                            newSet += entry;
                            first = false;
                        }
                        else
                        {
                            newSet += delim + entry;
                        }
                    }

                    members++;
                }
            }
        }

        // delete from the server table
        i = 0;
        numSets = srvTable.getRowCount();

        while (i < numSets)
        {
            // Only the first server row with this name is removed.
            if ( ( (String) srvTable.getValueAt (i, 0)).compareTo (toKill) == 0)
            {
                srvTable.DeleteRow (i);
                break;
            }
            i++;
        }
        // put back the new value
        sTable.setValueAt (newSet, setRow, 1);

        // update table
        int sel = serversJTable.getSelectedRow();

        // The cast requires the table to be backed by a DefaultTableModel.
        DefaultTableModel tableMdl = (DefaultTableModel) serversJTable.getModel();
        tableMdl.removeRow (serversJTable.getSelectedRow());
        serversJTable.updateUI();

        try
        {
            // Selects the row above the deleted one, for example deleting row 3 selects row 2.
            // Deleting row 0 selects the new row 0. If the table is now empty, the call throws
            // IllegalArgumentException, which is ignored.
            sel--;
            if (sel > -1)
            {
                serversJTable.setRowSelectionInterval (sel, sel);
            }
            else
            {
                serversJTable.setRowSelectionInterval (0, 0);
            }
        }
        catch (IllegalArgumentException e) { /* fail silently */ }
    }

    // take control NONSTATIC
    public void takeControl()
    {
        // Refreshes the layout and the menu state when this panel is shown again.
        revalidate();
        valueChanged (null);
        repaint();
    }
}
