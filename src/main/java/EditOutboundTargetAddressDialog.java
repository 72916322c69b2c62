import com.ibm.watson.policy.util.Constants;
import com.ibm.watson.policy.util.Utilities;

import java.math.BigInteger;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 *  Dialog for adding or modifying an outbound sysplex interface address range
 */

public class EditOutboundTargetAddressDialog extends AddDialog
{
    private JTable targetAddressJTable;
    private int row;
    private EditOutboundTargetAddressPanel editPanel;
    private XMLTableList tables;
    private OutboundTargetAddressPanel parentPanel;
    private String setName;
    private IPAddrValidator ipValidator;
    /**
     * This limit applies to the total interfaces across all entries of one set. The string form is
     * used for the BigInteger comparison.
     */
    private static final int MAX_INTERFACES = 32;
    private static final String MAX_INTERFACES_S = Integer.toString( MAX_INTERFACES );

    /**
     *  EditOutboundTargetAddressDialog()
     *
     *  @param frame Main TQOS frame, passed so that the dialog has a parent
     */
    EditOutboundTargetAddressDialog( JFrame frame, JTable targetAddressJTable, int row, XMLTableList tables, 
                                     OutboundTargetAddressPanel parentPanel, String setName )
    {
        super( frame, "Outbound Sysplex Interface Addresses" );

        this.targetAddressJTable = targetAddressJTable;
        this.row = row;
        this.tables = tables;
        this.parentPanel = parentPanel;
        this.setName = setName;

        // A row of -1 makes the panel build the add form with default values.
        editPanel = new EditOutboundTargetAddressPanel( targetAddressJTable, row );

        // 1 = add dialog, 2 = modify dialog
        if( row == -1 ) addContents( 1 );
        else addContents( 2 );
        
        this.show();
    }

    /**
     *  Method getContentPanel
     */
    protected JPanel getContentPanel() { return editPanel; }

