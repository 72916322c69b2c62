/*
 * Drives the QoS Condition Sets page through its menus and checks what the window shows and what
 * saving to XML writes. The test first creates one server, client, application, protocol and
 * outbound interface address set, named x0 to x4, so that a condition set can refer to each of
 * them. It then adds, renames, rejects a duplicate, cancels with Escape, deletes references and
 * whole sets, and finally renames a set that a policy rule refers to. The steps depend on one
 * another, because each one acts on the rows the previous steps left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.JDialog;

import org.junit.Test;

/** The QoS Condition Sets page and its five set references. */
public class ConditionSetsTest {

    /**
     * The five set kinds in the column order of the condition set table; the loops use index i
     * both to build menu items and to pick table column i + 1.
     */
    static final String[] KINDS = { "Server", "Client", "Application", "Protocol",
                                    "Outbound Interface Address" };

    @Test
    public void conditionSetsAddModifyDeleteWithTheirReferences() throws Exception {
        // Each page below is opened by its tree label through WindowDriver.node before its menus
        // or table are used.
        WindowDriver.start();
        // one set of each kind to refer to
        String[][] pages = { { "All Server Sets", "Server Sets", "Server Set Name:" },
                             { "All Client Sets", "Client Sets", "Client Set Name:" },
                             { "All Application Sets", "Application Sets", "Application Set Name:" },
                             { "All Protocol Sets", "Protocol set", "Protocol Set Name:" },
                             { "All Outbound Interface Address Sets", "Address set", "Address Set Name:" } };
        // Each pages row gives the tree node, the dialog title and the name field; for example, i
        // = 3 opens "All Protocol Sets", uses the menu item "Add Protocol Set" and names the set
        // x3.
        for (int i = 0; i < 5; i++) {
            WindowDriver.node(pages[i][0]);
            PolicyRulesTest.form(pages[i][1], new String[] { "Edit", "Add " + KINDS[i] + " Set" },
                                 pages[i][2], "x" + i);
        }

        WindowDriver.node("QoS Condition Sets");
        String[] add = { "Edit", "Add New Condition Set" };
        // c2 refers to all five sets, field by field, while c1 below gets only a name, so the two
        // rows differ in their reference columns.
        PolicyRulesTest.form("QoS Condition Sets", add, "Condition Set Name:", "c2",
                             "Server Set Name:", "x0", "Client Set Name:", "x1",
                             "Application Set Name:", "x2", "Protocol Set Name:", "x3",
                             "Outbound Interface Address Set Name:", "x4");
        PolicyRulesTest.form("QoS Condition Sets", add, "Condition Set Name:", "c1");
        // c1 was added after c2 but is listed first, so the table shows names in sorted order
        // rather than in the order they were added.
        assertEquals(Arrays.asList("c1", "c2"), WindowDriver.column(0));
        // Row 1 is c2, which is renamed to c3 while keeping its five references.
        WindowDriver.select(1);
        PolicyRulesTest.form("QoS Condition Sets", new String[] { "Edit", "Modify Condition Set" },
                             "Condition Set Name:", "c3");
        assertEquals(Arrays.asList("c1", "c3"), WindowDriver.column(0));

        // a name the list already holds
        WindowDriver.menu("Edit", "Add New Condition Set");
        JDialog d = WindowDriver.dialog("QoS Condition Sets");
        // C1 differs from the existing c1 only in case, and it is still refused, so the duplicate
        // check does not depend on letter case.
        PolicyRulesTest.fill(d, "Condition Set Name:", "C1");
        WindowDriver.click(d, "OK");
        assertTrue(WindowDriver.answer("Warning", "OK").contains("Condition set name already exists"));
        WindowDriver.click(d, "Cancel");
        // Cancel after the warning adds nothing, and the list stays c1, c3.
        assertEquals(Arrays.asList("c1", "c3"), WindowDriver.column(0));
        // Escape, with the focus in the dialog, closes it as Cancel does
        WindowDriver.menu("Edit", "Add New Condition Set");
        JDialog escaped = WindowDriver.dialog("QoS Condition Sets");
        // The pending events are let through first so that the new dialog has focus when the Robot
        // sends a real Escape key press to the screen.
        WindowDriver.idle();
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_ESCAPE);
        robot.keyRelease(KeyEvent.VK_ESCAPE);
        WindowDriver.gone(escaped);

        String xml = WindowDriver.saveXml();
        assertEquals(Arrays.asList("c1", "c3"), PolicyRulesTest.xpath(xml, "//Condition/CSName"));
        // The five references of c3 appear in document order, x0 through x4, under its range
        // elements.
        assertEquals(Arrays.asList("x0", "x1", "x2", "x3", "x4"),
                     PolicyRulesTest.xpath(xml, "//Condition[CSName='c3']/*/NameReference"));

        // each reference deleted in turn, then a whole set
        for (int i = 0; i < 5; i++) {
            // Row 1 is c3, and each pass deletes one of its references through the item named
            // after the kind, such as "Server Set Name".
            WindowDriver.select(1);
            WindowDriver.menu("Edit", "Delete", KINDS[i] + " Set Name");
            // Column 0 holds the set name, so reference kind i sits in column i + 1; after each
            // delete that cell is blank.
            assertEquals("", WindowDriver.rows(WindowDriver.table()).get(1).get(i + 1));
        }
        // Row 0 is c1, which is deleted as a whole, leaving only c3.
        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Delete", "Condition Set");
        assertEquals(Arrays.asList("c3"), WindowDriver.column(0));
        xml = WindowDriver.saveXml();
        assertEquals(Arrays.asList("c3"), PolicyRulesTest.xpath(xml, "//Condition/CSName"));
        // No reference remains: c3 lost all five and c1, which had none, is gone.
        assertEquals(Arrays.asList(), PolicyRulesTest.xpath(xml, "//Condition/*/NameReference"));

        // a rule follows its condition set to the new name
        WindowDriver.node("QoS Policy Rules");
        // Rule r1 refers to c3 by name, so the rename below must reach the rule as well.
        PolicyRulesTest.form("QoS Policy Rules",
                             new String[] { "Edit", "Add Policy Rule", "Above Selection" },
                             "Policy Rule Name:", "r1", "Condition Set Name:", "c3");
        WindowDriver.node("QoS Condition Sets");
        WindowDriver.select(0);
        PolicyRulesTest.form("QoS Condition Sets", new String[] { "Edit", "Modify Condition Set" },
                             "Condition Set Name:", "c4");
        xml = WindowDriver.saveXml();
        // After c3 becomes c4, the saved rule's CSName also reads c4.
        assertEquals(Arrays.asList("c4"), PolicyRulesTest.xpath(xml, "//Policy/CSName"));
    }
}
