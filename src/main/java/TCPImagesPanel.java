/*
 * Shows the rows of an XMLTable in a JTable and offers add, delete and modify through a menu-bar
 * menu and a matching popup menu. Both menus send their item ids to performAction. valueChanged
 * keeps the six menu items in step with the table. It runs on every selection change, and it is
 * also called with null from activated and after each action. Add and modify open
 * EditTCPImagesDialog; delete removes the row here and moves the selection.
 */
import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TCPImagesPanel extends RightSidePanel implements TQOSMenuListener, ListSelectionListener {
	private JTable tcpImagesView;
	private XMLTable tcpImagesTable;
	private JScrollPane viewPane;

	/**
	 * valueChanged disables the add items when the row count equals this value.
	 */
	public static final int MAX_TCP_IMAGES = 8;

	private static final int ADD_IMAGE = 1;
	private static final int DELETE_IMAGE = 2;
	private static final int EDIT_IMAGE = 3;

	private JMenuItem delTab;
	private JMenuItem editTab;
	private JMenuItem addTab;
	private JMenuItem delPop;
	private JMenuItem editPop;
	private JMenuItem addPop;

	/**
	 * A null event skips the selection test, so only an empty table disables delete and edit. For
	 * example, with a null event and 3 rows, both items are enabled even if no row is selected. A
	 * real event disables them when the selection model reports no minimum index (-1).
	 */
	public void valueChanged(ListSelectionEvent ev) {
		if ((tcpImagesTable.getRowCount() == 0) || ((ev != null) && (((ListSelectionModel)ev.getSource()).getMinSelectionIndex() == -1))) {
			delTab.setEnabled(false);
			editTab.setEnabled(false);
			delPop.setEnabled(false);
			editPop.setEnabled(false);

		}//if table is empty or no selection
		else {
			delTab.setEnabled(true);
			editTab.setEnabled(true);
			delPop.setEnabled(true);
			editPop.setEnabled(true);
		}//selection made, enable delete and edit
		//now for checking if max images are there
		if(tcpImagesTable.getRowCount() == MAX_TCP_IMAGES) {
			addTab.setEnabled(false);
			addPop.setEnabled(false);
		} else {
			addTab.setEnabled(true);
			addPop.setEnabled(true);
		}
	}

	public TCPImagesPanel(XMLTable TCPImagesTableValues) {
		tcpImagesTable = TCPImagesTableValues;
		tcpImagesView = Helpers.createTable(TCPImagesTableValues, "table.tcpimage");
		tcpImagesView.getSelectionModel().addListSelectionListener(this);

		TQOSJMenu menu = new TQOSJMenu();
		addTab = menu.addItem("Add a TCP Image", ADD_IMAGE, KeyEvent.VK_A);
		delTab = menu.addItem("Delete TCP Image", DELETE_IMAGE, KeyEvent.VK_D);
		editTab = menu.addItem("Modify TCP Image", EDIT_IMAGE, KeyEvent.VK_M);
		menu.addListener(this);
		// The inherited menu field is what activated later hands to changeMenu.
		this.menu = menu.getMenu();

		//Create a popup menu
		TQOSJPopupMenu popMenu = new TQOSJPopupMenu();
		addPop = popMenu.addItem("Add a TCP Image", ADD_IMAGE, KeyEvent.VK_A);
		delPop = popMenu.addItem("Delete TCP Image", DELETE_IMAGE, KeyEvent.VK_D);
		editPop = popMenu.addItem("Modify TCP Image", EDIT_IMAGE, KeyEvent.VK_M);
		popMenu.addListener(this);

		// The popup is attached to both the table and its scroll pane, so it also opens from the
		// empty area below the last row.
		PopupMenuActivator listener = new PopupMenuActivator(popMenu.getMenu());
		listener.popMenuOn(tcpImagesView);
		viewPane = new TQOSScrollPane(tcpImagesView);
		listener.popMenuOn(viewPane);
	}

	public void activated() {
		removeAll();
		valueChanged(null);
		setLayout(new BorderLayout());
		add(viewPane, BorderLayout.CENTER);
		changeMenu(menu);
	}

	public void performAction(int id) {
		int row = tcpImagesView.getSelectedRow();
		switch(id) {
			case ADD_IMAGE:
				// A row of -1 tells the dialog to add a new entry rather than edit an existing
				// row.
				new EditTCPImagesDialog(TQOSGlobals.mainFrame, tcpImagesTable, -1, tcpImagesView, this);
				break;
			case DELETE_IMAGE:
				deleteRow(row);
				break;
			case EDIT_IMAGE:
				// Modify with no selected row does nothing.
				if(row == -1) break;
				new EditTCPImagesDialog(TQOSGlobals.mainFrame, tcpImagesTable, row, tcpImagesView, this);
				break;
		}
		// Recomputes the menu states, because add and delete change the row count.
		valueChanged(null);
	}

	/**
	 * Keeps a nearby row selected after a delete. With 3 rows, deleting row 2 leaves a count of 2,
	 * so row 1 is selected. Deleting row 0 of 3 keeps index 0, which now holds the former row 1.
	 * Deleting the only row makes the index -1; setRowSelectionInterval then throws, and the catch
	 * clears the selection instead.
	 */
	private void deleteRow(int row) {
		if(row == -1) return;
		tcpImagesTable.DeleteRow(row);
		if(row == tcpImagesTable.getRowCount())
			row--;
		try {
			tcpImagesView.updateUI();
			tcpImagesView.setRowSelectionInterval(row, row);
		} catch(Exception e) {
			tcpImagesView.getSelectionModel().clearSelection();
		}
	}

	public void takeControl() {
		activated();
		this.revalidate();
		this.repaint();
	}
}
