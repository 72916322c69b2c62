import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Opens a popup menu at the mouse when the platform's popup trigger (press or release) happens on
 * one of the components it is put on. The enabled state of the items is left to the pages.
 */
class PopupMenuActivator extends MouseAdapter {

    private JPopupMenu menu;

    PopupMenuActivator(JPopupMenu menu) {
        this.menu = menu;
    }

    void popMenuOn(Component c) {
        c.addMouseListener(this);
    }

    public void mousePressed(MouseEvent e) {
        showMenu(e);
    }

    public void mouseReleased(MouseEvent e) {
        showMenu(e);
    }

    private void showMenu(MouseEvent e) {
        if (e.isPopupTrigger())
            menu.show(e.getComponent(), e.getX(), e.getY());
    }
}
