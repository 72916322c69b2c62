/*
 * Panel holding two four-character text fields for the start and end of a time interval, in HHMM
 * form without a colon. For an edit it reads the start and end cells of the given JTable row,
 * which hold HH:MM, and strips the colon; for an add it shows 0000 and 2400. The getters return
 * the raw text, which EditTimeIntervalsDialog pads and validates before storing it back as HH:MM.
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

//####################################################
//
//	This is a subpanel for the full edit panel.  It breaks out the aspect of 
//	entering a time interval.
//
//####################################################

class EditTimeIntervalsPanel extends JPanel 
{
	JLabel startLabel, endLabel;
	JTextField startField, endField;
	/**
	 * Start and end strings copied from the edited row; unused for an add.
	 */
	String[] rowElements1 = new String[2];
	int row;
	/**
	 * Scratch values reused for the start time and then for the end time.
	 */
	String hour = new String();
	String min = new String();
	String newTime = new String();
		
	//----------------------------------------------------------------------	
	// Constructor 
	//----------------------------------------------------------------------
	public EditTimeIntervalsPanel(JTable dataTable, int row)
	{
		this.row = row;
		TQOSGlobals.helpWrapper.setHelpID(this, "table.timemaskadd");

		startLabel = Helpers.createLabel("Interval Start:");
		// This local label, not the endLabel field, is the one attached to endField and added to
		// the panel.
		JLabel endLabel = Helpers.createLabel("Interval End:");

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		if (row != -1)
		{//This is an edit,
			for (int i=0; i<rowElements1.length; i++)
			{
				rowElements1[i] = (String)dataTable.getValueAt(row, i);
			}
		}
		
		if (row != -1)
		{
			// Hours are everything before the first colon and minutes everything after it, so
			// "08:30" becomes "0830".
			hour = rowElements1[0].substring(0, rowElements1[0].indexOf(":"));
			min = rowElements1[0].substring((rowElements1[0].indexOf(":")+1));
			newTime = hour + min;
			startField = new TQOSTextField(startLabel);
			// Each field gets a document constructed with 4, matching the four-digit HHMM form.
			startField.setDocument(new JTextFieldLimit(4));
			startField.setText(newTime);

			hour = rowElements1[1].substring(0, rowElements1[1].indexOf(":"));
			min = rowElements1[1].substring((rowElements1[1].indexOf(":")+1));
			newTime = hour + min;
			endField = new TQOSTextField(endLabel);
			endField.setDocument(new JTextFieldLimit(4));
			endField.setText(newTime);
		}
		else
		{
			startField = new TQOSTextField(startLabel);
			startField.setDocument(new JTextFieldLimit(4));
			startField.setText("0000");
			endField = new TQOSTextField(endLabel);
			endField.setDocument(new JTextFieldLimit(4));
			endField.setText("2400");
		}

		startField.setColumns(5);
		endField.setColumns(5);

 		GridBagLayout gl = new GridBagLayout();
 		GridBagConstraints gc = new GridBagConstraints();
 		// Replaces the BoxLayout set above, so GridBagLayout places every component added after
 		// this point.
 		setLayout(gl);
 		gc.anchor = gc.NORTHWEST;

 		this.add(startLabel, gc);
 		this.add(Box.createHorizontalStrut(10), gc);
 		// Each label is followed by a 10-pixel gap, and its field ends the row with REMAINDER. The
 		// 13-pixel vertical strut that follows therefore sits alone on the next row.
 		gc.gridwidth = gc.REMAINDER;
 		gc.weightx = 1.0;
 		this.add(startField, gc);
 		gc.weightx = 0.0;
 		this.add(Box.createVerticalStrut(13), gc);

 		gc.gridwidth = 1;
 		gc.anchor = gc.WEST;
 		this.add(endLabel, gc);
 		this.add(Box.createHorizontalStrut(10), gc);
 		gc.gridwidth = gc.REMAINDER;
 		gc.weightx = 1.0;
 		this.add(endField, gc);
 		gc.weightx = 0.0;
 		this.add(Box.createVerticalStrut(13), gc);
 		gc.gridwidth = 1;
 		gc.anchor = gc.WEST;

		// Added with default constraints, after the gridwidth reset above.
		this.add(Box.createVerticalStrut(15));
		
		startField.selectAll();
		endField.selectAll();

		this.setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Add Time Interval"), BorderFactory.createEmptyBorder(10,10,10,10)));
	}

	//----------------------------------------------------------------------
	// Get the start time entered into the dialog
	//----------------------------------------------------------------------
	public String getStartTime()
	{ 
		return startField.getText(); 
	}
	
	//----------------------------------------------------------------------
	// Reset the start time to its default
	//----------------------------------------------------------------------
	public void resetStartTime()
	{ 
		startField.setText("0000");
	}
	
	//----------------------------------------------------------------------
	// Get the end time entered into the dialog
	//----------------------------------------------------------------------
	public String getEndTime()
	{ 
		return endField.getText(); 
	}
	
	//----------------------------------------------------------------------
	// Reset the end time to its default
	//----------------------------------------------------------------------
	public void resetEndTime()
	{ 
		endField.setText("2400");
	}
	
	//----------------------------------------------------------------------
	// function to determine if the call is an 'add' or an 'edit'
	//----------------------------------------------------------------------
	public int isAddition()
	{
		// Returns 1 for an add and 0 for an edit, following the -1 row convention.
		if (row == -1)
			return 1;	//Is an add
		else
			return 0;	//Is an edit
	}
	
}
