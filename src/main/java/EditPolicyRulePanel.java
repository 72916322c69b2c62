/*
 * Builds the add-or-modify form for a policy rule: a name field plus five drop-downs for condition
 * set, action, validity period, keyword set and load distribution. The first four choice lists
 * come from column 0 of the matching tables fetched from the shared XMLTableList, and are read
 * once in the constructor. When row is non-negative, the fields are preset from that policy rule
 * row, whose columns 0 to 5 follow the form's order; otherwise defaults are shown. The caller
 * reads the selections back through the getters, and decides between add and modify through
 * isAddition and getAddLocation.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

public class EditPolicyRulePanel extends JPanel
{
    private static final int NAME_FIELD_LIMIT = 32;
    private static final int NAME_COLUMNS = 15;
    /**
     * Static, so each new panel overwrites it with the policy rule table's name used by the
     * labels.
     */
    private static String PANEL_NAME;
    private final JLabel ruleNameLabel;
    private final JLabel ruleConditionLabel;
    private final JLabel ruleActionLabel;  
    private final JLabel ruleValidityPeriodLabel; 
    private final JLabel ruleKeywordLabel; 
    private final JLabel ruleLoadLabel;
    private TQOSTextField ruleNameField;
    private TQOSComboBox conditions;
    private TQOSComboBox actions;
    private TQOSComboBox validityPeriods;
    private TQOSComboBox keywords;
    private TQOSComboBox distributions;
    /**
     * The policy rule row being edited; it stays null when adding and is only read when row is
     * above -1.
     */
    private String[] rowElements = null;
    private String[] conditionSetRow = new String[6];
    private String[] actionSetRow = new String[3];
    private String[] validityPeriodRow = new String[1];
    private String[] keywordSetRow = new String[1];
    private int row = 0;
    private int numOfRows = 0;
    /**
     * Scratch list reused to build each choice list, and emptied after each copy.
     */
    private Vector names = new Vector();
    private Object[] conditionsList = null;
    private Object[] actionsList = null;
    private Object[] validityPeriodList = null;
    private Object[] keywordList = null;
    /**
     * Load distribution choices are the strings true and false, not Boolean values.
     */
    private Object[] distributionList = {"true","false"};

    public EditPolicyRulePanel(XMLTableList tables,int row)
    {
        GridBagConstraints c;
        this.row = row;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        XMLTable policyRuleTable = tables.GetTable(TQOSGlobals.POLICY_RULE_TABLE);
        TQOSGlobals.helpWrapper.setHelpID(this, "table.policyrule");
        XMLTable conditionSetTable = tables.GetTable(TQOSGlobals.CONDITION_SET_TABLE);
        XMLTable actionTable = tables.GetTable(TQOSGlobals.ACTION_TABLE);
        XMLTable validityPeriodTable = tables.GetTable(TQOSGlobals.VALIDITY_PERIOD_TABLE);
        XMLTable keywordSetTable = tables.GetTable(TQOSGlobals.KEYWORD_SET_TABLE);

        PANEL_NAME = policyRuleTable.name;
        ruleNameLabel = Helpers.createLabel("Policy Rule Name:", PANEL_NAME);
        ruleNameField = new TQOSTextField(ruleNameLabel);
        ruleConditionLabel =Helpers.createLabel("Condition Set Name:", PANEL_NAME);
        ruleActionLabel =Helpers.createLabel("Action Name:", PANEL_NAME);
        ruleValidityPeriodLabel =Helpers.createLabel("Validity Period Name:", PANEL_NAME);
        ruleKeywordLabel =Helpers.createLabel("Keyword Set Name:", PANEL_NAME);
        ruleLoadLabel =Helpers.createLabel("ForLoadDistribution:", PANEL_NAME);

        // Any non-negative row means edit; -1, -2 and -3 all count as additions in isAddition.
        if(row > -1)
        {
            rowElements = policyRuleTable.GetRow(row);
        }

        numOfRows = conditionSetTable.getRowCount();
        // Condition and action lists start with ? so that a new rule begins on a placeholder; with
        // condition sets A and B, the list becomes ?, A, B.
        names.add("?");
        for(int i = 0; i < numOfRows; i++) 
        {
            conditionSetRow = conditionSetTable.GetRow(i);
            names.add(conditionSetRow[0]);
        }
        conditionsList = new Object[names.size()];
        for( int i = 0; i < names.size();i++) 
        {
            conditionsList[i] = (String)names.elementAt(i);
        }
        names.removeAllElements();
        numOfRows = actionTable.getRowCount();
        names.add("?");
        for(int i = 0; i < numOfRows; i++) 
        {
            actionSetRow = actionTable.GetRow(i);
            names.add(actionSetRow[0]);
        }
        actionsList = new Object[names.size()];
        for( int i = 0; i < names.size();i++) 
        {
            actionsList[i] = (String)names.elementAt(i);
        }
        names.removeAllElements();

        numOfRows = validityPeriodTable.getRowCount();
        // Validity period and keyword set lists start with an empty string instead, matching the
        // empty defaults preset when adding.
        names.add("");
        for(int i = 0; i < numOfRows; i++) 
        {
            validityPeriodRow = validityPeriodTable.GetRow(i);
            names.add(validityPeriodRow[0]);
        }
        validityPeriodList = new Object[names.size()];
        for( int i = 0; i < names.size();i++) 
        {
            validityPeriodList[i] = (String)names.elementAt(i);
        }
        names.removeAllElements();

        numOfRows = keywordSetTable.getRowCount();
        names.add("");
        for(int i = 0; i < numOfRows; i++) 
        {
            keywordSetRow = keywordSetTable.GetRow(i);
            names.add(keywordSetRow[0]);
        }
        keywordList = new Object[names.size()];
        for( int i = 0; i < names.size();i++) 
        {
            keywordList[i] = (String)names.elementAt(i);
        }
        names.removeAllElements();

        conditions = new TQOSComboBox(conditionsList,ruleConditionLabel);
        actions = new TQOSComboBox(actionsList,ruleActionLabel);
        validityPeriods = new TQOSComboBox(validityPeriodList, ruleValidityPeriodLabel);
        keywords = new TQOSComboBox(keywordList,ruleKeywordLabel);
        distributions = new TQOSComboBox(distributionList,ruleLoadLabel);

        if(row > -1) 
        {
            // The limited document is set before setText so that the preset name lands in it and
            // is kept.
            ruleNameField.setDocument( new JTextFieldLimit(NAME_FIELD_LIMIT));
            ruleNameField.setText(rowElements[0]);
            // Column 1 holds the condition set, 2 the action, 3 the validity period, 4 the keyword
            // set and 5 the load distribution flag.
            conditions.setSelectedItem(rowElements[1]);
            actions.setSelectedItem(rowElements[2]);
            validityPeriods.setSelectedItem(rowElements[3]);
            keywords.setSelectedItem(rowElements[4]);
            distributions.setSelectedItem(rowElements[5]);
        }
        else 
        {
            ruleNameField.setDocument( new JTextFieldLimit(NAME_FIELD_LIMIT));
            ruleNameField.setText("?");
	    conditions.setSelectedItem("?");
            actions.setSelectedItem("?");
            validityPeriods.setSelectedItem("");
            keywords.setSelectedItem("");
            // A new rule starts with load distribution set to false.
            distributions.setSelectedItem("false");
        }
        ruleNameField.setColumns(NAME_COLUMNS);
        GridBagLayout gridBag;
        // GridBagLayout replaces the BoxLayout set at the top; each label, strut and control group
        // below forms one row that REMAINDER closes.
        setLayout(gridBag = new GridBagLayout());
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        add(ruleNameLabel, c);
        add(Box.createHorizontalStrut(10),c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        add(ruleNameField,c);
        c.weightx = 0.0;
        add(Box.createVerticalStrut(13), c);
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        add(ruleConditionLabel,c);
        add(Box.createHorizontalStrut(10),c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        add(conditions,c);
        c.weightx = 0.0;
        add(Box.createVerticalStrut(13), c);
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        add(ruleActionLabel,c);
        add(Box.createHorizontalStrut(10),c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        add(actions,c);
        c.weightx = 0.0;
        add(Box.createVerticalStrut(13), c);
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        add(ruleValidityPeriodLabel,c);
        add(Box.createHorizontalStrut(10),c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        add(validityPeriods,c);
        c.weightx = 0.0;
        add(Box.createVerticalStrut(13), c);
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        add(ruleKeywordLabel,c);
        add(Box.createHorizontalStrut(10),c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        add(keywords,c);
        c.weightx = 0.0;
        add(Box.createVerticalStrut(13), c);
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        add(ruleLoadLabel,c);
        add(Box.createHorizontalStrut(10),c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        add(distributions,c);
        c.weightx = 0.0;
        add(Box.createVerticalStrut(13), c);
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        // Added without constraints, so this strut takes the layout's default placement.
        add(Box.createVerticalStrut(15));
        ruleNameField.selectAll();
        // Any negative row gets the Add title; only non-negative rows are titled Modify.
        if(row < 0) 
        {
            setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Add Policy Rule"),
                                         BorderFactory.createEmptyBorder(10,10,10,10)));
        }
        else 
	{
            setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Modify Policy Rule"),
                                         BorderFactory.createEmptyBorder(10,10,10,10)));
        }
    }

    public String getRuleName()
    {
        return ruleNameField.getText();
    }

    public String getRuleCondition()
    {
        // Returns the chosen item, which is the string ? when the user kept the placeholder.
        return (String)conditions.getSelectedItem();
    }

    public String getRuleAction()
    {
        return (String)actions.getSelectedItem();
    }

    public String getValidityPeriod()
    {
        return(String)validityPeriods.getSelectedItem();
    }

    public String getKeywordSet()
    {
        return(String)keywords.getSelectedItem();
    }

    public String getLoadDistribution()
    {
        return(String)distributions.getSelectedItem();
    }

    public boolean isAddition()
    {
        // True for -1, -2 and -3; any other value, including other negatives, counts as a
        // modification.
        return ( ((row == -1) || (row == -2) || (row == -3)) ? true : false);
    }

    /**
     * Returns the raw row value, so the caller can tell the three add codes apart or find the row
     * being modified.
     */
    public final int getAddLocation()
    {
        return row;
    }
}
