import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 *
 * This is the dialog box for adding and modifying Time Ranges.
 *
 */

public class EditTimeRangeDialog extends AddDialog
{
    private XMLTable timeRangeTable;   // Time Ranges table.
    private int row;                    // Row of the "new" Time Range. Row is -1 for an "add".
    private EditTimeRangePanel etrp;    // The panel showing the possible edits.
    private JTable timeRangeJTable;
    private XMLTableList tables;
    private TimeRangePanel timeRangePanel;

    /**
     * Inherit from AddDialog.
     */

    EditTimeRangeDialog( JFrame frame, int r, JTable t, XMLTableList xmltl, TimeRangePanel trp )
    {
        super( frame, "Time Range" ); // The name of this dialog.

        row = r;
        timeRangeJTable = t;
        tables = xmltl;
        timeRangePanel = trp;

        timeRangeTable = tables.GetTable( TQOSGlobals.TIME_RANGE_TABLE );

        // A row of -1 opens add mode, and any other row edits that row of the Time Range table.
        if( row == -1 )
            addContents( 1 );
        else
            addContents( 2 );

        show();
    }

    protected JPanel getContentPanel()
    {
        etrp = new EditTimeRangePanel( timeRangeTable, row );

        return etrp;
    }

    protected boolean commitValues()
    {
        XMLTable validityPeriodTable = tables.GetTable( TQOSGlobals.VALIDITY_PERIOD_TABLE );

        // The columns are the name, then start year, month, day, hour and minute, then the same
        // five fields for the end.
        String newRow[] = new String[11];
        String nameRow[] = new String[1]; // Stores the name to be added to Time Range panel.

        String[][] tempArray = null; // Temporary storage.
        String b2 = new String();

        String nameValue = new String();
        int i = 0;
        int j = 0;

        int a = 0;
        int isAddition = etrp.isAddition();

        Vector v = new Vector();
        // In add mode nameValue stays empty, so every existing name goes into the duplicate list.
        if( row > -1 )
            nameValue = (String)timeRangeTable.getValueAt( row, 0 );

        // Names are compared lower-cased, so the check ignores case. The range being edited is
        // left out, so keeping its name passes.
        for( j = 0; j < timeRangeTable.getRowCount(); j++ )
        {
            String st = (String)timeRangeTable.getValueAt( j, 0 ); // Get the Time Range name.


            if( st.compareTo( nameValue ) != 0 )
                v.add( st.toLowerCase() ); // Changed, need to check duplicate names.
        }

        b2 = etrp.getTimeRangeName().trim();
        if( v.contains( b2.toLowerCase() ) )
        {
            JOptionPane.showMessageDialog( this, "Time Range name already exists", "Warning", JOptionPane.WARNING_MESSAGE );
            return false; // Already a name like that, return.
        }


        // "?" is the placeholder shown for a new range, so an untouched field is rejected like an
        // empty name.
        if( b2.compareTo("") == 0 || b2.compareTo( "?" ) == 0 )
        {
            JOptionPane.showMessageDialog( this, "Enter a valid name", "Warning", JOptionPane.WARNING_MESSAGE );
            return false; // Name has no characters in it, return.
        }

        nameRow[0] = b2;

        if( isAddition == 0 ) // no addition
        {
            if( nameRow[0] != null && nameRow[0].compareTo("") != 0 ) // check to see if name is empty
            {
                // The old name comes from the JTable's selected row, which relies on the JTable
                // rows matching the table rows in order.
                nameValue = (String)timeRangeTable.getValueAt(
                             timeRangeJTable.getSelectedRow(), 0 );
                for( j = 0; j < timeRangeTable.getRowCount(); j++ )
                {
                    String[] temptable = timeRangeTable.GetRow( j );
                    if( temptable[0].compareTo( nameValue ) == 0 ) // Looking for the row with the Time Range.
                    {
                        timeRangeTable.setValueAt( nameRow[0], j, 0 ); // Set the name at the specified place.
                        // Names are unique, so only the first matching row is renamed.
                        break; // Break from the loop.
                    }
                }

                // Validity periods whose column 1 holds the old name are cleared, not renamed, and
                // only when the name actually changed.
                for( j = 0; j < validityPeriodTable.getRowCount(); j++ )
                {
                    String[] temptable = validityPeriodTable.GetRow( j ); // Retrieve the row.
                    if( temptable[1] != null &&
                        temptable[1].compareTo( nameValue ) == 0 && nameValue.compareTo(nameRow[0]) != 0 ) // Looking for the row with the Time Range.
                                // Need to make sure the name isn't staying the same.
                    {
                        validityPeriodTable.setValueAt( "", j, 1 ); // Set the name at the specified place.
                    }
                }
            }
        }
        else
        {
            // A new range starts at the current local date and time and ends on 31 December 2037
            // at 00:00.
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int monthOfYear = calendar.get(Calendar.MONTH);
            String month = new String();
            String day = Integer.toString( calendar.get(Calendar.DAY_OF_MONTH) ); // Get the day
            // Day, hour and minute are padded to two digits, so 7 becomes "07". The year is used
            // as is.
            if( day.length() == 1 )
                day = "0" + day;
            String hour = Integer.toString( calendar.get(Calendar.HOUR_OF_DAY) ); // Get the hour
            if( hour.length() == 1 )
                hour = "0" + hour;
            String minute = Integer.toString( calendar.get(Calendar.MINUTE) ); // Get the minute
            if( minute.length() == 1 )
                minute = "0" + minute;
            // Calendar.MONTH counts from 0, so 0 maps to January and 11 to December.
            if( monthOfYear == 0 )
                month = "January";
            else if( monthOfYear == 1 )
                month = "February";
            else if( monthOfYear == 2 )
                month = "March";
            else if( monthOfYear == 3 )
                month = "April";
            else if( monthOfYear == 4 )
                month = "May";
            else if( monthOfYear == 5 )
                month = "June";
            else if( monthOfYear == 6 )
                month = "July";
            else if( monthOfYear == 7 )
                month = "August";
            else if( monthOfYear == 8 )
                month = "September";
            else if( monthOfYear == 9 )
                month = "October";
            else if( monthOfYear == 10 )
                month = "November";
            else if( monthOfYear == 11 )
                month = "December";

            newRow[0] = nameRow[0]; // Save the new name.
            newRow[1] = Integer.toString( year );
            newRow[2] = month;
            newRow[3] = day;
            newRow[4] = hour;
            newRow[5] = minute;
            newRow[6] = "2037";
            newRow[7] = "December";
            newRow[8] = "31";
            newRow[9] = "00";
            newRow[10] = "00";
            // The row goes into the table and the name into the JTable model, keeping both at the
            // same row count.
            timeRangeTable.AddRow( newRow ); // Add the new row.
            ((DefaultTableModel)timeRangeJTable.getModel()).addRow( nameRow );
        }

        // Every row is copied, sorted on column 0 and written back, so the table stays ordered by
        // name.
        int totalRows = timeRangeTable.getRowCount();
        int totalColumns = timeRangeTable.getColumnCount();
        tempArray = new String[totalRows][totalColumns];

        for( i = 0; i < totalRows; i++ ) // Loop through the rows of the table.
            for( j = 0; j < totalColumns; j++ )
                tempArray[i][j] = (String)timeRangeTable.getValueAt( i, j );

        // clone copies only the outer array, so both arrays share the same row arrays.
        String[][] tempArray2 = tempArray.clone();

        TQOSGlobals.sort( tempArray2, tempArray, 0, tempArray.length, 0 );

        for( i = 0; i < totalRows; i++ ) // Loop through the rows of the table.
            for( j = 0; j < totalColumns; j++ )
                timeRangeTable.setValueAt( tempArray[i][j], i, j );

        // The JTable's name column is rewritten from the sorted rows, keeping its row i in step
        // with table row i.
        for( i = 0; i < totalRows; i++ ) // Loop through the rows of the table.
            timeRangeJTable.setValueAt( tempArray[i][0], i, 0 );

        // The match is exact and case-sensitive. If no row matches, a stays 0 and the first row is
        // selected.
        for( j = 0; j < timeRangeTable.getRowCount(); j++ )
                if( ((String)timeRangeTable.getValueAt( j, 0 )).compareTo( b2 ) == 0 )
                { // Found the row with the Time Range.
                    a = j; // Store the position.
                    break;
                }

        timeRangeJTable.setRowSelectionInterval( a, a );
        // Update the GUI.
        TQOSGlobals.fileChanged = true;
        timeRangeJTable.updateUI();

        timeRangePanel.takeControl();
        return true;
    }
}
