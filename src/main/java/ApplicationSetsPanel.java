import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/** ApplicationSetPanel presents the set of all application sets in the policy.
 * Double clicking on an application set or selecting Work with Application in the
 * Tools menu will bring up the sub-panel for a single set
 */
public class ApplicationSetsPanel extends RightSidePanel
        implements TQOSMenuListener,
        DoubleClickReceiver,
        ListSelectionListener
{

    private JTable appSetJTable;

    private XMLTable applicationSetTable;
    private XMLTableList tables;

    private JScrollPane viewPane;
  
    /** Constants for menu items etc */
    private static final int WORK_WITH_SET = 0;    
    /**
     * These command ids are shared by the tool menu and the popup menu and are dispatched in
     * performAction().
     */
    private static final int ADD_APP_SET = 1;    
    private static final int DELETE_APP_SET = 2;
    private static final int EDIT_APP_SET = 3;

    private JMenuItem workTab;
    private JMenuItem delTab;
    private JMenuItem editTab;
    private JMenuItem workPop;
    private JMenuItem delPop;
    private JMenuItem editPop;

    public ApplicationSetsPanel(XMLTableList tables)
    {
        
        // table setup
        this.tables = tables;
        int rowCount = 0;
        // Each app set row holds the set name in [0] and a ';'-separated list of application names
        // in [1].
        applicationSetTable = tables.GetTable(TQOSGlobals.APP_SET_TABLE);
        Object [] columnNames = {"Application Set Name"};
        Object [] [] rowData = null;
        String [] row = new String [2];

        rowCount = applicationSetTable.getRowCount();
        int counter = -1;
        rowData = new Object [rowCount] [1];

        for(int index = 0; index < rowCount; index++){
            row = applicationSetTable.GetRow(index);
            counter++;
            rowData[counter][0] = row[0];
        }        

        appSetJTable = Helpers.createTable(rowData, columnNames, this,
          "table.applicationset");

        appSetJTable.getSelectionModel().addListSelectionListener(this);

        // tool menu
        TQOSJMenu jMenu = new TQOSJMenu();

        // Add needs no selection, so only the delete, modify and work items are kept for enabling.
        jMenu.addItem ("Add Application Set", ADD_APP_SET, KeyEvent.VK_A);
        delTab = jMenu.addItem ("Delete Application Set", DELETE_APP_SET, KeyEvent.VK_D);
        editTab = jMenu.addItem ("Modify Application Set Name", EDIT_APP_SET, KeyEvent.VK_M);
        workTab = jMenu.addItem ("Work with Application Set", WORK_WITH_SET, KeyEvent.VK_W);

        jMenu.addListener (this);

        // menu is what activated() installs when this panel comes back.
        menu = jMenu.getMenu();
            
        TQOSJPopupMenu jpopMenu = new TQOSJPopupMenu();
        jpopMenu.addItem ("Add Application Set", ADD_APP_SET, KeyEvent.VK_A);
        delPop = jpopMenu.addItem ("Delete Application Set", DELETE_APP_SET, KeyEvent.VK_D);
        editPop = jpopMenu.addItem ("Modify Application Set Name", EDIT_APP_SET, KeyEvent.VK_M);
        workPop = jpopMenu.addItem ("Work with Application Set", WORK_WITH_SET, KeyEvent.VK_W);

        jpopMenu.addListener (this);
        
        PopupMenuActivator activator = new PopupMenuActivator(jpopMenu.getMenu());

        activator.popMenuOn(appSetJTable);

	    viewPane = new TQOSScrollPane (appSetJTable);
        
        // The popup is also attached to the scroll pane, so right-clicking the empty area below
        // the rows opens it.
        activator.popMenuOn(viewPane);

    }

    /** on valueChanged (selection changes) button enablement should
     * be checked; a null event only checks table occupancy
     */
    public void valueChanged(ListSelectionEvent lse) {
        
        // A null event checks only whether the table has rows. With rows present and nothing
        // selected, the items stay enabled, so each command must handle index -1 itself.
        if (applicationSetTable.getRowCount() == 0 || (lse != null && ((ListSelectionModel)lse.getSource()).getMinSelectionIndex() == -1)) {

            workTab.setEnabled(false);
            delTab.setEnabled(false);
            editTab.setEnabled(false);

            workPop.setEnabled(false);
            delPop.setEnabled(false);
            editPop.setEnabled(false);

        } else {

            workTab.setEnabled (true);
            delTab.setEnabled (true);
            editTab.setEnabled (true);

            workPop.setEnabled (true);
            delPop.setEnabled (true);
            editPop.setEnabled (true);

        }
    }

    /** double clicking selects "Work with Application Set */
    public void doubleClickAction() {
        int index = appSetJTable.getSelectedRow();
        
        // The set list is replaced by one set's applications. takeControl() swaps it back.
        removeAll();
        // A 1x1 grid makes the sub-panel fill the whole panel.
        setLayout(new GridLayout(1,1));
        add(new ApplicationsPanel(tables, 
            (String) appSetJTable.getValueAt(index, 0), this, index));
            
        revalidate();
        repaint();
        
    }
    
    /** make this the active panel */
    public void activated() {
        removeAll();

        // set button states:
        valueChanged(null);

        setLayout (new BorderLayout());
        add (viewPane, BorderLayout.CENTER);
        changeMenu (menu);
    }

    /** method to track menu commands */
    public void performAction (int cmd) {
        // The view row index is also used as the XML table row index, so both orders must stay the
        // same.
        int index = appSetJTable.getSelectedRow();
        switch (cmd) {
            case WORK_WITH_SET:
                if (index == -1) {
                    TQOSDialogs.showError(TQOSGlobals.mainFrame, "No rows selected", "Warning");
                    return;
                }

                removeAll();
                setLayout(new GridLayout(1,1));
                add(new ApplicationsPanel(tables, 
                    (String) appSetJTable.getValueAt(index, 0), this, index));
                
                revalidate();
                repaint();
                break;

            case ADD_APP_SET:
                // Row -1 tells the dialog to add a new set instead of editing one.
                new EditApplicationSetDialog (TQOSGlobals.mainFrame,
                    -1, appSetJTable, tables, this);

                break;

            case DELETE_APP_SET:
                deleteRow();
                break;

            case EDIT_APP_SET:
                if (index != -1)
                    new EditApplicationSetDialog (TQOSGlobals.mainFrame,
                        index, appSetJTable, tables, this);
                break;
        }
      
        // Menu states are refreshed after every command, because the table may have changed.
        valueChanged(null);
    }
  
    /** called when Delete Row is clicked. 
     *
     * Theoretically only one row is selected at any time
     *
     * This will delete the specified row from the corresponding table
     * if there is a row selected
     *
     */
    private void deleteRow() {
        // Deletion runs in order: clear condition set references, remove the set row while keeping
        // its application list, delete those applications, then update the JTable.
        XMLTable condTable = tables.GetTable(TQOSGlobals.CONDITION_SET_TABLE);
        XMLTable appTable = tables.GetTable(TQOSGlobals.APP_TABLE);

        String s = new String();
        String appRow = new String();
        
        String appName = new String();
        String data = new String();
        String priority = new String();
        String name = new String();
        int selectedRow = 0;
        String delim = ";";
        
        String [] row = new String [2];
        String [] rowData = new String [6];
        
        int selectedSelectionSetRowCount = 0;

        // if there is some selection in the jtable
        if(appSetJTable.getSelectedRow() != -1){
            // first clear the selected set from the condition table
            for (int cnt = 0; cnt < condTable.getRowCount(); cnt++) {
                row = condTable.GetRow(cnt);
                // The name is the one the list shows at the selected row.
                name = (String) appSetJTable.getValueAt(appSetJTable.getSelectedRow(), 0);

                if (row[3].compareTo(name) == 0) {
                    // Conditions that use this set are blanked in column 3, not removed.
                    condTable.setValueAt("", cnt, 3);
                }                   
            }
            
            // second delete the set from the application set table
            for(int index = 0; index < applicationSetTable.getRowCount(); index++){
                row = applicationSetTable.GetRow(index);
                name = (String) appSetJTable.getValueAt(appSetJTable.getSelectedRow(), 0);
                
                if(row[0].compareTo(name) == 0){
                    applicationSetTable.DeleteRow(index);
                    // If no row matches, s stays empty and no applications are deleted.
                    s = row[1];
                    break;
                }
            }
            
            // now go through all the apps in selected appSet and delete them in the master list
            StringTokenizer app = new StringTokenizer(s, delim);
            int cntr = 0;
            while(app.hasMoreTokens()){
                s = app.nextToken();
                for(int i = 0; i < appTable.getRowCount(); i++){
                    String s1 = (String) appTable.getValueAt(i, 0);
                    if(s1.compareTo(s) == 0)
                        appTable.DeleteRow(i--);
                }
                cntr++;
            }

            selectedRow = appSetJTable.getSelectedRow();
            // remove the Selected Application Set from the jtable
            ((DefaultTableModel) appSetJTable.getModel()).removeRow(appSetJTable.getSelectedRow());
            // set a new value as the selection after the delete
            // if I don't do this then the panel will not update until I click on it         
            try {
                // let's try to select the previous row as the selection
                int tempSelectedRow = ((selectedRow - 1) > -1) ? (selectedRow - 1) : 0;

                appSetJTable.setRowSelectionInterval(tempSelectedRow, tempSelectedRow);
            
            } catch(IllegalArgumentException iae) { /* ignore */ }
            // now the table contains the new value as the selection
            return;
        }
    }

    /** allow this panel to take full control of the window */
    public void takeControl() {
        // ApplicationsPanel calls this to return to the set list; it reinstalls the set view and
        // its menu.
        activated();
        revalidate();
        repaint();
    }

}
