/*
 * Validates an outbound interface address typed into EditOutboundAddressPanel and writes it into
 * both the in-memory address table and the on-screen JTable, either adding a new entry or updating
 * the selected one. The constructor builds the panel for the given row (-1 meaning a new entry)
 * and shows the dialog. commitValues then reads the low IP and the high-IP-or-mask text and works
 * out the covered range and its interface count. It rejects totals above 256 and ranges that
 * overlap other rows; on success it stores the row, appends new entries to the named set and hands
 * control back to the parent panel.
 */
import com.ibm.watson.policy.util.Constants;
import com.ibm.watson.policy.util.Utilities;

import java.math.BigInteger;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
Dialog for adding or modifying an outbound interface address.
**/

public class EditOutboundAddressDialog extends AddDialog {
    
    /**
     * Address rows shown on screen; column 0 holds the entry name, columns 3 and 4 the inclusive
     * range bounds, and column 5 the interface count.
     */
    private JTable outAddressJTable;
    /**
     * Row being edited, or -1 when adding; it picks the dialog mode and which name the count and
     * overlap checks skip.
     */
    private int row;
    private EditOutboundAddressPanel eoap;
    private XMLTableList tables;
    private OutboundAddressPanel parentPanel;
    /**
     * Name of the set in setTable whose member list receives a newly added entry.
     */
    private String setName;
    private IPAddrValidator validator;
 
    /**
     * Upper bound on the interfaces summed over every row of the table, including the one being
     * committed.
     */
    private static final int MAX_INTERFACES = 256;
    /**
     * String form used to build the BigInteger limit for the range branch.
     */
    private static final String MAX_INTERFACES_S = Integer.toString(MAX_INTERFACES);
	
    EditOutboundAddressDialog(JFrame frame, JTable outAddressJTable, int row,
			  XMLTableList tables, OutboundAddressPanel parentPanel, String setName) {
        super(frame, "Outbound Interface Addresses");
        this.outAddressJTable = outAddressJTable;
        this.row = row;
        this.tables = tables;
        this.parentPanel = parentPanel;
        this.setName = setName;
        eoap = new EditOutboundAddressPanel(outAddressJTable, row);
	// addContents gets 1 for a new entry and 2 for editing an existing row.
	if(row==-1)
	    addContents(1);
	else
	    addContents(2);
	show();
    }
	
    protected JPanel getContentPanel() {
        return eoap;
    }
	
