/*
 * Dialog that adds an application set (row -1) or renames an existing one, keeping the XML set
 * table, the on-screen list and condition-set references consistent. getContentPanel builds the
 * one-field EditApplicationSetPanel that commitValues reads. A commit refuses names that clash
 * case-insensitively with another set, and names that are blank or '?'. It then either renames the
 * matching XML row and clears condition-set references to the old name, or appends a new row with
 * an empty application list. Afterwards it sorts the XML table on column 0, copies the names into
 * the list, selects the saved name and flags the file as changed.
 */
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class EditApplicationSetDialog extends AddDialog
{

    private XMLTable applicationSetTable;
    private int row;
    private EditApplicationSetPanel easp;
    private JTable appSetJTable;
    private XMLTableList tables;
    private ApplicationSetsPanel applicationSetsPanel;

    EditApplicationSetDialog( JFrame jf, int row, JTable appSetJTable, XMLTableList tables, ApplicationSetsPanel applicationSetsPanel )
    {
        super( jf, "Application Sets" );
        this.row = row;
        this.appSetJTable = appSetJTable;

        this.tables = tables;
        this.applicationSetsPanel = applicationSetsPanel;

        // Looked up before addContents and shared by getContentPanel and commitValues.
        applicationSetTable = tables.GetTable( TQOSGlobals.APP_SET_TABLE );

        if (row == -1)
            addContents( 1 );
        else
            addContents( 2 );

        show();
    }


    protected final JPanel getContentPanel()
    {
        easp = new EditApplicationSetPanel( applicationSetTable, appSetJTable, row );
        
        return easp;
    }


    protected boolean commitValues()
    {
        XMLTable conditionSetTable = tables.GetTable( TQOSGlobals.CONDITION_SET_TABLE );

        String[] newRow = new String[2];
        String[] condNames = new String[6];
        String[] condNameArray = new String[1];
        String[] tmp = null;
        String name = new String();
        String condNameList = new String();
        String tmpNameList = new String();
        String condNameArrayEntry, tmpName = new String();

        Vector tmpVector = new Vector();

        String delimiter = ";";

        int counter = 0, rowOfCondName = 0, addCondName = 0;

        // see if we are adding or modifying
        addCondName = easp.isAddition();

        // if this is a modify, grab the application set name
        if( row > -1 )
            tmpName = (String) appSetJTable.getValueAt( row, 0 );

        // Collect every other set name in lower case; the edited set's own current name is
        // skipped, so 'Web' may be renamed 'web', but 'MAIL' is refused while 'Mail' exists. On an
        // addition tmpName is empty, so all names are collected.
        for( int i = 0; i < applicationSetTable.getRowCount(); i++ )
        {
            String n = (String) applicationSetTable.getValueAt( i,0 );
            if( tmpName.compareTo( n ) != 0 )
                tmpVector.add( n.toLowerCase() );
        }

        String name1 = easp.getAppSetName().trim();
        if ( tmpVector.contains(name1.toLowerCase()) )
        {
            JOptionPane.showMessageDialog( this, "Application set name already exists", "Warning", JOptionPane.WARNING_MESSAGE );

            return false;
        }

        // '?' is the placeholder the panel shows for a new set, so an unchanged add form is
        // refused here.
        if( ( name1.compareTo( "?" ) == 0 ) || ( name1.compareTo( "" ) == 0) )
        {
            JOptionPane.showMessageDialog( this, "Enter a valid name.", "Warning", JOptionPane.WARNING_MESSAGE );

            return false;
        }

        condNameArray[0] = name1;

        if( addCondName == 0 )  // action a single row update
        {
            if( condNameArray[0] != null && ! condNameArray[0].equals( "" ))
            {
                // The old name is the one the list shows at the selected row.
                name = (String) appSetJTable.getValueAt( appSetJTable.getSelectedRow(), 0 );

                // Only the first XML row holding the old name is renamed; break stops the search
                // there.
                for( int i = 0;  i < applicationSetTable.getRowCount(); i++ )
                {
                    tmp = applicationSetTable.GetRow( i );
                    if( tmp[0].compareTo( name ) == 0 )
                    {
                        applicationSetTable.setValueAt( condNameArray[0], i, 0 );
                        break;
                    }
                }

                // clear condition set references to the old name
                for( int i = 0; i < conditionSetTable.getRowCount(); i ++)
                {
                    tmp = conditionSetTable.GetRow( i );
                    // Column 3 is compared with the old set name; a matching reference is blanked,
                    // not pointed at the new name, and only when the name actually changed.
                    if (tmp[3] != null && tmp[3].compareTo(name) == 0 && name.compareTo(condNameArray[0]) != 0)
                    {
                        conditionSetTable.setValueAt("", i, 3);
                    }
                }
            }
        }
        else // add the application set
        {
            // add to full name list
            newRow[0] = condNameArray[0];
            // A new set starts with an empty application list, which EditApplicationDialog later
            // extends with ';'-separated identifiers.
            newRow[1] = "";

            // The XML row has two columns, while the list model receives only the one-element name
            // array.
            applicationSetTable.AddRow(newRow);
            ((DefaultTableModel) (appSetJTable.getModel())).addRow(condNameArray);
        }

        // Sort the XML rows by column 0 through a 2-D copy, write them back in place, then refresh
        // the list's column 0 row by row; this relies on the list having at least as many rows as
        // the XML table.
        String[][] allOver = new String[applicationSetTable.getRowCount()][applicationSetTable.getColumnCount()];
        int ctr2 = 0;
        while( ctr2 < applicationSetTable.getRowCount() )
        {
            int ctr3 = 0;
            while( ctr3 < applicationSetTable.getColumnCount() )
            {
                allOver[ctr2][ctr3] = (String) applicationSetTable.getValueAt( ctr2, ctr3 );
                ctr3++;
            }

            ctr2++;
        }

        String[][] sortAllOver = allOver.clone();
        // Same call shape as in EditApplicationDialog, here with sort column 0.
        TQOSGlobals.sort( allOver.clone(), sortAllOver, 0, sortAllOver.length, 0 );

        ctr2 = 0;
        while( ctr2 < applicationSetTable.getRowCount() )
        {
            int ctr3 = 0;
            while( ctr3 < applicationSetTable.getColumnCount() )
            {
                applicationSetTable.setValueAt( sortAllOver[ctr2][ctr3], ctr2, ctr3 );
                ctr3++;
            }

            ctr2++;
        }

        for( int i = 0; i < applicationSetTable.getRowCount(); i++ )
            appSetJTable.setValueAt( sortAllOver[i][0], i, 0 );

        // Find the saved name in the sorted table; if it is absent, counter stays 0 and row 0 is
        // selected.
        int ctr = 0;
        while( ctr < applicationSetTable.getRowCount() )
        {
            if( ( ( (String) applicationSetTable.getValueAt( ctr, 0 ) ).compareTo( name1 ) == 0 ) )
            {
                counter = ctr;
                ctr = applicationSetTable.getRowCount();
            }
            ctr++;
        }
        appSetJTable.setRowSelectionInterval( counter, counter );

        // we have had a change
        TQOSGlobals.fileChanged = true;
        appSetJTable.updateUI();
        
        applicationSetsPanel.takeControl();

        return true;
    }
}
