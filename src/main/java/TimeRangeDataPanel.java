import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Editor for the start and end of one time range, the time range twin of TimeMaskDataPanel. It
 * is shown inside the owning TimeRangePanel, which it hands control back to on OK, Cancel or
 * view all. Cells 1 to 5 of the range's row are the start year, month, day, hour and minute;
 * cells 6 to 10 are the same for the end.
 */
public class TimeRangeDataPanel extends JPanel implements TQOSMenuListener,
							  OkCancelActionReceiver {

	private XMLTableList tables;
	private TimeRangePanel timeRangePanel;
	private String rowData;

	// Index 0 holds the start fields, index 1 the end fields.
	private JTextField[] yearField = new JTextField[2];
	private TQOSComboBox[] monthBox = new TQOSComboBox[2];
	private JTextField[] dayField = new JTextField[2];
	private JTextField[] hourField = new JTextField[2];
	private JTextField[] minuteField = new JTextField[2];

	private static final int VIEW_ALL = 10;
	private static final int APPLY = 11;

	private static final String months[] = { "January", "February", "March", "April", "May",
		"June", "July", "August", "September", "October", "November", "December" };
	private static final String ends[] = { "Start", "End" };

	TimeRangeDataPanel(XMLTableList tables, String rowData, TimeRangePanel timeRangePanel) {
		super(new BorderLayout());

		this.tables = tables;
		this.rowData = rowData;
		this.timeRangePanel = timeRangePanel;

		TQOSGlobals.helpWrapper.setHelpID(this, HelpWrapper.TABLE_TIME_RANGE);

		// A name that is not in the table leaves every field empty.
		XMLTable timeRangeTable = tables.GetTable(TQOSGlobals.TIME_RANGE_TABLE);
		int r = findRow();
		String[] row = (r == -1) ? new String[11] : timeRangeTable.GetRow(r);

		Changes changes = new Changes();
		for (int i = 0; i < 2; i++) {
			yearField[i] = createField(4, row[1 + 5*i], changes);
			monthBox[i] = new TQOSComboBox(months, HelpWrapper.TABLE_TIME_RANGE);
			// An unknown month selects nothing, and OK then asks for one.
			monthBox[i].setSelectedIndex(monthIndex(row[2 + 5*i]));
			monthBox[i].addActionListener(changes);
			dayField[i] = createField(2, row[3 + 5*i], changes);
			hourField[i] = createField(2, row[4 + 5*i], changes);
			minuteField[i] = createField(2, row[5 + 5*i], changes);
		}

		//***********************************************************************
		// Start and end, one line each under the field titles
		//***********************************************************************
		JPanel mainpart = new JPanel(new GridBagLayout());
		TQOSGlobals.helpWrapper.setHelpID(mainpart, HelpWrapper.TABLE_TIME_RANGE);
		mainpart.setBorder(BorderFactory.createTitledBorder("When is the rule active?"));

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(2, 5, 2, 5);
		constraints.anchor = GridBagConstraints.WEST;

		String[] heads = { "Year", "Month", "Day", "Hour", "Minute" };
		constraints.gridy = 0;
		for (int c = 0; c < heads.length; c++) {
			constraints.gridx = c + 1;
			mainpart.add(new JLabel(heads[c]), constraints);
		}
		for (int i = 0; i < 2; i++) {
			JComponent[] line = { new JLabel(ends[i] + ":"), yearField[i], monthBox[i],
					      dayField[i], hourField[i], minuteField[i] };
			constraints.gridy = i + 1;
			for (int c = 0; c < line.length; c++) {
				constraints.gridx = c;
				mainpart.add(line[c], constraints);
			}
		}

		// Keeps the fields at the top of the page instead of in its middle.
		JPanel top = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 10));
		TQOSGlobals.helpWrapper.setHelpID(top, HelpWrapper.TABLE_TIME_RANGE);
		top.add(mainpart);

		TQOSJMenu menu = new TQOSJMenu();
		menu.addItem("Apply Changes", APPLY, KeyEvent.VK_C);
		menu.addItem("View All Time Ranges", VIEW_ALL, KeyEvent.VK_V);
		menu.addListener(this);
		// Replaces the list's menu, whose items act on the list that is not shown now.
		timeRangePanel.changeMenu(menu.getMenu());

		JLabel result = new JLabel("Time Range: " + rowData);
		TQOSGlobals.helpWrapper.setHelpID(result, HelpWrapper.TABLE_TIME_RANGE);
		JPanel header = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 10));
		TQOSGlobals.helpWrapper.setHelpID(header, HelpWrapper.TABLE_TIME_RANGE);
		header.add(result);

		this.add(header, BorderLayout.NORTH);
		this.add(new TQOSScrollPane(top), BorderLayout.CENTER);
		this.add(new OkCancelPanel(this), BorderLayout.SOUTH);

		// Cleared again by removeUpdateWarning in save and cancel.
		TQOSGlobals.updateWarningSetBy(this);
	}

	/**
	 * APPLY is the same as OK. VIEW_ALL returns to the list only when continueUpdating() lets it.
	 */
	public void performAction(int command) {
		switch (command) {
		case APPLY:
			save();
			break;
		case VIEW_ALL:
			if (TQOSGlobals.continueUpdating() == TQOSGlobals.CONTINUE)
				timeRangePanel.takeControl();
			break;
		}
	}

	/**
	 * OK handler: checks both ends, writes them to the row and returns to the list. A value it
	 * cannot accept is reported, and the page stays.
	 */
	public boolean save() {
		String[][] values = new String[2][];

		for (int i = 0; i < 2; i++) {
			int year = getNumber(yearField[i], 1970, 9999, ends[i] + " Year");
			if (year == -1)
				return false;
			int month = monthBox[i].getSelectedIndex();
			if (month == -1) {
				TQOSDialogs.showError(this, "Please choose the " + ends[i] + " Month.", "Warning");
				monthBox[i].requestFocus();
				return false;
			}
			int lastDay = new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
			int day = getNumber(dayField[i], 1, lastDay, ends[i] + " Day");
			if (day == -1)
				return false;
			int hour = getNumber(hourField[i], 0, 23, ends[i] + " Hour");
			if (hour == -1)
				return false;
			int minute = getNumber(minuteField[i], 0, 59, ends[i] + " Minute");
			if (minute == -1)
				return false;

			// Day, hour and minute are kept with two digits, as EditTimeRangeDialog stores them,
			// because the LDIF joins the fields without separators.
			values[i] = new String[] { Integer.toString(year), months[month],
						   String.format("%02d", day), String.format("%02d", hour),
						   String.format("%02d", minute) };
		}

		TQOSGlobals.removeUpdateWarning();
		XMLTable timeRangeTable = tables.GetTable(TQOSGlobals.TIME_RANGE_TABLE);
		int r = findRow();
		if (r != -1)
			for (int i = 0; i < 2; i++)
				for (int k = 0; k < 5; k++)
					timeRangeTable.setValueAt(values[i][k], r, 1 + 5*i + k);
		TQOSGlobals.fileChanged = true;
		timeRangePanel.takeControl();
		return true;
	}

	/**
	 * The edits live only in the fields, so nothing is written.
	 */
	public void cancel() {
		TQOSGlobals.removeUpdateWarning();
		timeRangePanel.takeControl();
	}

	// Row of the edited range in the time range table, looked up by its name; -1 if it is gone.
	private int findRow() {
		XMLTable timeRangeTable = tables.GetTable(TQOSGlobals.TIME_RANGE_TABLE);
		for (int r = 0; r < timeRangeTable.getRowCount(); r++)
			if (rowData.compareTo((String)timeRangeTable.getValueAt(r, 0)) == 0)
				return r;
		return -1;
	}

	private JTextField createField(int limit, String text, Changes changes) {
		JTextField field = new TQOSTextField(new JTextFieldLimit(limit), text, limit + 1,
						     HelpWrapper.TABLE_TIME_RANGE);
		// Added once the stored value is shown, so showing it is not an edit.
		field.getDocument().addDocumentListener(changes);
		return field;
	}

	// Index of the month named m, in any case; -1 for anything else.
	private static int monthIndex(String m) {
		for (int i = 0; i < months.length; i++)
			if (m != null && months[i].compareToIgnoreCase(m) == 0)
				return i;
		return -1;
	}

	/**
	 * The whole number in field when it lies between low and high. Otherwise the value is
	 * reported, the field gets the focus and the result is -1.
	 */
	private int getNumber(JTextField field, int low, int high, String what) {
		try {
			int n = Integer.parseInt(field.getText().trim());
			if (n >= low && n <= high)
				return n;
		} catch (NumberFormatException nfe) {
		}
		TQOSDialogs.showError(this, "The " + what + " must be a number from " + low + " to " + high + ".", "Warning");
		field.requestFocus();
		return -1;
	}

	/**
	 * Any edit of a field or a month raises the update warning, so leaving the page without OK
	 * asks whether to save.
	 */
	private class Changes implements DocumentListener, ActionListener {
		public void insertUpdate(DocumentEvent e) {
			TQOSGlobals.setShowWarningOnUpdate();
		}
		public void removeUpdate(DocumentEvent e) {
			TQOSGlobals.setShowWarningOnUpdate();
		}
		public void changedUpdate(DocumentEvent e) {
			TQOSGlobals.setShowWarningOnUpdate();
		}
		public void actionPerformed(ActionEvent e) {
			TQOSGlobals.setShowWarningOnUpdate();
		}
	}
}
