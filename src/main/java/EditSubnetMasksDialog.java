/*
 * Shows a dialog to add or edit one subnet address in a table model whose rows stay sorted by
 * address. The constructor builds a TextBoxDriver with an IPAddrValidator, empty for adding or
 * holding the row's current address for editing, and getContentPanel places the driver's text
 * field. commitValues validates the text, allows at most 16 rows when adding, and binary-searches
 * the model to find the insert position and reject duplicates. It inserts a new SubnetPrioData
 * there; when editing it copies the old row's mask and priority mapping table, removes the old row
 * and selects the new one.
 */
import com.ibm.watson.policy.util.Utilities;

import java.awt.FlowLayout;
import java.math.BigInteger;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class EditSubnetMasksDialog extends AddDialog{

   private DefaultTableModel subnetsTable;
   private int row;
   private JTable subnetsView;
   private XMLTableList tables;
   private SubnetPriorityPanel subnetsPanel;
   private TextBoxDriver textBoxDriver;
   private IPAddrValidator validator;
   private JTextField addrText;
   
	EditSubnetMasksDialog(JFrame parent, DefaultTableModel subnetsTable, int row, JTable subnetsView,
			XMLTableList tables, SubnetPriorityPanel subnetsPanel){
	      
	   super(parent, "Subnets");
		this.subnetsTable = subnetsTable;
		this.row = row;
		this.subnetsView = subnetsView;
		this.tables = tables;
		this.subnetsPanel = subnetsPanel;
		if (row == -1){
			// add
			textBoxDriver = new TextBoxDriver("temp", "", validator = new IPAddrValidator(), new NullUpdator());
			addContents(1);
		} else	{
			// edit
			textBoxDriver = new TextBoxDriver("temp",
			                    ((SubnetPrioData)subnetsTable.getValueAt(row, 0)).ipaddr,
										validator = new IPAddrValidator(), new NullUpdator());
			addContents(2);
		}		
	   show();
   }

	protected JPanel getContentPanel(){
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER,10,10));
		TQOSGlobals.helpWrapper.setHelpID(panel, "table.subnet");
		JLabel label;
		panel.add(label = Helpers.createLabel("Subnet Address:"  , "SubnetMasksDialog"));
		panel.add(addrText = textBoxDriver.createTextField(label));
		addrText.setColumns(24);
		
		panel.setBorder(new TitledBorder("Subnet"));
		return panel;
	}

	/**
	 * Converts both addresses to BigInteger with Utilities.getBigIntegerIP and returns the sign of
	 * their difference: negative if s1 is smaller, 0 if equal, positive if larger.
	 */
	private int compare(String s1, String s2){
		return Utilities.getBigIntegerIP(s1).subtract(Utilities.getBigIntegerIP(s2)).compareTo(BigInteger.valueOf(0));
	}

	protected boolean commitValues(){
		String str = textBoxDriver.getValue();
		
		// checkCompleteness returns 1 for invalid text and 2 for incomplete text; any other value
		// falls through and the address is accepted.
		switch(validator.checkCompleteness(str)){
			case 1: // invalid data
				TQOSDialogs.showError(this, "Please enter an IP Address Pagent will accept",
				                                   "Invalid IP Address for Pagent");
				return false;
			case 2: // incomplete data
				TQOSDialogs.showError(this, "Please enter the complete subnet address", "Incomplete Address");
				return false;
		}

		SubnetPrioData temp; // new temp subnet prio data
		SubnetPrioData[] tempArr = new SubnetPrioData[1];
		tempArr[0] = temp = new SubnetPrioData();
		temp.ipaddr = str; 

		// search for the new location
		int lo = 0, hi = subnetsTable.getRowCount()-1, mid = 0, result=0;
		// hi of 15 means 16 rows are already present; the limit applies only when adding, because
		// an edit replaces a row.
		if(hi==15 && row== -1)
		{
            TQOSDialogs.showError(this, "Only 16 Subnet Priority statements are allowed", "Warning");
            return false;            
         }
         
		// Binary search over the model, which must already be sorted ascending; an exact match
		// ends the commit as a duplicate.
		while (lo <= hi) {
			mid = (lo + hi) >> 1;
			result = compare(((SubnetPrioData)(subnetsTable.getValueAt(mid, 0))).ipaddr, str);
			if (result == 0) {
				// a blatant duplicate
				TQOSDialogs.showError(this, "The subnet address has already been entered", "Duplicate entry");
				return false;
			}
			if (result > 0)
				hi = mid - 1;
			else
				lo = mid + 1;
		}
		// we found out where to add the new prio data but that's
		// not necessarily where it is inserted
		String prevStr = null; // previous address for edit purposes
		// insert to the right of 'mid' when it holds a smaller address
		if (result < 0){
			mid++;
		}
		if (row != -1) {
			// we are editing
			SubnetPrioData tprio = (SubnetPrioData)subnetsTable.getValueAt(row,0);
			prevStr = tprio.ipaddr;		
			// An edit keeps the old row's tosmask and priority mapping table, so only the address
			// changes.
			tempArr[0].tosmask = tprio.tosmask;
			tempArr[0].priorityMappingTable = tprio.priorityMappingTable;
		} 
		// The new row is inserted before the old one is removed, so mid is computed against the
		// unchanged model.
		subnetsTable.insertRow(mid, tempArr);
		if (row != -1) {
			// If the old address is larger, the new row sorts above it and pushes it down to row +
			// 1. Otherwise the old row stays at row, and removing it shifts the new row up by one.
			if (compare(prevStr, str) > 0) {
				// old string is bigger than new, so remove after the new addition
				subnetsTable.removeRow(row + 1);
			} else {
				subnetsTable.removeRow(row);
				mid--; // we adjust for the removed row
			}
		}
		subnetsView.updateUI();
		try {
			// setRowSelectionInterval throws if mid is outside the table; the exception is only
			// printed, and the commit still succeeds.
			subnetsView.setRowSelectionInterval(mid,mid);
		} catch (Exception e){e.printStackTrace();}
		subnetsPanel.takeControl();
		// Reselects the address text so the next entry replaces it.
		addrText.selectAll();
		TQOSGlobals.fileChanged = true;
		return true;
	}
}
