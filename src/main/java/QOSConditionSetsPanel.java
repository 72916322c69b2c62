/*
 * Lists QoS condition sets in a scrolling table with a menu-bar menu and a matching popup whose
 * items send integer codes to performAction. Adding and modifying go through an edit dialog, and
 * deleting either drops a whole set or clears one of its first six columns. Removing a set, or
 * clearing its name, resets to "?" every policy-rule row that held that name in rule column 1.
 * valueChanged enables the delete and modify entries of both menus only while the table has rows
 * and, for a selection event, a row is selected. activated installs the view and menu and must run
 * before the panel is shown.
 */
import java.awt.GridLayout;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class QOSConditionSetsPanel extends RightSidePanel implements TQOSMenuListener, ListSelectionListener {
	private JTable		qosConditionSetsView;
	private XMLTable	qosConditionSetsTable;
	private XMLTableList	tables;
	private JScrollPane	viewPane;

	/**
	 * Menu codes for performAction; codes 22 to 27 map in order to columns 0 to 5 through
	 * deleteCell, while 21 deletes the whole row.
	 */
	private final static	int	ADD_SET = 1;
	private final static	int	DELETE_CONDITION_SET = 21;
	private final static	int	DELETE_CONDITION_SET_NAME = 22;
	private final static	int	DELETE_SERVER_SET_NAME = 23;
	private final static	int	DELETE_CLIENT_SET_NAME = 24;
	private final static	int	DELETE_APPLICATION_SET_NAME = 25;
	private final static	int	DELETE_PROTOCOL_SET_NAME = 26;
	private final static	int	DELETE_ADDRESS_SET_NAME = 27;
	private final static	int	EDIT_CONDITION_SET = 3;
	/**
	 * Delete and modify items of both menus, kept so valueChanged can enable or disable them
	 * together.
	 */
	private JMenuItem	editTab, delTab, editPop, delPop;
	
	public void valueChanged(ListSelectionEvent event){
		// && binds tighter than ||, so an empty table always disables the items, and a null event
		// checks only the row count.
		if (qosConditionSetsTable.getRowCount() == 0 || event != null && ((ListSelectionModel)event.getSource()).getMinSelectionIndex() == -1){
			delTab.setEnabled(false);
			editTab.setEnabled(false);
			delPop.setEnabled(false);
			editPop.setEnabled(false);
		}
		else {
			delTab.setEnabled(true);
			editTab.setEnabled(true);
			delPop.setEnabled(true);
			editPop.setEnabled(true);
		}
	}
	
	public QOSConditionSetsPanel(XMLTable agent, XMLTableList list){
		tables = list;
		qosConditionSetsTable = agent;
		qosConditionSetsView = Helpers.createTable(agent, "table.set.qoscondition");
		qosConditionSetsView.getSelectionModel().addListSelectionListener(this);
		TQOSJMenu top = new TQOSJMenu();
		// menu is the inherited field that activated hands to changeMenu.
		menu = top.getMenu();
		top.addItem("Add New Condition Set", ADD_SET, 'A');
		TQOSJMenu sub = new TQOSJMenu("Delete");
		sub.addItem("Condition Set", DELETE_CONDITION_SET, 'C');
		sub.addItem("Condition Set Name", DELETE_CONDITION_SET_NAME, 'N');
		sub.addItem("Server Set Name", DELETE_SERVER_SET_NAME, 'S');
		sub.addItem("Client Set Name", DELETE_CLIENT_SET_NAME, 'L');
		sub.addItem("Application Set Name", DELETE_APPLICATION_SET_NAME, 'A');
		sub.addItem("Protocol Set Name", DELETE_PROTOCOL_SET_NAME, 'P');
		sub.addItem("Outbound Interface Address Set Name", DELETE_ADDRESS_SET_NAME, 'I');
		sub.addListener(this);
		delTab = menu.add(sub.getMenu());
		
		editTab = top.addItem("Modify Condition Set", EDIT_CONDITION_SET, 'M');
		top.addListener(this);
		TQOSJPopupMenu popupTop = new TQOSJPopupMenu();
		popupTop.addItem("Add New Condition Set", ADD_SET, 'A');
		sub = new TQOSJMenu("Delete");
		sub.addItem("Condition Set", DELETE_CONDITION_SET, 'C');
		sub.addItem("Condition Set Name", DELETE_CONDITION_SET_NAME, 'N');
		sub.addItem("Server Set Name", DELETE_SERVER_SET_NAME, 'S');
		sub.addItem("Client Set Name", DELETE_CLIENT_SET_NAME, 'L');
		sub.addItem("Application Set Name", DELETE_APPLICATION_SET_NAME, 'A');
		sub.addItem("Protocol Set Name", DELETE_PROTOCOL_SET_NAME, 'P');
		sub.addItem("Outbound Interface Address Set Name", DELETE_ADDRESS_SET_NAME, 'I');
		sub.addListener(this);
		delPop = popupTop.getMenu().add(sub.getMenu());
		
		editPop = popupTop.addItem("Modify Condition Set", EDIT_CONDITION_SET, 'M');
		popupTop.addListener(this);
		
		PopupMenuActivator tmp = new PopupMenuActivator(popupTop.getMenu());
		tmp.popMenuOn(qosConditionSetsView);
		viewPane = new TQOSScrollPane(qosConditionSetsView);
		tmp.popMenuOn(viewPane);
	}

	public void activated(){
		removeAll();
		valueChanged(null);
		setLayout(new GridLayout(1, 1));
		add(viewPane);
		
		changeMenu(menu);
	}

	public void performAction(int action){
		// The selection is read once before the switch; only EDIT_CONDITION_SET uses it, and -1
		// (no selection) makes modify do nothing.
		int	row = qosConditionSetsView.getSelectedRow();
		
		switch(action){
			case ADD_SET:
			// Row -1 opens the dialog for a new condition set.
			new EditQOSConditionSetDialog(TQOSGlobals.mainFrame, -1, qosConditionSetsView, tables, this);
			break;

			case EDIT_CONDITION_SET:
			if (row != -1) new EditQOSConditionSetDialog(TQOSGlobals.mainFrame, row, qosConditionSetsView, tables, this);
			break;

			case DELETE_CONDITION_SET:
			deleteRow();
			break;
			
			case DELETE_CONDITION_SET_NAME:
			deleteCell(0);
			break;

			case DELETE_SERVER_SET_NAME:
			deleteCell(1);
			break;

			case DELETE_CLIENT_SET_NAME:
			deleteCell(2);
			break;

			case DELETE_APPLICATION_SET_NAME:
			deleteCell(3);
			break;

			case DELETE_PROTOCOL_SET_NAME:
			deleteCell(4);
			break;

			case DELETE_ADDRESS_SET_NAME:
			deleteCell(5);
			break;

		}
		// Menu enablement is re-evaluated after each action, since a delete may have emptied the
		// table.
		valueChanged(null);
	}

	/** Deletes a row. */
	private void deleteRow(){
		XMLTable	policyRuleTable = tables.GetTable(TQOSGlobals.POLICY_RULE_TABLE);
		String		deletedEntry = new String();
		int		i;
		
		if (qosConditionSetsView.getSelectedRow() == -1) return;
		
		// Column 0 holds the set name; rule rows whose column 1 matches it are reset to "?" before
		// the row is removed, so no rule points at a removed set.
		deletedEntry = (String)qosConditionSetsTable.getValueAt(qosConditionSetsView.getSelectedRow(), 0);
		for (i=0; i<policyRuleTable.getRowCount(); i++){
			if (((String)policyRuleTable.getValueAt(i, 1)).compareTo(deletedEntry) == 0)
				policyRuleTable.setValueAt("?", i, 1);
		}
		
		qosConditionSetsTable.DeleteRow(qosConditionSetsView.getSelectedRow());
		try
		{
			// Selection returns to the first row; on an empty table the call throws
			// IllegalArgumentException, which is swallowed.
			qosConditionSetsView.setRowSelectionInterval(0, 0);
		}
		catch(IllegalArgumentException e) { }
	
		qosConditionSetsView.updateUI();
	}

	/** Deletes a selected cell. */
	private void deleteCell(int row){
		String		deletedEntry = new String();
		XMLTable	policyRuleTable = tables.GetTable(TQOSGlobals.POLICY_RULE_TABLE);
		int		selectedRow = qosConditionSetsView.getSelectedRow(), i;
		
		if (selectedRow == -1) return;
		
		// Column 0 is the set name, so its references in rule column 1 are reset first and the
		// name becomes "?" rather than ""; for example, clearing the name "set1" turns every rule
		// holding "set1" in column 1 into "?". Other columns are simply blanked.
		if (row == 0){
			for (i=0; i<policyRuleTable.getRowCount(); i++){
				if (((String)policyRuleTable.getValueAt(i, 1)).compareTo(
				                      (String)qosConditionSetsTable.getValueAt(qosConditionSetsView.getSelectedRow(),
				                                                           0)) == 0)
					policyRuleTable.setValueAt("?", i, 1);
			}
			
			qosConditionSetsTable.setValueAt("?", selectedRow, row);
		}
		else
			qosConditionSetsTable.setValueAt("", selectedRow, row);
	
		try
		{
			// As in deleteRow, the selection moves to row 0 even though the edited row stays in
			// place.
			qosConditionSetsView.setRowSelectionInterval(0, 0);
		}
		catch(IllegalArgumentException e) { }
	
		qosConditionSetsView.updateUI();
	}

	/** Activates the panel. */
	public void takeControl() {
		// Rebuilds content and menu, then asks Swing to lay out and repaint the panel.
		activated();
		revalidate();
		repaint();
	}
}
