import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Popup form of TQOSJMenu. Items pass 0 to TQOSMenu.addItem instead of the caller's shortcutKey.
 */
public class TQOSJPopupMenu extends TQOSMenu {
	private JPopupMenu menu = new JPopupMenu();

	TQOSJPopupMenu() {
		super();
	}

	JMenuItem addItem(String label, int id, int shortcutKey) {
		return menu.add(super.addItem(label, id, 0));
	}
	
	void addSeparator() {
		menu.addSeparator();
	}

	JPopupMenu getMenu() {return menu;}
}
