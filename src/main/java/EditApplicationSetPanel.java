/*
 * One-field form for an application set name, read by EditApplicationSetDialog. The constructor
 * loads the name from column 0 of the given list row, or the placeholder '?' for a new set (row
 * -1). It caps input through a JTextFieldLimit of 32, lays out label and field with a
 * GridBagLayout and chooses an Add or Modify titled border. getAppSetName returns the untrimmed
 * text and isAddition reports 1 or 0.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;

public class EditApplicationSetPanel extends JPanel
{

    private static final int NAME_FIELD_LIMIT = 32;

    private static final int NAME_COLUMNS = 15;

    /**
     * Static, so every constructor call overwrites it for all instances with the given table's
     * name, which is then passed to Helpers.createLabel.
     */
    private static String PANEL_NAME;

    private JLabel appSetNameLabel;

    private JTextField appSetNameField;

    /**
     * Only element 0, the current name, is used; it stays null for an addition.
     */
    private String rowElements[] = new String[2];

    private int row = 0;

    public EditApplicationSetPanel(XMLTable cst, JTable appSetJTable, int r)
    {
        super();

        row = r;
        PANEL_NAME = cst.name;
        TQOSGlobals.helpWrapper.setHelpID(this, "table.applicationset");

        appSetNameLabel = Helpers.createLabel("Application Set Name:", PANEL_NAME);

        appSetNameField = new TQOSTextField(appSetNameLabel);

        // Replaced by the GridBagLayout set below, so it has no lasting effect.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        if (r != -1)
            rowElements[0] = (String) appSetJTable.getValueAt(r, 0);

        if (r != -1)
        {
            appSetNameField.setDocument(new JTextFieldLimit(NAME_FIELD_LIMIT));
            appSetNameField.setText(rowElements[0]);
        }
        else
        {
            appSetNameField.setDocument(new JTextFieldLimit(NAME_FIELD_LIMIT));
            // '?' is the placeholder the dialog refuses, so the user must type a real name.
            appSetNameField.setText("?");
        }

        appSetNameField.setColumns(NAME_COLUMNS);

        GridBagLayout gbdb = new GridBagLayout();
        GridBagConstraints gbdc = new GridBagConstraints();

        setLayout(gbdb);

        gbdc.anchor = GridBagConstraints.NORTHWEST;
        add(appSetNameLabel, gbdc);
        add(Box.createHorizontalStrut(10), gbdc);
        gbdc.gridwidth = GridBagConstraints.REMAINDER;
        gbdc.weightx = 1;
        add(appSetNameField, gbdc);
        gbdc.weightx = 0;
        add(Box.createVerticalStrut(13), gbdc);

        gbdc.gridwidth = 1;
        gbdc.anchor = GridBagConstraints.WEST;
        add(Box.createVerticalStrut(15));

        // Pre-selecting the text lets typing replace the shown name or placeholder.
        appSetNameField.selectAll();

        if (r == -1)
            setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Add Application Set"), BorderFactory
                    .createEmptyBorder(10, 10, 10, 10)));
        else
            setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Modify Application Set Name"), BorderFactory
                    .createEmptyBorder(10, 10, 10, 10)));

    }

    public String getAppSetName()
    {
        return appSetNameField.getText();
    }

    public int isAddition()
    {
        return (row == -1) ? 1 : 0;
    }
}
