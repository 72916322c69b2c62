/*
 * Builds the single-field name editor that EditTimeRangeDialog shows when adding or renaming a
 * time range. The row index passed in decides the mode: -1 starts an add with "?" in the field,
 * and any other value loads the existing name from column 0 of that row of the range table. The
 * dialog reads the result through getTimeRangeName and takes its add or rename branch from
 * isAddition.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;

/**
 *
 * This panel displays everything in the middle of the Add
 * Time Range dialog box.
 *
 */

class EditTimeRangePanel extends JPanel
{
    /**
     * Shared by every instance through static storage; each new panel overwrites it with its
     * table's name, which labels the field.
     */
    private static String PANEL_NAME;
    JLabel timeRangeNameLabel; // Displays "Time Range Name:"
    JTextField timeRangeNameField; // Displays the text the user will enter.

    String rowElements1[] = new String[1]; // Stores the data inside the selected table.
    int row;
    /**
     * Constructor
     */

    public EditTimeRangePanel( XMLTable timeRange, int r )
    {
        row = r;
        PANEL_NAME = timeRange.name;
        TQOSGlobals.helpWrapper.setHelpID( this, "table.timerangename" );
        timeRangeNameLabel = Helpers.createLabel( "Time Range Name:",
                                                  PANEL_NAME );

        // Look of components.
        setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );

        // With row -1 there is no existing entry, so the name is not read and stays null.
        if( row != -1 )
            rowElements1[0] = (String)timeRange.getValueAt( row, 0 );

        if( row != -1 )
        {
            timeRangeNameField = new TQOSTextField( timeRangeNameLabel );
            // The new document replaces the field's model along with any text the constructor put
            // there, which is why setText follows.
            timeRangeNameField.setDocument( new JTextFieldLimit(32) );
            timeRangeNameField.setText( rowElements1[0] );
        }
        else
        {
            timeRangeNameField = new TQOSTextField( "?", 15, timeRangeNameLabel );
            timeRangeNameField.setDocument( new JTextFieldLimit(32) );
            timeRangeNameField.setText( "?" );
        }

        timeRangeNameField.setColumns( 15 );

        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // Supersedes the vertical box layout, so the constraints below decide placement.
        setLayout( gridBag );

        c.anchor = GridBagConstraints.NORTHWEST;
        add( timeRangeNameLabel, c );
        add( Box.createHorizontalStrut( 10 ), c );
        // The field closes the first row with REMAINDER and, with weightx 1, absorbs any extra
        // width.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        add( timeRangeNameField, c );

        c.weightx = 0;
        add( Box.createVerticalStrut( 13 ), c );

        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;

        add( Box.createVerticalStrut( 15 ) );

        // Highlights the starting text so typing overwrites it directly.
        timeRangeNameField.selectAll();

        if( row == -1 )
            setBorder( new CompoundBorder(
                                   BorderFactory.createTitledBorder( "Add Time Range" ),
                                   BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) ) );
        else
            setBorder( new CompoundBorder(
                                   BorderFactory.createTitledBorder( "Modify Time Mask Range" ),
                                   BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) ) );
    }

    /**
     * Get the Time Range name in the field "Name".
     */

    public String getTimeRangeName()
    {
        return timeRangeNameField.getText();
    }

    /**
     * Reset the field "Name" to "?".
     */

    public void resetTimeRangeName()
    {
        timeRangeNameField.setText( "?" );
    }

    /**
     * Check if this is a modify or an add.
     */

    public int isAddition()
    {
        // Yields 1 only when row is -1, and 0 for every other row.
        if( row == -1 )
            return 1;
        else return 0;
    }
}
