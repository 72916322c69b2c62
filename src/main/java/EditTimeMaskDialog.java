import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 *
 * This is the dialog box for adding and modifying Time Masks.
 *
 */

public class EditTimeMaskDialog extends AddDialog
{
    /**
     * Each mask name in column 0 of this table must stay unique, compared without regard to case.
     */
    private XMLTable timeMasksTable;      // Time Masks table.
    private int row;                    // Row of the "new" Time Mask. Row is -1 for an "add".
    private EditTimeMaskPanel etmp;     // The panel showing the possible edits.
    private JTable timeMasksJTable;
    private XMLTableList tables;
    private TimeMaskPanel timeMaskPanel;

    /**
     * Inherit from AddDialog.
     **/

    EditTimeMaskDialog( JFrame frame, int r, JTable o, XMLTableList xmltl, TimeMaskPanel tmp )
    {
        super( frame, "Time Mask" ); // The name of this dialog.

        row = r;
        timeMasksJTable = o;
        tables = xmltl;
        timeMaskPanel = tmp;


        timeMasksTable = tables.GetTable( TQOSGlobals.TIME_MASK_TABLE );

        // Add mode passes 1 to addContents and edit mode passes 2. The same row value later
        // decides what isAddition returns in the panel.
        if( row == -1 )
            addContents(1);
        else
            addContents(2);
        show();
    }

    protected JPanel getContentPanel()
    {
        // The panel keeps the row so that its isAddition answer matches this dialog's mode.
        etmp = new EditTimeMaskPanel( timeMasksTable, row );

        return etmp;
    }

