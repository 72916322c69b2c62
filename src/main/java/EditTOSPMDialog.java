/*
 * Dialog that adds or edits one row of a SubnetPrioData priority-mapping table; each row holds an
 * eight-character mask built from a TOS choice, a QDIO priority and a VLAN priority.
 * getContentPanel builds the three combo boxes and, for an edit, preselects them from the stored
 * row. commitValues keeps the table ordered by TOS digits with the highest first, rejects a TOS
 * already used by another row, and selects the placed row in the JTable.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class EditTOSPMDialog extends AddDialog
{
	// Name used for the labels of this panel
	private static final String PANEL_NAME = "SubnetMasks";

	private SubnetPrioData data;
	private JTable table;
	private int row;

	private JComboBox tosBox;
	private JComboBox qdioBox;
	private JComboBox vlanBox;


	/**
	 * Entries run from "111" down to "000"; each value supplies the first three characters of the
	 * stored mask.
	 */
	static PMComboBoxObject[] tos = {
		new PMComboBoxObject("111", "Network Control"),
		new PMComboBoxObject("110", "Internetwork Control"),
		new PMComboBoxObject("101", "Critical/Realtime"),
		new PMComboBoxObject("100", "Interactive 1"),
		new PMComboBoxObject("011", "Interactive 2"),
		new PMComboBoxObject("010", "Batch 1"),
		new PMComboBoxObject("001", "Batch 2"),
		new PMComboBoxObject("000", "Routine")
	};

	EditTOSPMDialog(SubnetPrioData data, JTable table, int row)
	{
		super(TQOSGlobals.mainFrame, "TOS Priority Mapping");

		this.data = data;
		this.table = table;
		// row is set before addContents, and getContentPanel reads it to decide whether to preload
		// values.
		this.row = row;

		if (row == -1)
		{
			addContents(1);
		}
		else
		{
			addContents(2);
		}

 		this.show();
	}

	protected JPanel getContentPanel()
	{
		JPanel panel;
		JLabel label_lb;

		panel=new JPanel();
		panel.setLayout( new GridBagLayout() );

		GridBagConstraints leftGB = new GridBagConstraints();
		GridBagConstraints rightGB;

		leftGB.fill = GridBagConstraints.NONE;
		leftGB.weightx = 0.5;
		leftGB.anchor = GridBagConstraints.WEST;
		leftGB.insets = new Insets(2, 5, 2, 2);

		rightGB = (GridBagConstraints) leftGB.clone();
		rightGB.gridwidth = GridBagConstraints.REMAINDER;
		rightGB.weightx = 1.0;

		TQOSGlobals.helpWrapper.setHelpID(panel, "table.subnetTOS");

		//////////////////////////////////////////////////////////////////////////
		// TOS combo box

		label_lb = Helpers.createLabel("TOS:", PANEL_NAME);
		panel.add(label_lb, leftGB);
		panel.add(tosBox = new TQOSComboBox(tos, label_lb), rightGB);

		HelperRoutines.addEmptyRow( panel );

		//////////////////////////////////////////////////////////////////////////
		// QDIO priority combo box

		String[] qdios = {
			"1",
			"2",
			"3",
			"4"
		};

		label_lb = Helpers.createLabel("QDIO Priority:", PANEL_NAME);
		panel.add(label_lb, leftGB);

		panel.add(qdioBox = new TQOSComboBox(qdios, label_lb), rightGB);

		HelperRoutines.addEmptyRow( panel );

		//////////////////////////////////////////////////////////////////////////
		// VLAN priority combo box

		String[] vlans = {
			"0",
			"1",
			"2",
			"3",
			"4",
			"5",
			"6",
			"7"
		};

		label_lb = Helpers.createLabel("VLAN Priority:", PANEL_NAME);
		panel.add(label_lb, leftGB);

		panel.add(vlanBox = new TQOSComboBox(vlans, label_lb), rightGB);

		panel.setBorder(new CompoundBorder(new TitledBorder("Priority Mapping"),	
			new EmptyBorder(20, 40, 20, 40)));

		//////////////////////////////////////////////////////////////////////////
		// grab values if this is an edit

		if (row != -1)
		{
			// The local array shadows the field row, so this.row supplies the index. A probe
			// carrying only the first three mask characters is matched against each TOS entry with
			// equals, and the first match is selected.
			String[] row = data.priorityMappingTable.GetRow(this.row);

			PMComboBoxObject temp =
				new PMComboBoxObject(row[0].substring(0,3), "");

			for (int i = 0; i < tos.length; i++)
			{
				if (temp.equals(tos[i]))
				{
					tosBox.setSelectedItem(tos[i]);

					break;
				}
			}

			qdioBox.setSelectedItem(row[1]);
			vlanBox.setSelectedItem(row[2]);
	   }

		return (panel);
	}

	// Compares two masks on their first three digits only (the TOS bits),
	// so that larger TOS values sort first.
	private int compare(String a, String b)
	{
		// Example: compare("10100000", "11000000") is 110 - 101 = 9. The digits are read as
		// decimal, which still keeps three-digit binary strings in order.
		return (Integer.parseInt(b.substring(0,3))) -
						(Integer.parseInt(a.substring(0,3)));
	}



	public boolean commitValues()
	{
		// new row: mask, QDIO priority, VLAN priority
		String[] temp = new String[3];

		// mask
		temp[0] = ((PMComboBoxObject)tosBox.getSelectedItem()).value + "00000";

		// priority settings
		temp[1] = (String) qdioBox.getSelectedItem();
		temp[2] = (String) vlanBox.getSelectedItem();

		// search
		XMLTable table = data.priorityMappingTable;
		String[] rowData;

		int low = 0;
		int high = table.getRowCount() - 1;
		int mid = 0;
		int comparision = 0;

		while (low <= high)
		{
			mid=(low+high)>>1;
			rowData = table.GetRow(mid);

			comparision = compare(rowData[0], temp[0]);

			// A matching TOS at the edited row itself is not a duplicate; the search then moves
			// right, as it does for a smaller value.
			if (comparision == 0 && mid != row)
			{
				TQOSDialogs.showError(this, "The TOS mask has already been entered", "Duplicate entry");	
				return(false);
			}
			else if (comparision > 0)
				high = mid - 1;
			else
				low = mid + 1;
		}

		if (comparision < 0)
			mid++;

		String prevRow = null;

		if (row != -1)
		{
			// The old row is deleted before insertion. mid is therefore pulled back by one when
			// the old row sits above the target, or set to row when the TOS is unchanged. Trace:
			// rows 111, 101, 000, with row 0 changed to 010. The search ends at mid 2, temp2 is
			// negative so mid becomes 1, and after row 0 is deleted the new row lands between 101
			// and 000.
			int temp2 = compare(table.GetRow(row)[0], temp[0]);

			if (temp2 < 0)
				mid--;
			else if (temp2 == 0)
				mid = row;

			table.DeleteRow(row);
		}

		table.AddRow(temp, mid);

		this.table.updateUI();

		try
		{
			// A failed selection is ignored, because the row has already been placed.
			this.table.setRowSelectionInterval(mid,mid);
		}
		catch( Exception e )
		{}

		TQOSGlobals.setShowWarningOnUpdate();

		return (true);
	}
}
