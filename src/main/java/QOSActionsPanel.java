/*
 * Shows the QoS action table in a scrolling view and drives it through a menu-bar menu and a
 * matching popup, both of which send integer action codes to performAction. Add and modify open an
 * edit dialog, while the delete paths change the table directly; deleting a whole action also
 * resets any policy-rule row that named it. valueChanged keeps the delete and modify items in both
 * menus enabled only when the table has rows and, for a real selection event, a row is selected.
 * activated installs the scroll pane and the menu, so it must run before the panel is shown.
 */
import java.awt.GridLayout;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class QOSActionsPanel extends RightSidePanel implements TQOSMenuListener, ListSelectionListener {
	private JTable		qosActionsView;
	private XMLTable	qosActionsTable;
	private XMLTableList	tables;
	private JScrollPane	viewPane;

	/**
	 * Codes sent through both menus to performAction; the tab menu and the popup reuse the same
	 * values.
	 */
	private final static	int	ADD_ACTION = 1;
	private final static	int	DELETE_ACTION = 2;
	private final static	int	DELETE_OUTBOUND_ADDRESS = 3;
	private final static	int	EDIT_ACTION = 4;
	/**
	 * Delete and modify items of both menus, kept so valueChanged can toggle them together.
	 */
	private JMenuItem	delTab, editTab, delPop, editPop;
	
	public void valueChanged(ListSelectionEvent event){
		// && binds tighter than ||, so an empty table always disables the items, and a null event
		// (from activated or performAction) checks only the row count. For example, 3 rows and an
		// event whose minimum selection index is -1 disable all four items.
		if (qosActionsTable.getRowCount() == 0 || event != null && ((ListSelectionModel)event.getSource()).getMinSelectionIndex() == -1){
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

	public QOSActionsPanel(XMLTable agent, XMLTableList list){
		qosActionsTable = agent;
		qosActionsView = Helpers.createTable(agent, "table.qosaction");
		qosActionsView.getSelectionModel().addListSelectionListener(this);
		tables = list;
		
		TQOSJMenu top = new TQOSJMenu();
		// menu is the inherited field that activated later passes to changeMenu.
		menu = top.getMenu();

		top.addItem("Add New Action", ADD_ACTION, 'A');
		
		TQOSJMenu sub = new TQOSJMenu("Delete");
		sub.addItem("Action", DELETE_ACTION, 'A');
		sub.addItem("Outbound Address Set Name", DELETE_OUTBOUND_ADDRESS, 'N');
		
		sub.addListener(this);
		delTab = menu.add(sub.getMenu());
		
		editTab = top.addItem("Modify Action", EDIT_ACTION, 'M');
		
		top.addListener(this);
		
		TQOSJPopupMenu		popupTop = new TQOSJPopupMenu();
		
		popupTop.addItem("Add New Action", ADD_ACTION, 'A');
		
		sub = new TQOSJMenu("Delete");
		sub.addItem("Action", DELETE_ACTION, 'A');
		sub.addItem("Outbound Address Set Name", DELETE_OUTBOUND_ADDRESS, 'N');
		
		sub.addListener(this);
		delPop = popupTop.getMenu().add(sub.getMenu());
		
		editPop = popupTop.addItem("Modify Action", EDIT_ACTION, 'M');
		
		popupTop.addListener(this);
		
		PopupMenuActivator tmp = new PopupMenuActivator(popupTop.getMenu());
		tmp.popMenuOn(qosActionsView);
		viewPane = new TQOSScrollPane(qosActionsView);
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
		switch(action){
			case ADD_ACTION:
			// Row -1 asks the dialog for a new action; EDIT_ACTION passes the selected row
			// instead.
			new EditQOSActionDialog(TQOSGlobals.mainFrame, -1, qosActionsView, tables, this);
			break;

			case DELETE_ACTION:
			deleteRow();
			break;
            
			case DELETE_OUTBOUND_ADDRESS:
			deleteCell();
			break;

			case EDIT_ACTION:
			int	row = qosActionsView.getSelectedRow();
			if (row != -1) new EditQOSActionDialog(TQOSGlobals.mainFrame, row, qosActionsView, tables, this);
			break;

		}
		// Menu enablement is re-evaluated after every action, since a delete may have emptied the
		// table.
		valueChanged(null);
	}

	/**	Deletes the selected row. */
	private void deleteRow(){
		XMLTable	policyRuleTable = tables.GetTable(TQOSGlobals.POLICY_RULE_TABLE);
		String		deletedEntry = new String(), resetValue = new String();
		int		i;
		if (qosActionsView.getSelectedRow() == -1) return;
		
		// Column 0 holds the action name; any policy rule whose column 2 equals it is reset to "?"
		// before the row is removed, so no rule keeps naming a deleted action.
		deletedEntry = (String)qosActionsTable.getValueAt(qosActionsView.getSelectedRow(), 0);
		for (i=0; i<policyRuleTable.getRowCount(); i++){
			if (((String)policyRuleTable.getValueAt(i, 2)).compareTo(deletedEntry) == 0)
				policyRuleTable.setValueAt("?", i, 2);
		}
		qosActionsTable.DeleteRow(qosActionsView.getSelectedRow());
		
		// Selects the first row again; on an empty table setRowSelectionInterval throws
		// IllegalArgumentException, which is ignored.
		try {qosActionsView.setRowSelectionInterval(0, 0);}
		catch(IllegalArgumentException e) {}
		qosActionsView.updateUI();
	}

	/**	Deletes the Outbound Interface-Address name from the selected row */
	private void deleteCell(){
		if (qosActionsView.getSelectedRow() == -1) return;
		// Only column 7 of the selected action is blanked; the row itself and any policy-rule
		// references stay.
		qosActionsTable.setValueAt("", qosActionsView.getSelectedRow(), 7);
	
		try
		{
			int	row = qosActionsView.getSelectedRow();
			// Reapplies the same row selection, with an IllegalArgumentException ignored as in
			// deleteRow.
			qosActionsView.setRowSelectionInterval(row, row);
		}
		catch(IllegalArgumentException e) {}
	
		qosActionsView.updateUI();
	}

	/** Activates the panel. */
	public void takeControl() {
		// Rebuilds the content and menu, then has Swing lay out and repaint the panel.
		activated();
		revalidate();
		repaint();
	}
} // end of QOSActionsPanel