    /**
     * Checks the entered name, then renames or adds the mask, re-sorts the table by name and
     * reselects the saved row. A false return follows a warning and leaves every table unchanged.
     */
    protected boolean commitValues()
    {

        XMLTable timeIntervalTable = tables.GetTable( TQOSGlobals.TIME_INTERVAL_TABLE );
        XMLTable validityPeriodTable = tables.GetTable( TQOSGlobals.VALIDITY_PERIOD_TABLE );

        String newRow[] = new String[4]; // Any changes to the current data.
        String nameRow[] = new String[1]; // Stores the name to be added to Time Mask panel.
        String intervalRow[] = new String[3]; // Stores the name, start, and end of an interval.

        String[][] tempArray = null; // Temporary storage.
        String nameValue = new String(); // Stores a Time Mask name.
        String nameValue2 = new String(); // Stores a Time Mask name.

        int j = 0;
        int a = 0;
        int i = 0;
        int isAddition = etmp.isAddition();

        Vector v = new Vector(); // Used to make sure no duplicate names are entered.
        // In add mode nameValue stays empty, so every existing name goes into the duplicate list.
        if( row > -1 )
            nameValue = (String)timeMasksTable.getValueAt( row, 0 );

        // Names are lower-cased before comparing, so "Work" and "work" clash. The mask being
        // edited is left out, so keeping its name, or changing only its case, still passes.
        for( j = 0; j < timeMasksTable.getRowCount(); j++ )
        {
            String tempString = (String)timeMasksTable.getValueAt( j, 0 ); // Get the Time Mask name.

            // Checks to see if the Time Mask selected is the one requesting an edit or a different one.
            // If it is the same, no name change has been made.

            if( nameValue.compareTo( tempString ) != 0 )
                v.add( tempString.toLowerCase() ); // Changed, need to check duplicate names.
        }

        nameValue2 = etmp.getTimeMaskName().trim(); // Get the name entered.
        if( v.contains( nameValue2.toLowerCase() ) )
        {
            JOptionPane.showMessageDialog( this, "Time Mask name already exists", "Warning", JOptionPane.WARNING_MESSAGE );
            return false; // Already a name like that, return.
        }


        // "?" is the placeholder the panel shows for a new mask, so an untouched field is rejected
        // like an empty name.
        if( nameValue2.compareTo("") == 0 || nameValue2.compareTo( "?" ) == 0 )
        {
            JOptionPane.showMessageDialog( this, "Enter a valid name", "Warning", JOptionPane.WARNING_MESSAGE );
            return false; // Name has no characters in it, return.
        }

        nameRow[0] = nameValue2;

        if( isAddition == 0 ) // no addition
        {
            if( nameRow[0] != null && nameRow[0].compareTo("") != 0 ) // check to see if name is empty
            {
                // The old name is read through the JTable's selected row. This relies on JTable
                // row i showing the name of table row i, which the write-back at the end of this
                // method keeps true.
                nameValue = (String)timeMasksTable.getValueAt(
                             timeMasksJTable.getSelectedRow(), 0 );
                for( j = 0; j < timeMasksTable.getRowCount(); j++ ) // Loop through rows of the table.
                {
                    String[] temptable = timeMasksTable.GetRow( j ); // Retrieve the row.
                    if( temptable[0].compareTo( nameValue ) == 0 ) // Looking for the row with the Time Mask.
                    {
                        timeMasksTable.setValueAt( nameRow[0], j, 0 ); // Set the name at the specified place.
                        break; // Found the correct row, leave.
                    }
                }

                // There is no break here, because a mask can own several interval rows and all of
                // them follow the rename.
                for( j = 0; j < timeIntervalTable.getRowCount(); j++ ) // Loop through rows of the table.
                {
                    String[] temptable = timeIntervalTable.GetRow( j ); // Retrieve the row.
                    if( temptable[0].compareTo( nameValue ) == 0 ) // Looking for the rows with the Time Mask.
                    {
                        timeIntervalTable.setValueAt( nameRow[0], j, 0 ); // Set the name at the specified place.
                    }
                }

                // Validity periods whose column 2 holds the old name are cleared, not renamed, and
                // only when the name really changed.
                for( j = 0; j < validityPeriodTable.getRowCount(); j++ ) // Loop through the rows of the table.
                {
                    String[] temptable = validityPeriodTable.GetRow( j ); // Retrieve the row.
                    if( temptable[2] != null &&
                        temptable[2].compareTo( nameValue ) == 0 && nameValue.compareTo(nameRow[0]) != 0 ) // Looking for the row with the Time Mask.
                                // Need to make sure the name isn't staying the same.
                    {
                        validityPeriodTable.setValueAt( "", j, 2 ); // Set the name at the specified place.
                    }
                }
            }
        }
        else
        {
            // A new mask starts with these fixed default strings in columns 1 to 3.
            newRow[0] = nameRow[0]; // Save the new name.
            newRow[1] = "111111111111";
            newRow[2] = "1111111";
            newRow[3] = "11111111111111111111111111111110000000000000000000000000000000";
            timeMasksTable.AddRow( newRow ); // Add the new row.

            intervalRow[0] = nameRow[0]; // Save the new name.
            intervalRow[1] = "00:00"; // Start at time 0.
            intervalRow[2] = "24:00"; // End at time 24.

            // The new mask gets one interval covering the whole day. Its name is then appended to
            // the JTable model, so the JTable and the table keep equal row counts before the
            // write-back below.
            timeIntervalTable.AddRow( intervalRow ); // Add the interval information to the table.

            ((DefaultTableModel)timeMasksJTable.getModel()).addRow( nameRow );
        }

        // Every row is copied, sorted on column 0 and written back, so the table stays ordered by
        // name.
        int totalRows = timeMasksTable.getRowCount();
        int totalColumns = timeMasksTable.getColumnCount();
        tempArray = new String[totalRows][totalColumns];

        for( i = 0; i < totalRows; i++ ) // Loop through the rows of the table.
            for( j = 0; j < totalColumns; j++ )
                tempArray[i][j] = (String)timeMasksTable.getValueAt( i, j );

        // clone copies only the outer array, so both arrays share the same row arrays.
        String[][] tempArray2 = tempArray.clone();

        TQOSGlobals.sort( tempArray2, tempArray, 0, tempArray.length, 0 );

        for( i = 0; i < totalRows; i++ ) // Loop through the rows of the table.
            for( j = 0; j < totalColumns; j++ )
                timeMasksTable.setValueAt( tempArray[i][j], i, j );

        // The JTable's name column is overwritten with the sorted names, keeping its row i in step
        // with table row i.
        for( i = 0; i < totalRows; i++ ) // Loop through the rows of the table.
            timeMasksJTable.setValueAt( tempArray[i][0], i, 0 );

        // The match against the saved name is exact and case-sensitive. If no row matches, a stays
        // 0 and the first row is selected.
        for( j = 0; j < timeMasksTable.getRowCount(); j++ ) // Loop through rows of the table.
                if( ((String)timeMasksTable.getValueAt( j, 0 )).compareTo( nameValue2 ) == 0 )
                { // Found the row with the Time Mask.
                    a = j; // Store the position.
                    break;
                }

        timeMasksJTable.setRowSelectionInterval( a, a );
        // Update the GUI.
        TQOSGlobals.fileChanged = true;
        timeMasksJTable.updateUI();

        timeMaskPanel.takeControl();
        return true;
    }
}
