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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/** Application panel contains all the applications in a set.  
 */
public class ApplicationsPanel extends JPanel
    implements ActionListener,
    ListSelectionListener,
    TQOSMenuListener
{

    private XMLTableList tables;
    private ApplicationSetsPanel parentPanel;
    private String setName;
    
    private JTable appsJTable; //the main table
    
    /** constants for Menu stuff */
    private static final int VIEW_ALL = 10;
    private static final int ADD_APP = 20;
    private static final int DELETE_APP = 30;
    private static final int EDIT_APP = 40;

    private JMenuItem delTab;
    private JMenuItem editTab;
    private JMenuItem delPop;
    private JMenuItem editPop;

    /**
     * The set named appName is looked up in APP_SET_TABLE. appName is shown in the label and kept as
     * setName for later edits and deletes.
     */
    ApplicationsPanel(XMLTableList tables, String appName,
        ApplicationSetsPanel parentPanel, int appSetRow) {
            
        super(new BorderLayout());
        this.tables = tables;
        this.setName = appName;
        this.parentPanel=parentPanel;
        int rowCount = 0;
        int counter = -1;
        XMLTable appSetTable = tables.GetTable(TQOSGlobals.APP_SET_TABLE);
        XMLTable appTable = tables.GetTable(TQOSGlobals.APP_TABLE);
            
        rowCount = appSetTable.getRowCount();
        String [] row = new String [4];
        String [] newRow = new String[2];
        String delim = ";";
        String s = new String();
        String s1 = new String();
        JLabel l = new JLabel("Application Set:");
        Object [][] rowData = null;
        Object [] columnNames = {"Name", "Application Name", "Application Data", "Application Priority"};
            
        Vector appSetVector = new Vector();
            
        JPanel p = new JPanel();

        // The set's row is found by its name, because the list of sets is shown sorted.
        for (int n = 0; n < rowCount; n++)
            if (appSetTable.GetRow(n)[0].compareTo(appName) == 0)
                appSetRow = n;
        row = appSetTable.GetRow(appSetRow);
        l.setText("Application Set: " + appName);
            
        // row[1] holds the ';'-separated names of the applications in this set.
        s = row[1];

        StringTokenizer st = new StringTokenizer(s, delim);
            
        // One row is made per name in the list. countTokens() does not consume tokens, so the loop
        // below still sees them all.
        rowData = new Object[st.countTokens()][4];
            
        rowCount = 0;
           
        // put all the application that are in the set into a vector for comparison
        while(st.hasMoreTokens()){
            s1 = st.nextToken();
            appSetVector.add(s1);
            rowCount ++;
        }


        counter = -1;
        rowCount = appTable.getRowCount();
            
        // Rows are filled in APP_TABLE order, not list order. Listed names missing from APP_TABLE
        // leave trailing rows null.
        for (int index = 0; index < rowCount; index++) {
            row = appTable.GetRow(index);
            if (appSetVector.contains(row[0])) {
                // add corresponding row from appTable
                // if the app is in the appSet
                counter++;
                rowData[counter][0] = row[0];
                rowData[counter][1] = row[1];
                rowData[counter][2] = row[2];
                rowData[counter][3] = row[3];
            }
        }
            
        // create the table
        appsJTable = Helpers.createTable(rowData, columnNames, 2, "table.application");
        appsJTable.getSelectionModel().addListSelectionListener(this);
        
        // set table column details
        TableColumnModel tcm = appsJTable.getColumnModel();
        // Column 0 holds the application key. It is hidden by giving it zero width but is still
        // read by deleteRow() and deleteCell().
        tcm.getColumn(0).setMinWidth(0);
        tcm.getColumn(0).setMaxWidth(0);
        tcm.getColumn(0).setPreferredWidth(0);

        // The vector is only needed while the table is built.
        appSetVector.removeAllElements();

        TQOSScrollPane scrollingPanel = new TQOSScrollPane (appsJTable);

        appsJTable.setPreferredScrollableViewportSize (new
            Dimension (CombinedOptions.R_WS, CombinedOptions.R_HS));

        //popup menu
        TQOSJPopupMenu jpopMenu = new TQOSJPopupMenu();
        jpopMenu.addItem ("Add New Application", ADD_APP, KeyEvent.VK_A);
        delPop = jpopMenu.addItem ("Delete Application", DELETE_APP, KeyEvent.VK_D);
        editPop = jpopMenu.addItem ("Modify Application", EDIT_APP, KeyEvent.VK_M);
        jpopMenu.addItem ("View All Sets", VIEW_ALL, KeyEvent.VK_V);

        jpopMenu.addListener (this);

        PopupMenuActivator activator = new PopupMenuActivator(jpopMenu.getMenu());
        activator.popMenuOn(appsJTable);
        activator.popMenuOn(scrollingPanel);
            
        // set up toolbar
        TQOSJMenu jMenu = new TQOSJMenu();

        jMenu.addItem ("Add New Application", ADD_APP, KeyEvent.VK_A);
        delTab = jMenu.addItem ("Delete Application", DELETE_APP, KeyEvent.VK_D);
        editTab = jMenu.addItem ("Modify Application", EDIT_APP, KeyEvent.VK_M);
        jMenu.addItem ("View All Sets", VIEW_ALL, KeyEvent.VK_V);

        jMenu.addListener (this);

        // This panel's menu replaces the set menu. It comes back through
        // parentPanel.takeControl().
        parentPanel.changeMenu (jMenu.getMenu());
            
        setLayout(new BorderLayout());
        p.add(l);
        add(p, BorderLayout.NORTH);
        add (scrollingPanel, BorderLayout.CENTER);
            
        JButton ok = new JButton("OK");
        ok.setMnemonic(KeyEvent.VK_O);
        ok.addActionListener(this);
        p = new JPanel();
        p.add(ok);
        add(p, BorderLayout.SOUTH);
        // No row is selected yet, so delete and modify start disabled.
        valueChanged(null);
    }

    public void valueChanged (ListSelectionEvent lse) {
        if (appsJTable.getSelectedRow() == -1) {
            delTab.setEnabled (false);
            editTab.setEnabled (false);
            delPop.setEnabled (false);
            editPop.setEnabled (false);
        } else {
            delTab.setEnabled (true);
            editTab.setEnabled (true);
            delPop.setEnabled (true);
            editPop.setEnabled (true);
        }
    }

    /** if the panel's done with button is clicked:  go back to all sets view */
    public void actionPerformed (ActionEvent evt){
        // OK is the only button wired to this panel, so any action event means going back to the
        // set list.
        performAction (VIEW_ALL);
    }

    /** perform action of menu event */
    public void performAction (int cmd) {

        int selectedRow = appsJTable.getSelectedRow();
        boolean viewAllNow = false;

        switch (cmd) {
            case VIEW_ALL:
                viewAllNow = true;
                break;
            case ADD_APP:
                // Row -1 tells the dialog to add a new application. setName tells it which set the
                // new application belongs to.
                new EditApplicationDialog (TQOSGlobals.mainFrame, appsJTable, -1, tables, this, setName);
                break;
            case DELETE_APP:
                if (selectedRow != -1)
                    deleteRow();
                break;
            case EDIT_APP:
                if (selectedRow != -1)
                    new EditApplicationDialog (TQOSGlobals.mainFrame, appsJTable, selectedRow, 
                      tables, this, setName);
                break;
        }

        if (viewAllNow) {
            parentPanel.takeControl();
        }

        valueChanged(null);
        
    }
  
    private void deleteRow() {

        StringBuffer sb = new StringBuffer();
        String [] row = new String[2];
      
        String newRow = new String();
        String appName = new String();
        String appSetName = new String();
        String appData = new String();
        String priority = new String();
        String delim = ";";
        String s = new String();
        // The hidden column 0 gives the key that the application is matched on in both XML tables.
        String app = (String) appsJTable.getValueAt(appsJTable.getSelectedRow(), 0);
   
        XMLTable appsetTable = tables.GetTable(TQOSGlobals.APP_SET_TABLE);
        XMLTable appTable = tables.GetTable(TQOSGlobals.APP_TABLE);    
   
        int rowNum = 0;
        boolean first = true;
        int rowCount = 0;
        StringTokenizer st;

        rowCount = appsetTable.getRowCount();
        Object [] [] rowData = null;
        
        // first delete the application from the app table
        for(int index = 0; index < appTable.getRowCount(); index++){
            String s1 = (String) appTable.getValueAt(index, 0);
            if(app.compareTo(s1) == 0)
                appTable.DeleteRow(index);
        }
        
        // now replace the deleted application in all of its existence in the appsetTable
        for(int counter = 0; counter < rowCount; counter++){
            row = appsetTable.GetRow(counter);
            appSetName = row[0];
            s = row[1];
            st = new StringTokenizer(s, delim);
            // when the selected set name matches up with a given name
            // create a string out of all the applications that are not selected
            if(appSetName.compareTo(setName) == 0){
                rowNum = counter;
                int cntr = 0;
                while(st.hasMoreTokens()){
                    String temp = st.nextToken();
                    if(temp.compareTo(app) != 0){
                        // Example: "a;b;c" with b deleted becomes "a;c". Every occurrence of the
                        // name is dropped.
                        if(first == true){
                            sb.append(temp);
                            first = false;
                        }else{
                            sb.append(delim + temp);
                        }
                    }
                    cntr++;
                }
            }
        }

        appsetTable.setValueAt(sb, rowNum, 1);
      
        int selectedRow = appsJTable.getSelectedRow();
        // remove the Selected Application from the jtable
        ((DefaultTableModel) appsJTable.getModel()).removeRow(appsJTable.getSelectedRow());
        // set a new value as the selection after the delete
        // if I don't do this then the panel will not update until I click on it         
        try {
            // let's try to select the previous row as the selection
            int tempSelectedRow = ((selectedRow - 1) > -1) ? (selectedRow - 1) : 0;

            appsJTable.setRowSelectionInterval( tempSelectedRow, tempSelectedRow);
            
        } catch(IllegalArgumentException iae) { /* ignore */ }
        // now the table contains the new value as the selection
    }

    // method for deleting cells in the table
    private void deleteCell(int columnName){
        int selectedRow = appsJTable.getSelectedRow();
      
        String s = new String();

        XMLTable appTable = tables.GetTable(TQOSGlobals.APP_TABLE);

        // delete the appropriate cell from the app table      
        for(int index = 0; index < appTable.getRowCount(); index++){
            String s1 = (String) appTable.getValueAt(index, 0);
            if(((String)appsJTable.getValueAt(selectedRow, 0)).compareTo(s1) == 0){
                appTable.setValueAt("", index, columnName);
                break;
            }
        }
        
        // now delete the data from the jTABLE
        appsJTable.setValueAt("", selectedRow, columnName);

        // set new selected row to 0, so that the table updates
        // i know this is stupid but I can't find another way to make this thing update      
        try {
            // Selecting row 0 forces the table to repaint. On an empty table the call throws, and
            // the exception is ignored.
            appsJTable.setRowSelectionInterval( 0, 0);
        
        } catch(IllegalArgumentException iae) { /* ignore */ }

        appsJTable.updateUI();
    }

    /** on takeControl we should activate shared menu */
    public void takeControl() {
        revalidate();
        repaint();
        valueChanged(null);
    }
}
