/*
 * Checks the fields of a client-range dialog and, if they all pass, writes one client row of five
 * columns into both the client XML table and the on-screen table. The five columns are name, low
 * port, high port, low address, and high address or mask. It also adds the client name to, or
 * renames it in, the semicolon-separated member list of the client set named setName. The
 * constructor builds the form panel and shows the dialog, and commitValues does the work. After a
 * write, the on-screen rows are re-sorted and the edited entry is selected again by its name.
 */
import com.ibm.watson.policy.util.Constants;
import com.ibm.watson.policy.util.Utilities;

import java.math.BigInteger;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class EditClientDialog extends AddDialog {

	private JTable clientJTable;
	/**
	 * -1 means the dialog adds a new client; any other value is the index of the edited row in
	 * clientJTable.
	 */
	private int row;
	private EditClientPanel ecp;
	private XMLTableList tables;
	private ClientsPanel parentPanel;
	/**
	 * Name of the client set whose member list receives the added or renamed client.
	 */
	private String setName;
	private IPAddrValidator validator;
	
	/**
	 * Largest accepted port; valid ports run from 1 to this value.
	 */
	public final static int PORT_MAX = 65535;	

	EditClientDialog(JFrame owner, JTable clientJTable, int row, 
                     XMLTableList tables, ClientsPanel parentPanel,
					 String setName) {
		super(owner, "Client");
	
		this.clientJTable = clientJTable;
		this.row = row;
		this.tables = tables;
		this.parentPanel= parentPanel;
		this.setName = setName;
				
		ecp = new EditClientPanel(clientJTable, row);
		if (row == -1) addContents(1);
		else addContents(2);
		show();
	}
	
	protected final JPanel getContentPanel() { return ecp; }

	/**
	 * Writes one cell to both the XML table and the on-screen table so they stay in step. The two
	 * row indexes can differ because only the on-screen rows are re-sorted in this class. A null
	 * value, such as a column that no case assigned, is stored as an empty string.
	 */
	private void setColumn(String val, int column,
						   XMLTable rtt, int rttRow, 
						   JTable jtable, int jtRow) {

		if (val == null || val.equals("")) val = "";

		rtt.setValueAt(val, rttRow, column); 
		jtable.setValueAt(val, jtRow, column);
	}	
	
	/**
	 * Runs the checks in order: name, ports, low address, then high address or mask. At the first
	 * failure it shows an error and returns false. Every check comes before the first table write,
	 * so a refused entry changes nothing. On success vals holds the five column values in table
	 * order.
	 */
	protected boolean commitValues() {
		Vector oldClientNames = new Vector();
		XMLTable clientSetTable = tables.GetTable(TQOSGlobals.CLIENT_SET_TABLE);
		XMLTable clientTable = tables.GetTable(TQOSGlobals.CLIENT_TABLE);
		String delim = ";";
		String selectedClient = new String();
		String oldRow[] = null; 
		String name = new String();
		String sname = new String();		
		String clients = new String();
		String clientname = new String();
		String lowPort = new String();
		String highPort = new String();
		String lowIP = new String();
		String highIPOrMask = new String();
		String[] vals = new String[5];
		String selectedName = new String();
		String clientNames = new String();
		int rowCount;
		int isAdd;
		int rowSelIndex = 0;
		int columnCount;
		int clientCount;
		
		String[][] rows = null;

		
		isAdd = ecp.isAddition();

		int oldClientIndex = 0;
		int count = 0;
		int checkClientSet = 0;
		int newRowIndex = 0;


		validator = new IPAddrValidator();


		// When editing, the row's current name is kept so the duplicate check below skips it, and
		// a client may keep its own name.
		if (row > -1) 
		{
			selectedClient = (String) clientJTable.getValueAt(row, 0);
		}
		
		//	
		// We cant have two identical client names
		// Put all name values in a vector and check if new client name exists
		//
		
		for (int j=0; j<clientTable.getRowCount(); j++)
		{
			clientname = (String) clientTable.getValueAt(j,0);
			if (clientname.compareTo(selectedClient)!=0)
			{
				// Names are stored and compared in lower case, so "Web" is refused when "web"
				// already exists.
				oldClientNames.add(clientname.toLowerCase());
			}

		}
					
		// Check the values entered in the fields
		// If everything is okay, update the main table and exit
		//
		
		clientname = ecp.getClientName().trim();
	
		if (clientname.length() < 1)
		{
			TQOSDialogs.showError(this, 
				"Client Name must have 1 to 32 alphanumeric characters.",
				"Warning");

			return false;

		}
		
		// A question mark is the placeholder the panel puts in the name field for a new client, so
		// leaving it unchanged is refused.
		if (clientname.compareTo("?") == 0)
		{
			TQOSDialogs.showError("Enter a valid name ", 
					     	"Invalid Name");
			return false;
		}
		else
		{
			if (oldClientNames.contains(clientname.toLowerCase()))
			{
				TQOSDialogs.showError("The Client Name already exists ",
									"Invalid Name");
				return false;
			}
			else
			{
				vals[0] = clientname;
			}
		}  
		

		
	
		lowPort = ecp.getLowPort().trim();
		highPort = ecp.getHighPort().trim();
		lowIP = ecp.getLowIP().trim();
		highIPOrMask = ecp.getHighIPOrMask().trim();

		// An entry needs at least one port or address; a name alone is refused.
		if (lowPort.length() == 0 && highPort.length() == 0 &&
				lowIP.length() == 0 && highIPOrMask.length() == 0) {
			TQOSDialogs.showError(
				"A value must be present in at least one data field (low/high port, low/high ip address)", 
				"Missing Data");	

			return false;
		}

		try {
			// Port rules, traced: low empty and high 80 copies 80 into the low port, giving the
			// range 80 to 80. Low 100 with high empty sets both to 100, and both empty stores
			// empty ports. Integer.valueOf throws NumberFormatException on non-numeric text, which
			// ends in the same error as an out-of-range value.
			if (lowPort.length() == 0) {
				if (highPort.length() > 0) {
					lowPort = highPort;
					vals[1] = highPort;
				}
				else vals[1] = vals[2] = "";
			}
			else {

				if (Integer.valueOf(lowPort).intValue()<1 || 
					Integer.valueOf(lowPort).intValue()>PORT_MAX)
					throw new NumberFormatException();
			
				if (highPort.length() > 0) vals[1] = lowPort;
				else highPort = vals[1] = vals[2] = lowPort;
			}
		} 
		catch (NumberFormatException nfe) {
			
			TQOSDialogs.showError(this,
				"A Port must be an integer value between 1 and " + PORT_MAX + ".",
				"Warning");

			return false;
		}
		
		// The high port is compared with the low port as numbers, so low 100 with high 50 is
		// refused. This also runs when the low port was just copied from the high port, where the
		// two are equal and pass.
		if (highPort.length() > 0) {
			try {
				if (Integer.valueOf(highPort).intValue()<1 || 
					Integer.valueOf(highPort).intValue()>PORT_MAX ||
					Integer.valueOf(highPort).intValue()<
								Integer.valueOf(lowPort).intValue()) throw new NumberFormatException();
				vals[2] = highPort;
			}
			catch (NumberFormatException nfe) {
			
				TQOSDialogs.showError(this,
					"A Port must be an integer value between 1 and " + PORT_MAX + 
										" and the low port must precede the high port.",
					"Warning");

				return false;
			}
		}

		if (lowIP.length() > 0) {
			// 0 = complete, 1 = undeterminable, 2 = incomplete
			switch (validator.checkCompleteness(lowIP)) {
				case 0 :
					vals[3] = lowIP;
					break;
				case 1 :
					TQOSDialogs.showError(this,
						"Please enter an IP Address Pagent will accept",
						 "Invalid IP Address for Pagent");
					return false;
				case 2 :
					TQOSDialogs.showError(this, "Please enter a complete Low IP Address",
				         "Invalid Low IP Address");
				    return false;
			}
		}
		else {
			// With no low address, a value longer than three characters is used as the low address
			// too, and the next block checks it. Three or fewer characters can only be a mask, which
			// needs a low address.
			if (highIPOrMask.length() > 3) {
				lowIP = highIPOrMask;
				vals[3] = highIPOrMask;
			}
			else {
				if (highIPOrMask.length() > 0) {
					TQOSDialogs.showError(
						"A Mask is only valid if a Low IP Address is also entered",
						"Invalid High IP Address or Mask");
					return false;
				} 
				else
					vals[3] = "";
			}
		}
		
		// Text longer than three characters is treated as a high address; shorter text, such as
		// 24, is treated as a mask length.
		if (highIPOrMask.length() == 0) {
			vals[4] = "";
		} else if (highIPOrMask.length() > 3) {
			switch (validator.checkCompleteness(highIPOrMask)) {
				case 0 :
					BigInteger bLow;
					BigInteger bHigh;
					// The addresses are compared as big integers so the order check covers both
					// address sizes. When the low address was copied from this same field, the two
					// are equal and the check passes.
					bLow = Utilities.getBigIntegerIP(lowIP);
					bHigh = Utilities.getBigIntegerIP(highIPOrMask);
					if ((bHigh.compareTo(bLow))<0)  {
						printHighIPErrorMessage(lowIP);
						return false;
					}
					else
						vals[4] = highIPOrMask;
					break;
				case 1 :
					TQOSDialogs.showError(this,
						"Please enter an IP Address Pagent will accept",
						 "Invalid IP Address for Pagent");
					return false;
				case 2 :
					printHighIPErrorMessage(lowIP);
					return false;
			}
		} else {  //a simple integer?
			// Every character must be a decimal digit before parsing, so a mask such as 2a is
			// refused here instead of making the BigInteger constructor throw.
			for (int i = highIPOrMask.length()-1; i >= 0; i--) {
				if (Character.digit(highIPOrMask.charAt(i),
					Constants.BASE10)==-1) {
					printHighIPv6ErrorMessage();
				    return false;
				}
			}
			BigInteger bMask = new BigInteger(highIPOrMask);
			switch (Utilities.determineIPVersion(lowIP)) {
				case 0 :
				case 4 :
					if (bMask.compareTo(BigInteger.ONE) >= 0 && bMask.compareTo(new BigInteger("32")) <= 0)
						vals[4] = highIPOrMask;
					else {
				  		printHighIPv4ErrorMessage();
						return false;
					}
					break;
				case 6 : 
					if (bMask.compareTo(BigInteger.ONE) >= 0 && bMask.compareTo(new BigInteger("128")) <= 0)
						vals[4] = highIPOrMask;
					else {
						printHighIPv6ErrorMessage();
						return false;
					}
					break;
			}
		}


		// Now add or modify the entry in the clientRangeTable
		// VALUES HAVE BEEN CHECKED
		//
		//Find clientset whose name is setName
			
		for (int j=0; j<clientSetTable.getRowCount(); j++)
		{
			String[] clientSetRow = clientSetTable.GetRow(j);
			sname = clientSetRow[0];
			clients = clientSetRow[1];
			StringTokenizer st = new StringTokenizer(clients, delim);

			if (sname.compareTo(setName)==0)
			{
				if (isAdd==1)
				{
					if (!clientSetRow[1].equals(""))
					{
						clients = clientSetRow[1] + ";" + vals[0]; 
					}
					else 
					{
						clients = vals[0];
					}
					clientSetTable.setValueAt(clients, j, 1); 
				}
				else
				{
					selectedName =(String) clientJTable.getValueAt(
											clientJTable.getSelectedRow(),0);

					String savedClients = "";
					count = 0;

					//To handle name change
					if (((vals[0]).compareTo(selectedName))!=0)
					{
						while (st.hasMoreTokens())
						{
							String clientName = st.nextToken();

							if (clientName.compareTo(selectedName)==0)
							{
								clientName = vals[0];
							}

							savedClients = savedClients + ";" + clientName;
							count++;
						}
						clientSetTable.setValueAt(savedClients, j, 1);
					}
				}
			}
		}

		
		// For an edit, the XML row is found by the name shown at the selected list row, and index
		// 0 is used if none matches. Then each on-screen column is written through setColumn.
		if (isAdd == 0) 
		{

			for (int i=0; i<clientTable.getRowCount(); i++)
			{
				name = (String) clientTable.getValueAt(i,0);
				
				if (name.equals(clientJTable.getValueAt(
												clientJTable.getSelectedRow(),0)))
				{
					oldClientIndex = i;
				}
			}

			int selectedRow = clientJTable.getSelectedRow();
				
			columnCount = clientJTable.getColumnCount();
			for (int index=0; index<columnCount; index++)
			{
				setColumn(vals[index], index, clientTable, oldClientIndex,
				clientJTable, selectedRow);
			}					
		}
		else
		{
			// An add appends the same five values to both tables.
			clientTable.AddRow(vals);
			
			((DefaultTableModel) clientJTable.getModel()).addRow(vals);
		}

		
		// The on-screen rows are copied out, sorted by the shared helper, and written back, so the
		// entry's row index can change. The loop after this finds the entry by its name and
		// selects it, or falls back to the first row.
		rowCount = clientJTable.getRowCount();
		columnCount = clientJTable.getColumnCount();
		rows = new String[rowCount][columnCount];
		for (int k=0; k<rowCount; k++) 
		{
			for (int m=0; m<columnCount; m++) 
				rows[k][m] = (String) clientJTable.getValueAt(k, m);
		}		

		TQOSGlobals.sort(rows.clone(), rows, 0, rows.length, 0);

		for (int k=0; k<rowCount; k++) 
		{
			for (int m=0; m<columnCount; m++) 
			{
				clientJTable.setValueAt(rows[k][m], k, m); 
			}
		}


		for(int index=0; index<clientJTable.getRowCount(); index++)
		{

			if ( ((String) clientJTable.getValueAt(index,0)).compareTo(clientname)==0)
			{
				rowSelIndex = index;
				break;
			}
		} 

		clientJTable.setRowSelectionInterval(rowSelIndex, rowSelIndex);
	

	
		TQOSGlobals.fileChanged = true;

		oldClientNames.removeAllElements(); 


					
		clientJTable.updateUI();
		parentPanel.takeControl();
		return true;
	}
	
	/**
	 * Picks the IPv4 or IPv6 wording from the version code of the given address: codes 0 and 4
	 * share the IPv4 message, and any code other than 0, 4 or 6 shows nothing.
	 */
	private void printHighIPErrorMessage(String ipForCompare) {
		switch (Utilities.determineIPVersion(ipForCompare)) {
			case 0 :
			case 4 :
				printHighIPv4ErrorMessage();
				break;
			case 6 :
				printHighIPv6ErrorMessage();
				break;
		}
	}
	
	private void printHighIPv4ErrorMessage() {
		TQOSDialogs.showError(this, 
			"The High IP Address must be in Dotted Decimal Form, and follow the description of IP Address.\n" +
			"The High IP Address must also be greater than or equal to the Low IP Address.\n" +
			"If entering a Mask, valid entry is an integer from 1 to 32.",
			"Invalid High IP or Mask");
	}
	
	private void printHighIPv6ErrorMessage() {
		TQOSDialogs.showError(this, 
				"The High IP Address must be in Colon Hexadecimal Format, and follow the description of IP Address.\n" +
				"The High IP Address must also be greater than or equal to the Low IP Address.\n" +
				"If entering a Mask, valid entry is an integer from 1 to 128.",
				"Invalid High IP or Mask");
	} 
		
}
