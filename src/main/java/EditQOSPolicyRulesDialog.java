/*
 * Dialog for adding or modifying one policy rule. The constructor builds an EditPolicyRulePanel
 * for the given row, chooses add mode for rows -1, -2 and -3 and modify mode otherwise, then shows
 * itself; getContentPanel returns that panel. commitValues checks the entered name, then writes
 * the six rule fields into the policy rule table, either in place at the selected row or as a new
 * row at the position the panel reports. It then marks the file changed and refreshes the table
 * and its owning panel.
 */
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

public class EditQOSPolicyRulesDialog extends AddDialog
{
   /*
    ** Fields
    */

   private int row;
   /**
    * Built once in the constructor; getContentPanel and commitValues both use this one instance.
    */
   private EditPolicyRulePanel eprp; 
   /**
    * On-screen rule table; its selected row, not the row field, decides which policy rule row is
    * modified or where a new one is inserted.
    */
   private JTable ruleJTable;
   private XMLTableList tables;
   private QOSPolicyRulesPanel qosPolicyRulesPanel;

   /*
    ** Constructor
    */

   EditQOSPolicyRulesDialog(JFrame chart, int row, JTable ruleJTable, 
			    XMLTableList tables, QOSPolicyRulesPanel qosPolicyRulesPanel)
   {
      super(chart, "QoS Policy Rules");
      this.row = row;
      this.ruleJTable = ruleJTable;
      this.tables = tables;
      this.qosPolicyRulesPanel = qosPolicyRulesPanel;

      eprp = new EditPolicyRulePanel(tables, row);

      /*
       *  Rows -1, -2 and -3 mark an addition.
       */

      if ((row == -1) || (row == -2) || (row  == -3)) {
         // Addition mode; the panel receives the row value and later reports the insert position
         // through getAddLocation, which commitValues reads as -1, -2 or -3.
         addContents(1);
      } else {
         addContents(2);
       }

      show();
      }

   /*
    ** Methods
    */

   protected JPanel getContentPanel() 
   {
      return eprp;
   }

