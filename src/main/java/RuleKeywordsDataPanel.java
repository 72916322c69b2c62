/*
 * Shows the keywords of one named keyword set in a one-column table and lets the user add, delete
 * or rename them, or go back to the list of all sets. The constructor finds the set's row in the
 * keyword-set table and splits its semicolon-separated list. It then keeps the keyword-table rows
 * whose name is in that list, so rows follow the keyword table's order, not the list's. A menu
 * installed in parentPanel and a matching popup both send action ids to performAction. Selection
 * changes enable or disable the items that need a selected row.
 */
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

public class RuleKeywordsDataPanel extends JPanel implements ActionListener,ListSelectionListener,TQOSMenuListener{

  private XMLTableList tables;
  private RuleKeywordSetsPanel parentPanel;
  private String setName;
  private JTable ruleKeywordsJTable;

  /**
   * Action ids given to both menus and handed back through performAction.
   */
  private static final int VIEW_ALL = 10;
  private static final int ADD_KEYWORD = 20;
  private static final int DELETE_KEYWORD = 30;
  private static final int EDIT_KEYWORD = 40;

  private JMenuItem delTab;
  private JMenuItem editTab;

  private JMenuItem delPop;
  private JMenuItem editPop;

  /**
   * The event is never read, so the class also calls this with null to sync the Delete and Modify
   * items in both menus with the current selection.
   */
  public void valueChanged(ListSelectionEvent e) {
    if(ruleKeywordsJTable.getSelectedRow() == -1) {
      delTab.setEnabled(false);
      editTab.setEnabled(false);

      delPop.setEnabled(false);
      editPop.setEnabled(false);
    }
    else {
      delTab.setEnabled(true);
      editTab.setEnabled(true);

      delPop.setEnabled(true);
      editPop.setEnabled(true);
    }
  }

