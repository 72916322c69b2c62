import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

//
//	This is the Dialog that is called to launch an ADD or an EDIT of a time interval.
//  It invokes the panel that handles the displaying of the dialog.
//

public class EditTimeIntervalsDialog extends AddDialog
{
	//The table that shows the intervals
	private JTable dataTable;
	
	//the panel
	private EditTimeIntervalsPanel etip;
	
	//table list
	private XMLTableList tables;
	
	//the parent panel that needs to regain focus when the dialog exits
	private TimeMaskDataPanel parentPanel;

	//the name of the mask that this interval will be loaded with
	private String timeMaskName;

	//If an edit, stores the row number, an add has a value of -1
	private int row;
	

	/**
	 * Passing row == -1 opens the dialog as an add; any other value edits that row.
	 */
	EditTimeIntervalsDialog(JFrame frame, int row, JTable table, XMLTableList tables,
					TimeMaskDataPanel theParentPanel, String maskName)
	{
		super(frame, "Time Intervals");

		this.dataTable = table;
		this.tables = tables;
		this.row = row;
		this.parentPanel = theParentPanel;
		this.timeMaskName = maskName;

		if (row == -1)
		{
			addContents(1);
		}
		else
		{
			addContents(2);
		}

		show();   
	}

	protected JPanel getContentPanel()
	{
		etip = new EditTimeIntervalsPanel(dataTable, row);
		return (etip);
	}

	protected boolean commitValues()
	{
		JTable table = dataTable;
		XMLTable timeMasksDefTable = tables.GetTable(TQOSGlobals.TIME_MASK_TABLE);
		XMLTable timeMasksDataTable = tables.GetTable(TQOSGlobals.TIME_INTERVAL_TABLE);
		String[] temp = new String[3];
		String[] holdValues = new String[2];
		String whichMask = new String();
		
		//For loop to find the actual name of the mask
		for (int t=0; t<timeMasksDefTable.getRowCount(); t++)
		{
			 whichMask = (String) timeMasksDefTable.getValueAt(t,0);
			 if (whichMask.compareTo(timeMaskName) == 0)
				break;
		}
		temp[0] = whichMask;
		
		//Set the proper values for temp
		//----------------------------------
		//First: check start time
		//retrieve value from field
		String fieldData = etip.getStartTime();
		
		//if the value has only 3 digits, prefix it with a '0'
		//to make it 4 digits long
		if (fieldData.length() ==3)
			fieldData = "0" + fieldData;
		
		try
		{
			//check for hours <=24 and mins <=59
			String tempOne;
			String tempTwo;
			tempOne = fieldData.substring(0,2);
			tempTwo = fieldData.substring(2,4);
			// Hour 24 is accepted only as "2400"; "2430" passes the hour and minute checks but
			// fails the > 2400 check.
			if ((Integer.valueOf(tempOne)).intValue() <0 || (Integer.valueOf(tempOne)).intValue() >24
				|| (Integer.valueOf(tempTwo)).intValue() <0 || (Integer.valueOf(tempTwo)).intValue() >59
				|| (Integer.valueOf(fieldData)).intValue() >2400)
			{
				TQOSDialogs.showError(this, "The Interval Start must be in 24-hour clock format (0000 - 2400) ", "Warning");
				return false;
			}
			tempOne = tempOne + ":" + tempTwo;
			//Store the start time in HH:MM format.
			temp[1] = tempOne;
		}
		catch (StringIndexOutOfBoundsException sio)
		{
			TQOSDialogs.showError(this, "Malformed Time, the Interval Start must be in 24-hour clock format (0000 - 2400)", "Warning");
			return false;
		}
		catch (NumberFormatException nfe)
		{
			TQOSDialogs.showError(this, "Malformed Time, the Interval Start must be in 24-hour clock format (0000 -  2400)", "Warning");
			return false;
		}
		
		//Second: check end time
		//retrieve value from field
		fieldData = etip.getEndTime();
		
		//if the value has only 3 digits, prefix it with a '0'
		//to make it 4 digits long
		if (fieldData.length() ==3)
			fieldData = "0" + fieldData;
		
		try
		{
			//check for hours <=24 and mins <=59
			String tempOne;
			String tempTwo;
			tempOne = fieldData.substring(0,2);
			tempTwo = fieldData.substring(2,4);
			if ((Integer.valueOf(tempOne)).intValue() <0 || (Integer.valueOf(tempOne)).intValue() >24
				|| (Integer.valueOf(tempTwo)).intValue() <0 || (Integer.valueOf(tempTwo)).intValue() >59
				|| (Integer.valueOf(fieldData)).intValue() >2400)
			{
				TQOSDialogs.showError(this, "The Interval End must be in 24-hour clock format (0000 - 2400)", "Warning");
				return false;
			}
			tempOne = tempOne + ":" + tempTwo;
			//Store the end time in HH:MM format.
			temp[2] = tempOne;
		}
		catch (StringIndexOutOfBoundsException sio)
		{
			TQOSDialogs.showError(this, "Malformed Time, the Interval End must be in 24-hour clock format (0000 - 2400)", "Warning");
			return false;
		}
		catch (NumberFormatException nfe)
		{
			TQOSDialogs.showError(this, "Malformed Time, The Interval End must be in 24-hour clock format (0000 - 2400)", "Warning");
			return false;
		}

		//Validate start time is before end time. If not, error out.
		if ((Integer.valueOf(fieldData)).intValue() <  (Integer.valueOf(etip.getStartTime())).intValue()  )
		{
			TQOSDialogs.showError(this, "Malformed Time, The Interval Start must come before the Interval End", "Warning");
			return false;
		}


		holdValues[0] = temp[1];
		holdValues[1] = temp[2];

		//-------------------------------------------------------------
		//	 Add or update the tuple
		//--------------------------------------------------------------
		if (row == -1)//--- This is an ADD: Add a new row to the table
		{
			// An add appends to both the backing table and the view, then selects the new last
			// view row.
			timeMasksDataTable.AddRow(temp);
			((DefaultTableModel)dataTable.getModel()).addRow(holdValues);
			dataTable.setRowSelectionInterval(table.getRowCount()-1, table.getRowCount()-1);
		}
		else//--- This is an edit:  Replace the data row of the entry being edited
		{
			// The backing row is found by mask name plus the old start and end taken from the
			// selected view row. Every backing row that matches all three is updated.
			String compareStart = (String)dataTable.getValueAt(dataTable.getSelectedRow(),0);
			String compareEnd = (String)dataTable.getValueAt(dataTable.getSelectedRow(),1);
			for (int i=0; i<timeMasksDataTable.getRowCount(); i++)
			{
			 	String tableKey = (String)timeMasksDataTable.getValueAt(i,0);
			 	String startValue = (String)timeMasksDataTable.getValueAt(i,1);
			 	String endValue = (String)timeMasksDataTable.getValueAt(i,2);
				
				if (tableKey.compareTo(timeMaskName) == 0 && startValue.compareTo(compareStart) == 0
							&& endValue.compareTo(compareEnd)== 0)
				{
					timeMasksDataTable.setValueAt(temp[1],i,1);
					timeMasksDataTable.setValueAt(temp[2],i,2);
				}
			}
			dataTable.setValueAt((holdValues[0]), dataTable.getSelectedRow(), 0);
			dataTable.setValueAt((holdValues[1]), table.getSelectedRow(), 1);
			dataTable.setRowSelectionInterval(table.getSelectedRow(), table.getSelectedRow());
		}
		TQOSGlobals.fileChanged=true;
		dataTable.updateUI();
		
		parentPanel.takeControl();
		return( true );
	}
}
