/*
 * Edits the mask type and the priority mapping rows of a single subnet. The constructor lays out a
 * read-only address field, a combo box for the mask type and a table over the subnet's mapping
 * table. It registers the same menu items both as a popup and as the parent's tab menu. Menu
 * choices arrive in performAction, which opens the TOS or DSCP dialog that matches the current
 * mask. Picking another mask in the combo box empties the mapping table.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// edits the TOS mask and the priority mappings of one subnet
class SubnetPriorityInfoPanel extends JPanel implements ListDataListener, ListSelectionListener, TQOSMenuListener
{
    private static final String PANEL_NAME = "SubnetPriority";
    private static final int ADD_PM = 2000;
    private static final int DEL_PM = 2001;
    private static final int EDIT_PM = 2002;
    private ComboBoxDriver maskDriver;
    /**
     * maskLabels and maskValues are parallel arrays: the label at an index is the one shown for
     * the mask value at the same index.
     */
    private static final String maskLabels[] =
    {
        "TOS Mappings", "DSCP"
    };

    private static final String maskValues[] =
    {
        SubnetPrioData.TOSMAPPING, SubnetPrioData.DSCP
    };

    private SubnetPrioData data;
    private SubnetPriorityPanel parent; // for callback
    private JTable table; // priority mapping table
    private JMenuItem editTab;
    private JMenuItem delTab;
    private JMenuItem editPop;
    private JMenuItem delPop;

    SubnetPriorityInfoPanel (SubnetPrioData s, SubnetPriorityPanel parent)
    {
        data = s;
        this.parent = parent;
        GridBagConstraints c1 = new GridBagConstraints();
        c1.fill = GridBagConstraints.NONE;
        c1.weightx = 0.5;
        c1.anchor = GridBagConstraints.WEST;
        c1.insets = new Insets (2, 5, 2, 2);
        GridBagConstraints c2 = (GridBagConstraints) c1.clone();
        c2.gridwidth = GridBagConstraints.REMAINDER;
        c2.weightx = 1.0;
        setLayout (new GridBagLayout());
        JLabel th;
        HelperRoutines.addEmptyRow (this);
        add (th = Helpers.createLabel ("Subnet Address:", PANEL_NAME), c1);
        add (new TQOSTextField (data.ipaddr, 17, th), c2);
        ( (TQOSTextField) getComponent (getComponentCount() - 1)).setEnabled (false);
        HelperRoutines.addEmptyRow (this);
        add (th = Helpers.createLabel ("Subnet TOS Mask: ", PANEL_NAME), c1);
        int i;
        // The loop stops before the last index, so a mask equal to neither value ends with i on
        // the last label. For example, TOSMAPPING gives i = 0 and any other mask gives i = 1.
        for (i = 0; i < SubnetPriorityInfoPanel.maskValues.length - 1; i++)
        {
            if (data.tosmask.equals (SubnetPriorityInfoPanel.maskValues [i]))
            {
                break;
            }
        }

        maskDriver = new ComboBoxDriver (SubnetPriorityInfoPanel.maskLabels, "dont_care",
                                         SubnetPriorityInfoPanel.maskLabels [i]);

        // Listening on the driver makes contentsChanged run when the user picks another mask
        // label.
        maskDriver.addListDataListener (this);
        add (new TQOSComboBox (maskDriver, th), c2);
        HelperRoutines.addEmptyRow (this);
        // make lists and buttons
        c2.fill = GridBagConstraints.BOTH;
        c2.weighty = 1;
        c2.gridheight = GridBagConstraints.REMAINDER;
        TQOSScrollPane pane;
        add (pane = new TQOSScrollPane (table = Helpers.createTable (data.priorityMappingTable, 0, "table.priomapping")),
             c2);
        // Sizes the visible area to five times the height of the first row.
        table.setPreferredScrollableViewportSize (new Dimension (100, table.getRowHeight (0) * 5));

        // create popup menu
        TQOSJPopupMenu popMenu = new TQOSJPopupMenu();
        popMenu.addItem ("Add TOS/DSCP Priority Mapping", ADD_PM, KeyEvent.VK_A);
        delPop = popMenu.addItem ("Delete Priority Mapping", DEL_PM, KeyEvent.VK_D);
        editPop = popMenu.addItem ("Modify Priority Mapping", EDIT_PM, KeyEvent.VK_M);
        popMenu.addListener (this);
        PopupMenuActivator pma = new PopupMenuActivator (popMenu.getMenu());
        pma.popMenuOn (pane);
        pma.popMenuOn (table);

        // tabmenu
        TQOSJMenu tabMenu = new TQOSJMenu();
        tabMenu.addItem ("Add TOS/DSCP Priority Mapping", ADD_PM, KeyEvent.VK_A);
        delTab = tabMenu.addItem ("Delete Priority Mapping", DEL_PM, KeyEvent.VK_D);
        editTab = tabMenu.addItem ("Modify Priority Mapping", EDIT_PM, KeyEvent.VK_M);
        tabMenu.addListener (this);
        // Replaces the parent's menu with this panel's menu while the panel is shown.
        parent.changeMenu (tabMenu.getMenu());

        // add listeners
        table.getSelectionModel().addListSelectionListener (this);
        // Called once with null so that the edit and delete items start in the right state for the
        // initial row count.
        valueChanged (null);
    }

    /**
     * Edit and delete are enabled whenever the table has any rows, whatever the selection.
     * performAction ignores them itself when nothing is selected.
     */
    public void valueChanged (ListSelectionEvent e)
    {
        boolean go = table.getRowCount() != 0;
        editTab.setEnabled (go);
        delTab.setEnabled (go);
        editPop.setEnabled (go);
        delPop.setEnabled (go);
    }

    // a new mask type invalidates all existing mappings
    public void contentsChanged (ListDataEvent e)
    {
        // tosmask is updated only when the label is found in maskLabels; the new value is taken
        // from the same index of maskValues.
        String sel = maskDriver.getValue();
        int i;
        for (i = 0; i < maskLabels.length; i++)
        {
            if (sel.equals (maskLabels [i]))
            {
                data.tosmask = maskValues [i];
                break;
            }
        }

        // Row 0 is always the one deleted, because the remaining rows shift up after each removal.
        while (data.priorityMappingTable.getRowCount() != 0)   // remove all elements in a while
        {
            data.priorityMappingTable.DeleteRow (0);
        }

        // Refreshes the view after the data table was changed directly.
        table.updateUI();
    }

    public void intervalAdded (ListDataEvent e)
    {
    }

    public void intervalRemoved (ListDataEvent e)
    {
    }

    public void performAction (int action)
    {
        int row;
        switch (action)
        {
            case ADD_PM:
                // The dialog type follows the current mask. -1 is passed when adding, and the
                // selected row when editing.
                if (data.tosmask.equals (SubnetPrioData.TOSMAPPING))
                {
                    new EditTOSPMDialog (data, table, -1);
                }
                else
                {
                    new EditDSCPPMDialog (data, table, -1);
                }

                break;

            case DEL_PM:
                row = table.getSelectedRow();
                if (row != -1)
                {
                    data.priorityMappingTable.DeleteRow (row);
                    // Keeps the selection at the same position, moving it up one when the last row
                    // was removed. For example, deleting row 2 of 3 leaves 2 rows, so row becomes
                    // 1.
                    if (row == data.priorityMappingTable.getRowCount())
                    {
                        row--;
                    }

                    table.updateUI();
                    // If the table is now empty, row is -1, so selecting it fails and the
                    // selection is cleared instead.
                    try
                    {
                        table.setRowSelectionInterval (row, row);
                    }
                    catch (Exception e)
                    {
                        table.getSelectionModel().clearSelection();
                    }
                }
                break;

            case EDIT_PM:
                row = table.getSelectedRow();
                if (row == -1)
                {
                    break;
                }

                if (data.tosmask.equals (SubnetPrioData.TOSMAPPING))
                {
                    new EditTOSPMDialog (data, table, row);
                }
                else
                {
                    new EditDSCPPMDialog (data, table, row);
                }

                break;
        }

        // Refreshes the menu items after any change to the row count.
        valueChanged (null);
    }
}
