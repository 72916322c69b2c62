/*
 * Shows the list of subnets from the subnet driver's table model and switches between that list
 * and the editor for one subnet. The list and the driver share one model, so adding or removing
 * rows here changes what the driver writes out. activated rebuilds the list view and installs the
 * list menu. WORK_WITH_SET replaces the content with a SubnetPriorityDataPanel, whose save or
 * cancel calls takeControl to bring the list back. valueChanged keeps the menu items in step with
 * the row count and the selection.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class SubnetPriorityPanel extends RightSidePanel implements TQOSMenuListener, ListSelectionListener
{
    private JTable subnetsView; // view of the subnets
    private DefaultTableModel subnetPriorityTable; // for the rows
    private XMLTableList tables; // the total table list
    private JScrollPane viewPane;

    private static final int WORK_WITH_SET = 0;
    private static final int ADD_SET = 1;
    private static final int DELETE_SET = 2;
    private static final int EDIT_SET = 3;

    private JMenuItem workTab;
    private JMenuItem delTab;
    private JMenuItem editTab;
    private JMenuItem addTab;
    private JMenuItem workPop;
    private JMenuItem delPop;
    private JMenuItem editPop;
    private JMenuItem addPop;

    // just to always disable and enable the choices which are left if we don't select any subnet
    public void valueChanged (ListSelectionEvent e)
    {
        // With a null event only the row count is checked, so after an action the items stay
        // enabled while any row exists, even with nothing selected. Each action then checks the
        // selection itself.
        if (subnetPriorityTable.getRowCount() == 0 || (e != null && ( (ListSelectionModel) e.getSource()).getMinSelectionIndex() == -1))
        {
            workTab.setEnabled (false);
            delTab.setEnabled (false);
            editTab.setEnabled (false);
            workPop.setEnabled (false);
            delPop.setEnabled (false);
            editPop.setEnabled (false);
        }
        else
        {
            workTab.setEnabled (true);
            delTab.setEnabled (true);
            editTab.setEnabled (true);
            workPop.setEnabled (true);
            delPop.setEnabled (true);
            editPop.setEnabled (true);
        }
        // Adding is disabled once the list holds 16 subnets.
        if (subnetPriorityTable.getRowCount() == 16)
        {
            addTab.setEnabled (false);
            addPop.setEnabled (false);
        }
        else
        {
            addTab.setEnabled (true);
            addPop.setEnabled (true);
        }
    }

    public SubnetPriorityPanel (XMLTableExt table, XMLTableList tl)
    {
        // The table argument must carry a SubnetPrioInfoDriver, and its model is used directly
        // rather than copied.
        subnetPriorityTable = ( (SubnetPrioInfoDriver) table.getDriver()).getModel();
        tables = tl;
        subnetsView = Helpers.createTable (subnetPriorityTable, 1, "table.subnet");

        subnetsView.getSelectionModel().addListSelectionListener (this);

        TQOSJMenu tabMenu = new TQOSJMenu();

        addTab = tabMenu.addItem ("Add a subnet", ADD_SET, KeyEvent.VK_A);
        delTab = tabMenu.addItem ("Delete subnet", DELETE_SET, KeyEvent.VK_D);
        editTab = tabMenu.addItem ("Modify subnet address", EDIT_SET, KeyEvent.VK_M);
        workTab = tabMenu.addItem ("Work with subnet", WORK_WITH_SET, KeyEvent.VK_W);

        tabMenu.addListener (this);
        // The tab menu is kept in the menu field so that activated can install it again each time
        // the list is shown.
        menu = tabMenu.getMenu();

        // create popup menu
        TQOSJPopupMenu popMenu = new TQOSJPopupMenu();

        addPop = popMenu.addItem ("Add a subnet", ADD_SET, KeyEvent.VK_A);
        delPop = popMenu.addItem ("Delete subnet", DELETE_SET, KeyEvent.VK_D);
        editPop = popMenu.addItem ("Modify subnet address", EDIT_SET, KeyEvent.VK_M);
        workPop = popMenu.addItem ("Work with subnet", WORK_WITH_SET, KeyEvent.VK_W);

        popMenu.addListener (this);

        PopupMenuActivator pma = new PopupMenuActivator (popMenu.getMenu());
        pma.popMenuOn (subnetsView);
        // The scroll pane is created here but is added to the panel only by activated.
        pma.popMenuOn (viewPane = new TQOSScrollPane (subnetsView));
    }

    public void activated()
    {
        //callback for right frame
        removeAll();
        valueChanged (null);
        setLayout (new BorderLayout());
        add (viewPane, BorderLayout.CENTER);
        changeMenu (menu);
    }

    // handle menu actions
    public void performAction (int action)
    {
        int index = subnetsView.getSelectedRow();

        switch (action)
        {
            case WORK_WITH_SET:
                if (index == -1)
                {
                    TQOSDialogs.showError (TQOSGlobals.mainFrame, "No rows selected", "Warning");
                    return;
                }
                // show the details of the selected subnet
                changeMenu (null);
                removeAll();
                setLayout (new GridLayout (1, 1));
                // The detail panel receives the row's object itself; SubnetPriorityDataPanel edits
                // a clone and copies it back on save.
                SubnetPrioData s = (SubnetPrioData) subnetPriorityTable.getValueAt (subnetsView.getSelectedRow(), 0);
                add (new SubnetPriorityDataPanel (s, this));
                revalidate();
                repaint();
                break;

            case ADD_SET: // add a new subnet
                new EditSubnetMasksDialog (TQOSGlobals.mainFrame, subnetPriorityTable, -1, subnetsView, tables, this);
                break;

            case DELETE_SET: // remove selected subnet
                deleteRow (index);
                break;

            case EDIT_SET: // modify the selected subnet
                if (index == -1)
                {
                    break;
                }
                new EditSubnetMasksDialog (TQOSGlobals.mainFrame, subnetPriorityTable, index, subnetsView, tables, this);
                break;
        }

        // Runs after every action, including the one that shows the detail panel.
        valueChanged (null);
    }

    // delete selected row (NONSTATIC)
    private void deleteRow (int index)
    {
        // With nothing selected, nothing is deleted.
        if (index == -1)
        {
            return;
        }

        subnetPriorityTable.removeRow (index);
        // Follows the same selection rule as the mapping table: deleting the last of 3 rows makes
        // index 1. With no rows left, index becomes -1 and the failing selection call is ignored.
        if (index == subnetPriorityTable.getRowCount())
        {
            index--;
        }

        try
        {
            subnetsView.updateUI();
            subnetsView.setRowSelectionInterval (index, index);
        }
        catch (Exception e)
        { /* fail silently */
        }

    }

    // take control NONSTATIC
    public void takeControl()
    {
        // Calling activated again restores the list view and its menu after the detail panel
        // closes.
        activated(); // call activate so we can reset and put again
        revalidate();
        repaint();
    }

}
