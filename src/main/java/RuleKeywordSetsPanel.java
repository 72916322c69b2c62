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
 * Lists keyword set names. Work with, a double click or an action event replaces the list with the
 * data panel for the selected set.
 */
public class RuleKeywordSetsPanel extends RightSidePanel implements TQOSMenuListener,
                                                                    DoubleClickReceiver, 
                                                                    ListSelectionListener, 
                                                                    ActionListener {
    
    private JTable ruleKeywordSetsJTable;
    private XMLTable ruleKeywordSetsTable;
    private XMLTableList tables;
    private JScrollPane viewPane;
	
    private final static int WORK_WITH_SET = 0;
    private final static int ADD_KEYWORD_SET = 1;
    private final static int DELETE_KEYWORD_SET = 2;
    private final static int EDIT_KEYWORD_SET = 3;

    private JMenuItem  workTab,
                       delTab, 
                       editTab,
                       workPop, 
                       delPop, 
                       editPop;

    /**
     * As in the policy rule panel, Add stays enabled in every state.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (ruleKeywordSetsTable.getRowCount() == 0 ||
            (e != null && 
             ((ListSelectionModel)e.getSource()).getMinSelectionIndex() == -1)) {
            // disable stuff
            workTab.setEnabled(false);
            delTab.setEnabled(false);
            editTab.setEnabled(false);

            workPop.setEnabled(false);
            delPop.setEnabled(false);
            editPop.setEnabled(false);

            return;
        }

        // enable stuff
        workTab.setEnabled(true);
        delTab.setEnabled(true);
        editTab.setEnabled(true);

        workPop.setEnabled(true);
        delPop.setEnabled(true);
        editPop.setEnabled(true);
    }

   /**
    * Builds a one-column view from column 0 of the keyword set table. The view has its own model,
    * so a delete must change both the XMLTable and the view model.
    */
   public RuleKeywordSetsPanel(XMLTableList tables) {
        String[] columnNames = {"Rule Keyword Set Name"};
        Object[][] data = null;
        String[] temp = new String[2];
        int row = -1;
        String[] tempRow;
		
        this.tables = tables;
        ruleKeywordSetsTable = tables.GetTable(TQOSGlobals.KEYWORD_SET_TABLE);
		
        // Initialize arrays
        int count = ruleKeywordSetsTable.getRowCount();
        data = new Object[count][2];
			
        // row starts at -1, so it always equals i and view rows line up with table rows.
        for (int i=0; i< count; i++) {
            tempRow = ruleKeywordSetsTable.GetRow(i);
            row++;
            data[row][0] = tempRow[0];
        }
		
        ruleKeywordSetsJTable = Helpers.createTable(data, columnNames, this, "table.policykeywordset");
		
        // Needs to be class level so can be acccessed from valueChanged
        ruleKeywordSetsJTable.getSelectionModel().addListSelectionListener(this);

        TQOSJMenu workMenu = new TQOSJMenu();
        workMenu.addItem("Add Keyword Set", ADD_KEYWORD_SET, KeyEvent.VK_A);      
        delTab = workMenu.addItem("Delete Keyword Set", DELETE_KEYWORD_SET, KeyEvent.VK_D);      
        editTab = workMenu.addItem("Modify Keyword Set Name", EDIT_KEYWORD_SET, KeyEvent.VK_M);      
        workTab = workMenu.addItem("Work with Rule Keyword Set", WORK_WITH_SET, KeyEvent.VK_W);      
        workMenu.addListener(this);

        menu = workMenu.getMenu();

        TQOSJPopupMenu popMenu = new TQOSJPopupMenu();
        popMenu.addItem("Add Keyword Set", ADD_KEYWORD_SET, KeyEvent.VK_A);      
        delPop = popMenu.addItem("Delete Keyword Set", DELETE_KEYWORD_SET, KeyEvent.VK_D);      
        editPop = popMenu.addItem("Modify Keyword Set Name", EDIT_KEYWORD_SET, KeyEvent.VK_M);      
        workPop = popMenu.addItem("Work with Rule Keyword Set", WORK_WITH_SET, KeyEvent.VK_W);      
        popMenu.addListener(this);

        PopupMenuActivator viewPopActivator = new PopupMenuActivator(popMenu.getMenu());
        viewPopActivator.popMenuOn(ruleKeywordSetsJTable);

        viewPane = new TQOSScrollPane(ruleKeywordSetsJTable);
        viewPopActivator.popMenuOn(viewPane);
    }

    /**
     * Opens the data panel for the selected set, the same as Work with Rule Keyword Set.
     */
    public void doubleClickAction() {
        int row = ruleKeywordSetsJTable.getSelectedRow();
        removeAll();
        setLayout(new GridLayout(1, 1));
        add(new RuleKeywordsDataPanel(tables, (String)ruleKeywordSetsJTable.getValueAt(row, 0), this, row));
        revalidate();
        repaint();
    }

    public void activated() {
        removeAll();
        valueChanged(null);
        setLayout(new BorderLayout());
        add(viewPane, BorderLayout.CENTER);
        changeMenu(menu);
    }

    /**
     * Without a selection, Work with shows a warning and returns before the menu refresh.
     */
    public void performAction(int action){
        int row = ruleKeywordSetsJTable.getSelectedRow();

        switch(action) {
        case WORK_WITH_SET :
            if (row == -1) {
                TQOSDialogs.showError(TQOSGlobals.mainFrame, "No rows selected", "Warning");
                return;
            }
            removeAll();
            setLayout(new GridLayout(1, 1));
            add(new RuleKeywordsDataPanel(tables, (String)ruleKeywordSetsJTable.getValueAt(row, 0), this, row));
            revalidate();
            repaint();
            break;
        case ADD_KEYWORD_SET :
            // Row -1 asks the dialog for a new set.
            new EditRuleKeywordSetDialog(TQOSGlobals.mainFrame, -1, ruleKeywordSetsJTable, tables, this);
            break;
        case DELETE_KEYWORD_SET :
            deleteRow();
            break;
        case EDIT_KEYWORD_SET :
            if (row != -1) {
                new EditRuleKeywordSetDialog(TQOSGlobals.mainFrame, row, ruleKeywordSetsJTable, tables, this);
            }
            break;
        }

        // This is called to re-validate the menus
        valueChanged(null);
    }

    /**
     * Deleting a set clears its name from column 4 of every policy rule and removes the set row.
     * It then deletes the set's keywords from the keyword table, except those listed by other sets.
     */
    private void deleteRow() {
        int row2 = 0;
        String rulekeywordtext = "";
        String delimiter = ";";
        String rulekeywordname = "";
        StringTokenizer tokenRuleKeywords;
        String[] tempRow = new String[6];
        String[] tempRow2 = new String[2];
        Vector<String> tokens= new Vector<String>();
        int i = 0, j = 0;
        XMLTable policyRuleTable;
        XMLTable keywordTable;

        policyRuleTable = tables.GetTable(TQOSGlobals.POLICY_RULE_TABLE);
        keywordTable = tables.GetTable(TQOSGlobals.KEYWORD_TABLE);
		
        if (ruleKeywordSetsJTable.getSelectedRow() != -1) {
            // before delete the keyword set
            // check to see if it is in the policy rule table
            for (i=0; i<policyRuleTable.getRowCount(); i++) {
                tempRow = policyRuleTable.GetRow(i);

                rulekeywordname = (String)ruleKeywordSetsJTable.getValueAt(ruleKeywordSetsJTable.getSelectedRow(), 0);

                if (tempRow[4] != null) {
                    if (tempRow[4].compareTo(rulekeywordname) == 0) {
                        // the keyword name is found in the rule table
                        // clean it out from there
                        policyRuleTable.setValueAt("", i, 4);
                    }
                }
            }

            // so now we can delete row
            // build a token to delete single keyword
            for (i=0; i<ruleKeywordSetsTable.getRowCount(); i++) {
                tempRow2 = ruleKeywordSetsTable.GetRow(i);

                rulekeywordname = (String)ruleKeywordSetsJTable.getValueAt(ruleKeywordSetsJTable.getSelectedRow(), 0);
                // Column 1 of a set holds its keywords separated by ';'. For example, "a;b" gives
                // the tokens a and b.
                if (tempRow2[0].compareTo(rulekeywordname) == 0) {
                    // this is the one; its row is deleted after the loop, so that the keywords
                    // of the sets after it are collected too
                    row2 = i;
                    rulekeywordtext = tempRow2[1];
                    continue;
                }
                // build a token with the rest of the content;
                // so we can verify the item to be delete is not in the rest
                // we don't delete it from keyword table
                String otherKeywordText = tempRow2[1];
                // collect the keywords of the other sets
                StringTokenizer tokenRuleKeywordsText1 = new StringTokenizer(otherKeywordText, delimiter);
                j= 0;
                while (tokenRuleKeywordsText1.hasMoreTokens()) {
                    String k = tokenRuleKeywordsText1.nextToken ();
                    if (!tokens.contains(k)) {
                        tokens.add(k);
                    }
                    j++;
                }
            }
            ruleKeywordSetsTable.DeleteRow(row2);
            // rule removed from table now delete its keywords
            // split the keywords of the deleted set
            tokenRuleKeywords = new StringTokenizer(rulekeywordtext, delimiter);
            i = 0;

            while (tokenRuleKeywords.hasMoreTokens()) {
                String keywordName = tokenRuleKeywords.nextToken ();
                for (row2=0; row2<keywordTable.getRowCount(); row2++) {
                    // compare it to the keyword in the table
                    rulekeywordtext = (String)keywordTable.getValueAt(row2, 0);
                    if (rulekeywordtext.compareTo(keywordName) == 0) {
                        // A keyword is deleted only if no collected set lists it.
                        if (!tokens.contains(rulekeywordtext)) {
                            // find the matching one and delete it
                            keywordTable.DeleteRow(row2);
                        }
                    }
                }
                i++;
            }

            // Selection moves to the previous row, or to row 0 when the first row was deleted. The
            // exception for an empty view is ignored.
            int row3 = ruleKeywordSetsJTable.getSelectedRow();
            ((DefaultTableModel)ruleKeywordSetsJTable.getModel()).removeRow(row3);

            // Make sure there's still a row selected
            try {
                int newrow;
                if ((row3 -1) > -1) {
                    newrow = row3 - 1;
                } else {
                    newrow = 0;
                }
                ruleKeywordSetsJTable.setRowSelectionInterval(newrow, newrow);
            } catch (IllegalArgumentException e) {}
            tokens.removeAllElements();
        }
    }
    
    /**
     * Every action event opens the selected set, the same as Work with.
     */
    public void actionPerformed(ActionEvent e) {
        performAction(WORK_WITH_SET);
    }

    public void takeControl() {
        activated();
        revalidate();
        repaint();
    }
}
