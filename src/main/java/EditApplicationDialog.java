/*
 * Dialog that adds a new application (row -1) or modifies an existing one (a row index) inside the
 * application set named setName. The constructor opens in mode 1 or 2 and shows the dialog, and
 * getContentPanel builds the EditApplicationPanel whose fields commitValues later reads. On commit
 * the values are validated. An addition is given the next application-N identifier, which is
 * appended to the set's semicolon list. The row is then written to both the XML application table
 * and the on-screen JTable, the JTable rows are re-sorted, the edited row is reselected and the
 * file is flagged as changed.
 */
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class EditApplicationDialog extends AddDialog
{

    private JTable appJTable;
    private int row;
    private EditApplicationPanel eapp;
    private XMLTableList tables;
    private ApplicationsPanel parentPanel;
    private String setName;

    /**
     * Inclusive upper bound for the priority; the lower bound is 0.
     */
    public static final int PRIORITY_MAX = 5;

    EditApplicationDialog( JFrame jf, JTable appTable, int row, XMLTableList tables, ApplicationsPanel parentPanel, String setName )
    {
        super( jf, "Application" );
        this.appJTable = appTable;
        this.row = row;
        this.tables = tables;
        this.parentPanel = parentPanel;
        this.setName = setName;
        if (row == -1)
            addContents( 1 );
        else
            addContents( 2 );

        show();
    }

    protected final JPanel getContentPanel()
    {
        // Kept in eapp so commitValues can read the entered values; the panel fills its fields
        // from the given row, or leaves them blank when row is -1.
        eapp = new EditApplicationPanel( appJTable, row );

        return eapp;
    }

    protected boolean commitValues()
    {
        // The set table holds each set's ';'-separated list of application identifiers in column
        // 1, and the application table holds one row per application keyed by that identifier in
        // column 0.
        XMLTable appSetTable = tables.GetTable( TQOSGlobals.APP_SET_TABLE );
        XMLTable appTable = tables.GetTable( TQOSGlobals.APP_TABLE );

        String[] newRow = new String[2];
        String[] appNames = new String[4];
        String[] tmp = null;

        String name = new String();
        String appName = new String();
        String data = new String();
        String appPriority = new String();
        String tmpName = new String();
        String tmpAppList = new String();
        String appNameList = new String();
        String[] appNameArray = null;
        String delimiter = ";", appNameArrayEntry;

        int appNameCounter, updateAppName, counter = 0, rowOfAppName = 0, maxCounter = 0, appNamePos = 0, tmpCol = 0;

        // see if we are adding or modifying
        updateAppName = eapp.isAddition();

        // if this is a modify, grab appName
        if( row > -1 )
            tmpName = (String) appJTable.getValueAt( row, 0 );

        appName = eapp.getAppName().trim();
        data = eapp.getData().trim();
        appPriority = eapp.getAppPriority().trim();

        // Refused only when all three are blank; any one non-empty field is enough to continue.
        if( appName.length() == 0 && data.length() == 0 && appPriority.length() == 0 )
        {
            TQOSDialogs.showError( this, "At least one of the fields must contain a valid entry", "Missing Data" );
            return false;
        }

        appNames[1] = appName;
        appNames[2] = data;

        // validate the priority range
        String tmpAppPriority = eapp.getAppPriority().trim();
        try
        {
            if( tmpAppPriority.compareTo( "" ) == 0 )
                appNames[3] = "";
            else
            {
                // A non-numeric entry makes Integer.valueOf throw the same NumberFormatException,
                // so both cases reach one message; e.g. '7' is refused, '5' and '0' are kept.
                if( Integer.valueOf( tmpAppPriority ).intValue() < 0 || Integer.valueOf( tmpAppPriority ).intValue() > PRIORITY_MAX )
                    throw new NumberFormatException();
                appNames[3] = tmpAppPriority;

            }
        }
        catch( NumberFormatException e )
        {
            TQOSDialogs.showError( this, "Application Priority must be an integer between 0 and " + PRIORITY_MAX, "Warning" );
            return false;
        }

        // '0' for an addition, otherwise the identifier from column 0 of the edited row.
        appNames[0] = eapp.getName();

        for( int j = 0; j < appSetTable.getRowCount(); j++ )
        {
            tmp = appSetTable.GetRow( j );
            tmpName = tmp[0];
            tmpAppList = tmp[1];
            StringTokenizer st2 = new StringTokenizer( tmpAppList, ";" );
            // Only the row for this dialog's own set is read for numbering or changed.
            if( tmpName.compareTo( setName ) == 0 )
            {
                // if adding a new application
                if( appNames[0].compareTo( "0" ) == 0 )
                {
                    // find the highest application number in use
                    for( int i = 0; i < appTable.getRowCount(); i++ )
                    {
                        // substring(12) drops the 12-character 'application-' prefix, so every
                        // identifier must be that prefix followed by an integer or valueOf throws
                        // here; e.g. 'application-7' gives 7.
                        tmpName = ( (String) appTable.getValueAt( i, 0 ) ).substring(12);
                        if( Integer.valueOf( tmpName ).intValue() > maxCounter )
                            maxCounter = Integer.valueOf( tmpName ).intValue();
                    }
                }

                if( updateAppName == 1 )
                {
                    // With 'application-3' and 'application-7' present, maxCounter is 7 and the
                    // new identifier is 'application-8'.
                    appNames[0] = "application-" + Integer.toString( maxCounter + 1 );

                    // update full name list
                    if( tmp[1].equals( "" ) )
                        newRow[1] = appNames[0];
                    else
                        newRow[1] = tmp[1] + ";" + appNames[0];
                    // An empty list receives the identifier alone, otherwise it follows a ';', so
                    // the list never starts with a separator.
                    appSetTable.setValueAt( newRow[1], j, 1 );

                }                

            }
        }

        // modify: update the selected row and the matching application entry
        if( updateAppName == 0 )
        {
            // A blank name is shown as '?' in the list, while blank data and priority are shown as
            // empty cells.
            if( appNames[1] != null && !appNames[1].equals( "" ) )
                appJTable.setValueAt( appNames[1], appJTable.getSelectedRow(), 1 );
            else
                appJTable.setValueAt( "?", appJTable.getSelectedRow(), 1 );
            if( appNames[2] != null && appNames[2] != "" )
                appJTable.setValueAt( appNames[2], appJTable.getSelectedRow(), 2 );
            else
                appJTable.setValueAt( "", appJTable.getSelectedRow(), 2 );
            if( appNames[3] != null && appNames[3] != "" )
                appJTable.setValueAt( appNames[3], appJTable.getSelectedRow(), 3 );
            else
                appJTable.setValueAt( "", appJTable.getSelectedRow(), 3 );

            // The XML application row with the same identifier receives all four values, keeping
            // it in step with the list row.
            name = appNames[0];
            for( int i = 0; i < appTable.getRowCount(); i++ )
            {
                if( ( (String) appTable.getValueAt( i, 0 ) ).compareTo( name ) == 0 )
                {

                    appTable.setValueAt( appNames[0], i, 0 );
                    appTable.setValueAt( appNames[1], i, 1 );
                    appTable.setValueAt( appNames[2], i, 2 );
                    appTable.setValueAt( appNames[3], i, 3 );
                }

            }

        }
        else
        // action add
        {
            // add APPS
            appTable.AddRow( appNames );
            ( (DefaultTableModel) ( appJTable.getModel() ) ).addRow( appNames );
        }

        int ctr = 0, ctr2 = 0, ctr3 = 0;
        // The JTable is re-ordered by copying every cell into a 2-D String array, sorting it
        // through TQOSGlobals.sort with column index 1, and writing each cell back in place.
        String[][] allOver = new String[appJTable.getRowCount()][appJTable.getColumnCount()];
        while( ctr2 < appJTable.getRowCount() )
        {
            ctr3 = 0;
            while( ctr3 < appJTable.getColumnCount() )
            {
                allOver[ctr2][ctr3] = (String) appJTable.getValueAt( ctr2, ctr3 );
                ctr3++;
            }
            ctr2++;
        }
        String[][] sortAllOver = allOver.clone();
        // Both array arguments are shallow clones of allOver that share its row arrays; the order
        // written back is read from sortAllOver.
        TQOSGlobals.sort( allOver.clone(), sortAllOver, 0, sortAllOver.length, 1 );
        ctr2 = 0;
        while( ctr2 < appJTable.getRowCount() )
        {
            ctr3 = 0;
            while( ctr3 < appJTable.getColumnCount() )
            {
                appJTable.setValueAt( sortAllOver[ctr2][ctr3], ctr2, ctr3 );
                ctr3++;
            }
            ctr2++;
        }

        // select the edited application
        while( ctr < appJTable.getRowCount() )
        {
            // Match on column 1, the name, because sorting may have moved the row; setting ctr to
            // the row count ends the loop at the first match.
            if( ( (String) appJTable.getValueAt( ctr, 1 ) ).compareTo( appName ) == 0 )
            {
                counter = ctr;
                ctr = appJTable.getRowCount();
            }
            ctr++;
        }
        // If no row matches, counter stays 0 and the first row is selected; e.g. on a modify with
        // a blank name, stored as '?', the search for '' finds nothing.
        appJTable.setRowSelectionInterval( counter, counter );

        // we have had a change
        TQOSGlobals.fileChanged = true;
        appJTable.updateUI();
        parentPanel.takeControl();

        return true;
    }
}
