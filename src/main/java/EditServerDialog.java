import com.ibm.watson.policy.util.Constants;
import com.ibm.watson.policy.util.Utilities;

import java.math.BigInteger;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog that adds or edits a server range: a name, low and high port, a low IP address, and a
 * high IP address or mask. The values are validated and written to the shared server table and the
 * visible table, and the name is added to, or renamed in, the list of the server set named
 * setName.
 */
public class EditServerDialog extends AddDialog
{

	private JTable serverJTable;
	private int row;
	private EditServerPanel esp;
	private XMLTableList tables;
	private ServersPanel parentPanel;
    private String setName;
    private IPAddrValidator validator;

    /** Maximum possible port. */
	public static final int PORT_MAX = 65535;

	EditServerDialog(JFrame parent, JTable sj, int r, XMLTableList tl, ServersPanel sp, String sn)
	{
		super(parent, "Server");
		serverJTable = sj;
		row = r;
		tables = tl;
		parentPanel = sp;
        setName =  sn;

		if (row == -1)
			addContents(1);
		else
			addContents(2);

		show();
	}


	protected JPanel getContentPanel()
	{
		esp = new EditServerPanel(serverJTable, row);
		return (esp);
	}


	/**
	 * Writes one value to the same column of both tables, whose row indexes may differ. null
	 * becomes "", so neither table is given null.
	 */
	private void setColumn(String data, int column, XMLTable table, int tableRow, JTable frameTable, int frameRow)
	{
		if (data == null || data.equals(""))
			data = "";
		table.setValueAt(data, tableRow, column);
		frameTable.setValueAt(data, frameRow, column);
	}