  RuleKeywordsDataPanel(XMLTableList tables,String setName,RuleKeywordSetsPanel parentPanel,int panelHeight) {
    
    super(new BorderLayout());

    int i;

    this.tables = tables;
    this.setName = setName;
    this.parentPanel = parentPanel;

    XMLTable keywordSetTable = tables.GetTable(TQOSGlobals.KEYWORD_SET_TABLE);
    XMLTable keywordTable = tables.GetTable(TQOSGlobals.KEYWORD_TABLE);

    JLabel setLabel = new JLabel("Keyword Set:");
    String setString[] = new String[2];
    String keywordString[] = new String[1];
    String keywordList = new String();
    String name = new String();

    String delimeter = ";";

    int numKeywordSets = keywordSetTable.getRowCount();
    int tokenCount = 0;
    int numberOfKeywords = 0;
    int numberOfTokens = 0;

    int counted = -1;

    Object keywordArray[][] = null;

    Object columnHeadings[] = {"Rule Keyword"};

    Vector usedKeywords = new Vector();
    
    for(i=0;i<numKeywordSets;i++) {
      setString = keywordSetTable.GetRow(i);

      if(setString[0].compareTo(setName) == 0)
        break;
    }

    setLabel.setText("Keyword Set: "+setName);

    keywordList = setString[1];

    StringTokenizer setString_tokenizer = new StringTokenizer(keywordList,delimeter);

    numberOfTokens = setString_tokenizer.countTokens();
    // The array is sized by the token count, and StringTokenizer skips empty tokens: "a;;b" counts
    // as 2.
    keywordArray = new Object[numberOfTokens][1];
    
    /* Store all the used keywords for our set */

    while(setString_tokenizer.hasMoreTokens()) {
      usedKeywords.add(setString_tokenizer.nextToken());
      tokenCount++;
    }
    
    /* Check each row on the table of Keywords and see if our 
       Keyword set contains this keyword */

    int rowsInKeywordTable = keywordTable.getRowCount();

    // counted starts at -1 so that the first keyword found is written to row 0.
    for(i=0;i<rowsInKeywordTable;i++) {

      String keywordTableRow[] = keywordTable.GetRow(i);

      if(usedKeywords.contains(keywordTableRow[0])) {
        counted++;
        keywordArray[counted][0] = keywordTableRow[0];
      }
    }

    ruleKeywordsJTable = Helpers.createTable(keywordArray,columnHeadings,"table.rulekeyword");
  
    //Create the scroll pane and add the table to it.
    TQOSScrollPane scrollPane = new TQOSScrollPane(ruleKeywordsJTable);

    ruleKeywordsJTable.setPreferredScrollableViewportSize(new Dimension(CombinedOptions.R_WS,CombinedOptions.R_HS)); 

    JPanel topPanel = new JPanel();

    topPanel.add(setLabel);
    add(topPanel,BorderLayout.NORTH);
    add(scrollPane,BorderLayout.CENTER);

    JButton OKButton = new JButton("OK");
    OKButton.setMnemonic(KeyEvent.VK_O);

    OKButton.addActionListener(this);

    JPanel bottomPanel = new JPanel();
    bottomPanel.add(OKButton);
    add(bottomPanel,BorderLayout.SOUTH);

    TQOSJMenu mainMenu = new TQOSJMenu();
    mainMenu.addItem("Add Keyword",ADD_KEYWORD,KeyEvent.VK_A);
    delTab = mainMenu.addItem("Delete Keyword",DELETE_KEYWORD,KeyEvent.VK_D);
    editTab = mainMenu.addItem("Modify Keyword Name",EDIT_KEYWORD,KeyEvent.VK_M);
    mainMenu.addItem("View All Sets",VIEW_ALL,KeyEvent.VK_V);
    mainMenu.addListener(this);
    // The parent panel shows this menu while the panel is active.
    parentPanel.changeMenu(mainMenu.getMenu());

    TQOSJPopupMenu popMenu = new TQOSJPopupMenu();
    popMenu.addItem("Add Keyword",ADD_KEYWORD,KeyEvent.VK_A);
    delPop = popMenu.addItem("Delete Keyword",DELETE_KEYWORD,KeyEvent.VK_D);
    editPop = popMenu.addItem("Modify Keyword Name",EDIT_KEYWORD,KeyEvent.VK_M);
    popMenu.addItem("View All Sets",VIEW_ALL,KeyEvent.VK_V);
    popMenu.addListener(this);
    PopupMenuActivator popAct = new PopupMenuActivator(popMenu.getMenu());
    // The popup is attached to both the table and its scroll pane.
    popAct.popMenuOn(ruleKeywordsJTable);
    popAct.popMenuOn(scrollPane);

    ruleKeywordsJTable.getSelectionModel().addListSelectionListener(this);

    // No row is selected yet, so this starts with Delete and Modify disabled.
    valueChanged(null);

  }

    /**
     * The OK button acts the same as View All Sets.
     */
    public void actionPerformed(ActionEvent e) {
      performAction(VIEW_ALL);
    }

    /**
     * selectedRow is read before dispatch: Add opens the dialog with row -1, while Modify passes
     * the selected row. Afterwards the menu state is re-synced because the action may have changed
     * or cleared the selection.
     */
    public void performAction(int actionId) {
      boolean reset = false;

      int selectedRow = ruleKeywordsJTable.getSelectedRow();  

      switch (actionId) {
        case VIEW_ALL:
          reset = true;
          break;

        case ADD_KEYWORD:
          new EditRuleKeywordsDialog(TQOSGlobals.mainFrame,ruleKeywordsJTable,-1,tables,this,setName);
          break;

        case DELETE_KEYWORD:
          deleteRow();
          break;

        case EDIT_KEYWORD:
          new EditRuleKeywordsDialog(TQOSGlobals.mainFrame,ruleKeywordsJTable,selectedRow,tables,this,setName);
        break;

      }
      if(reset) {
        // Returns control to the panel that lists all sets.
        parentPanel.takeControl();
      }
      valueChanged(null);
    }