   protected boolean commitValues() 
   {
      String[] policyRule = new String[6];

      boolean addition;

      String policyRuleName = new String();

      int addLocation = 0;

      Vector policyRuleNames = new Vector();

      XMLTable timeRangeTable = tables.GetTable(TQOSGlobals.TIME_RANGE_TABLE);
      XMLTable policyRuleTable = tables.GetTable(TQOSGlobals.POLICY_RULE_TABLE);

      addition = eprp.isAddition();

      addLocation  = eprp.getAddLocation();

      /*
       *  get the original policy Rule name
       */
      if (row > -1) {
         // Original name of the rule being edited; it stays empty for an addition, so no existing
         // name is left out of the duplicate check below.
         policyRuleName = (String) ruleJTable.getValueAt(row, 0);;
      }

      String checkName = eprp.getRuleName().trim();

      // Names are compared in lower case, leaving out the rule's own current name. Example: with
      // rules Web and Mail, editing Web and typing web passes, while typing MAIL is rejected.
      for (int i = 0; i < policyRuleTable.getRowCount(); i++) {
	      String temp = (String)policyRuleTable.getValueAt(i,0);

	      if (temp.compareTo(policyRuleName) != 0) {
	         policyRuleNames.add(temp.toLowerCase());
	      }
      }

      if (policyRuleNames.contains(checkName.toLowerCase())) {
	      JOptionPane.showMessageDialog(this, "Policy Rule name already exists", 
				                               "Warning", JOptionPane.WARNING_MESSAGE);
	      return false;
      }

      /*
       * checking for the validity of name
       */

      if (((checkName.compareTo("")) == 0)||
         ((checkName.compareTo("?")) == 0)) {
         
         TQOSDialogs.showError(this, "Enter a valid name", "Warning");
         return false;
      }

      policyRule[0] = checkName;
    
      policyRule[1] = eprp.getRuleCondition();
      policyRule[2] = eprp.getRuleAction();
      policyRule[3] = eprp.getValidityPeriod();
      policyRule[4] = eprp.getKeywordSet();
      policyRule[5] = eprp.getLoadDistribution();

      if (!addition) {
	      /*
	      ** identify the entry and set.
	      */

	      for (int i = 0; i < timeRangeTable.getRowCount(); i++) {
	         // Any time range row whose first column equals the selected rule's current name gets
	         // the new name as well.
	         if (((String) timeRangeTable.getValueAt(i, 0)).compareTo((String) ruleJTable.getValueAt( 
				       ruleJTable.getSelectedRow(), 0)) == 0) {
	            timeRangeTable.setValueAt(policyRule[0], i, 0); 
	         }
	      }
	      /*
	      ** If new name was left blank then set name to '?'
	      */
	      if (((policyRule[0] == null) || (policyRule[0].equals("")))) {
	         policyRuleTable.setValueAt("?", ruleJTable.getSelectedRow(), 0); 
	      } else {
	         policyRuleTable.setValueAt(policyRule[0], ruleJTable.getSelectedRow(), 0); 
	      }
         
	      // A missing condition or action becomes the placeholder "?", while a missing validity
	      // period or keyword set below becomes an empty string.
	      if (policyRule[1] != null) {
	         policyRuleTable.setValueAt(policyRule[1], ruleJTable.getSelectedRow(), 1); 
	      } else {
	         policyRuleTable.setValueAt("?", ruleJTable.getSelectedRow(), 1); 
	      }
         
	      if (policyRule[2] != null) {
	         policyRuleTable.setValueAt(policyRule[2], ruleJTable.getSelectedRow(), 2); 
	      } else {
	         policyRuleTable.setValueAt("?", ruleJTable.getSelectedRow(), 2); 
	      }
         
	      if (policyRule[3] != null) {
	         policyRuleTable.setValueAt(policyRule[3], ruleJTable.getSelectedRow(), 3); 
	      } else {
	         policyRuleTable.setValueAt("", ruleJTable.getSelectedRow(), 3); 
	      }
         
	      if (policyRule[4] != null) {
	         policyRuleTable.setValueAt(policyRule[4], ruleJTable.getSelectedRow(), 4); 
	       } else {
	         policyRuleTable.setValueAt("", ruleJTable.getSelectedRow(), 4); 
	       }

	       // The load distribution is written as returned, with no substitute for null.
	       policyRuleTable.setValueAt(policyRule[5], ruleJTable.getSelectedRow(), 5);
     
	      } else {
	         /*
	         ** Add a row to the Policy Rules table at the position
	         ** given by addLocation.
	         */

	      if (addLocation == -1) {
	         // -1 inserts the new rule at the selected index, ahead of the selected rule.
	         policyRuleTable.AddRow(policyRule, ruleJTable.getSelectedRow());
	      } else if (addLocation == -2) {
	         // -2 inserts the new rule after the selected one, then moves the selection down one
	         // row onto the insert index.
	         policyRuleTable.AddRow(policyRule, ruleJTable.getSelectedRow() + 1);
	         ruleJTable.setRowSelectionInterval(ruleJTable.getSelectedRow() + 1,
	       			                     ruleJTable.getSelectedRow() + 1);
	      } else if (addLocation == -3) {
	         /*
            ** If we are adding and addLocation is -3 it means that
	          ** we want to add the row to the very end.
	          */
	         policyRuleTable.AddRow(policyRule, ruleJTable.getRowCount());
	       }

	      /*
	      ** If nothing is selected, select the last row.
	      */

	      if (ruleJTable.getSelectedRow() == -1) {
	         ruleJTable.setRowSelectionInterval(ruleJTable.getRowCount() - 1,
	       			                    ruleJTable.getRowCount() - 1);
	       }
	     }

      // Runs after either branch. Every false return above happens before any table is written, so
      // a rejected name leaves the tables unchanged.
      TQOSGlobals.fileChanged = true;
      ruleJTable.updateUI();
      qosPolicyRulesPanel.takeControl();
      return true;
   }
}
