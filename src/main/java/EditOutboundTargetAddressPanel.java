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

/**
 *  Class EditOutboundTargetAddressPanel
 */

public class EditOutboundTargetAddressPanel extends JPanel
{
    // width of the address fields, in columns
    private static final int ADDRESS_COLUMNS = 24;

    // Objects to deal with the updating of textboxes and ip sanitizing
    private TextBoxDriver textBoxDriverLow, textBoxDriverHigh;
    private IPAddrValidator validatorLow;
    private IPAddrValidator validatorHigh;

    // Labels on the panels
    private JLabel lowIPLabel;                     // Low Host IP Label
    private JLabel highIPOrMaskLabel;              // High Host IP Label

    // The text fields
    private JTextField lowIPField;                 // dotted decimal IP field
    private JTextField highIPOrMaskField;          // high IP or mask field

    // Elements of the table row
    // You need quite a few more than one because some fields are inferred
    //   rather than gathered directly from the user.
    private String[] rowElements;                  // Information in the row
    private int row;                               // Which row in the table

    /**
     *  EditOutboundTargetAddressPanel()
     */
    public EditOutboundTargetAddressPanel( JTable addressTable, int row )
    {
        // There are six values per row, matching the table columns: name, Low IP, High IP or mask,
        // range low, range high and interface count.
        rowElements = new String[6];
        this.row = row;
        
        TQOSGlobals.helpWrapper.setHelpID(this, "table.outboundtarget");

        lowIPLabel = Helpers.createLabel("Low IP Address:");
        highIPOrMaskLabel = Helpers.createLabel("High IP Address or Mask:");

        setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
        
        // Initialize the objects holding the outbound range values
        if( row != -1 )
        {
            for( int i = 0; i < 6; i++ )
                rowElements[i] = (String) addressTable.getValueAt( row, i );

            textBoxDriverLow = new TextBoxDriver( "temp",
                rowElements[1], 
                validatorLow = new IPAddrValidator(), 
                new NullUpdator() );
            // initialize address high
            textBoxDriverHigh =
                new TextBoxDriver( "temp", 
                rowElements[2], 
                validatorHigh = new IPAddrValidator(), 
                new NullUpdator() );
        }
        
        else
        {
            // A new entry's name "0" tells the dialog to generate a targetAddress name. The range
            // and count are placeholders until the dialog computes them, and the Low and High IP
            // elements stay null on an addition.
            rowElements[5] = rowElements[4] = rowElements[3] =
                rowElements[0] = "0";

            textBoxDriverLow = new TextBoxDriver( "temp",
                "?",
                validatorLow = new IPAddrValidator(), 
                new NullUpdator() );
            textBoxDriverHigh = new TextBoxDriver( "temp",
                "", 
                validatorHigh = new IPAddrValidator(), 
                new NullUpdator() );
        }

        // create the GUI
        lowIPField = textBoxDriverLow.createTextField( lowIPLabel );
        highIPOrMaskField = textBoxDriverHigh.createTextField( highIPOrMaskLabel );

        lowIPField.setColumns( ADDRESS_COLUMNS );
        highIPOrMaskField.setColumns( ADDRESS_COLUMNS );

        // Here's the layout management code.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // This GridBagLayout replaces the BoxLayout set earlier, and it is the layout the panel
        // ends up with.
        setLayout( gbl );

        // Arrange the label and text field
        c.anchor = GridBagConstraints.NORTHWEST;

        add( lowIPLabel, c );
        add( Box.createHorizontalStrut( 10 ), c );
        // REMAINDER ends the grid row after the field, and weightx 1.0 gives the field any extra
        // width. weightx is reset to 0 afterwards so the struts added later do not take that
        // width.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        add( lowIPField, c );
        c.weightx = 0.0;

        add( Box.createVerticalStrut( 13 ), c );

        // Now add the range high ip line
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        add( highIPOrMaskLabel, c );
        add( Box.createHorizontalStrut( 10 ), c );
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        add( highIPOrMaskField, c );
        c.weightx = 0.0;
        
        add( Box.createVerticalStrut( 13 ), c );

        // Add a little space on the bottom
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        add( Box.createVerticalStrut( 15 ) );

        // Select all of the stuff in the fields
        lowIPField.selectAll();
        highIPOrMaskField.selectAll();

        // validators
        validatorLow.setOtherField( highIPOrMaskField );
        validatorHigh.setOtherField( lowIPField );

        if( row == -1 )
            setBorder( new CompoundBorder(
                BorderFactory.createTitledBorder( "Add Outbound Sysplex Address" ),
                BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) ) );
        else
            setBorder( new CompoundBorder(
                BorderFactory.createTitledBorder( "Modify Outbound Sysplex Address" ),
                BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) ) );
        
    }

    /**
     *  Method getTargetName returns outbound sysplex interface name
     */

    public String getTargetName()
    {
        return rowElements[0];
    }
    
    /**
     *  Method getLowIP returns low IP address
     */
    
    public String getLowIP()
    {
        String s = lowIPField.getText();

        return s;
    }
    
    /**
     *  Method getHighIPOrMask returns high IP Address or mask
     */

    public String getHighIPOrMask()
    {
        String s = highIPOrMaskField.getText();

        return s;
    }
    
    /**
    *  Method getRangeLow returns range low IP
    */

    public String getRangeLow()
    {
        return rowElements[3];
    }
    
    /**
    *  Method getRangeHigh returns range high IP
    */

    public String getRangeHigh()
    {
        return rowElements[4];
    }
    
    /**
    *  Method getNumOfInterfaces returns the number of interfaces
    */

    public String getNumOfInterfaces()
    {
        return rowElements[5];
    }

    /**
    *  Method isAddition returns 1 if it is an addition to the table, 0 otherwise
    */
    public int isAddition()
    {
        // A row of -1 means the panel was built for an addition. commitValues compares this result
        // with 1 and 0.
        if( row == -1 ) return 1;
        else return 0;
    }
}
