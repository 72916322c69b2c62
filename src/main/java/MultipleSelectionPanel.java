/*
 * Two-list picker whose selection is read back as one space-separated string. Each button press
 * moves the highlighted items to the other list. If anything moved, it notifies the change
 * updator, then passes the new string to the validator. checkButtons keeps both buttons and the
 * empty-list placeholder in step with the list sizes.
 */
import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataListener;

public class MultipleSelectionPanel extends JPanel implements ActionListener {

	private final static String delimiter = " ";
	private DefaultListModel selected, available;
	private JList selectedList, availableList;
	private JButton add, remove;
	private ChangeUpdator changeUpdator;
	private String stringWhenEmpty;
	private PerformanceCollectionStringValidator validator;
	private String []options;

	/**	a panel to add/remove strings
	*/	
	public MultipleSelectionPanel(String[] list, String selectedOptions, int rows, ChangeUpdator mySuperClass, PerformanceCollectionStringValidator validator, String WhenEmpty) {
		changeUpdator = mySuperClass;
		stringWhenEmpty = WhenEmpty;
		this.validator = validator;
		options = list;
		
		JLabel avail = new JLabel("More Options");
		JLabel sele = new JLabel("Selected");
		// Must run before the JLists are built, since they take the available and selected models
		// that setup creates.
		setup(list, selectedOptions);
		availableList = new JList(available);
		selectedList = new JList(selected);
		availableList.setVisibleRowCount(rows);		
		selectedList.setVisibleRowCount(rows);		
		availableList.setFixedCellWidth(125);
		selectedList.setFixedCellWidth(125);
		
		JPanel temp = new JPanel();
		temp.setLayout(new GridBagLayout());
		
		GridBagConstraints ct = new GridBagConstraints();
		ct = new GridBagConstraints();
		ct.weightx = 1.0;
		ct.insets = new Insets(5,5,5,5);
		ct.fill = ct.BOTH;
		JComponent avails;
		temp.add(avails = new TQOSScrollPane(availableList), ct);
		avails.setBorder(new TitledBorder("Available"));
		temp.add(createButtons(), ct);
		ct.gridwidth = GridBagConstraints.REMAINDER;
		JComponent sels;
		temp.add(sels = new TQOSScrollPane(selectedList), ct);
		sels.setBorder(new TitledBorder("Selected"));
		
		setLayout(new BorderLayout());
		add(temp);
		JLabel fakeLabel = new JLabel("");
		add(fakeLabel, BorderLayout.SOUTH);
		// Focus runs from Add to the selected list, then to Remove, then to the empty label at the
		// bottom, which serves as the last focus target.
		add.setNextFocusableComponent(selectedList);
		selectedList.setNextFocusableComponent(remove);
		remove.setNextFocusableComponent(fakeLabel);
		highlight();
	}

	private JPanel createButtons() {
		add = new JButton("Add >>");
		remove = new JButton("Remove <<");
		add.addActionListener(this);
		remove.addActionListener(this);
	
		JPanel ba = new JPanel(new GridBagLayout());
		GridBagConstraints ct = new GridBagConstraints();
		ct.fill = ct.HORIZONTAL;
		ct.weightx = 1;
		ct.gridwidth = ct.REMAINDER;
		ct.insets = new Insets(0,0,10,0);
		ba.add(add, ct);
		ct.insets = new Insets(10,0,0,0);
		ba.add(remove, ct);
		
		return ba;
	}
	
	/**
	 * Restores options[1] as available and options[0] as selected, so options needs at least two
	 * entries. Listeners added through addListDataListener stay on the replaced selected model.
	 */
	protected void reset() {
		available= new DefaultListModel();
		selected = new DefaultListModel();
		available.addElement(options[1]);
		selected.addElement(options[0]);
		selectedList.setModel(selected);
		availableList.setModel(available);
		highlight();
	}

	private void setup(String[] list, String selectedList) {
		available = new DefaultListModel();
		selected = new DefaultListModel();
		for (int i = 0; i < list.length; i++){
			available.addElement(list[i]);
		}
		// Tokens are split on spaces. Each token is added to selected even if it is not in list;
		// removeElement then simply finds nothing.
		StringTokenizer tk = new StringTokenizer(selectedList, delimiter);
		while (tk.hasMoreTokens()) {
			String temp = tk.nextToken();
			selected.addElement(temp);
			available.removeElement(temp);
		}
	}
	
	/**	this function will return the selected list seperated by spaces
	*/	
	public String getSelectedList() {
		String result = "";
		int size = selected.getSize();
		int i;
		if (size == 0)
			return result;
		// Example: selected [a, b, c] gives "a b c" with no trailing space.
		for (i = 0; i < size - 1; i++){
			result += selected.elementAt(i) + " ";
		}
		result += selected.elementAt(i);
		
		return result;
	}
	
	public void actionPerformed(ActionEvent e) {
		DefaultListModel list1, list2;
		JList oldList;
		if (e.getSource() == add){
			oldList = availableList;
			list1 = available;
			list2 = selected;
		} else {
			oldList = selectedList;
			list1 = selected;
			list2 = available;
		}

		// Every highlighted item moves, in order. With nothing highlighted, nothing moves and
		// changed is not called.
		Object [] selectedValue = oldList.getSelectedValues();		
		for (int i = 0; i < selectedValue.length; i++) {
			list2.addElement(selectedValue[i]);
			list1.removeElement(selectedValue[i]);
		}
		// Setting the models again also replaces the placeholder list that checkButtons shows when
		// selected is empty.
		selectedList.setModel(selected);
		availableList.setModel(available);
		if (selectedValue.length != 0)
			changeUpdator.changed();
			
		// The validator sees the new string, but any exception it throws is discarded here.
		try {
			validator.validate(this.getSelectedList());
		} catch(Exception ex) {
		}		
		highlight();
	}

	/**
	 * Selects the first row of each list so that a button press has something to move. Any
	 * exception on an empty list is swallowed.
	 */
	private void highlight() {
		try {
			availableList.setSelectedIndex(0);
			selectedList.setSelectedIndex(0);
		}catch(Exception e) {}
		checkButtons();
	}

	
	private void checkButtons() {
		add.setEnabled(available.getSize() == 0 ? false: true);
		if (selected.getSize() == 0) {
			remove.setEnabled(false);
			// The placeholder goes into a new list model for display only. The selected model
			// stays empty, so getSelectedList still returns an empty string.
			String []current = {stringWhenEmpty};
			selectedList.setListData(current);
		} else
			remove.setEnabled(true);
	}
	
	public void disable() {
		selectedList.setEnabled(false);
		availableList.setEnabled(false);
		add.setEnabled(false);
		remove.setEnabled(false);
	}

	/**
	 * The buttons come back only as far as checkButtons allows, so a button whose source list is
	 * empty stays off.
	 */
	public void enable() {
		selectedList.setEnabled(true);
		availableList.setEnabled(true);
		checkButtons();
	}

	public void setEnabled(boolean enabled) {
		if(enabled) enable();
		else disable();
	}
	
	public void addListDataListener(ListDataListener listener) { 
		selected.addListDataListener(listener);
	}
	
	public void removeChangeListener(ListDataListener listener) {
		selected.removeListDataListener(listener);
	}
}
