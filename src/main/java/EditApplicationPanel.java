/*
 * Form panel with three length-limited text fields (name, data and priority) that
 * EditApplicationDialog reads on commit. The constructor fills the fields from the four columns of
 * the given JTable row, or leaves them blank when row is -1. It then lays out each label, spacer
 * and field with a GridBagLayout and sets an Add or Modify titled border. The getters return the
 * field text untrimmed, getName returns the stored identifier, and isAddition reports the mode as
 * 1 or 0.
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

public class EditApplicationPanel extends JPanel
{
    /**
     * Character limits passed to each field's JTextFieldLimit document.
     */
    private static final int APPNAME_FIELD_LIMIT = 8;
    private static final int DATA_FIELD_LIMIT = 128;
    private static final int PRIORITY_FIELD_LIMIT = 2;

    /**
     * Preferred widths in columns; they size the fields on screen but do not cap input.
     */
    private static final int APPNAME_COLUMNS = 15;
    private static final int DATA_COLUMNS = 15;
    private static final int PRIORITY_COLUMNS = 5;

    private JLabel appNameLabel;
    private JLabel dataLabel;
    private JLabel appPriorityLabel;
    private JTextField appNameField;
    private JTextField dataField;
    private JTextField appPriorityField;

    /**
     * Copy of the edited row: [0] identifier, [1] name, [2] data, [3] priority; for an addition
     * only [0] is set, to '0'.
     */
    private String rowElements[] = new String[4];
    private int row;

    public EditApplicationPanel( JTable appTable, int row )
    {
        super();

        this.row = row;
        TQOSGlobals.helpWrapper.setHelpID( this, "table.application" );

        appNameLabel     = Helpers.createLabel( "Application Name:" );
        dataLabel        = Helpers.createLabel( "Application Data:" );
        appPriorityLabel = Helpers.createLabel( "Application Priority:" );

        appNameField     = new TQOSTextField( appNameLabel );
        dataField        = new TQOSTextField( dataLabel );
        appPriorityField = new TQOSTextField( appPriorityLabel );

        // This BoxLayout is replaced by the GridBagLayout set further down, so it has no lasting
        // effect.
        setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );

        // '0' is the marker the dialog checks to decide that a new application-N identifier must
        // be generated.
        if( row != -1 )
            for( int i = 0; i < 4; i++ )
                rowElements[i] = (String) appTable.getValueAt( row, i );
        else
            rowElements[0] = "0";

        if( row != -1 )
        {
            // The document is installed first because setDocument replaces the field's existing
            // text; setText then loads the row's value.
            appNameField.setDocument( new JTextFieldLimit( APPNAME_FIELD_LIMIT ) );
            appNameField.setText( rowElements[1] );

            dataField.setDocument( new JTextFieldLimit( DATA_FIELD_LIMIT ) );
            dataField.setText( rowElements[2] );

            appPriorityField.setDocument( new JTextFieldLimit( PRIORITY_FIELD_LIMIT ) );
            appPriorityField.setText( rowElements[3] );

        }
        else
        {
            appNameField.setDocument( new JTextFieldLimit( APPNAME_FIELD_LIMIT ) );
            appNameField.setText( "" );

            dataField.setDocument( new JTextFieldLimit( DATA_FIELD_LIMIT ) );
            dataField.setText( "" );

            appPriorityField.setDocument( new JTextFieldLimit( PRIORITY_FIELD_LIMIT ) );
            appPriorityField.setText( "" );
        }

        appNameField.setColumns( APPNAME_COLUMNS );
        dataField.setColumns( DATA_COLUMNS );
        appPriorityField.setColumns( PRIORITY_COLUMNS );

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        setLayout( layout );

        constraints.anchor = GridBagConstraints.NORTHWEST;
        // Each line follows one pattern: label, 10-pixel horizontal strut, then the field with
        // gridwidth REMAINDER and weightx 1 so it ends the row and takes extra width, then a
        // 13-pixel vertical strut as a spacer row.
        add( appNameLabel , constraints );
        add( Box.createHorizontalStrut( 10 ), constraints );
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1;
        add( appNameField, constraints );
        constraints.weightx = 0;
        add( Box.createVerticalStrut( 13 ), constraints);

        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.WEST;
        add( dataLabel, constraints );
        add( Box.createHorizontalStrut( 10 ), constraints );
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1;
        add( dataField, constraints );
        constraints.weightx = 0;
        add( Box.createVerticalStrut( 13 ), constraints);

        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.WEST;
        add( appPriorityLabel, constraints );
        add( Box.createHorizontalStrut( 10 ), constraints );
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1;
        add( appPriorityField, constraints );
        constraints.weightx = 0;
        add( Box.createVerticalStrut( 13 ), constraints);

        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.WEST;
        // Added without constraints, so GridBagLayout places this final 15-pixel strut using its
        // default constraints.
        add( Box.createVerticalStrut( 15 ) );

        appNameField.selectAll();
        dataField.selectAll();
        appPriorityField.selectAll();

        if( row == -1 )
            setBorder( new CompoundBorder( BorderFactory.createTitledBorder( "Add Application" ),
                                           BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) ) );
        else
            setBorder( new CompoundBorder( BorderFactory.createTitledBorder( "Modify Application" ),
                                           BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) ) );
    }

    /**
     * Overrides Component.getName, so callers get the row identifier instead of the component's
     * name.
     */
    public String getName()
    {
        return rowElements[0];
    }

    /**
     * Text is returned as typed; the dialog trims it before validating.
     */
    public String getAppName()
    {
        return appNameField.getText();
    }

    public String getData()
    {
        return dataField.getText();
    }

    public String getAppPriority()
    {
        return appPriorityField.getText();
    }

    /**
     * 1 for an addition (row -1), 0 for a modification; the dialog compares against these ints.
     */
    public int isAddition()
    {
        return ( row == -1 ) ? 1 : 0;
    }
}
