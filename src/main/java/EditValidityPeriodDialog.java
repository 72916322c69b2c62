import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 *
 * This is the dialog box for adding a Validity Period.
 *
 */

public class EditValidityPeriodDialog extends AddDialog
{
    private int row;        // Row of the "new" Validity Period. Row is -1 for an "add".
    private EditValidityPeriodPanel evpp; // The panel showing the possible additions.
    private JTable myTable;
    private XMLTableList tables;
    private ValidityPeriodPanel validityPeriodPanel;

    /**
     * Inherit from AddDialog.
     **/

    EditValidityPeriodDialog( JFrame frame, int r, JTable table, XMLTableList xmltl, ValidityPeriodPanel vpp )
    {
        super( frame, "Validity Periods" ); // The name of this dialog.
        row = r;
        myTable = table;
        tables = xmltl;
        validityPeriodPanel = vpp;

        // A row of -1 opens add mode, and any other row edits that validity period.
        if( row == -1 )
            addContents( 1 );
        else
            addContents( 2 );

        show();
    }

    /**
     * This tells the GUI what to put inside the JPanel.
     */

    protected JPanel getContentPanel()
    {
        // The panel receives the whole table list rather than a single table.
        evpp = new EditValidityPeriodPanel( tables, row );

        return evpp; // The filled out JPanel.
    }

    /**
     * This tells the GUI what to do when the user presses OK or Apply.
     */

    protected boolean commitValues()
    {
        XMLTable policyRuleTable = tables.GetTable( TQOSGlobals.POLICY_RULE_TABLE );
        tables.GetTable( TQOSGlobals.TIME_RANGE_TABLE );
        XMLTable validityPeriodTable = tables.GetTable( TQOSGlobals.VALIDITY_PERIOD_TABLE );

        String nameValue = new String(); // The name of Validity Period.
        int j = 0; // Counter var.
        int a = 0; // Position of the saved row.
        String newRow[] = new String[4]; // Any changes to the current data.
        int i = 0; // Counter var.
        boolean isAddition = evpp.isAddition();
        // nameValue is read from the JTable here, not from the table. In add mode it stays empty,
        // so every existing name is checked.
        if( row > -1 )
            nameValue = (String)myTable.getValueAt( row, 0 );

        String nameValue2 = evpp.getValidityPeriodName().trim();
        newRow[0] = nameValue2;

        Vector v = new Vector();
        // Names are compared lower-cased, so the check ignores case. The period being edited is
        // left out, so keeping its name passes.
        for( i = 0; i < validityPeriodTable.getRowCount(); i++ ) // Get all of the names of the validity
        {                                                 // periods and store them in a vector.
            String st = (String)validityPeriodTable.getValueAt( i, 0 );
            if( st.compareTo( nameValue ) != 0 )
                v.add( st.toLowerCase() );
        }
        if( v.contains( nameValue2.toLowerCase() ) )
        {
            JOptionPane.showMessageDialog( this, "Validity period name already exists", "Warning", JOptionPane.WARNING_MESSAGE );
            return false; // Name already exists, return.
        }

        // "?" is the placeholder for a new period, so an untouched field is rejected like an empty
        // name.
        if( nameValue2.compareTo("") == 0 || nameValue2.compareTo( "?" ) == 0 )
        {
            TQOSDialogs.showError( this, "Enter a valid name", "Warning" );
            return false; // Name is empty or name is "?", return.
        }

        // The columns are name, time range, time mask and time zone. The time range and time mask
        // columns are the ones the other dialogs clear when those names change.
        newRow[1] = evpp.getTimeRangeName(); // Save the changes to newRow.
        newRow[2] = evpp.getTimeMaskName();
        newRow[3] = evpp.getTimeZoneName();

        JTable myJTable = myTable;
        if( !isAddition ) // no addition
        {
            // Edits go to the table row at the JTable's selected index, which relies on both
            // keeping the same order after each sort.
            nameValue = (String)validityPeriodTable.getValueAt( myJTable.getSelectedRow(), 0 );

            if( newRow[0] != null && newRow[0] != "" ) // check to see if name is empty
                validityPeriodTable.setValueAt( newRow[0], myJTable.getSelectedRow(), 0 );
            else
                validityPeriodTable.setValueAt( "", myJTable.getSelectedRow(), 0 );

            // A missing time range or time mask name is stored as an empty string.
            if( newRow[1] != null )
                validityPeriodTable.setValueAt( newRow[1], myJTable.getSelectedRow(), 1 );
            else
                validityPeriodTable.setValueAt( "", myJTable.getSelectedRow(), 1 );

            if( newRow[2] != null )
                validityPeriodTable.setValueAt( newRow[2], myJTable.getSelectedRow(), 2 );
            else
                validityPeriodTable.setValueAt( "", myJTable.getSelectedRow(), 2 );

            validityPeriodTable.setValueAt( newRow[3], myJTable.getSelectedRow(), 3 );

            // Policy rules whose column 3 holds the old name are cleared, not renamed, and only
            // when the name changed.
            for( j = 0; j < policyRuleTable.getRowCount(); j++ ) // Loop through the rows of the table.
            {
                String[] temptable = policyRuleTable.GetRow( j ); // Retrieve the row.
                if( temptable[3].compareTo( nameValue ) == 0 && nameValue.compareTo(newRow[0]) != 0 ) // Looking for the row with the Validity Period.
                            // Need to make sure the name isn't staying the same.
                {
                    policyRuleTable.setValueAt( "", j, 3 ); // Set the name at the specified place.
                }
            }
        }
        else
            validityPeriodTable.AddRow( newRow ); // Add the row to the table.

        // Every row is copied, sorted on column 0 and written back, so the table stays ordered by
        // name.
        int totalRows = validityPeriodTable.getRowCount();
        int totalColumns = validityPeriodTable.getColumnCount();
        String tempArray[][] = new String[totalRows][totalColumns];


        for( i = 0; i < totalRows; i++ ) // Loop through the rows of the table.
            for( j = 0; j < totalColumns; j++ )
                tempArray[i][j] = (String)validityPeriodTable.getValueAt( i, j );

        // clone copies only the outer array, so both arrays share the same row arrays.
        String[][] tempArray2 = tempArray.clone();

        TQOSGlobals.sort( tempArray2, tempArray, 0, tempArray.length, 0 );

        for( i = 0; i < totalRows; i++ ) // Loop through the rows of the table.
            for( j = 0; j < totalColumns; j++ )
                validityPeriodTable.setValueAt( tempArray[i][j], i, j );

        // The match is exact and case-sensitive. If no row matches, a stays 0 and the first row is
        // selected.
        for( j = 0; j < validityPeriodTable.getRowCount(); j++ ) // Loop through rows of the table.
                if( ((String)validityPeriodTable.getValueAt( j, 0 )).compareTo( nameValue2 ) == 0 )
                { // Found the row with the Validity Period.
                    a = j; // Store the position.
                    break;
                }

        myJTable.setRowSelectionInterval( a, a );

        // Update the GUI.
        TQOSGlobals.fileChanged = true;
        myTable.updateUI();

        validityPeriodPanel.takeControl();
        return true;
    }
}