    /**
     * Shows an error and returns false, leaving both tables untouched, when any check fails;
     * returns true once the row is stored. tempStr collects the row: 0 name, 1 typed low IP, 2
     * typed high IP or mask (empty for a single address), 3 and 4 range bounds, 5 interface count.
     */
    protected boolean commitValues() {
	XMLTable setTable, addressTable;
	long hostBits = 0;
        String lowIP, highOrMask;
        String name="", rangeLow="", rangeHigh="";
	int isAdd = eoap.isAddition();
	int toCommitRow = 0, maxId = 0, numRows = 6;
	long usedInt = 0;
	long temp0;
	String []tempStr;
	String separator=";"; // a string used to splitup information in a tuple of a table
        StringTokenizer st;

	setTable = tables.GetTable(TQOSGlobals.OUTBOUND_ADDRESS_SET_TABLE);
	addressTable = tables.GetTable(TQOSGlobals.OUTBOUND_ADDRESS_TABLE);
	
	validator = new IPAddrValidator();
        tempStr = new String[numRows];

	// Rows with this name are skipped in the count and overlap checks, so an edited entry is never
	// compared with its own old values; on add it stays empty.
	if(row > -1) name = (String) outAddressJTable.getValueAt(row,0); // if not addition but modification

        lowIP = eoap.getLowIP().trim(); // this is used to calculate other fields

	// Result 0 accepts the low IP, which also becomes the range low; 1 and 2 each reject it with
	// their own message.
	switch (validator.checkCompleteness(lowIP)) {
	case 0: // complete and valid
	    tempStr[1]=lowIP;
	    tempStr[3]=lowIP;
	    break;
	case 1: // not accepted by Pagent
	    TQOSDialogs.showError(this, "Please enter an IP Address Pagent will accept",
				  "Invalid IP Address for Pagent");
	    return false;
	case 2: // incomplete
	    TQOSDialogs.showError(this, "Please enter a complete Low IP Address",
				  "Invalid Low IP Address");
	    return false;
	}
        highOrMask = eoap.getHighIPOrMask().trim(); // this is used to calculate other fields
        // An empty field or "0" means a single address: the range collapses to lowIP and counts as
        // exactly one interface.
        if( ( highOrMask.length() == 0 ) || (highOrMask.compareTo("0") == 0) ){
          tempStr[2]="";
          tempStr[4]=tempStr[1];

          // num of int is...
          for( int t=0; t<outAddressJTable.getRowCount(); t++ )
          {
              if( name.compareTo((String)outAddressJTable.getValueAt(t,0)) != 0 )
              {
                  // Column 5 of every other row is parsed as a long and summed into usedInt.
                  temp0 = Long.valueOf((String)outAddressJTable.getValueAt(t,5));
                  usedInt = usedInt + temp0;
              }
          }

          // A single address adds one interface, so it is refused when the other rows already
          // account for all 256.
          if(usedInt == MAX_INTERFACES) {
              TQOSDialogs.showError(this, "With this addition/modification, this set has exceeded 256 interfaces.\n" +
                                    "Therefore, the addition/modification was not successful.", "Warning");
              return false;
          }
          tempStr[5] = "1";

          // interfaces must not overlap with eachother
          // so get bigint representation of lowIP
          BigInteger bi_lowip = Utilities.getBigIntegerIP( lowIP );

          for( int t=0; t<outAddressJTable.getRowCount(); t++ )
          {
              if( name.compareTo( (String)outAddressJTable.getValueAt(t,0) ) != 0 )
              {
                  BigInteger bi_lowo = Utilities.getBigIntegerIP( (String)outAddressJTable.getValueAt(t,3) );
                  BigInteger bi_higho = Utilities.getBigIntegerIP( (String)outAddressJTable.getValueAt(t,4) );

                  if( bi_lowip.compareTo( bi_lowo ) >= 0 )
                      if( bi_lowip.compareTo( bi_higho ) <= 0 ){
                          TQOSDialogs.showError(this, "Ranges cannot overlap other currently-defined ranges",
                                                "Warning");
                          return false;
                      }
              }
          }
        }
	else if(highOrMask.length() > 3) // this would then be IP form
	{
	  // Entries longer than three characters are read as a high IP; shorter ones such as "24" go
	  // to the mask branch below.
	  switch (validator.checkCompleteness(highOrMask)) {
	  case 0: // complete and valid

	      try{
                  BigInteger highipobi = Utilities.getBigIntegerIP( highOrMask );
                  BigInteger lowipibi = Utilities.getBigIntegerIP( lowIP );
		  // A high address below the low one is sent through the NumberFormatException handler, so
		  // it gets the same message as a malformed entry.
		  if(highipobi.compareTo(lowipibi) < 0)
		      throw new NumberFormatException();
		  tempStr[2] = highOrMask;
		  tempStr[4] = highOrMask;

		  // calculate the number of interfaces
                  BigInteger bi_lowip = Utilities.getBigIntegerIP( lowIP );
                  BigInteger bi_highip = Utilities.getBigIntegerIP( highOrMask );
                  BigInteger bi_range = bi_highip.subtract( bi_lowip );

	      // total number of interfaces is....
              for( int t=0; t<outAddressJTable.getRowCount(); t++ )
              {
                if( name.compareTo((String)outAddressJTable.getValueAt(t,0)) != 0 )
                {
                    temp0 = Long.valueOf((String)outAddressJTable.getValueAt(t,5));
                    usedInt = usedInt + temp0;
                }
              }
              // Checked on the BigInteger before longValue, so an IPv6 span too wide for a long is
              // refused before it is converted.
              if( bi_range.compareTo( new BigInteger(MAX_INTERFACES_S) ) > 0 )
              {
                  TQOSDialogs.showError(this, "With this addition/modification, this set has exceeded 256 interfaces.\n" +
                                        "Therefore, the addition/modification was not successful.", "Warning");
                  return false;
              }

              long range = bi_range.longValue();
              range++;

                                // For example, 4 new interfaces with 253 already used by other
                                // rows gives 257 and is refused.
                                if( (range + usedInt) > MAX_INTERFACES )
		  {
		      TQOSDialogs.showError(this, "With this addition/modification, this set has exceeded 256 interfaces.\n" +
                                            "Therefore, the addition/modification was not successful.", "Warning");
                      return false;
		  }
                                tempStr[5] = Long.toString( range );
                          // if others overlap with this range we must error
                          for( int t=0; t<outAddressJTable.getRowCount(); t++ )
                          {
                              if( name.compareTo((String)outAddressJTable.getValueAt(t,0)) != 0 )
                              {
                                  BigInteger bi_lowo = Utilities.getBigIntegerIP( (String)outAddressJTable.getValueAt(t,3) );
                                  BigInteger bi_higho = Utilities.getBigIntegerIP( (String)outAddressJTable.getValueAt(t,4) );
                                  // Two inclusive ranges overlap when the new one starts at or
                                  // before the other's low bound and reaches it, or starts after
                                  // that low bound but not past the other's high bound.
                                  if( bi_lowip.compareTo( bi_lowo ) <= 0 )
                                  {
                                      if( bi_highip.compareTo( bi_lowo ) >= 0 )
                                      {
                                          TQOSDialogs.showError(this, "Ranges cannot overlap other currently-defined ranges",
                                                                "Warning");
                                          return false;
                                      }
                                  }
                                  else
                                      if( bi_lowip.compareTo( bi_higho ) <= 0 ){
                                        TQOSDialogs.showError(this, "Ranges cannot overlap other currently-defined ranges",
                                                              "Warning");
                                        return false;
                                      }
                              }
                          }
	      }
	      catch(NumberFormatException nfe){
		showSubmaskError( lowIP );
		return false;
	      }

	      break;
	   case 1: // not accepted by Pagent
	      TQOSDialogs.showError(this, "Please enter an IP Address Pagent will accept",
				    "Invalid IP Address for Pagent");
	      return false;
	  case 2: // incomplete
	      showSubmaskError(lowIP);
	      return false;
	  }
	}
	else // this must be a mask
	{
	  try{
	      // The mask must be 1–32 for IPv4 and 1–128 for IPv6; non-numeric text also throws from
	      // Integer.valueOf and reaches the same handler.
	      switch(Utilities.determineIPVersion(lowIP)){
              case 4:
		  if((Integer.valueOf(highOrMask).intValue() < 1) ||
		    (Integer.valueOf(highOrMask).intValue() > 32))
		      throw new NumberFormatException();
		      break;
              case 6:
		  if((Integer.valueOf(highOrMask).intValue() < 1) ||
		     (Integer.valueOf(highOrMask).intValue() > 128))
		      throw new NumberFormatException();
		  break;
	      default:
		  break;
	      }
	      tempStr[2] = highOrMask;

	      // num of interfaces... 2^(32-mask)
	      for( int t=0; t<outAddressJTable.getRowCount(); t++ )
	      {
		  if( name.compareTo((String)outAddressJTable.getValueAt(t,0)) != 0 )
		  {
		      temp0 = Long.valueOf((String)outAddressJTable.getValueAt(t,5));
		      usedInt += temp0;
		  }
	      }

	      // Host bits are the address width minus the prefix length; any other version leaves
	      // hostBits at 0, which means one interface.
	      switch(Utilities.determineIPVersion(lowIP)){
              case 4:
		  hostBits = 32L - Long.valueOf(highOrMask).longValue();
		  break;
              case 6:
		  hostBits = 128L - Long.valueOf(highOrMask).longValue();
		  break;
	      default:
		  break;
	      }

              // More than 8 host bits means more than 256 addresses, so for example an IPv4 /23 is
              // refused before 2^hostBits is computed.
              if( hostBits > 8 ) // more than 256 interfaces.
              {
                      TQOSDialogs.showError(this, "With this addition/modification, this set has exceeded 256 interfaces.\n" +
                        "Therefore, the addition/modification was not successful.", "Warning");
                         return false;
              }

              // For example, /30 on IPv4 gives 2 host bits and 4 interfaces.
              long range = (long)Math.pow( 2.0, hostBits );
                          temp0 = range;

	      // this is the bit responsible for calculating # interfaces
	      if( (temp0 + usedInt) > MAX_INTERFACES )
	      {
		  TQOSDialogs.showError(this, "With this addition/modification, this set has exceeded 256 interfaces.\n" +
                                        "Therefore, the addition/modification was not successful.", "Warning");
		  return false;
	      }
	      tempStr[5] = Long.toString(temp0);

	      // calculate low and high values for ranges by masking out the host bits of the low ip
              BigInteger bi_range = new BigInteger( "2" );
              bi_range = bi_range.pow( (int)hostBits );

              bi_range = bi_range.subtract( BigInteger.ONE );

              BigInteger bi_low = null;
              BigInteger bi_high = null;
              switch( Utilities.determineIPVersion( lowIP ) )
              {
                  case 4:
                        // XOR of an all-ones value with the host mask clears only the host bits,
                        // so the AND keeps just the network part of lowIP.
                        bi_low = new BigInteger( "ffffffffffffffff", Constants.BASE16 ).xor( bi_range );
                        bi_low = bi_low.and( Utilities.getBigIntegerIP( lowIP ) );
                        bi_low = bi_low.and( Utilities.getBigIntegerIP( lowIP ) );

                        rangeLow = Utilities.getDottedIPv4( bi_low.longValue() );

                        bi_high = Utilities.getBigIntegerIP( lowIP ).or( bi_range );

                        rangeHigh = Utilities.getDottedIPv4( bi_high.longValue() );

                        break;
                    case 6:

                        // Same masking for IPv6, with an all-ones value as wide as an IPv6
                        // address.
                        BigInteger bi_r2 = new BigInteger( "ffffffffffffffffffffffffffffffff", Constants.BASE16 );
                        bi_low = bi_r2.xor( bi_range );
                        bi_low = bi_low.and( Utilities.getBigIntegerIP( lowIP ));
                        bi_low = bi_low.and( Utilities.getBigIntegerIP( lowIP ));

                        rangeLow = Utilities.getDottedIPv6( bi_low );

                        bi_high = Utilities.getBigIntegerIP( lowIP ).or( bi_range );

                        rangeHigh = Utilities.getDottedIPv6( bi_high );

                        break;
                    default:
                        break;
              }
              // The block bounds derived from the mask, not the typed address, are stored as the
              // range.
              tempStr[3] = rangeLow;
              tempStr[4] = rangeHigh;

              // Same inclusive-range overlap test as the high-IP branch, applied to the derived
              // block bounds.
              for( int t=0; t<outAddressJTable.getRowCount(); t++ )
              {
                  if( name.compareTo((String)outAddressJTable.getValueAt(t,0)) != 0 )
                  {
                      BigInteger bi_lowo = Utilities.getBigIntegerIP( (String)outAddressJTable.getValueAt(t,3) );
                      BigInteger bi_higho = Utilities.getBigIntegerIP( (String)outAddressJTable.getValueAt(t,4) );
                      if( bi_low.compareTo( bi_lowo ) <= 0 )
                      {
                          if( bi_high.compareTo( bi_lowo ) >= 0 ){
                              TQOSDialogs.showError(this, "Ranges cannot overlap other currently-defined ranges",
                                                    "Warning");
                              return false;
                          }
                      }
                      else
                          if( bi_low.compareTo( bi_higho ) <= 0 ){
                              TQOSDialogs.showError(this, "Ranges cannot overlap other currently-defined ranges",
                                                    "Warning");
                              return false;
                          }
                  }
              }
        }
        catch(NumberFormatException nfe){
            showSubmaskError( lowIP );
            return false;
		}
        }
	
	// The panel returns the existing name when modifying and "0" when adding.
	tempStr[0] = eoap.getOutboundName();

	// Only the row of setTable matching setName changes; its column 1 holds the member names
	// separated by semicolons.
	for(int t=0;t<setTable.getRowCount();t++)
	{
	  String[] setRow = setTable.GetRow(t);
	  String outboundName = setRow[0];
	  String tuple = setRow[1];
	  
	  st = new StringTokenizer(tuple, separator);
	  
	  if(outboundName.compareTo(setName)==0) // only gotta change the one set, otherwise do nothing
	  {
	      // A new entry needs an id: the text after the 16-character "outboundAddress-" prefix of
	      // each address name is parsed, and the largest value is kept in maxId.
	      if(tempStr[0].compareTo("0")==0)
	      {
		  // find the highest number used in the address names
		  for(int t2=0; t2<addressTable.getRowCount(); t2++){
                      String value = (String)addressTable.getValueAt(t2,0);
                      value = value.substring(16);
                      if( Integer.valueOf(value).intValue() > maxId ) {
                          maxId = Integer.valueOf(value);
                      }
                  }
	      }
	      if(isAdd == 1)
	      {
		  // If outboundAddress-3 is the highest name, the new entry becomes outboundAddress-4 and
		  // is appended to the set's members, with no separator when the list was empty.
		  tempStr[0] = "outboundAddress-" + Integer.toString(maxId+1);
		  String members;
		  if("".equals(setRow[1]))
		      members=tempStr[0];
		  else{
		      members= setRow[1] + ";" + tempStr[0];
		  }
		  setTable.setValueAt(members,t,1);
	      }
	  }
	}
	// A modification rewrites the selected JTable row and the addressTable row with the same name;
	// an addition appends tempStr to both.
	if(isAdd == 0) // if this is a modification, not addition, slightly different process
	{
          outAddressJTable.setValueAt(tempStr[0],outAddressJTable.getSelectedRow(),0);
	  outAddressJTable.setValueAt(tempStr[1],outAddressJTable.getSelectedRow(),1);
		
	  if(tempStr[2] != null && tempStr[2] != "")
	      outAddressJTable.setValueAt(tempStr[2],outAddressJTable.getSelectedRow(),2);
	  else
	      outAddressJTable.setValueAt("",outAddressJTable.getSelectedRow(),2);		
	  if(tempStr[3] != null && tempStr[3] != "")
	      outAddressJTable.setValueAt(tempStr[3],outAddressJTable.getSelectedRow(),3);
	  else
	      outAddressJTable.setValueAt("",outAddressJTable.getSelectedRow(),3);
	  if(tempStr[4] != null && tempStr[4] != "")
	      outAddressJTable.setValueAt(tempStr[4],outAddressJTable.getSelectedRow(),4);
	  else
	      outAddressJTable.setValueAt("",outAddressJTable.getSelectedRow(),4);
	  if(tempStr[5] != null && tempStr[5] != "")
	      outAddressJTable.setValueAt(tempStr[5],outAddressJTable.getSelectedRow(),5);
	  else
	      outAddressJTable.setValueAt("",outAddressJTable.getSelectedRow(),5);
	  // A modification keeps the name, so looking it up by tempStr[0] finds the entry's existing
	  // row.
	  for(int t=0; t<addressTable.getRowCount(); t++) {
	    if(((String)addressTable.getValueAt(t,0)).compareTo(tempStr[0])==0) {
			addressTable.setValueAt(tempStr[0],t,0);
			addressTable.setValueAt(tempStr[1],t,1);
			addressTable.setValueAt(tempStr[2],t,2);
			addressTable.setValueAt(tempStr[3],t,3);
			addressTable.setValueAt(tempStr[4],t,4);
			addressTable.setValueAt(tempStr[5],t,5);
			break; // we're done here
			}
		    }
	} else {   // adding a brand new row--will hit here
	    addressTable.AddRow(tempStr); // add the row to the table in memory, now add it to the GUI table
	    ((DefaultTableModel) outAddressJTable.getModel()).addRow(tempStr);
	}
	
            // Finds the committed entry by name so it can be selected after the table changes.
            for(int t=0;t<outAddressJTable.getRowCount(); t++) {

                String tableString = (String)outAddressJTable.getValueAt(t,0);

                if(  tableString.compareTo( tempStr[0] ) == 0 ) {
	        toCommitRow = t;
	        break;
		}
            }
        outAddressJTable.setRowSelectionInterval(toCommitRow,toCommitRow);
	// Marks the data as changed and refreshes the table before handing control back to the parent
	// panel.
	TQOSGlobals.fileChanged = true;
	
	TQOSTable.HIDE_EXTRA_COLUMNS = true;
        outAddressJTable.updateUI();
	
	parentPanel.takeControl();
	return true;
    }
 
    /**
     * The message text depends on the version of the low address; for any other version no message
     * is shown.
     */
    private void showSubmaskError(String lowIP){
	switch(Utilities.determineIPVersion(lowIP)){
	case 4:
	    TQOSDialogs.showError(this,
				  "The High IP Address must be in Dotted Decimal Form, and follow the description of IP Address.\n" +
				  "The High IP Address must also be greater than or equal to the Low IP Address.\n" +
				  "If entering a Mask, valid entry is an integer from 1 to 32.","Warning");
	    break;
	case 6:
	    TQOSDialogs.showError(this,
				  "The High IP Address must be in Colon Hexadecimal Format, and follow the description of IP Address.\n" +
				  "The High IP Address must also be greater than or equal to the Low IP Address.\n" +
				  "If entering a Mask, valid entry is an integer from 1 to 128.","Warning");
	    break;
	default:
	    break;
	}
    }
}
