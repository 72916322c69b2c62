import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
 *
 * This class is a helper class that builds the panel and processes all the button pressing for
 * a set of bit mask selectors with "Select All" / "UnSelect All" buttons.
 */
class TQOSSelector implements ActionListener {
	JFrame f;
	/**
	 * Holds ASelector entries in the order they were added. getBitMask indexes by that order.
	 */
	Vector selectors;
	JButton selectAll;
	JButton unselectAll;
	static final String helpOnSelectAll = "Click to set a bit mask of all 1s";
	static final String helpOnUnselectAll =	"Click to set a bit mask of all 0s";
	private static final String TEXT_BOX_HELPID = "BinaryString";

	TQOSSelector(JFrame frame) {
		f = frame;
		selectors = new Vector();
		selectAll = new JButton("Select All");
		unselectAll = new JButton("UnSelect All");

		selectAll.addActionListener(this);
		unselectAll.addActionListener(this);

	}

	/**
	 *
	 *
	 *  This method adds a selector for the given items.  After calling this method, one thing still
	 *  needs to be done:  the caller must call add2Panel with a JPanel object that the selector 
	 *  should be added to.
	 */

	void addSelector(String items[], String location, ChangeUpdator changeUpdator, String buttonLabel,SelectorHelp help) {
		ASelector newCollection = new ASelector();
		BinaryDriver d = new BinaryDriver(location, items.length,
				changeUpdator);
		JTextField t = d
				.createTextField(TEXT_BOX_HELPID);
		// The width is three quarters of the item count, so 16 items give 12 columns. One item
		// gives 0 columns, which leaves the width to the text.
		t.setColumns(items.length * 3 / 4);
		JButton b = new JButton(buttonLabel);
		b.addActionListener(this);
		newCollection.objects = items;
		newCollection.text = t;
		newCollection.dataDriver = d;
		newCollection.expand = b;
		selectors.add(newCollection);

	}

	public void add2Panel(JPanel p) {
		for (int i = 0; i < selectors.size(); i++) {
			// Fresh constraints for each row. The button fills horizontally, then the text field
			// anchors west and closes the row with REMAINDER.
			GridBagConstraints g = new GridBagConstraints();
			g.insets = new Insets(5, 5, 5, 5);
			g.weightx = 1;
			g.fill = GridBagConstraints.HORIZONTAL;
			ASelector temp = (ASelector) selectors.elementAt(i);
			p.add(temp.expand, g);
			g.fill = GridBagConstraints.NONE;
			g.anchor = GridBagConstraints.WEST;
			g.gridwidth = GridBagConstraints.REMAINDER;
			p.add(temp.text, g);
		}
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(selectAll);
		buttonPanel.add(unselectAll);
		// Select All and UnSelect All go on their own last row, right-aligned.
		GridBagConstraints g = new GridBagConstraints();
		g.gridwidth = GridBagConstraints.REMAINDER;
		g.fill = GridBagConstraints.HORIZONTAL;
		p.add(buttonPanel, g);
	}

	public void actionPerformed(ActionEvent ev) {
		Object source = ev.getSource();
		if (source == selectAll || source == unselectAll) {
			String result;
			if (ev.getSource() == selectAll) {
				result = "1";
			} else {
				result = "0";
			}
			for (int i = 0; i < selectors.size(); i++) {
				ASelector temp = (ASelector) selectors.elementAt(i);
				String description = "";
				// Writes one character per item, so Select All over 5 items gives "11111".
				for (int j = 0; j < temp.objects.length; j++) {
					description = description + result;
				}
				temp.text.setText(description);
			}
			
		}
		else
		{
			for (int i = 0; i < selectors.size(); i++)
			{
				ASelector temp =(ASelector)selectors.elementAt(i);
				// Only the first matching expand button opens a dialog, because the method returns
				// there.
				if (source == temp.expand)
				{
					// show the expanded list
					SelectionDialog diag = new SelectionDialog(temp.text,
							temp.objects, f);
					return;
				}
	
			}
			 
		}
		
	}
	public String getBitMask(int selectNum)
	{
		// An index outside the list returns null instead of throwing.
		if (selectNum >= selectors.size()  || selectNum <0)
			return null;
		ASelector selector = (ASelector) selectors.elementAt(selectNum);
		String value = selector.dataDriver.getValue();
		// pad with zeros up to one bit per item
		while (value.length() != selector.objects.length) {
			value = value + "0";
		}
		return value;
	}
	
} // end of class TQOSSelector