	protected boolean commitValues()
	{
		Vector individualServerNames = new Vector();
		XMLTable serverSetTable = tables.GetTable(TQOSGlobals.SERVER_SET_TABLE);
		// contains values from the server table.
		XMLTable serverTable = tables.GetTable(TQOSGlobals.SERVER_TABLE);

        // Prior name of the server prior to an edit
		String formerName = new String();
		// New name of the server in case of the edit
		String revisedName = new String();
		// New low port of the server in case of the edit
		String revisedLowPort = new String();
		// New high port of the server in case of the edit
		String revisedHighPort = new String();
		// New low ip address of the server in case of the edit
		String revisedLowIPAddress = new String();
		// New high ip address of the server in case of the edit
		String revisedHighIPAddress = new String();
		// Once the revised or added name has been entered
		// the full server set entry is used to replace the
		// former set list
		String revisedSetList = new String();
		String newVector = new String();
		String theList = new String();
		String theDeletedList = new String();
		String theModifiedSet = new String();
        // Character for separating list entries
        String separator = new String(";");

		String columnNames[] = new String[2];
		// Name, low/high port and low/high ip address of the server
		String addedValue[] = new String[5];
		String entries[][] = null;

		// Index for finding the new value in the server table
		int st = 0;
		int numTokens = 0;
		// Was an addition or a modification selected?
		int addition = esp.isAddition();
		int i = 0;
		boolean alreadyThere = false;
		// If the name has changed, then the row will need to be reset to preserve
		// sorted order.
		int temp = 0;
		validator = new IPAddrValidator();

		if (row > -1)
			formerName = (String) serverJTable.getValueAt(row, 0);
		// Names are collected from the whole server table, not just this set, and lower-cased so
		// the duplicate check ignores case. The edited entry's own name is left out.
		for (int j=0; j < serverTable.getRowCount(); j++)
		{
			String tempStr = (String) serverTable.getValueAt(j, 0);
			if (tempStr.compareTo(formerName) != 0)
				individualServerNames.add(tempStr.toLowerCase());
		}

		// if addition, then a data row is being added and the append column is irrelevant
		// if modification, then a data row is being changed and comparisons will be made
		// if successful, then an appended or removed value will need to be made.

		revisedName = esp.getServerName().trim();

		if (revisedName.length() < 1)
		{
			TQOSDialogs.showError(this, "Server Range Name must have 1 - 32 alphanumeric characters.", "Error");
			return false;
		}

        if (revisedName.compareTo("?") == 0)
		{
			TQOSDialogs.showError("Enter a valid name ", "Invalid Name");
			return false;
		}

		if (individualServerNames.contains(revisedName.toLowerCase()))
		{
			TQOSDialogs.showError("The Server Range Name already exists ", "Invalid Name");
			return false;
		}

		addedValue[0] = revisedName;

		revisedLowPort = (esp.getLowPort()).trim();
		revisedHighPort = (esp.getHighPort()).trim();
		revisedLowIPAddress = (esp.getLowIP()).trim();
		revisedHighIPAddress = (esp.getHighIPOrMask()).trim();

		// Here a modified name will always just be the responsibility of
		// the value in the server range name field.
		// No changes to the rule name will occur because of a value entered
		// into one of the other three fields.

		// Regarding ports
		// High port will be decided based on whether or not the low port is less than the high port.
		// If the value of the High port field is less than the low port field, it is invalid.
		// If the value of the High port field is blank, then it is automatically made equal to the Low port
		// to provide either a range or individual. If the value in Low is blank, then the value in High is made the value in low.
		// If the value in both is blank, the values in both are blank.
		// In the case of values below 1 it is invalid
		if (revisedLowPort.length() == 0 &&
			revisedHighPort.length() == 0 &&
			revisedLowIPAddress.length() == 0 &&
			revisedHighIPAddress.length() == 0)
		{
			TQOSDialogs.showError("A value must be present in at least one data field (low/high port, low/high ip address)", "Missing Data");
			return false;
		}

		try
		{
			// Port rules: if both are blank, both stay blank. If only high is given, it is copied
			// to low. If only low is given, it is copied to high, so "443" alone becomes 443–443.
			if (revisedLowPort.length() == 0)
			{
				if (revisedHighPort.length() > 0)
				{
					revisedLowPort = revisedHighPort;
					addedValue[1] = revisedHighPort;
				}
				else
				{
					addedValue[1] = "";
					addedValue[2] = "";
				}

			}
			else if (Integer.valueOf(revisedLowPort).intValue() <1 ||
				Integer.valueOf(revisedLowPort).intValue() > PORT_MAX)
				throw new NumberFormatException();
			else
			{
				// high port is filled in
				if (revisedHighPort.length() > 0)
					addedValue[1] = revisedLowPort;
				else
				{
					revisedHighPort = revisedLowPort;
					addedValue[1] = revisedLowPort;
					addedValue[2] = revisedLowPort;
				}
			}
		}
		catch (NumberFormatException nfe)
		{
			TQOSDialogs.showError(this, "A Port must be an integer value between 1 and " + PORT_MAX + ".", "Warning");
			return false;
		}

		// When low was copied from high the two are equal, so the order test passes. A low of "80"
		// with a high of "79" is rejected.
		if (revisedHighPort.length() > 0)
		{
			try
			{
				if ((Integer.valueOf(revisedHighPort).intValue() < 1) ||
					(Integer.valueOf(revisedHighPort).intValue() > PORT_MAX) ||
					(Integer.valueOf(revisedHighPort).intValue() < Integer.valueOf(revisedLowPort).intValue()))
					throw new NumberFormatException();
				else
					addedValue[2] = revisedHighPort;
			}
			catch (NumberFormatException nfe)
			{
				TQOSDialogs.showError(this, "A Port must be an integer value between 1 and " + PORT_MAX + " and the low port must precede the high port.", "Warning");
				return false;
			}
		}

		if (revisedLowIPAddress.length() > 0)
		{
			// A result of 0 accepts the address, while 1 and 2 each show their own message.
			switch (validator.checkCompleteness(revisedLowIPAddress)) {
				case 0:
					addedValue[3] = revisedLowIPAddress;
					break;
				case 1:
					TQOSDialogs.showError(this, "Please enter an IP Address Pagent will accept", "Invalid IP Address for Pagent");
					return false;
				case 2:
					TQOSDialogs.showError(this, "Please enter a complete Low IP Address", "Invalid Low IP Address");
					return false;
			}
		}
		else
		{
			// Without a low address, a high value of four or more characters is taken as an
			// address and also used as the low one. One to three characters would be a mask, which
			// needs a low address.
			if (revisedHighIPAddress.length() > 3) {
				revisedLowIPAddress = revisedHighIPAddress;
				addedValue[3] = revisedHighIPAddress;
			} else if (revisedHighIPAddress.length() > 0) {
				TQOSDialogs.showError("A Mask is only valid if a Low IP Address is also entered", "Invalid High IP Address or Mask");
				return false;
			} else {
				addedValue[3] = "";
			}
		}

		// Length decides what this field means: more than three characters is an address, and one
		// to three is a mask.
		if (revisedHighIPAddress.length() == 0) {
			addedValue[4] = "";
		} else if (revisedHighIPAddress.length() > 3) {
			switch (validator.checkCompleteness(revisedHighIPAddress)) {
				case 0:
					// The addresses are compared as numbers through BigInteger, so a high address
					// below the low one is rejected and an equal one passes.
					if (Utilities.getBigIntegerIP(revisedHighIPAddress).compareTo(Utilities.getBigIntegerIP(
						revisedLowIPAddress)) < 0) {
						printHighIPErrorMessage(revisedLowIPAddress);
						return false;
					}
					addedValue[4] = revisedHighIPAddress;
					break;
				case 1:
					TQOSDialogs.showError(this, "Please enter an IP Address Pagent will accept", "Invalid IP Address for Pagent");
					return false;
				case 2:
					printHighIPErrorMessage(revisedLowIPAddress);
					return false;
			}
		} else {
			// up to three characters: a mask, which must be all digits
			for (int j = revisedHighIPAddress.length() - 1; j >= 0; j--) {
				if (Character.digit(revisedHighIPAddress.charAt(j), Constants.BASE10) == -1) {
					printHighIPErrorMessage(revisedLowIPAddress);
					return false;
				}
			}
			BigInteger biMaskNumber = new BigInteger(revisedHighIPAddress);
			// The mask range follows the low address's version: 1–32 for 4 or 0, and 1–128 for 6.
			switch (Utilities.determineIPVersion(revisedLowIPAddress)) {
				case 4:
				case 0:
					if ((biMaskNumber.compareTo(BigInteger.ONE) < 0) || (biMaskNumber.compareTo(new BigInteger("32")) > 0)) {
						printHighIPv4ErrorMessage();
						return false;
					}
					addedValue[4] = revisedHighIPAddress;
					break;

				case 6:
					if ((biMaskNumber.compareTo(BigInteger.ONE) < 0) || (biMaskNumber.compareTo(new BigInteger("128")) > 0)) {
						printHighIPv6ErrorMessage();
						return false;
					}
					addedValue[4] = revisedHighIPAddress;
					break;
			}
		}

		// Now if adding, just put the value as a new entry.

		for (i=0; i < serverSetTable.getRowCount(); i++)
		{
			String tempStr[] = serverSetTable.GetRow(i);
			String temp0 = tempStr[0];
			String temp1 = tempStr[1];
			StringTokenizer st2 = new StringTokenizer(temp1, separator);
			if (temp0.compareTo(setName) == 0)
			{
				// the name is appended to the server set list
				// for the respective server set.
				if (addition == 1)
				{
					if (!"".equals(tempStr[1]))
						revisedSetList = tempStr[1] + ";" + addedValue[0];
					else
						revisedSetList = addedValue[0];
					serverSetTable.setValueAt(revisedSetList, i, 1);
				}
				// for a rename, the name is compared to the existing list of names in a loop.
				// When a match occurs the value is replaced.
				else
				{
					formerName = (String) serverJTable.getValueAt(serverJTable.getSelectedRow(), 0);
					// this is the case for a rename, the only thing that definitely needs to change
					// if the value has changed
					String replacement = "";
					// An unchanged name leaves the set list untouched.
					if (addedValue[0].compareTo(formerName) != 0)
					{
						while (st2.hasMoreTokens())
						{
							String stringPart = st2.nextToken();
							if (stringPart.compareTo(formerName) == 0)
							{
								stringPart = addedValue[0];
							}
							// Each token is prefixed with the separator, so the rebuilt list
							// starts with ";". For example, "a;b" with a renamed to c gives
							// ";c;b". StringTokenizer skips that empty first token when the list
							// is read again.
							replacement = replacement + (";" + stringPart);
						}
						serverSetTable.setValueAt(replacement, i, 1);
					}
				}
			} // end if (temp0.compareTo(setName) == 0)
		} // end for serverset
        //  Modification updates
		if (addition == 0)
		{
			// The entry is found by the selected row's old name, so this must run before setColumn
			// writes the new name.
			for (int j = 0; j < serverTable.getRowCount(); j++)
			{
				if 	(((String) serverTable.getValueAt(j, 0)).equals(serverJTable.getValueAt(serverJTable.getSelectedRow(), 0)))
					st = j;
			}

			int frameRow = serverJTable.getSelectedRow();
			int columns = serverJTable.getColumnCount();
			// Each visible column j takes addedValue[j], which holds five values.
			for (int j = 0; j < columns; j++)
				setColumn(addedValue[j], j, serverTable, st, serverJTable, frameRow);
		}
		// Addition  updates
		else
		{
			serverTable.AddRow(addedValue);
			DefaultTableModel dtm = (DefaultTableModel) serverJTable.getModel();
			dtm.addRow(addedValue);
		}

		// sort the rows of the table
		int colsLength;
		int length = serverJTable.getRowCount();
		colsLength = serverJTable.getColumnCount();
		String sorted[][] = new String[length][colsLength];
		// initializing sorted table
		for (i=0; i < length; i++)
		{
			for (int j=0; j < colsLength; j++)
			{
				sorted[i][j] = (String) serverJTable.getValueAt(i, j);
			}
		}
		// The clone copies only the outer array, so both arrays share row arrays and sorting
		// reorders rows by reference.
		String unsorted[][] = sorted.clone();
		TQOSGlobals.sort(unsorted, sorted, 0, sorted.length, 0);

		for (i=0; i < length; i++)
		{
			for (int j=0; j < colsLength; j++)
			{
				serverJTable.setValueAt(sorted[i][j], i, j);
			}
		}


		// The added or edited row is located again by name after sorting so that it stays
		// selected.
		for (i=0; i<serverJTable.getRowCount(); i++)
		{
			String tempStr = (String) serverJTable.getValueAt(i, 0);
			if (tempStr.compareTo(addedValue[0]) == 0)
			{
				temp = i;
				break;
			}
		}
		serverJTable.setRowSelectionInterval(temp, temp);

		TQOSGlobals.fileChanged = true;
		// remove the values, they will be added on the next edit or
		// there is no change made.
		individualServerNames.removeAllElements();
		serverJTable.updateUI();
		parentPanel.takeControl();
		return (true);
	}

	/**
	 * Picks the message by the low address's version, treating 0 like 4.
	 */
	private void printHighIPErrorMessage(String lowIPAddress) {

		switch (Utilities.determineIPVersion(lowIPAddress)) {
			case 4:
			case 0:
				printHighIPv4ErrorMessage();
				break;
			case 6:
				printHighIPv6ErrorMessage();
				break;
		}
	}

	private void printHighIPv4ErrorMessage() {

		TQOSDialogs.showError(this, "The High IP Address must be in Dotted Decimal Form, and follow the description of IP Address.\nThe " +
			"High IP Address must also be greater than or equal to the Low IP Address." +
			"\nIf entering a Mask, valid entry is an integer from 1 to 32.", "Invalid High IP or Mask");
	}

	private void printHighIPv6ErrorMessage() {

		TQOSDialogs.showError(this, "The High IP Address must be in Colon Hexadecimal Format, and follow the description of IP Address." +
			"\nThe High IP Address must also be greater than or equal to the Low IP Address." +
			"\nIf entering a Mask, valid entry is an integer from 1 to 128.", "Invalid High IP or Mask");
	}
}
