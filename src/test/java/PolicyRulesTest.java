import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Job 18: the QoS Policy Rules page. The static helpers here (Edit menu, popup, dialog fields)
 * are shared with ConditionSetsTest and SetsPagesTest.
 */
public class PolicyRulesTest {

    /** Chooses an item of the Edit menu, through its submenus, without waiting for what it opens. */
    static void edit(String... path) throws Exception {
        JMenuItem item = WindowDriver.onEdt(() -> {
            JMenuBar bar = (JMenuBar) TQOSGlobals.mainPanel.menuComp;
            JMenuItem m = null;
            for (int i = 0; i < bar.getMenuCount(); i++)
                if ("Edit".equals(bar.getMenu(i).getText()))
                    m = bar.getMenu(i);
            for (String name : path) {
                JMenuItem next = null;
                for (Component c : ((JMenu) m).getMenuComponents())
                    if (c instanceof JMenuItem && name.equals(((JMenuItem) c).getText()))
                        next = (JMenuItem) c;
                assertTrue("no enabled Edit item " + name, next != null && next.isEnabled());
                m = next;
            }
            return m;
        });
        WindowDriver.later(item::doClick);
        WindowDriver.idle();
    }

    /** Right-clicks the page's list with the robot; returns the items of the popup that opens. */
    static List<String> popup() throws Exception {
        JTable t = WindowDriver.table();
        Point p = WindowDriver.onEdt(() -> {
            Point q = t.getParent().getLocationOnScreen();
            return new Point(q.x + 20, q.y + t.getParent().getHeight() - 10);
        });
        Robot robot = new Robot();
        robot.mouseMove(p.x, p.y);
        robot.mousePress(InputEvent.BUTTON3_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
        WindowDriver.idle();
        return WindowDriver.onEdt(() -> {
            List<String> items = new ArrayList<>();
            for (Window w : Window.getWindows())
                for (JPopupMenu m : WindowDriver.findAll(w, JPopupMenu.class, JPopupMenu::isShowing)) {
                    for (Component c : m.getComponents())
                        items.add(((JMenuItem) c).getText());
                    m.setVisible(false);
                }
            return items;
        });
    }

    /** Types a value into the field (or picks it in the list) that follows the label. */
    static void fill(Container d, String label, String value) throws Exception {
        WindowDriver.onEdt(() -> {
            JLabel l = WindowDriver.find(d, JLabel.class, x -> label.equals(x.getText()));
            List<Component> cs = Arrays.asList(l.getParent().getComponents());
            for (Component c : cs.subList(cs.indexOf(l), cs.size()))
                if (c instanceof JTextComponent) {
                    ((JTextComponent) c).setText(value);
                    assertEquals(value, ((JTextComponent) c).getText());
                    return;
                } else if (c instanceof JComboBox) {
                    ((JComboBox<?>) c).setSelectedItem(value);
                    assertEquals(value, ((JComboBox<?>) c).getSelectedItem());
                    return;
                }
        });
    }

    /** Opens a dialog with an Edit item, fills "label", "value" pairs and presses OK. */
    static void form(String title, String[] item, String... fields) throws Exception {
        edit(item);
        JDialog d = WindowDriver.dialog(title);
        for (int i = 0; i < fields.length; i += 2)
            fill(d, fields[i], fields[i + 1]);
        WindowDriver.click(d, "OK");
    }

    /** The texts of the elements of saved XML that an XPath expression selects. */
    static List<String> xpath(String xml, String expression) throws Exception {
        org.w3c.dom.NodeList nodes = (org.w3c.dom.NodeList) javax.xml.xpath.XPathFactory.newInstance()
            .newXPath().evaluate(expression, new org.xml.sax.InputSource(new java.io.StringReader(xml)),
                                 javax.xml.xpath.XPathConstants.NODESET);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++)
            texts.add(nodes.item(i).getTextContent());
        return texts;
    }

    static String[] item(String... path) {
        return path;
    }

    @Test
    public void policyRulesAddModifyMoveDelete() throws Exception {
        WindowDriver.start();
        WindowDriver.node("QoS Condition Sets");
        form("QoS Condition Sets", item("Add New Condition Set"), "Condition Set Name:", "c1");

        WindowDriver.node("QoS Policy Rules");
        assertTrue(WindowDriver.menuNames().contains("Edit"));
        assertTrue(popup().contains("Modify Policy Rule"));
        form("QoS Policy Rules", item("Add Policy Rule", "Above Selection"),
             "Policy Rule Name:", "r1", "Condition Set Name:", "c1");
        form("QoS Policy Rules", item("Add Policy Rule", "Below Selection"),
             "Policy Rule Name:", "r2");
        form("QoS Policy Rules", item("Add Policy Rule", "Above Selection"),
             "Policy Rule Name:", "r3");
        assertEquals(Arrays.asList("r1", "r3", "r2"), WindowDriver.column(0));
        form("QoS Policy Rules", item("Modify Poicy Rule"), "Policy Rule Name:", "r3b");
        assertEquals(Arrays.asList("r1", "r3b", "r2"), WindowDriver.column(0));
        edit("Move Up (Increase Priority)");
        assertEquals(Arrays.asList("r3b", "r1", "r2"), WindowDriver.column(0));
        edit("Move Down (Decrease Priority)");
        assertEquals(Arrays.asList("r1", "r3b", "r2"), WindowDriver.column(0));

        // the mistake: the name left "?"
        edit("Add Policy Rule", "Above Selection");
        JDialog d = WindowDriver.dialog("QoS Policy Rules");
        WindowDriver.click(d, "OK");
        assertTrue(WindowDriver.answer("Warning", "OK").contains("Enter a valid name"));
        WindowDriver.click(d, "Cancel");
        assertEquals(3, WindowDriver.table().getRowCount());

        String xml = WindowDriver.saveXml();
        assertEquals(Arrays.asList("r1", "r3b", "r2"), xpath(xml, "//Policy/PolicyName"));
        assertEquals(Arrays.asList("c1", "?", "?"), xpath(xml, "//Policy/CSName"));
        assertEquals(Arrays.asList("0", "1", "2"), xpath(xml, "//Policy/Priority"));

        WindowDriver.select(0);
        edit("Delete", "Condition Set Name");
        assertEquals("?", WindowDriver.rows(WindowDriver.table()).get(0).get(1));
        WindowDriver.select(1);
        edit("Delete", "Policy Rule");
        assertEquals(Arrays.asList("r1", "r2"), WindowDriver.column(0));
        xml = WindowDriver.saveXml();
        assertEquals(Arrays.asList("r1", "r2"), xpath(xml, "//Policy/PolicyName"));
        assertEquals(Arrays.asList("?", "?"), xpath(xml, "//Policy/CSName"));
    }
}
