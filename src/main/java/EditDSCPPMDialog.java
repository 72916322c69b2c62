/*
 * Edits one row of a subnet's priority mapping table: a DSCP mask chosen from a popup menu, a QDIO
 * priority (1-4) and a VLAN priority (0-7). With row -1 it adds a row; otherwise getContentPanel
 * preloads the controls from that row. Menu picks arrive in performAction as indexes into items.
 * commitValues pads the chosen value to an eight-character mask, rejects a duplicate, and inserts
 * the row by a binary search that assumes descending mask order.
 */
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class EditDSCPPMDialog
	extends AddDialog
	implements TQOSMenuListener, ActionListener
{
	private static final String PANEL_NAME = "SubnetMasks";

	private SubnetPrioData data;
	private JTable table;
	private int row;
	private JComboBox qdioBox, vlanBox;
	private JButton dscpButton;
	private JPopupMenu menu;
	/**
	 * Index into items of the chosen DSCP, or -1 for none, in which case the constructor labels
	 * the button "(000000)" and commitValues stores "00000000".
	 */
	private int dscpSelection = -1;

	/**
	 * Order matters: indexes 0 to 7 hold three-character values and fill the Class Selector
	 * submenu, 8 sits directly on the popup, and 9 to 20 fill the Assured Forwarding submenus
	 * three each; commitValues treats any index above 7 as six characters.
	 */
	public static PMComboBoxObject[] items = {
		new PMComboBoxObject("111", "Network Control"),
		new PMComboBoxObject("110", "Internetwork Control"),
		new PMComboBoxObject("101", "Critical/Realtime"),
		new PMComboBoxObject("100", "Interactive 1"),
		new PMComboBoxObject("011", "Interactive 2"),
		new PMComboBoxObject("010", "Batch 1"),
		new PMComboBoxObject("001", "Batch 2"),
		new PMComboBoxObject("000", "Routine"),
		new PMComboBoxObject("101110", "Expedited Forwarding"),
		new PMComboBoxObject("001010", new DSCPViewObject("Class1", "Low Drop Precedence")),
		new PMComboBoxObject("001100", new DSCPViewObject("Class1", "Medium Drop Precedence")),
		new PMComboBoxObject("001110", new DSCPViewObject("Class1", "High Drop Precedence")),
		new PMComboBoxObject("010010", new DSCPViewObject("Class2", "Low Drop Precendence")),
		new PMComboBoxObject("010100", new DSCPViewObject("Class2", "Medium Drop Precedence")),
		new PMComboBoxObject("010110", new DSCPViewObject("Class2", "High Drop Precedence")),
		new PMComboBoxObject("011010", new DSCPViewObject("Class3", "Low Drop Precendence")),
		new PMComboBoxObject("011100", new DSCPViewObject("Class3", "Medium Drop Precedence")),
		new PMComboBoxObject("011110", new DSCPViewObject("Class3", "High Drop Precedence")),
		new PMComboBoxObject("100010", new DSCPViewObject("Class4", "Low Drop Precendence")),
		new PMComboBoxObject("100100", new DSCPViewObject("Class4", "Medium Drop Precedence")),
		new PMComboBoxObject("100110", new DSCPViewObject("Class4", "High Drop Precedence")),
	};

	/**
	 * Constructor - used for additions and modifications
	 */
	public EditDSCPPMDialog(final SubnetPrioData data, final JTable table, final int row)
	{
		super(TQOSGlobals.mainFrame, "DSCP Priority Mapping");

		this.data = data;
		this.table = table;
		this.row = row;

		if (row == -1)
		{
			addContents(1);
		} else
		{
			addContents(2);
		}

		TQOSJPopupMenu tjpm = new TQOSJPopupMenu();
		tjpm.addListener(this);

		// One counter runs through every loop below, so each menu resumes where the previous one
		// stopped and each addItem gets the entry's own index in items.
		int i = 0;

		TQOSJMenu classSelector = new TQOSJMenu("Class Selector");
		for (; i < 8; i++)
		{
			classSelector.addItem(items[i].toString(), i, 64);
		}
		classSelector.addListener(this);
		tjpm.getMenu().add(classSelector.getMenu());

		tjpm.addItem(items[i].toString(), i++, 64);

		TQOSJMenu assuredForwarding = new TQOSJMenu("Assured Forwarding"),
					class1Menu, class2Menu, class3Menu, class4Menu;
		class1Menu = new TQOSJMenu("Class 1");
		for (; i < 12; i++)
		{
			class1Menu.addItem(items[i].toString(), i, 64);
		}
		class1Menu.addListener(this);
		assuredForwarding.getMenu().add(class1Menu.getMenu());
		class2Menu = new TQOSJMenu("Class 2");
		for (; i < 15; i++)
		{
			class2Menu.addItem(items[i].toString(), i, 64);
		}
		class2Menu.addListener(this);
		assuredForwarding.getMenu().add(class2Menu.getMenu());
		class3Menu = new TQOSJMenu("Class 3");
		for (; i < 18; i++)
		{
			class3Menu.addItem(items[i].toString(), i, 64);
		}
		class3Menu.addListener(this);
		assuredForwarding.getMenu().add(class3Menu.getMenu());
		class4Menu = new TQOSJMenu("Class 4");
		for (; i < 21; i++)
		{
			class4Menu.addItem(items[i].toString(), i, 64);
		}
		class4Menu.addListener(this);
		assuredForwarding.getMenu().add(class4Menu.getMenu());

		tjpm.getMenu().add(assuredForwarding.getMenu());

		menu = tjpm.getMenu();
        show();
        if (dscpSelection == -1)
        {
			dscpButton.setText("(000000)");
        } else
        {
			dscpButton.setText(items[dscpSelection].toString());
        }
	}

	/**
	  * Creates and returns the contents panel for the dialog
	  */
	protected JPanel getContentPanel()
	{
		JPanel contents = new JPanel();
		contents.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.5;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(2, 5, 2, 2);
		GridBagConstraints constraints2 = (GridBagConstraints) constraints.clone();
		constraints2.gridwidth = GridBagConstraints.REMAINDER;
		constraints2.weightx = 1.0;

		TQOSGlobals.helpWrapper.setHelpID(contents, "table.subnetDSCP");

		JLabel tempLabel = Helpers.createLabel("DSCP:", PANEL_NAME);
        contents.add(tempLabel, constraints);
		dscpButton = new JButton(items[10].toString());
		contents.add(dscpButton, constraints2);
		HelperRoutines.addEmptyRow(contents);

		tempLabel = Helpers.createLabel("QDIO Priority:", PANEL_NAME);
        contents.add(tempLabel, constraints);
        String[] qdioItems = {"1", "2", "3", "4"};
		qdioBox = new TQOSComboBox(qdioItems, tempLabel);
        contents.add(qdioBox, constraints2);
		HelperRoutines.addEmptyRow(contents);

		tempLabel = Helpers.createLabel("VLAN Priority:", PANEL_NAME);
        contents.add(tempLabel, constraints);
        String[] vlanItems = {"0", "1", "2", "3", "4", "5", "6", "7"};
		vlanBox = new TQOSComboBox(vlanItems, tempLabel);
        contents.add(vlanBox, constraints2);

        contents.setBorder(new CompoundBorder(
			new TitledBorder("Priority Mapping"),
			new EmptyBorder(20, 40, 20, 40)));

		dscpButton.addActionListener(this);

		if (row != -1)
		{
            // this is a modify dialog, populate GUI with current values
            String[] modifyRowData = data.priorityMappingTable.GetRow(this.row);

			// Matches in two passes via equals: first the mask's leading six characters against
			// entries 8 to 20, then, if none matched, its leading three against entries 0 to 7. So
			// "00101000" finds items[9] ("001010"), while "10100000" has no six-character match
			// and finds items[2] ("101").
			PMComboBoxObject c = new PMComboBoxObject(
				modifyRowData[0].substring(0, 6), "");
			for (int i = 8; i < items.length; i++)
			{
				if (c.equals(items[i]))
				{
					dscpSelection = i;
					break;
				}
			}

			if (dscpSelection == -1)
			{
				c = new PMComboBoxObject(
					modifyRowData[0].substring(0, 3), "");
				for (int i = 0; i < 8; i++)
				{
					if (c.equals(items[i]))
					{
						dscpSelection = i;
						break;
					}
				}
			}

			qdioBox.setSelectedItem(modifyRowData[1]);
			vlanBox.setSelectedItem(modifyRowData[2]);
		}
        return contents;
	}

	/**
	 * Stores which as the selected index into items and shows that entry on the button.
	 */
	public void performAction(int which)
	{
		dscpButton.setText(items[dscpSelection = which].toString());
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() != dscpButton)
		{
			super.actionPerformed(e);
			return;
		}

		// sum up the button's offsets up to the dialog to place the popup menu
		Container c = dscpButton;
		Container jc = this;
		Point p = new Point(0, 0);
		// Sums each component's location within its parent, climbing from the button to the
		// dialog, to get the button's offset; the climb assumes the button sits inside this
		// dialog.
		while (c != jc)
		{
			Point pc = c.getLocation();
			p = new Point((int)(p.getX() + pc.getX()), (int)(p.getY() + pc.getY()));
			c = c.getParent();
		}
		menu.show(getContentPane(), (int)p.getX(), (int)p.getY());
	}

	/**
	 * Reads the first six characters of each mask as a binary number and returns b minus a, so
	 * compare(tableMask, newMask) is positive when the new mask is larger; "10111000" against
	 * "00101000" gives 10 - 46 = -36.
	 */
	private int compare(String a, String b)
	{
		int a1 = Integer.parseInt(a.substring(0, 6), 2),
			b1 = Integer.parseInt(b.substring(0, 6), 2);

		return b1 - a1;
	}

	/**
	 *   Builds the row from the selected values and inserts it into the
	 * priority mapping table at its sorted position, replacing the edited
	 * row when the dialog was called as a modify.<p>
	 */
	public boolean commitValues()
	{
		// Pads to eight characters: six-character values get "00" and class selector values get
		// "00000", so "101" becomes "10100000".
		String[] row = new String[3];

		if (dscpSelection == -1)
        {
			row[0] = "00000000";
        } else
        if (dscpSelection > 7)
        {
			row[0] = items[dscpSelection].value + "00";
        } else
        {
			row[0] = items[dscpSelection].value + "00000";
        }
        row[1] = (String)qdioBox.getSelectedItem();
		row[2] = (String)vlanBox.getSelectedItem();

		XMLTable table = data.priorityMappingTable;

		//binary search
		int l = 0, r = table.getRowCount() - 1, m = 0,
			tca = 0;
		String ca = row[0];

		// A positive compare means the new mask is larger and belongs left of m in the descending
		// table, and the last tca left by the loop decides the side of m. An empty table skips the
		// loop and inserts at 0. Masks 46 and 10 with a new 26: m=0 gives -20 so l=1, m=1 gives 16
		// so r=0, and the row goes in at 1.
		while (l <= r)
		{
			m = (l + r) >> 1;
			tca = compare(table.GetRow(m)[0], ca);
			// A match on the row being edited is not a duplicate.
			if (tca == 0 && m != this.row)
			{
				TQOSDialogs.showError(this, "The DSCP mask has already been entered", "Duplicate entry");
				return false;
			}

			if (tca > 0) r = m - 1;
			else l = m + 1;
		}
		// if the new entry sorts after m, insert after m, else insert before m
		if (tca < 0) m++;

		// m was found with the old row still present: if the old mask is larger, that row lies
		// before m, so deleting it shifts m down one, and an equal mask keeps the old position.
		// Rows 46, 26, 10 with row 0 changed to 20: the search gives m=2, compare(46, 20) is
		// negative so m=1, and after deletion the row lands between 26 and 10.
		if (this.row != -1)
		{
			tca = compare(table.GetRow(this.row)[0], ca);
			if (tca < 0) m--;
			else if (tca == 0) m = this.row;
			table.DeleteRow(this.row);
		}

		table.AddRow(row, m);

		this.table.updateUI();
		try
		{
			this.table.setRowSelectionInterval(m, m);
		} catch (Exception e)
		{
		}
		TQOSGlobals.setShowWarningOnUpdate();
		return true;
	}
}
