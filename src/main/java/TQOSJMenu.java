/*
 * Puts each item built by TQOSMenu.addItem into a JMenu and returns it, so callers can enable or
 * disable it later.
 */
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class TQOSJMenu extends TQOSMenu {
	private JMenu menu;

	TQOSJMenu() {
		super();
		menu = new JMenu();
	}

	TQOSJMenu(String text) {
		super();
		menu = new JMenu(text);
	}
	
	JMenuItem addItem(String label, int id, int shortcutKey) {
		return menu.add(super.addItem(label, id, shortcutKey));
	}
	
	void addSeparator() {
		menu.addSeparator();
	}
	
	JMenu getMenu() {return menu;}
}