  /**
   * Removes the selected keyword from this set's list and, if no other use of it remains, from the
   * keyword table. Each set row is scanned: this set's list is rebuilt without the keyword, and
   * matches are counted in every set. For example, with "x" once here and once in another set, the
   * count is 2 and the keyword-table row stays. With "x" only here, the count is 1 and the row is
   * deleted.
   */
  private void deleteRow() {

    int i;

    XMLTable keywordSetTable = tables.GetTable(TQOSGlobals.KEYWORD_SET_TABLE);
    XMLTable keywordTable = tables.GetTable(TQOSGlobals.KEYWORD_TABLE);
    String keywordToReplace = (String)ruleKeywordsJTable.getValueAt(ruleKeywordsJTable.getSelectedRow(),0);

    String newKeywordList = new String();
    String atPos = new String();
    String nameInFull = new String();
    String keywordList = new String();
    String replacedKeyword = new String();
    String keywordString[] = new String[1];
    String setString[] = new String[2];

    String delimeter = ";";

    int occurance = 0;
    int setposition = 0;
    int totalUsesOfAllKeywords = 0;

    boolean storeFirst = true;

    int rowsInKeywordSetTable = keywordSetTable.getRowCount();

    for(i=0;i<rowsInKeywordSetTable;i++) {

      setString = keywordSetTable.GetRow(i);

      String rowSetName = setString[0];
      String keywords = setString[1];

      StringTokenizer setString_tokenizer = new StringTokenizer(keywords,delimeter);

      if(rowSetName.compareTo(setName) == 0) {
        setposition = i;

        int xyz = 0;

        while(setString_tokenizer.hasMoreTokens()) {

          String currentToken = setString_tokenizer.nextToken();

          if(currentToken.compareTo(keywordToReplace) != 0) {

            // storeFirst keeps a leading delimiter out of the rebuilt list: removing "x" from
            // "a;x;b" gives "a;b".
            if(storeFirst == true) {
              newKeywordList += currentToken;
              storeFirst = false;
            }
            else
              newKeywordList += delimeter+currentToken;

          }
          else
            totalUsesOfAllKeywords++;
          // Every match is counted, including repeats within this set.
          xyz++;
        }
      }
      else {
        int abc=0;
        while(setString_tokenizer.hasMoreTokens()) {

          String currentToken = setString_tokenizer.nextToken();

          if(currentToken.compareTo(keywordToReplace) == 0)
            totalUsesOfAllKeywords++;
          abc++;
        }
      }
    }

    // Only the first matching keyword-table row is removed, and only when the keyword was used
    // exactly once across all sets.
    for(i=0;i < keywordTable.getRowCount();i++)
      if(((String)keywordTable.getValueAt(i,0)).compareTo(keywordToReplace) == 0 && totalUsesOfAllKeywords == 1) {
        keywordTable.DeleteRow(i);
        break;
      }


    // Column 1 of the set row holds the semicolon-separated keyword list.
    keywordSetTable.setValueAt(newKeywordList,setposition,1);

    int row = ruleKeywordsJTable.getSelectedRow();
    ((DefaultTableModel)ruleKeywordsJTable.getModel()).removeRow(row);
    
    try {
      // Selects the row above the deleted one, or row 0 when the first row was deleted: deleting
      // row 2 selects row 1. If the table is now empty, the call throws IllegalArgumentException,
      // which the catch ignores.
      int offsetRow = row -1 > -1 ? row-1 : 0;
      ruleKeywordsJTable.setRowSelectionInterval(offsetRow,offsetRow);
    }
    catch(IllegalArgumentException iae) {
      // No rows left, do nothing
    }

    ruleKeywordsJTable.updateUI();

  }

  /**
   * Relays out and repaints the panel, then re-syncs the menu items with the current selection.
   */
  public void takeControl() {
    
    revalidate();
    repaint();
    valueChanged(null);
  }
}
