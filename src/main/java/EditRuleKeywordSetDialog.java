/*
 * Dialog for adding or renaming a policy rule keyword set. The constructor picks add mode for row
 * -1 and modify mode otherwise, then shows itself. getContentPanel builds a fresh
 * EditKeywordSetPanel, and commitValues reads the name from that panel, so commitValues depends on
 * getContentPanel having run first. On commit the name is checked; then either the matching set is
 * renamed and policy rules that used the old name are cleared, or a new set with no keywords is
 * appended. Both the data table and the on-screen table are then rewritten in sorted order, and
 * the committed row is selected.
 */
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/*****************************************************************************
 **
 ** EditRuleKeywordSetDialog
 **
 ** A dialog box with an EditKeywordSetPanel embedded.
 **
 *****************************************************************************/

public class EditRuleKeywordSetDialog extends AddDialog
{
  /**
   * Keyword set table; column 0 holds the set name and column 1 its keywords, which start empty
   * for a new set.
   */
  private XMLTable ruleKeywordSetsTable;
  private int row;
  private EditKeywordSetPanel eksp;
  private JTable ruleKeywordSetsJTable;
  private XMLTableList tables;
  private RuleKeywordSetsPanel ruleKeywordSetsPanel;

  EditRuleKeywordSetDialog(JFrame chart, int row,  
                        JTable  ruleKeywordSetsJTable , 
                        XMLTableList tables, RuleKeywordSetsPanel ruleKeywordSetsPanel)
  {
    super(chart, "Policy Rule Keyword Sets");

    this.row = row;
    this.ruleKeywordSetsJTable = ruleKeywordSetsJTable;
    this.ruleKeywordSetsPanel = ruleKeywordSetsPanel;
    this.tables = tables;
    
    XMLTable table = tables.GetTable(TQOSGlobals.KEYWORD_SET_TABLE);
    this.ruleKeywordSetsTable = table;

    if (row == -1) {
      addContents(1);
    } else {
      addContents(2);
    }

    show();
  }

  /**
   * Makes a new panel on every call and replaces eksp, so commitValues always works with the most
   * recently built panel.
   */
  protected JPanel getContentPanel () {
    eksp = new EditKeywordSetPanel(ruleKeywordSetsTable, ruleKeywordSetsJTable, row);

    return eksp;
  }

