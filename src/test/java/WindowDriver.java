import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Drives the program's window from a test the way a user does: it starts the program through
 * MyCombinedPanel.main, picks tree nodes and menu items, and answers the modal dialogs they open.
 */
class WindowDriver {

    static final long WAIT = 20000;

    /** Starts the program as its users do, after closing what an earlier test left open. */
    static MyCombinedPanel start() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
            TQOSGlobals.fileChanged = false;
            TQOSGlobals.removeUpdateWarning();
        });
        MyCombinedPanel.main(new String[0]);
        idle();
        return TQOSGlobals.mainPanel;
    }

    static void onEdt(Runnable r) throws Exception {
        if (SwingUtilities.isEventDispatchThread())
            r.run();
        else
            SwingUtilities.invokeAndWait(r);
    }

    static <T> T onEdt(Callable<T> c) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        onEdt(() -> {
            try {
                result.set(c.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }

    /** Runs r on the event thread without waiting, for an action that opens a modal dialog. */
    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** Lets the event thread finish what is queued. */
    static void idle() throws Exception {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(50);
            onEdt(() -> { });
        }
    }

    static <T extends Component> List<T> findAll(Container root, Class<T> type, Predicate<T> p) {
        List<T> found = new ArrayList<>();
        collect(root, type, p, found);
        return found;
    }

    private static <T extends Component> void collect(Component c, Class<T> type, Predicate<T> p,
                                                      List<T> found) {
        if (type.isInstance(c) && p.test(type.cast(c)))
            found.add(type.cast(c));
        if (c instanceof JMenu)
            for (Component m : ((JMenu) c).getMenuComponents())
                collect(m, type, p, found);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                collect(child, type, p, found);
    }

    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> p) {
        List<T> all = findAll(root, type, p);
        if (all.isEmpty())
            throw new AssertionError("no " + type.getSimpleName() + " found in " + root);
        return all.get(0);
    }

    static <T extends Component> T find(Container root, Class<T> type) {
        return find(root, type, c -> c.isShowing());
    }

    static AbstractButton button(Container root, String text) {
        return find(root, AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing());
    }

    /** Clicks a button without waiting, since it may open a modal dialog. */
    static void click(Container root, String text) throws Exception {
        AbstractButton b = onEdt(() -> button(root, text));
        later(b::doClick);
        idle();
    }

    /**
     * The item of the main window's menu bar found by its path through the submenus, e.g.
     * "File", "Save As" or "Edit", "Delete", "Action".
     */
    static JMenuItem menuItem(String... path) throws Exception {
        return onEdt(() -> {
            JMenuBar bar = (JMenuBar) TQOSGlobals.mainPanel.menuComp;
            List<Component> items = new ArrayList<>();
            for (int i = 0; i < bar.getMenuCount(); i++)
                items.add(bar.getMenu(i));
            JMenuItem found = null;
            for (String name : path) {
                found = null;
                for (Component c : items)
                    if (found == null && c instanceof JMenuItem
                        && name.equals(((JMenuItem) c).getText()))
                        found = (JMenuItem) c;
                if (found == null)
                    throw new AssertionError("no menu item " + Arrays.toString(path));
                items = found instanceof JMenu ? Arrays.asList(((JMenu) found).getMenuComponents())
                        : new ArrayList<>();
            }
            return found;
        });
    }

    static List<String> menuNames() throws Exception {
        return onEdt(() -> {
            List<String> names = new ArrayList<>();
            JMenuBar bar = (JMenuBar) TQOSGlobals.mainPanel.menuComp;
            for (int i = 0; i < bar.getMenuCount(); i++)
                names.add(bar.getMenu(i).getText());
            return names;
        });
    }

    /** Chooses an enabled menu item by its path without waiting for what it opens. */
    static void menu(String... path) throws Exception {
        JMenuItem item = menuItem(path);
        if (!onEdt(() -> item.isEnabled()))
            throw new AssertionError("menu item " + Arrays.toString(path) + " is disabled");
        later(item::doClick);
        idle();
    }

    /**
     * Right-clicks the component with the mouse, as a user does, after scrolling it into view: a
     * table in the free space of its viewport below its rows, anything else in its middle. Returns
     * the item texts of the popup menu that opens, and closes it.
     */
    static List<String> popup(JComponent c) throws Exception {
        JPopupMenu m = rightClick(c);
        return onEdt(() -> {
            List<String> items = new ArrayList<>();
            for (Component i : m.getComponents())
                if (i instanceof JMenuItem)
                    items.add(((JMenuItem) i).getText());
            m.setVisible(false);
            return items;
        });
    }

    /** Right-clicks the component as popup(c) does and chooses an item of the popup menu. */
    static void popup(JComponent c, String item) throws Exception {
        click(rightClick(c), item);
    }

    private static JPopupMenu rightClick(JComponent c) throws Exception {
        JComponent at = c instanceof JTable ? (JComponent) c.getParent() : c;
        Point p = onEdt(() -> {
            ((JComponent) at.getParent()).scrollRectToVisible(at.getBounds());
            Rectangle r = at.getVisibleRect();
            Point q = at.getLocationOnScreen();
            return at == c ? new Point(q.x + r.x + r.width / 2, q.y + r.y + r.height / 2)
                   : new Point(q.x + r.x + 20, q.y + r.y + r.height - 10);
        });
        idle();
        Robot robot = new Robot();
        robot.mouseMove(p.x, p.y);
        robot.mousePress(InputEvent.BUTTON3_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
        long end = System.currentTimeMillis() + WAIT;
        while (System.currentTimeMillis() < end) {
            JPopupMenu m = onEdt(() -> {
                for (Window w : Window.getWindows())
                    for (JPopupMenu pm : findAll(w, JPopupMenu.class, JPopupMenu::isShowing))
                        return pm;
                return null;
            });
            if (m != null) {
                idle();
                return m;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no popup menu opened on " + c.getClass().getSimpleName());
    }

    /** Selects the node of the left-hand tree that has this label, as a click on it does. */
    static void node(String label) throws Exception {
        JTree tree = onEdt(() -> find(TQOSGlobals.mainPanel, JTree.class));
        TreePath path = onEdt(() -> {
            for (int row = 0; row < tree.getRowCount(); row++) {
                TreePath p = tree.getPathForRow(row);
                Object o = ((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject();
                if (label.equals(o))
                    return p;
            }
            throw new AssertionError("no tree node " + label);
        });
        later(() -> tree.setSelectionPath(path));
        idle();
    }

    /** Waits for a dialog with this title to show. */
    static JDialog dialog(String title) throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        while (System.currentTimeMillis() < end) {
            JDialog d = onEdt(() -> {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing()
                        && (title == null || title.equals(((JDialog) w).getTitle())))
                        return (JDialog) w;
                return null;
            });
            if (d != null) {
                idle();
                return d;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title + " showed; windows: " + windowTitles());
    }

    static List<String> windowTitles() throws Exception {
        return onEdt(() -> {
            List<String> titles = new ArrayList<>();
            for (Window w : Window.getWindows())
                if (w.isShowing())
                    titles.add(w instanceof JDialog ? ((JDialog) w).getTitle()
                               : w instanceof Frame ? ((Frame) w).getTitle() : w.toString());
            return titles;
        });
    }

    /** All the text a dialog shows: its message, labels, text areas and fields. */
    static String text(Container d) throws Exception {
        return onEdt(() -> {
            StringBuilder sb = new StringBuilder();
            for (JOptionPane p : findAll(d, JOptionPane.class, x -> true)) {
                Object m = p.getMessage();
                sb.append(m instanceof Object[] ? Arrays.toString((Object[]) m) : String.valueOf(m))
                  .append('\n');
            }
            for (javax.swing.JLabel l : findAll(d, javax.swing.JLabel.class, x -> x.getText() != null))
                sb.append(l.getText()).append('\n');
            for (JTextComponent t : findAll(d, JTextComponent.class, x -> true))
                sb.append(t.getText()).append('\n');
            return sb.toString();
        });
    }

    /** Waits for the dialog with this title, returns its text and answers it with the button. */
    static String answer(String title, String button) throws Exception {
        JDialog d = dialog(title);
        String text = text(d);
        click(d, button);
        gone(d);
        return text;
    }

    static void gone(Window w) throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        while (onEdt(() -> w.isShowing())) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("window stayed open: " + w);
            Thread.sleep(50);
        }
        idle();
    }

    /** In an open file chooser dialog, picks a filter by its description and approves a file. */
    static void chooseFile(String title, File file, String filterDescription) throws Exception {
        JDialog d = dialog(title);
        JFileChooser fc = onEdt(() -> find(d, JFileChooser.class, x -> true));
        onEdt(() -> {
            if (filterDescription != null)
                for (javax.swing.filechooser.FileFilter f : fc.getChoosableFileFilters())
                    if (f.getDescription().equals(filterDescription))
                        fc.setFileFilter(f);
            fc.setSelectedFile(file);
        });
        later(fc::approveSelection);
        gone(d);
    }

    /**
     * Types the texts into the showing text fields of the dialog in order, a null skipping its
     * field, and presses OK.
     */
    static JDialog fill(String title, String... texts) throws Exception {
        JDialog d = dialog(title);
        List<javax.swing.JTextField> fields = onEdt(() -> findAll(d, javax.swing.JTextField.class,
            javax.swing.JTextField::isShowing));
        for (int i = 0; i < texts.length; i++) {
            javax.swing.JTextField field = fields.get(i);
            String text = texts[i];
            if (text != null)
                later(() -> field.setText(text));
        }
        idle();
        click(d, "OK");
        return d;
    }

    /** The table shown on the page on the right, the first one when there are several. */
    static JTable table() throws Exception {
        return onEdt(() -> find(TQOSGlobals.mainPanel, JTable.class));
    }

    static List<List<String>> rows(JTable t) throws Exception {
        return onEdt(() -> {
            List<List<String>> rows = new ArrayList<>();
            for (int r = 0; r < t.getRowCount(); r++) {
                List<String> row = new ArrayList<>();
                for (int c = 0; c < t.getColumnCount(); c++)
                    row.add(String.valueOf(t.getValueAt(r, c)));
                rows.add(row);
            }
            return rows;
        });
    }

    /** Column c of the table shown on the page. */
    static List<String> column(int c) throws Exception {
        List<String> values = new ArrayList<>();
        for (List<String> row : rows(table()))
            values.add(row.get(c));
        return values;
    }

    /** Picks an item of the n-th showing combo box of a dialog or of the page. */
    static void choose(Container root, int n, Object item) throws Exception {
        onEdt(() -> findAll(root, JComboBox.class, JComboBox::isShowing).get(n).setSelectedItem(item));
    }

    /** Selects a row of the page's table, as a click on it does. */
    static void select(int row) throws Exception {
        JTable t = table();
        onEdt(() -> t.setRowSelectionInterval(row, row));
    }

    /** File > Save As, with the named filter of the chooser. */
    static void saveAs(File f, String filter) throws Exception {
        menu("File", "Save As");
        chooseFile("Save", f, filter);
    }

    /** Saves through File > Save As with the XML filter and returns what was written. */
    static String saveXml() throws Exception {
        File f = File.createTempFile("qos", ".xml");
        f.deleteOnExit();
        saveAs(f, "XML Files (.xml)");
        return new String(java.nio.file.Files.readAllBytes(f.toPath()));
    }

    static String title() throws Exception {
        return onEdt(() -> TQOSGlobals.mainFrame.getTitle());
    }
}