    /**
     *  Method commitValues
     */
    protected boolean commitValues()
    {
        // create a pointer to the target address set table and the target address table.  
        XMLTable setTable = tables.GetTable( TQOSGlobals.TARGET_ADDRESS_SET_TABLE );
        XMLTable addressTable = tables.GetTable( TQOSGlobals.TARGET_ADDRESS_TABLE );

        // Information gathered from the table or entered by the user

        String oldName = "";                  // old Outbound Sysplex Interface name
        String lowHostIP = "";                // Low Host IP
        String highHostIP = "";               // High Host IP or Mask
        String rangeLow = "";                 // Range Low IP
        String rangeHigh = "";                // Range High IP
        String numOfInterfaces = "";          // num of Outbound Sysplex Interfaces
        String delimiter = ";";               // delimiter
        String[] resultInt = new String[6];   // name of entry (name, lowIP, hiIP, rangeLow, rangeHi, num)
        String[] entryToStore = new String[2];// name of entry (setname, address)
        BigInteger rangeLowInt = BigInteger.ZERO;    // temp
        BigInteger rangeHighInt = BigInteger.ZERO;   // temp
        BigInteger fullAddress = BigInteger.ZERO;
        BigInteger addressRange = BigInteger.ZERO;
        BigInteger newRangeLow = BigInteger.ZERO;
        BigInteger newRangeHigh = BigInteger.ZERO;
        long mask = 0;
        int indexOfAdded = 0;
        int addition = editPanel.isAddition();
        boolean invalidEntry = false;
        int highestSoFar = 0;
        int row = 0;
        int col = 0;

        String lastNum = "";
        long numberOfInterfaces = 0;
        long sumOfInterfaces = 0;

        ipValidator = new IPAddrValidator();

        // if this is a modification, remember the old name of the entry
        if( this.row > -1 ) oldName = (String) targetAddressJTable.getValueAt( this.row, 0 );

        /*--------------------------------- Check Low IP --------------------------------*/
        // copy the value of the low IP
        lowHostIP = editPanel.getLowIP().trim();
        
        // Only a result of 0 lets the entry proceed. Until a High IP or mask is applied, the range
        // low is the Low IP itself.
        switch( ipValidator.checkCompleteness( lowHostIP ) )
        {
            case 0 :
                resultInt[1] = lowHostIP;
                resultInt[3] = lowHostIP;
                break;

            case 1 :
                TQOSDialogs.showError( this,
                            "Please enter an IP Address Pagent will accept",
                            "Invalid IP Address for Pagent" );
                return false;

            case 2 :
                TQOSDialogs.showError( this, "Please enter a complete Low IP Address",
                                       "Invalid Low IP Address" );
                return false;
        }
       
        highHostIP = editPanel.getHighIPOrMask().trim();

        /*--------------------------------- Check High IP and Low IP --------------------------------*/

        // case High IP or Mask is null or zero
        if( highHostIP.length() == 0 ||
            highHostIP.compareTo( "0" ) == 0 )
        {
            // no High IP
            resultInt[2] = "";
            // Range High IP is equal to the Low IP
            resultInt[4] = resultInt[1];
            // add up the interfaces of the other entries
            for( int j = 0; j < targetAddressJTable.getRowCount(); ++j )
            {
                // targetTable model stores everything as a String
                if( oldName.compareTo( (String) targetAddressJTable.getValueAt( j, 0 ) ) != 0 )
                sumOfInterfaces +=  java.lang.Long.valueOf( (String) targetAddressJTable.getValueAt( j, 5 ) ).longValue();
            }

            // A single address adds one interface, so it is refused when the other entries already
            // total the limit.
            if( sumOfInterfaces == MAX_INTERFACES )
            {
                TQOSDialogs.showError( this, "With this addition/modification, this set has exceeded 32 interfaces.\n" +
                "Therefore, the addition/modification was not successful.", "Warning" );
                return false;        
            }
            else resultInt[5] = "1";
            // checking to see if lowIP overlap with the existing ranges
            rangeLowInt = Utilities.getBigIntegerIP(lowHostIP);

            // Rows whose name equals the entry being modified are skipped here and in every sum
            // and overlap loop, so an entry is never compared with its own old values.
            for( int j = 0; j < targetAddressJTable.getRowCount(); ++j )
            {
                if( oldName.compareTo( (String) targetAddressJTable.getValueAt( j, 0 ) ) != 0 )
                {
                    rangeLow = (String) targetAddressJTable.getValueAt( j, 3 );
                    rangeHigh = (String) targetAddressJTable.getValueAt( j, 4 );

                    // converting IPs to BigInteger for numeric comparison of IPs
                    newRangeLow = Utilities.getBigIntegerIP(rangeLow);
                    newRangeHigh = Utilities.getBigIntegerIP(rangeHigh);

                    // A single address overlaps when it lies within an existing range, both end
                    // addresses included.
                    if ((rangeLowInt.compareTo(newRangeLow) >= 0) && (rangeLowInt.compareTo(newRangeHigh) <= 0))
                    {
                        TQOSDialogs.showError( this,
                            "Ranges cannot overlap other currently-defined ranges",
                            "Warning" );
                        return false;
                    }
                }
            }
        } 
        // case if the High IP or Mask is entered by user
        else
        {
            // Input of up to three characters is read as a prefix length, e.g. "24" or "128".
            // Anything longer is taken as a High IP.
            if( highHostIP.length() <= 3 )
            {
                try 
                {
                    switch( Utilities.determineIPVersion(lowHostIP) )
                    {
                        case 4:
                        {
                            // An out-of-range prefix is thrown as NumberFormatException so it
                            // lands in the same catch block as non-numeric text, which
                            // Integer.valueOf rejects the same way.
                            if( Integer.valueOf( highHostIP ).intValue() < 1 || 
                                Integer.valueOf( highHostIP ).intValue() > 32 ) throw new NumberFormatException();
                            break;
                        }
                        case 6:
                        {
                            if( Integer.valueOf( highHostIP ).intValue() < 1 || 
                                Integer.valueOf( highHostIP ).intValue() > 128 ) throw new NumberFormatException();
                            break;
                        }

                    }

                    // The mask is stored in column 2 as typed; the computed range goes into
                    // columns 3 and 4.
                    resultInt[2] = highHostIP;

                    // add up the interfaces of the other entries
                    for( int j = 0; j < targetAddressJTable.getRowCount(); ++j )
                    {
                        if( oldName.compareTo( (String) targetAddressJTable.getValueAt( j, 0 ) ) != 0 )
                        {
                            sumOfInterfaces +=  java.lang.Long.valueOf( (String) targetAddressJTable.getValueAt( j, 5 ) ).longValue();
                        } 
                    }

                    switch( Utilities.determineIPVersion(lowHostIP) )
                    {
                        case 4:
                        {
                            // mask holds the number of host bits, not the prefix length: an IPv4
                            // prefix of 28 gives 32 - 28 = 4 host bits.
                            mask = 32 - Long.valueOf( highHostIP );
                            break;
                        }
                        case 6:
                        {
                            mask = 128 - Long.valueOf( highHostIP );
                            break;
                        }

                    }

                    // More than 5 host bits means more than 2^5 = 32 addresses, which on its own
                    // exceeds the set limit. This also keeps the Math.pow result and the int cast
                    // below small.
                    if( mask > 5 )
                    {
                        TQOSDialogs.showError( this, "With this addition/modification, this set has exceeded 32 interfaces.\n" + 
                            "Therefore, the addition/modification was not successful.", "Warning" );
                        return false;                        

                    }
                    // Every address of the block counts as an interface, network and broadcast
                    // included. 5 host bits give 32 and 4 give 16.
                    long maxIntf = (long)Math.pow( 2, mask );
                    if( sumOfInterfaces + maxIntf > 32 )
                    {
                        TQOSDialogs.showError( this, "With this addition/modification, this set has exceeded 32 interfaces.\n" + 
                            "Therefore, the addition/modification was not successful.", "Warning" );
                        return false;                        
                    }

                    resultInt[5] = Long.toString( maxIntf );    // number of outbound sysplex interfaces
                    BigInteger initNum = new BigInteger( "2" );
                    // 2^mask - 1 has exactly the host bits set; 4 host bits give 15.
                    initNum = initNum.pow( (int) mask );
                    initNum = initNum.subtract( BigInteger.ONE );
                    // /20 = 00000000 00000000 00001111 11111111
                    // This is used to figure out the subnet mask

                    BigInteger newFullAddress = BigInteger.ZERO;
                    
                    // The all-ones value is as wide as the address: 32 bits for IPv4, 128 for
                    // IPv6.
                    switch( Utilities.determineIPVersion(lowHostIP) )
                    {
                        case 4:
                        {
                            newFullAddress = new BigInteger( "ffffffff", Constants.BASE16 );
                            break;
                        }
                        case 6:
                        {
                            newFullAddress = new BigInteger( "ffffffffffffffffffffffffffffffff", Constants.BASE16 );
                            break;
                        }

                    }
                    // the inverted host bits give the network part of the address
                    addressRange = newFullAddress.xor( initNum ).and( Utilities.getBigIntegerIP( lowHostIP ) );

                    switch( Utilities.determineIPVersion(lowHostIP) )
                    {
                        case 4:
                        {
                            // addressRange is already masked, so this AND leaves it unchanged. The
                            // range low is the network address, which can be below the entered Low
                            // IP.
                            rangeLowInt = addressRange.and( Utilities.getBigIntegerIP( lowHostIP) );
                            resultInt[3] = Utilities.getDottedIPv4( rangeLowInt.longValue() );
                            rangeHighInt = Utilities.getBigIntegerIP( lowHostIP ).or( initNum);
                            rangeHigh = Utilities.getDottedIPv4( rangeHighInt.longValue());
                            break;
                        }

                        case 6:
                        {
                            rangeLowInt = addressRange.and( Utilities.getBigIntegerIP( lowHostIP) );
                            resultInt[3] = Utilities.getDottedIPv6( rangeLowInt );
                            rangeHighInt = Utilities.getBigIntegerIP( lowHostIP ).or( initNum);
                            rangeHigh = Utilities.getDottedIPv6( rangeHighInt );
                            break;
                        }
                    }

                    resultInt[4] = rangeHigh;

                    // checking to see if the ranges overlap with the existing ranges
                    BigInteger lastRangeLow = BigInteger.ZERO;
                    BigInteger lastRangeHigh = BigInteger.ZERO;

                    for( int j = 0; j < targetAddressJTable.getRowCount(); ++j )
                    {
                        if( oldName.compareTo( (String) targetAddressJTable.getValueAt( j, 0 ) ) != 0 )
                        {
                            rangeLow = (String) targetAddressJTable.getValueAt( j, 3 );
                            rangeHigh = (String) targetAddressJTable.getValueAt( j, 4 );
    
                            // converting IPs to BigInteger for numeric comparison of IPs
                            lastRangeLow = Utilities.getBigIntegerIP(rangeLow);
                            lastRangeHigh = Utilities.getBigIntegerIP(rangeHigh);
    
                            // This is an inclusive interval overlap test. When the new range
                            // starts at or before an existing one, it overlaps if it reaches that
                            // range's low end. Otherwise it overlaps if it starts at or before
                            // that range's high end. Ranges that share only an end address still
                            // count as overlapping.
                            if ((rangeLowInt.compareTo(lastRangeLow) <= 0))
                            {
                                if (rangeHighInt.compareTo(lastRangeLow) >= 0)
                                {
                                    TQOSDialogs.showError (this,
                                        "Ranges cannot overlap other currently-defined ranges",
                                        "Warning");
                                    return false;
                                }
                            }
                            else if (rangeLowInt.compareTo(lastRangeHigh) <= 0)                        
                            {
                                TQOSDialogs.showError (this,
                                    "Ranges cannot overlap other currently-defined ranges",
                                    "Warning");
                                return false;
                            }
                            

                        }
                    }

                }

                catch ( NumberFormatException e)
                {
                    // We need to know whether they typed the number of bits in an IPv6 address or an IPv4 address
                    //     so we can give them the right message
                    showSubmaskError( lowHostIP );

                    return false;
                }
            }

            // case if user enters high IP, not mask
            else
            {
                // ok there needs to be more validation here, for example first part of the IP address
                //    should be the same as the low IP, unless the last octet of the low is a zero

                switch( ipValidator.checkCompleteness( highHostIP ) )
                {
                    case 0 :
                        try
                        {
                            rangeLowInt = Utilities.getBigIntegerIP( lowHostIP );
                            rangeHighInt = Utilities.getBigIntegerIP( highHostIP );

                            // the High IP must not be lower than the Low IP
                            if( rangeHighInt.compareTo( rangeLowInt ) < 0 )
                            {
                                // A High IP below the Low IP is thrown as NumberFormatException so
                                // it gets the same message as a malformed address.
                                throw( new NumberFormatException() );
                            }

                            resultInt[2] = highHostIP;
                            resultInt[4] = highHostIP;

                            rangeLowInt = Utilities.getBigIntegerIP( lowHostIP );
                            rangeHighInt = Utilities.getBigIntegerIP( highHostIP );

                            BigInteger checkNum = rangeHighInt.subtract( rangeLowInt );

                            for( int j = 0; j < targetAddressJTable.getRowCount(); ++j )
                            {
                                if( oldName.compareTo( (String) targetAddressJTable.getValueAt( j, 0 ) ) != 0 )
                                {
                                    sumOfInterfaces +=  java.lang.Long.valueOf( (String) targetAddressJTable.getValueAt( j, 5 ) ).longValue();
                                }
                            }

                            // A difference over 32 is refused before longValue is taken. The count
                            // is then checked again together with the other entries' totals.
                            if( checkNum.compareTo( new BigInteger( MAX_INTERFACES_S ) ) > 0 )
                            {
                                TQOSDialogs.showError( this, "With this addition/modification, this set has exceeded 32 interfaces.\n" + 
                                    "Therefore, the addition/modification was not successful.", "Warning" );
                                return false;
                            }
                            else
                            {
                                numberOfInterfaces = checkNum.longValue() + 1;

                                if( sumOfInterfaces + numberOfInterfaces > 32 )
                                {
                                    TQOSDialogs.showError( this, "With this addition/modification, this set has exceeded 32 interfaces.\n" + 
                                        "Therefore, the addition/modification was not successful.", "Warning" );
                                    return false;
                                }
                                else
                                {
                                    resultInt[5] = Long.toString( numberOfInterfaces );    // number of outbound sysplex interfaces
                                }
                            }

                            for( int j1 = 0; j1 < targetAddressJTable.getRowCount(); ++j1 )
                            {
                                if( (oldName.compareTo( (String) targetAddressJTable.getValueAt( j1, 0 ) ) != 0) )
                                {
                                    rangeLow = (String) targetAddressJTable.getValueAt( j1, 3 );
                                    rangeHigh = (String) targetAddressJTable.getValueAt( j1, 4 );

                                    newRangeLow = Utilities.getBigIntegerIP( rangeLow );
                                    newRangeHigh = Utilities.getBigIntegerIP( rangeHigh );

                                    // This is the same inclusive overlap test as for a range given
                                    // by mask.
                                    if( rangeLowInt.compareTo( newRangeLow ) <= 0 )
                                    {
                                        if( rangeHighInt.compareTo( newRangeLow ) >= 0 )
                                        {
                                            TQOSDialogs.showError (this,
                                                    "Ranges cannot overlap other currently-defined ranges",
                                                    "Warning");
                                            return false;
                                        }
                                    }
                                    else if (rangeLowInt.compareTo(newRangeHigh) <= 0)
                                    {
                                        TQOSDialogs.showError (this,
                                                "Ranges cannot overlap other currently-defined ranges",
                                                "Warning");
                                        return false;
                                    }
                                }
                            }
                        }

                        catch( NumberFormatException e )
                        {
                            TQOSDialogs.showError( this, "The High IP Address must be in Dotted Decimal Form, and follow the description of IP Address.\n" 
                                + "The High IP Address must also be greater than or equal to the Low IP Address.\n"
                                +"If entering a Mask, valid entry is an integer from 1 to 32.",
                                "Warning" );

                            return false;
                        }
                        break;

                    case 1 :
                        TQOSDialogs.showError( this,
                                    "Please enter an IP Address Pagent will accept",
                                    "Invalid IP Address for Pagent" );
                        return false;

                    case 2 :
                        TQOSDialogs.showError( this, "The High IP Address must be in Dotted Decimal Form, and follow the description of IP Address.\n" 
                            + "The High IP Address must also be greater than or equal to the Low IP Address.\n"
                            +"If entering a Mask, valid entry is an integer from 1 to 32.",
                                "Invalid High IP or Mask" );
                        return false;
                }  
            }
        }
        
        // On an addition the panel returns "0" here, which makes the loop below generate a name.
        // On a modification it is the row's existing name.
        resultInt[0] = editPanel.getTargetName();

        // for loop to search through the PolicySetTableModel
        for( row = 0; row < setTable.getRowCount(); ++row )
        {
            // curSetName = name of the policy set already defined
            // curSetAdd = addresses in the policy set
            String[] curSetRow = setTable.GetRow( row );
            String curSetName = curSetRow[0];
            String curSetAdd = curSetRow[1];

            StringTokenizer st1 = new StringTokenizer( curSetAdd, delimiter );

            // Only set rows whose name matches setName are touched. If none matches, the entry
            // keeps the name from the panel.
            if( curSetName.compareTo( setName ) == 0 )
            {
                // if the name of the outbound sysplex interface ends up being zero, then find the highest number
                // ie search for 31 and 35 outbound sysplex interface names then result name = 36
                // ie search for just 30 outbound sysplex interface names then result name = 31
                if( resultInt[0].compareTo( "0" ) == 0 )
                {
                    for( int j2 = 0; j2 < addressTable.getRowCount(); ++j2 )
                    {

                        // convert the string number into a integer
                        lastNum = ( (String) addressTable.getValueAt( j2, 0 ) ).substring( 14 );

                        if( Integer.valueOf( lastNum ).intValue() > highestSoFar )
                            highestSoFar = Integer.valueOf( lastNum ).intValue();
                    }
                }

                // if case for the matching setName with addition
                // for loop typically executes once but if there is more than one matching 
                // set name, then it executes more than one time
                if( addition == 1 )
                {
                    // new list of addresses for the set
                    String cutAddress = "";

                    // When the address table holds no numbered names, highestSoFar stays 0 and the
                    // first name is "targetAddress-1".
                    resultInt[0] = "targetAddress-" + Integer.toString( highestSoFar + 1 );

                    // if the address list of the set is blank, the new name is the whole list
                    if( "".equals( curSetRow[1] ) )
                    {
                        cutAddress = resultInt[0];
                    }
                    // otherwise append the new name to the address list
                    else
                        cutAddress = curSetRow[1] + delimiter + resultInt[0];

                    // The set's address column is a list of entry names joined by the delimiter.
                    // Appending the new name adds the new entry to the set.
                    setTable.setValueAt( cutAddress, row, 1 );
                }
            }   
        }    

        // if it isnt an addition, then change the values found at the selected row to what is listed 
        // in resultInt
        if( addition == 0 )
        {          
            // These writes go to the currently selected row of the visible table, not to this.row.
            targetAddressJTable.setValueAt( resultInt[0], targetAddressJTable.getSelectedRow(), 0 );
            targetAddressJTable.setValueAt( resultInt[1], targetAddressJTable.getSelectedRow(), 1 );

            // sets the value if value is predefined from the field or the value is a default value
            if( resultInt[2] != null && resultInt[2] != "" )
            { 
                targetAddressJTable.setValueAt( resultInt[2], targetAddressJTable.getSelectedRow(), 2 );
            }
            // if no high IP or mask was given
            else 
            {
                targetAddressJTable.setValueAt( "", targetAddressJTable.getSelectedRow(), 2 );
            }
            // value of the range low IP
            if( resultInt[3] != null && resultInt[3] != "" )
                targetAddressJTable.setValueAt( resultInt[3], targetAddressJTable.getSelectedRow(), 3 );
            else
                targetAddressJTable.setValueAt( "", targetAddressJTable.getSelectedRow(), 3 );

            if( resultInt[4] != null && resultInt[4] != "" )
                targetAddressJTable.setValueAt( resultInt[4], targetAddressJTable.getSelectedRow(), 4 );
            else
                targetAddressJTable.setValueAt( "", targetAddressJTable.getSelectedRow(), 4 );

            if( resultInt[5] != null && resultInt[5] != "" )
                targetAddressJTable.setValueAt( resultInt[5], targetAddressJTable.getSelectedRow(), 5 );
            else
                targetAddressJTable.setValueAt( "", targetAddressJTable.getSelectedRow(), 5 );

            // determines which row in the addressTable needs to be changed
            for( row = 0; row < addressTable.getRowCount(); ++row )
            { 
                // The address table row is found by name. On a modification the name is unchanged,
                // so this finds the row being edited.
                if( ( (String) addressTable.getValueAt( row, 0 ) ).compareTo( resultInt[0] ) == 0 )
                {  
                    addressTable.setValueAt( resultInt[0], row, 0 );
                    addressTable.setValueAt( resultInt[1], row, 1 );
                    addressTable.setValueAt( resultInt[2], row, 2 );
                    addressTable.setValueAt( resultInt[3], row, 3 );
                    addressTable.setValueAt( resultInt[4], row, 4 );
                    addressTable.setValueAt( resultInt[5], row, 5 );
                    break;
                }
            }
        }

        // else statement used for the addition for the outbound sysplex interfaces, not for the policy set
        else
        {
            // The same array goes into both the XML address table and the visible table model.
            // Both use the column order name, Low IP, High IP or mask, range low, range high,
            // count.
            addressTable.AddRow( resultInt );
            ( (DefaultTableModel) targetAddressJTable.getModel() ).addRow( resultInt );
        }

        // loop that calculates the location of the row that matches name added / removed and selects it for confirmation
        for( row = 0; row < targetAddressJTable.getRowCount(); ++row )
        {
            if( ( (String) targetAddressJTable.getValueAt( row, 0 ) ).compareTo(  resultInt[0] ) == 0 )
            {
                indexOfAdded = row;
                break;
            }
        }    

        // If no row matched the name, indexOfAdded stays 0 and the first row is selected.
        targetAddressJTable.setRowSelectionInterval( indexOfAdded, indexOfAdded );

        // Marks the loaded file as modified.
        TQOSGlobals.fileChanged = true;

        // Make sure that the table model shows all the columns.  These methods actually do
        //   the update, no need to call table.repaint().
        TQOSTable.HIDE_EXTRA_COLUMNS = true;

        targetAddressJTable.updateUI();

        // signal to the parent panel that we've added or modified an entry
        // (the parent takes care of updating the enable/disable buttons)
        parentPanel.takeControl();

        return true;
    }
    
    /**
     * The wording depends on the IP version of the Low IP, because the prefix limit is 32 for IPv4
     * and 128 for IPv6. Any other version shows no message.
     */
    private void showSubmaskError( String addressString )
    {
        switch( Utilities.determineIPVersion(addressString) )
        {
            case 4:
            {
                TQOSDialogs.showError( this, "The High IP Address must be in Dotted Decimal Form, and follow the description of IP Address.\n" 
                    + "The High IP Address must also be greater than or equal to the Low IP Address.\n"
                    +"If entering a Mask, valid entry is an integer from 1 to 32.",
                    "Warning" );

                break;
            }
            case 6:
            {
                TQOSDialogs.showError( this, "The High IP Address must be in Colon Hexadecimal Format, and follow the description of IP Address.\n" 
                    + "The High IP Address must also be greater than or equal to the Low IP Address.\n"
                    +"If entering a Mask, valid entry is an integer from 1 to 128.",
                    "Warning" );
                break;
            }

        }
    }
}