  protected boolean commitValues() 
  {
    XMLTable policyRuleTable = tables.GetTable(TQOSGlobals.POLICY_RULE_TABLE);

    String[] oneRow = new String[2];
    String[] oneRowInter = new String[1];
    String[] twoRowInter = new String[2];

    String temp = new String();
    String keywordSetName = new String();

    // isAddition returns an int here: 0 means modification and any other value means addition.
    int addition;

    int selectedRow = 0;

    addition = eksp.isAddition();

    Vector names = new Vector();

    if (row > -1) {
      keywordSetName = (String) ruleKeywordSetsJTable.getValueAt(row, 0);
    }

    // Collects the lower-cased names of all other sets, leaving out the set being edited, so
    // saving it under its own name or a case change of it passes the duplicate check.
    for (int i = 0; i < ruleKeywordSetsTable.getRowCount(); i++) {
      temp = (String)ruleKeywordSetsTable.getValueAt(i, 0);

      if (temp.compareTo(keywordSetName) != 0) {
        names.add(temp.toLowerCase());
      }
    }

    String checkName = eksp.getKeywordSetName().trim();

    if (names.contains(checkName.toLowerCase())) {
      JOptionPane.showMessageDialog(this,  "Keyword set name already exists",
                                    "Warning", JOptionPane.WARNING_MESSAGE);
      return false;
    }

    /*
     * checking for the validity of name
     */

    if ((checkName.compareTo("") == 0) ||
        (checkName.compareTo("?") == 0)) 
    {
      JOptionPane.showMessageDialog(this,  "Enter a valid name",
                                    "Warning", JOptionPane.WARNING_MESSAGE);
      return false;
    }

    oneRowInter[0] = checkName;

    if (addition == 0) {

      /*
       * identify the entry and set.
       */

      if ((oneRowInter[0] != null) && (oneRowInter[0] != "")) {
        // Current name of the selected set, used both to find its row in the data table and to
        // spot policy rules that refer to it.
        temp = (String)ruleKeywordSetsJTable.getValueAt(ruleKeywordSetsJTable.getSelectedRow(), 0);

        /*
         *  search the ruleKeywordSetsTable to find the value at the specified
         *  row and put the newly set value there.
         */

        for (int i=0; i<ruleKeywordSetsTable.getRowCount(); i++) {
          // Only the first row with that name is renamed.
          if ((ruleKeywordSetsTable.GetRow(i)[0]).compareTo(temp) == 0) {
            ruleKeywordSetsTable.setValueAt(oneRowInter[0], i, 0);
            break;
          }
        }

        /*
         * If a Rule Keyword Set name is changed,
         *  clear it in the Policy Rule Table entries using it
         */
        
        for (int i = 0; i < policyRuleTable.getRowCount(); i++) {
          oneRow = policyRuleTable.GetRow(i);

          // Clears column 4 only when the name actually changed. Example: renaming Gold to Premium
          // empties the keyword set of every rule that used Gold, while saving Gold unchanged
          // leaves those rules alone.
          if ((oneRow[4] != null) && (oneRow[4].compareTo(temp) == 0) && (checkName.compareTo(temp) != 0))
            {
              policyRuleTable.setValueAt("", i, 4);
            }
        }
      }
    }
    else {
      /*
       * Add a row to the Rule Keyword Set table.
       * The new set starts with no keywords.
       */
      twoRowInter[0] = oneRowInter[0];
      // Data table rows have two columns and the on-screen model rows one, so the name goes into a
      // two-element row with empty keywords.
      twoRowInter[1] = "";

      ruleKeywordSetsTable.AddRow(twoRowInter);
      ((DefaultTableModel)ruleKeywordSetsJTable.getModel()).addRow(oneRowInter);
    }

    /*
     * SORT to make sure that we show up in the appropriate
     * sorted place for when we return for render.
     */

    int rowCount = ruleKeywordSetsTable.getRowCount();
    int colCount = ruleKeywordSetsTable.getColumnCount();
    String[][] dataArray = new String[rowCount][colCount];

    for (int rowInd = 0; rowInd < rowCount; rowInd++) {
      for (int colInd = 0; colInd < colCount; colInd++) {
        dataArray[rowInd][colInd] = 
          (String) ruleKeywordSetsTable.getValueAt(rowInd, colInd);
      }
    }

    // clone copies only the outer array, so tmpArray and dataArray share the same row arrays;
    // TQOSGlobals.sort is given both, with the range 0 to rowCount.
    String[][] tmpArray = dataArray.clone();
    TQOSGlobals.sort(tmpArray, dataArray, 0, tmpArray.length, 0);

    // Writes the reordered rows back. The on-screen table receives only column 0 and must have at
    // least rowCount rows, which holds after an addition because the row was added to both tables.
    for (int rowInd = 0; rowInd < rowCount; rowInd++) {
      for (int colInd = 0; colInd < colCount; colInd++) {
        ruleKeywordSetsTable.setValueAt(dataArray[rowInd][colInd], 
            rowInd, colInd);
      }

      ruleKeywordSetsJTable.setValueAt(dataArray[rowInd][0], rowInd, 0);
    }

    // select the row holding the committed name, or the first row
    for (int i = 0; i < ruleKeywordSetsTable.getRowCount(); i++) {
      // The match is exact and case-sensitive against the trimmed name, which is the form stored
      // above.
      if (((String) ruleKeywordSetsTable.getValueAt(i, 0)).
          compareTo(checkName) == 0) {
        selectedRow = i;
        break;
      }
    }

    ruleKeywordSetsJTable.setRowSelectionInterval(selectedRow, selectedRow);

    TQOSGlobals.fileChanged = true;
    ruleKeywordSetsJTable.updateUI();
    ruleKeywordSetsPanel.takeControl();
    return true;
  }
}
