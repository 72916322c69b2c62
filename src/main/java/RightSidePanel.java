/*
 * Base for switchable panels. Each subclass implements activated and installs its own menu through
 * a TQOSMenuUpdator.
 */
import javax.swing.JMenu;
import javax.swing.JPanel;

public abstract class RightSidePanel extends JPanel {

    protected JMenu menu;

    protected TQOSMenuUpdator updator;

    public abstract void activated();

    public void removeMenuUpdator(TQOSMenuUpdator updator) {
    }

    public void addMenuUpdator(TQOSMenuUpdator updator) {
        this.updator = updator;
    }

    /**
     * addMenuUpdator must run first, since updator starts null. A null menu clears the menu
     * instead of setting one.
     */
    public void changeMenu(JMenu menu) {
        if (menu == null) {
            updator.clearMenu();
        } else {
            updator.setMenu(menu);
        }
    }
}
