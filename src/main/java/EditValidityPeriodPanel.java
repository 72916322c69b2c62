/*
 * Builds the form for adding or modifying one validity period: a name field and three combo boxes
 * for time range, time mask and time zone. The constructor reads the time range and time mask
 * tables to fill two of the combo lists, each list starting with an empty entry. It then fills the
 * fields from the selected validity period row, or with defaults when adding, and lays everything
 * out in label/field rows. Callers read the edited values back through the getters and use
 * isAddition to tell an add from a modify.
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

public class EditValidityPeriodPanel extends JPanel {

    /**
     * Passed to JTextFieldLimit, which becomes the name field's document.
     */
    private static final int NAME_FIELD_LIMIT = 32;
    private static final int NAME_COLUMNS = 15;
    /**
     * Static, so every new panel overwrites the value all instances see with its own table's name.
     */
    private static String PANEL_NAME;

    private JLabel validityPeriodNameLabel;
    private JLabel timeRangeLabel;
    private JLabel timeMaskLabel;
    private JLabel timeZoneLabel;

    private final TQOSTextField validityPeriodNameField;
    private TQOSComboBox timeRanges;
    private TQOSComboBox timeMasks;
    private TQOSComboBox timeZones;

    /**
     * Replaced by the selected table row, read by position: 0 name, 1 time range, 2 time mask, 3
     * time zone.
     */
    private String[] rowElements = new String[4];
    private String[] timeRangeRow = new String[13];
    private String[] timeMaskRow = new String[4];

    /**
     * Selected validity period row; -1 means the panel adds a new entry.
     */
    int row = 0;
    int numOfRows = 0;

    private Object[] timeRangeList = null;
    private Object[] timeMaskList = null;
    private Object[] timeZoneList = { "Utc", "Local" };

    /**
     * Scratch vector reused to build both name lists and emptied after each one.
     */
    Vector names = new Vector();

    /**
     * selRow is the row to edit, or -1 to add a new validity period.
     */
    public EditValidityPeriodPanel(XMLTableList compMgr, int selRow) {
        row = selRow;
        XMLTable validityPeriodTable = compMgr.GetTable(TQOSGlobals.VALIDITY_PERIOD_TABLE);
        XMLTable trt = compMgr.GetTable(TQOSGlobals.TIME_RANGE_TABLE);
        XMLTable tmt = compMgr.GetTable(TQOSGlobals.TIME_MASK_TABLE);

        TQOSGlobals.helpWrapper.setHelpID(this, HelpWrapper.TABLE_VALIDITY_PERIOD);

        PANEL_NAME = validityPeriodTable.name;

        validityPeriodNameLabel = Helpers.createLabel("Validity Period Name:", PANEL_NAME);
        validityPeriodNameField = new TQOSTextField(validityPeriodNameLabel);
        // The document is replaced before any text is set, because text placed in the old document
        // would be lost when it is swapped out.
        validityPeriodNameField.setDocument(new JTextFieldLimit(NAME_FIELD_LIMIT));

        timeRangeLabel = Helpers.createLabel("Time Range Name:", PANEL_NAME);
        timeMaskLabel = Helpers.createLabel("Time Mask Name:", PANEL_NAME);
        timeZoneLabel = Helpers.createLabel("Time Zone:", PANEL_NAME);

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        numOfRows = trt.getRowCount();
        // The leading empty string lets a combo show no choice; column 0 of each row is the name.
        // For example, time range rows named A and B give the list "", A, B.
        names.add("");
        for (int i = 0; i < numOfRows; i++) {
            timeRangeRow = trt.GetRow(i);
            names.add(timeRangeRow[0]);
        }
        timeRangeList = new Object[names.size()];
        for (int i = 0; i < names.size(); i++) {
            timeRangeList[i] = (String) names.elementAt(i);
        }
        // Cleared so the time mask list below does not start with the time range names.
        names.removeAllElements();

        numOfRows = tmt.getRowCount();
        names.add("");
        for (int i = 0; i < numOfRows; i++) {
            timeMaskRow = tmt.GetRow(i);
            names.add(timeMaskRow[0]);
        }
        timeMaskList = new Object[names.size()];
        for (int i = 0; i < names.size(); i++) {
            timeMaskList[i] = (String) names.elementAt(i);
        }
        names.removeAllElements();

        timeRanges = new TQOSComboBox(timeRangeList, timeRangeLabel);
        timeMasks = new TQOSComboBox(timeMaskList, timeMaskLabel);
        timeZones = new TQOSComboBox(timeZoneList, timeZoneLabel);

        // Fields are filled from the table only when a row is selected and the table has rows;
        // otherwise the add defaults below are used.
        if ((row != -1) && (validityPeriodTable.getRowCount() != 0)) {
            rowElements = validityPeriodTable.GetRow(row);
            validityPeriodNameField.setText(rowElements[0]);
            timeRanges.setSelectedItem(rowElements[1]);
            timeMasks.setSelectedItem(rowElements[2]);
            timeZones.setSelectedItem(rowElements[3]);
        }
        else {
            // Placeholder name, selected further down so the first keystroke replaces it.
            validityPeriodNameField.setText("?");
            timeRanges.setSelectedItem("");
            timeMasks.setSelectedItem("");
            timeZones.setSelectedItem("Local");
        }

        validityPeriodNameField.setColumns(NAME_COLUMNS);

        // Each row is a label, a 10 pixel gap, then the field with REMAINDER to end the row and
        // weightx 1.0 so it takes the spare width. A 13 pixel vertical strut then fills a row of
        // its own as spacing.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gridbag);

        c.anchor = GridBagConstraints.NORTHWEST;
        add(validityPeriodNameLabel, c);
        add(Box.createHorizontalStrut(10), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        add(validityPeriodNameField, c);
        // Reset before the strut so only the field column stretches.
        c.weightx = 0.0;
        add(Box.createVerticalStrut(13), c);

        // Back to a single cell so the next label starts a new row's first column.
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        add(timeRangeLabel, c);
        add(Box.createHorizontalStrut(10), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        add(timeRanges, c);
        c.weightx = 0.0;
        add(Box.createVerticalStrut(13), c);

        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        add(timeMaskLabel, c);
        add(Box.createHorizontalStrut(10), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        add(timeMasks, c);
        c.weightx = 0.0;
        add(Box.createVerticalStrut(13), c);

        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        add(timeZoneLabel, c);
        add(Box.createHorizontalStrut(10), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        add(timeZones, c);
        c.weightx = 0.0;
        add(Box.createVerticalStrut(13), c);

        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;

        // Selecting the whole name means typing replaces the "?" placeholder or the old name.
        validityPeriodNameField.selectAll();

        // The title depends only on row, not on whether the table had rows.
        if (row == -1)
            setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Add Validity Period"), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        else
            setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Modify Validity Period"), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
    }

    public String getValidityPeriodName() {
        return (validityPeriodNameField.getText());
    }

    public String getTimeRangeName() {
        // All combo items are strings, so the cast holds for every list built above.
        return ((String) timeRanges.getSelectedItem());
    }

    public String getTimeMaskName() {
        return ((String) timeMasks.getSelectedItem());
    }

    public String getTimeZoneName() {
        return ((String) timeZones.getSelectedItem());
    }

    /**
     * True when the panel was built with row -1.
     */
    public boolean isAddition() {
        return (row == -1);
    }

}
