/*
 * Dialog that adds a row to, or edits one row of, the TCP image table; each row holds an image
 * name, a flush choice, a purge choice and an interval. The constructor loads the chosen row into
 * a TCPImageData record, builds the two text drivers around validators given that record, then
 * builds the panel and sets the combo boxes from it. The combo listeners write flush and purge
 * codes 1 or 2 into the record. commitValues turns the record into a four-string row and inserts
 * it so the table stays sorted by name.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

public class EditTCPImagesDialog extends AddDialog
	implements ActionListener
{

	// Name used for the labels of this panel
	private static final String PANEL_NAME = "TCPImage";

	/**
	 * Index 0 maps to record code 1 and index 1 to code 2 in each place this class converts
	 * between these strings and codes.
	 */
	private static final String[] flushValues = {"FLUSH", "NOFLUSH"};
	private static final String[] purgeValues = {"PURGE", "NOPURGE"};

	private XMLTable tcpImagesTable;
	private JTable tcpImagesView;
	private TCPImagesPanel tcpImagesPanel;
	
	//Data row for this instance. If the row value is -1, then this is for an 'Add'
	private int row;

	private JComboBox flushBox;
	private JComboBox purgeBox;

	private TextBoxDriver imageNameDriver, 
								intervalDriver;
	/**
	 * Working copy of the row: the validators are constructed with it, and the combo listeners and
	 * commitValues read and write it.
	 */
	private TCPImageData record;

	EditTCPImagesDialog(JFrame frame, XMLTable tcpImagesTable, int row, JTable tcpImagesView, TCPImagesPanel tcpImagesPanel)
	{
		super(frame, "TCP Images");

		this.tcpImagesTable =  tcpImagesTable;
		this.row =  row;
		this.tcpImagesView = tcpImagesView;
		this.tcpImagesPanel = tcpImagesPanel;

		record =  new TCPImageData();

		if (row != -1)
		//--- This is an 'edit' dialog.  Set up the data.
		{
			// Any failure while reading or parsing the row, such as a non-numeric interval, is
			// ignored, and the record keeps whatever it held at that point.
			try
			{
				//****READ THE DATA ROW
				String[] rowData = tcpImagesTable.GetRow(row);

				//****SET UP THE RECORD
				record.setImageName(rowData[0]);
				// A cell that is not exactly "FLUSH" becomes code 2; purge follows the same rule
				// below.
				if (rowData[1].equals(flushValues[0]))
					record.setFlush(1);
				else
					record.setFlush(2);
				if (rowData[2].equals(purgeValues[0]))
					record.setPurge(1);
				else
					record.setPurge(2);
				record.setInterval(Integer.parseInt(rowData[3]));
			}
			catch(Exception e)
			{
			}

		}

		String nameValue = record.getImageName();
		// An empty name is shown as "?", which commitValues also rejects as a missing name.
		imageNameDriver = new TextBoxDriver("noXML",
							(nameValue.equals(""))? "?" : nameValue,
							new ImageNameValidator(record),
							new NullUpdator());
						
		intervalDriver = new TextBoxDriver("noXML",
							"" + record.getInterval(),
							new IntervalValidator(record),
							new NullUpdator());

		// Mode 1 is passed for an add and 2 for an edit; the drivers above must already exist,
		// because getContentPanel builds text fields from them.
		if (row == -1)
		{
			addContents(1);
		}
		else
		{
			addContents(2);
		}

		// flushBox and purgeBox are assigned only in getContentPanel, so these selections depend
		// on addContents having built the panel.
		if (record.getFlush() == 1)
		{
			flushBox.setSelectedItem(flushValues[0]);
		}
		else
		{
			flushBox.setSelectedItem(flushValues[1]);
		}

		if (record.getPurge() == 1)
		{
			purgeBox.setSelectedItem(purgeValues[0]);
		}
		else
		{
			purgeBox.setSelectedItem(purgeValues[1]);
		}

		this.show();
	}

	protected JPanel getContentPanel()
	{
		JPanel panel;
		JLabel label_lb;
		JComboBox comboBox;

		panel=new JPanel();
		panel.setLayout( new GridBagLayout() );
		panel.setBorder(new TitledBorder("TCP Image"));
		TQOSGlobals.helpWrapper.setHelpID(panel, "table.tcpimage");

		// Constraints 1 give the label a narrow, unstretched column; constraints 2 end the row
		// with REMAINDER and stretch the field across the rest of the width.
		GridBagConstraints gridbagConstraints1 = new GridBagConstraints();
		GridBagConstraints gridbagConstraints2 = new GridBagConstraints();

		gridbagConstraints1.fill = GridBagConstraints.NONE;
		gridbagConstraints1.anchor = GridBagConstraints.WEST;
		gridbagConstraints1.weightx = 0.1;
		gridbagConstraints1.insets = new Insets(2, 5, 2, 2);

		gridbagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridbagConstraints2.anchor = GridBagConstraints.WEST;
		gridbagConstraints2.weightx = 1.0;
		gridbagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
		gridbagConstraints2.insets = new Insets(2, 5, 2, 2);

		//////////////////////////////////////////////////////////////////////////
		// Image name label and field

		HelperRoutines.addEmptyRow( panel );

		label_lb = Helpers.createLabel("Image Name:", PANEL_NAME);
		panel.add(label_lb, gridbagConstraints1);
		panel.add(imageNameDriver.createTextField(label_lb), gridbagConstraints2);

		HelperRoutines.addEmptyRow( panel );

		//////////////////////////////////////////////////////////////////////////
		// Combo Box

		label_lb = Helpers.createLabel("Flush:", PANEL_NAME);
		panel.add(label_lb, gridbagConstraints1);

		comboBox = new TQOSComboBox(flushValues, label_lb);
		flushBox = comboBox;
		panel.add(comboBox, gridbagConstraints2);

		HelperRoutines.addEmptyRow( panel );

		//////////////////////////////////////////////////////////////////////////
		// Combo Box

		label_lb = Helpers.createLabel("Purge:", PANEL_NAME);
		panel.add(label_lb, gridbagConstraints1);

		comboBox = new TQOSComboBox(purgeValues, label_lb);
		purgeBox = comboBox;
		panel.add(comboBox, gridbagConstraints2);

		HelperRoutines.addEmptyRow( panel );

		//////////////////////////////////////////////////////////////////////////

		label_lb = Helpers.createLabel("Interval:", PANEL_NAME);
		panel.add(label_lb, gridbagConstraints1);
		panel.add(intervalDriver.createTextField(label_lb), gridbagConstraints2);

		HelperRoutines.addEmptyRow( panel );

		flushBox.addActionListener(this);
		purgeBox.addActionListener(this);

		return panel;
	}

	protected boolean commitValues()
	{
		// read values and add.

		//****BUFFER 4 WORDS LONG
		String[] temp = new String[4];
		int pos = 0;
		int comparision = 0;

		// An add is refused once the table already has 8 rows; an edit is allowed at any size.
		if (tcpImagesTable.getRowCount() == 8 && row == -1)
		{
			TQOSDialogs.showError(this, "Only 8 images are allowed.", "Limit reached");
			return false;
		}

		//****TCP IMAGE NAME
		if ( imageNameDriver.getValue().equals("")
				|| imageNameDriver.getValue().equals("?") )
		{
			TQOSDialogs.showError(this, "Please enter the TCP image name", "Missing value");	
			return false;
		}

		//****INTERVAL
		if ( intervalDriver.getValue().equals("") )
		{
			TQOSDialogs.showError(this, "Please enter a refresh interval", "Missing value");	
			return false;
		}
		// The check reads the driver's text, but the stored row takes its interval from record.
		if(Integer.parseInt(intervalDriver.getValue())	< 60)
		{
			TQOSDialogs.showError(this, "Interval is an integer in the range 60 thru 2147483647", "Missing value");
			return false;
		}

		// The row is built from record rather than from the text fields, reversing the
		// constructor's string-to-code mapping.
		temp[0] = record.getImageName();

		if (record.getFlush() == 1)
			temp[1] = flushValues[0];
		else
			temp[1] = flushValues[1];

		if (record.getPurge() == 1)
			temp[2] = purgeValues[0];
		else
			temp[2] = purgeValues[1];

		temp[3] = "" + record.getInterval();

		int low = 0;
		int high = tcpImagesTable.getRowCount() - 1;
		int mid = 0;

		// Binary search on column 0, which assumes the names are sorted ascending. With names A,
		// C, E and new name D: mid 1 (C < D) sets low 2, mid 2 (E > D) sets high 1, and the loop
		// ends with comparision > 0, so D is inserted at 2.
		while (low <= high)
		{
			mid=(low+high)>>1;

			comparision = ((String) tcpImagesTable.getValueAt(mid, 0)).compareTo(temp[0]);

			if (comparision == 0)
			{
				// A match at the edited row itself means the name is unchanged, so that row is
				// replaced in place; a match at any other row is a duplicate.
				if (row == mid)
				{  //Force delete of original row
					tcpImagesTable.DeleteRow(row);
					tcpImagesTable.AddRow(temp, row);
					tcpImagesView.updateUI();
					TQOSGlobals.fileChanged=true;
					return(true);
				}
				else
				{
					TQOSDialogs.showError(this, "The TCP Image has already been entered", "Duplicate entry");
					return(false);
				}
			}
			else if (comparision > 0)
			{
				high = mid - 1;
			}
			else
			{
				low = mid + 1;
			}
		}

		// After the loop, mid is the last row probed; if that row sorts before the new name, the
		// insertion point is one past it. Adding F to A, C, E ends at mid 2 and inserts at 3. An
		// empty table skips the loop and inserts at 0.
		if (comparision < 0)
		{
			mid++;
		}

		String compareRow = null;

		// The old name is read before AddRow, because the insertion can shift the old row's index.
		if (row != -1)
		{
			compareRow = (String)tcpImagesTable.getValueAt(row, 0);
		}

		tcpImagesTable.AddRow(temp, mid);

		if (row != -1)
		{
			if (compareRow.compareTo(temp[0]) > 0)
			{//This was an edit and the edited value sorts before its old location,
			 //so the old row has been shifted down by one
				tcpImagesTable.DeleteRow( row + 1 );
			}
			else
			{//This was an edit and the edited value sorts after its old location
				//remove the old row, which shifts the new position up by one
				tcpImagesTable.DeleteRow( row );
				// Keeps mid on the new row so that the selection below lands on it.
				mid--;
			}
		}
	
		tcpImagesView.updateUI();

		try
		{//After the update, make sure this is what the user sees.
			// A selection failure is printed and does not stop the commit.
			tcpImagesView.setRowSelectionInterval(mid,mid);
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

		TQOSGlobals.fileChanged = true;

		return( true );
	}

	public void actionPerformed(ActionEvent event)
	{
		// Each box change maps the selected string to code 1 or 2 in record, and a
		// SetValueException from the setter is ignored. Events from any other source go to
		// AddDialog's handler.
		if (event.getSource() == flushBox)
		{
			try
			{
		 		String flushSelection = (String) flushBox.getSelectedItem();
				if (flushSelection.equals(flushValues[0]))
				{
					record.setFlush(1);
				}
				else
				{
					record.setFlush(2);
				}
			}
			catch (SetValueException sve) {}
		}
		else if (event.getSource() == purgeBox)
		{
			try
			{
				String purgeSelection = (String) purgeBox.getSelectedItem();
				if (purgeSelection.equals(purgeValues[0]))
				{
					record.setPurge(1);
				}
				else
				{
					record.setPurge(2);
				}
			}
			catch (SetValueException sve) {}
		}
		else
		{
			super.actionPerformed(event);
		}
	}
}
