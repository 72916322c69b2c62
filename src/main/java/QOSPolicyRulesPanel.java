/*
 * Shows the rules table in a JTable. The user can add, modify, delete, clear single cells of and
 * reorder its rules through a menu-bar menu and a matching popup. Both menus carry the same action
 * codes, and performAction handles either source the same way, then calls valueChanged to
 * re-enable items for the new state. Edits go straight into the backing XMLTable, after which the
 * view is reselected and refreshed with updateUI. Adding and modifying open
 * EditQOSPolicyRulesDialog with this panel passed in. activated must run to place the scroll pane
 * and install the menu, and takeControl does that and repaints.
 */
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class QOSPolicyRulesPanel extends RightSidePanel implements TQOSMenuListener, 
                                                                   ListSelectionListener {

    /**
     * Row indexes read from this view's selection are used directly as row indexes into
     * qosPolicyRulesTable.
     */
    private JTable qosPolicyRulesView;
    private XMLTable qosPolicyRulesTable;
    private XMLTableList tables;
    private JScrollPane viewPane;

    /**
     * performAction switches on these codes, so each must be distinct; both menus register the
     * same values.
     */
    private final static int ADD_ABOVE_SELECTION = 11;
    private final static int ADD_BELOW_SELECTION = 12;
    private final static int DELETE_POLICY_RULE = 21;
    private final static int DELETE_CONDITION_SET_NAME = 22;
    private final static int DELETE_ACTION_NAME = 23;
    private final static int DELETE_VALIDITY_PERIOD_NAME = 24;
    private final static int DELETE_RULE_KEYWORD_SET_NAME = 25;
    private final static int EDIT_POLICY_RULE = 30;
    private final static int MOVE_DOWN = 40;
    private final static int MOVE_UP = 50;

    /**
     * Items whose enabled state valueChanged toggles, the Tab ones in the menu-bar menu and the
     * Pop ones in the popup. delTab and delPop hold the whole Delete submenu, so disabling one
     * greys out all five delete entries. The Above Selection items are not kept in fields, so they
     * stay enabled and a first rule can still be added to an empty table.
     */
    private JMenuItem delTab;
    private JMenuItem editTab;
    private JMenuItem upTab;
    private JMenuItem downTab;
    private JMenuItem delPop;
    private JMenuItem editPop;
    private JMenuItem upPop;
    private JMenuItem downPop;
    private JMenuItem belowTab;
    private JMenuItem belowPop;

    /**
     * Sets which items are usable from the row count and the selection. With e null, as from
     * activated and performAction, only the row count is checked before the up and down rules.
     * Example with 3 rules: row 0 selected disables up only, row 2 disables down only, and row 1
     * enables both.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (qosPolicyRulesTable.getRowCount() == 0 ||
            (e != null && 
             ((ListSelectionModel)e.getSource()).getMinSelectionIndex() == -1)) {
            // disable stuff
            delTab.setEnabled(false);
            editTab.setEnabled(false);
            upTab.setEnabled(false);
            downTab.setEnabled(false);
            belowTab.setEnabled(false);

            delPop.setEnabled(false);
            editPop.setEnabled(false);
            upPop.setEnabled(false);
            downPop.setEnabled(false);
            belowPop.setEnabled(false);

            return;
        }
        // some policy rules entries are present, so enable add rule
        delTab.setEnabled(true);
        editTab.setEnabled(true);
        belowTab.setEnabled(true);

        delPop.setEnabled(true);
        editPop.setEnabled(true);
        belowPop.setEnabled(true);

        if (qosPolicyRulesTable.getRowCount() == 1) {
            // only one policy rule; so we can't move up or down
            upTab.setEnabled(false);
            downTab.setEnabled(false);
            upPop.setEnabled(false);
            downPop.setEnabled(false);
        } else {
            if (qosPolicyRulesView.getSelectedRow() == 0) {
                upTab.setEnabled(false);
                upPop.setEnabled(false);
            } else {
                upTab.setEnabled(true);
                upPop.setEnabled(true);
            }

            // Example: selected row 2 of 3 rules gives 2 + 1 == 3, so it is the last row and
            // cannot move down.
            if ((qosPolicyRulesView.getSelectedRow() + 1) == qosPolicyRulesTable.getRowCount() ) {
                downTab.setEnabled(false);
                downPop.setEnabled(false);
            } else {
                downTab.setEnabled(true);
                downPop.setEnabled(true);
            }
        }
    }

    /**
     * Builds the view and both menus once. activated later only re-adds viewPane and reinstalls
     * menu, so the table, listeners and items persist across activations.
     */
    public QOSPolicyRulesPanel(XMLTable qosPolicyRulesTable,
                               XMLTableList tables) {
        this.qosPolicyRulesTable = qosPolicyRulesTable;
        this.tables = tables;
        // Needs to be class level so can be acccessed from valueChanged
        qosPolicyRulesView = Helpers.createTable(this.qosPolicyRulesTable, 1, "table.policyrule");
        // Selection changes re-run valueChanged with the event, which also catches a cleared
        // selection through getMinSelectionIndex() == -1.
        qosPolicyRulesView.getSelectionModel().addListSelectionListener(this);


        TQOSJMenu workMenu = new TQOSJMenu();
        // menu is the inherited field that activated installs through changeMenu.
        menu = workMenu.getMenu();

        TQOSJMenu addMenu = new TQOSJMenu("Add Policy Rule");
        addMenu.addItem("Above Selection", ADD_ABOVE_SELECTION, KeyEvent.VK_A);
        belowTab = addMenu.addItem("Below Selection", ADD_BELOW_SELECTION, KeyEvent.VK_B);
        addMenu.addListener(this);
        menu.add(addMenu.getMenu());

        TQOSJMenu deleteMenu = new TQOSJMenu("Delete");
        deleteMenu.addItem("Policy Rule", DELETE_POLICY_RULE, KeyEvent.VK_P);
        deleteMenu.addItem("Condition Set Name", DELETE_CONDITION_SET_NAME, KeyEvent.VK_C);
        deleteMenu.addItem("Action Name", DELETE_ACTION_NAME, KeyEvent.VK_A);
        deleteMenu.addItem("Validity Period Name", DELETE_VALIDITY_PERIOD_NAME, KeyEvent.VK_V);
        deleteMenu.addItem("Rule Keyword Set Name", DELETE_RULE_KEYWORD_SET_NAME, KeyEvent.VK_R);
        deleteMenu.addListener(this);
        delTab = menu.add(deleteMenu.getMenu());

        editTab = workMenu.addItem("Modify Poicy Rule", EDIT_POLICY_RULE, KeyEvent.VK_M);
        downTab = workMenu.addItem("Move Down (Decrease Priority)", MOVE_DOWN, KeyEvent.VK_D);
        upTab = workMenu.addItem("Move Up (Increase Priority)", MOVE_UP, KeyEvent.VK_U);
        workMenu.addListener(this);

        // The popup mirrors the menu-bar entries with the same codes, so both reach the same
        // performAction cases.
        TQOSJPopupMenu popMenu = new TQOSJPopupMenu();

        TQOSJMenu addMenuPop = new TQOSJMenu("Add Policy Rule");
        addMenuPop.addItem("Above Selection", ADD_ABOVE_SELECTION, KeyEvent.VK_A);
        belowPop = addMenuPop.addItem("Below Selection", ADD_BELOW_SELECTION, KeyEvent.VK_B);
        addMenuPop.addListener(this);
        popMenu.getMenu().add(addMenuPop.getMenu());

        TQOSJMenu deleteMenuPop = new TQOSJMenu("Delete");
        deleteMenuPop.addItem("Policy Rule", DELETE_POLICY_RULE, KeyEvent.VK_P);
        deleteMenuPop.addItem("Condition Set Name", DELETE_CONDITION_SET_NAME, KeyEvent.VK_C);
        deleteMenuPop.addItem("Action Name", DELETE_ACTION_NAME, KeyEvent.VK_A);
        deleteMenuPop.addItem("Validity Period Name", DELETE_VALIDITY_PERIOD_NAME, KeyEvent.VK_V);
        deleteMenuPop.addItem("Rule Keyword Set Name", DELETE_RULE_KEYWORD_SET_NAME, KeyEvent.VK_R);
        deleteMenuPop.addListener(this);
        delPop = popMenu.getMenu().add(deleteMenuPop.getMenu());

        editPop = popMenu.addItem("Modify Policy Rule", EDIT_POLICY_RULE, KeyEvent.VK_M);
        downPop = popMenu.addItem("Move Down (Decrease Priority)", MOVE_DOWN, KeyEvent.VK_D);
        upPop = popMenu.addItem("Move Up (Increase Priority)", MOVE_UP, KeyEvent.VK_U);
        popMenu.addListener(this);
  
        // The popup is hooked to both the table and its scroll pane.
        PopupMenuActivator viewPopActivator = new PopupMenuActivator(popMenu.getMenu());
        viewPopActivator.popMenuOn(qosPolicyRulesView);
        viewPane = new TQOSScrollPane(qosPolicyRulesView);
        viewPopActivator.popMenuOn(viewPane);
    }

    /**
     * Rebuilds the panel contents from scratch: removeAll drops whatever was shown before, and the
     * single-cell GridLayout makes the scroll pane fill the panel.
     */
    public void activated() {
        removeAll();
        // A null event means only the row count decides the initial item states.
        valueChanged(null);
        setLayout(new GridLayout(1, 1));
        add(viewPane);
        changeMenu(menu);
    }

    /**
     * Handles a code from either menu, using the view's current selection as the row.
     */
    public void performAction(int action){
        int row = qosPolicyRulesView.getSelectedRow();
        int retval = 0;

        switch(action) {
        case ADD_ABOVE_SELECTION :
        case ADD_BELOW_SELECTION :
            // -3: new rule without selection, -1: above selection, -2: below selection
            int ruleNo;
            // The dialog gets a code rather than a row index, and only modify passes a real row.
            // Example: with no row selected, both add items give -3; with row 4 selected, Above
            // gives -1 and Below gives -2.
            if (row == -1) {
                ruleNo = -3;
            } else if (action == ADD_ABOVE_SELECTION) {
                ruleNo = -1;
            } else {
                ruleNo = -2;
            }
            new EditQOSPolicyRulesDialog(TQOSGlobals.mainFrame, ruleNo,
                                         qosPolicyRulesView, tables,
                                         this);
            break;
        case DELETE_POLICY_RULE :
            deleteRow();
            break;
        // Column indexes: 1 condition set, 2 action, 3 validity period, 4 rule keyword set.
        case DELETE_CONDITION_SET_NAME :
            deleteCell(1);
            break;
        case DELETE_ACTION_NAME :
            deleteCell(2);
            break;
        case DELETE_RULE_KEYWORD_SET_NAME :
            deleteCell(4);
            break;
        case DELETE_VALIDITY_PERIOD_NAME :
            deleteCell(3);
            break;
        case EDIT_POLICY_RULE :
            // Modify needs a selection; with none, no dialog opens.
            if (row != -1) {
                new EditQOSPolicyRulesDialog(TQOSGlobals.mainFrame,
                                             row, qosPolicyRulesView,
                                             tables, this);
            }
            break;
        case MOVE_DOWN :
            moveDown();
            break;
        case MOVE_UP :
            moveUp();
            break;
        }
 
        // This is called to re-validate the menus
        valueChanged(null);
    }

    /**
     * Removes the selected rule from the XMLTable, then selects row 0 so that a selection remains.
     * When the last rule was removed, setRowSelectionInterval(0, 0) throws
     * IllegalArgumentException on the empty table; that is ignored and leaves no selection.
     */
    private void deleteRow() {
        if (qosPolicyRulesView.getSelectedRow() != -1) {
            qosPolicyRulesTable.DeleteRow(qosPolicyRulesView.getSelectedRow());
            // Make sure there's still a row selected
            try {
                qosPolicyRulesView.setRowSelectionInterval(0, 0);
            } catch (IllegalArgumentException e) {}
            qosPolicyRulesView.updateUI();
        } else {
            return;
        }
    }
	
    /**
     * cellLocation is a column index in the selected row, and with no selection nothing changes.
     * Example: Delete Validity Period Name on row 2 writes "" into (2, 3), then reselects row 2.
     */
    private void deleteCell(int cellLocation) {
        int row = qosPolicyRulesView.getSelectedRow();
        if (row == -1) {
            return;
        }

        // Columns 1 and 2 are reset to "?", the others are cleared
        if (cellLocation != 1 && cellLocation != 2) {
            qosPolicyRulesTable.setValueAt("", row, cellLocation);
        } else {
            qosPolicyRulesTable.setValueAt("?", row, cellLocation);
        }
		
        // Make sure there's still a row selected
        try {
            qosPolicyRulesView.setRowSelectionInterval(row, row);
        } catch (IllegalArgumentException e) {}

        qosPolicyRulesView.updateUI();
    }
	
    /**
     * Swaps the selected rule with the one above by copying all six columns of both rows, cast to
     * String, then writing each into the other. Example: with row 3 selected, rows 3 and 2
     * exchange contents and the selection moves to 2. The same rule stays selected, so repeated
     * Move Up keeps raising it.
     */
    private void moveUp() {
        int row = qosPolicyRulesView.getSelectedRow();
        int i, j;
        String[] currentRow = new String[6];
        String[] nextRow = new String[6];
	
        // The top row, or no selection, leaves nothing to swap.
        if (row == 0 || row == -1) {
            return;
        }
        int rowcount = qosPolicyRulesTable.getRowCount();
        int nextrow = row -1;
        for (i=0; i<6; i++) {
            currentRow[i] = (String)qosPolicyRulesTable.getValueAt(row, i);
        }
        for (i=0; i<6; i++) {
            nextRow[i] = (String)qosPolicyRulesTable.getValueAt(nextrow, i);
        }
        // Both rows are read in full before any write, since writing one row first would overwrite
        // values still needed for the other.
        for (i=0; i<6; i++) {
            qosPolicyRulesTable.setValueAt(nextRow[i], row, i);
            qosPolicyRulesTable.setValueAt(currentRow[i], nextrow, i);
        }
        // Make sure there's still a row selected
        try {
            qosPolicyRulesView.setRowSelectionInterval(row-1, row-1);
        } catch (IllegalArgumentException e) {}

        qosPolicyRulesView.updateUI();
    }
	
    /**
     * Works like moveUp but toward the end. Example: with row 1 of 4 selected, rows 1 and 2 swap
     * and the selection moves to 2.
     */
    private void moveDown() {
        int row = qosPolicyRulesView.getSelectedRow();
        int rowcount = qosPolicyRulesTable.getRowCount();
        int targetrow = 0;
        int i;
        String[] currentRow = new String[6];
        String[] nextRow = new String[6];
	
        // No selection, or the last row (row + 1 equals the count), leaves the table unchanged.
        if (row == -1 || (row+1) == rowcount) {
            return;
        }
        targetrow = row + 1;
        for (i=0; i<6; i++) {
            currentRow[i] = (String)qosPolicyRulesTable.getValueAt(row, i);
        }
        for (i=0; i<6; i++) {
            nextRow[i] = (String)qosPolicyRulesTable.getValueAt(targetrow, i);
        }
        for (i=0; i<6; i++) {
            qosPolicyRulesTable.setValueAt(nextRow[i], row, i);
            qosPolicyRulesTable.setValueAt(currentRow[i], targetrow, i);
        }

        // Make sure there's still a row selected
        try {
            qosPolicyRulesView.setRowSelectionInterval(row+1, row+1);
        } catch (IllegalArgumentException e) {}
        qosPolicyRulesView.updateUI();
    }

    /**
     * Shows this panel again: activated rebuilds the contents and menu, then revalidate and
     * repaint lay them out and redraw them.
     */
    public void takeControl() {
        activated();
        revalidate();
        repaint();
    }
}
