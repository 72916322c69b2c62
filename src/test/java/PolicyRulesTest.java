/*
 * Holds the dialog helpers that other page tests call, plus one test of the Policy Rules table.
 * fill finds a labelled field in a dialog. form opens a dialog from a menu path and fills
 * label/value pairs with fill. xpath reads back the saved XML. The test adds, renames, moves and
 * deletes rules, and after each step it compares the table and the saved XML.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * The QoS Policy Rules page. The static helpers here (dialog fields, saved XML) are shared
 * with ConditionSetsTest and SetsPagesTest.
 */
public class PolicyRulesTest {

    /** Types a value into the field (or picks it in the list) that follows the label. */
    static void fill(Container d, String label, String value) throws Exception {
        // The Swing components are read and changed on the event dispatch thread.
        WindowDriver.onEdt(() -> {
            JLabel l = WindowDriver.find(d, JLabel.class, x -> label.equals(x.getText()));
            List<Component> cs = Arrays.asList(l.getParent().getComponents());
            // The search runs from the label onward among its parent's children, so the field must
            // share the label's parent and come after it in component order. If no text field or
            // combo box follows, nothing is filled and no assertion fails.
            for (Component c : cs.subList(cs.indexOf(l), cs.size()))
                if (c instanceof JTextComponent) {
                    ((JTextComponent) c).setText(value);
                    // Reading the text back confirms the field accepted it; a field that filters
                    // its input would fail here.
                    assertEquals(value, ((JTextComponent) c).getText());
                    return;
                } else if (c instanceof JComboBox) {
                    ((JComboBox<?>) c).setSelectedItem(value);
                    // setSelectedItem on a combo box that is not editable does not select a value
                    // absent from its list, so this check fails when the value is not offered.
                    assertEquals(value, ((JComboBox<?>) c).getSelectedItem());
                    return;
                }
        });
    }

    /** Opens a dialog with the menu item on this path, fills "label", "value" pairs, presses OK. */
    static void form(String title, String[] menu, String... fields) throws Exception {
        WindowDriver.menu(menu);
        JDialog d = WindowDriver.dialog(title);
        // Fields come as label/value pairs; an odd count throws an ArrayIndexOutOfBoundsException
        // on the last label.
        for (int i = 0; i < fields.length; i += 2)
            fill(d, fields[i], fields[i + 1]);
        WindowDriver.click(d, "OK");
    }

    /** The texts of the elements of saved XML that an XPath expression selects. */
    static List<String> xpath(String xml, String expression) throws Exception {
        // The XML string is parsed again on each call, and the selected nodes come back in
        // document order.
        org.w3c.dom.NodeList nodes = (org.w3c.dom.NodeList) javax.xml.xpath.XPathFactory.newInstance()
            .newXPath().evaluate(expression, new org.xml.sax.InputSource(new java.io.StringReader(xml)),
                                 javax.xml.xpath.XPathConstants.NODESET);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++)
            texts.add(nodes.item(i).getTextContent());
        return texts;
    }

    @Test
    public void policyRulesAddModifyMoveDelete() throws Exception {
        WindowDriver.start();
        WindowDriver.node("QoS Condition Sets");
        form("QoS Condition Sets", new String[] { "Edit", "Add New Condition Set" },
             "Condition Set Name:", "c1");

        WindowDriver.node("QoS Policy Rules");
        // r1 goes into the empty table. r2 goes below it and is then selected, so r3 goes above
        // r2, giving r1, r3, r2.
        form("QoS Policy Rules", new String[] { "Edit", "Add Policy Rule", "Above Selection" },
             "Policy Rule Name:", "r1", "Condition Set Name:", "c1");
        form("QoS Policy Rules", new String[] { "Edit", "Add Policy Rule", "Below Selection" },
             "Policy Rule Name:", "r2");
        form("QoS Policy Rules", new String[] { "Edit", "Add Policy Rule", "Above Selection" },
             "Policy Rule Name:", "r3");
        assertEquals(Arrays.asList("r1", "r3", "r2"), WindowDriver.column(0));
        // The rename works on the selected row, r3, and keeps its place.
        form("QoS Policy Rules", new String[] { "Edit", "Modify Poicy Rule" },
             "Policy Rule Name:", "r3b");
        assertEquals(Arrays.asList("r1", "r3b", "r2"), WindowDriver.column(0));
        // Move Up swaps r3b with r1 above it, and Move Down puts it back.
        WindowDriver.menu("Edit", "Move Up (Increase Priority)");
        assertEquals(Arrays.asList("r3b", "r1", "r2"), WindowDriver.column(0));
        WindowDriver.menu("Edit", "Move Down (Decrease Priority)");
        assertEquals(Arrays.asList("r1", "r3b", "r2"), WindowDriver.column(0));

        // the mistake: the name left "?"
        WindowDriver.menu("Edit", "Add Policy Rule", "Above Selection");
        JDialog d = WindowDriver.dialog("QoS Policy Rules");
        WindowDriver.click(d, "OK");
        assertTrue(WindowDriver.answer("Warning", "OK").contains("Enter a valid name"));
        WindowDriver.click(d, "Cancel");
        // The rejected dialog added nothing, so the count stays at 3.
        assertEquals(3, WindowDriver.table().getRowCount());

        String xml = WindowDriver.saveXml();
        assertEquals(Arrays.asList("r1", "r3b", "r2"), xpath(xml, "//Policy/PolicyName"));
        // Rules without a condition set are saved with "?", and priorities 0, 1, 2 follow the
        // table order.
        assertEquals(Arrays.asList("c1", "?", "?"), xpath(xml, "//Policy/CSName"));
        assertEquals(Arrays.asList("0", "1", "2"), xpath(xml, "//Policy/Priority"));

        WindowDriver.select(0);
        // Deleting the condition set name only unlinks it from r1, whose column 1 becomes "?"; the
        // rule stays.
        WindowDriver.menu("Edit", "Delete", "Condition Set Name");
        assertEquals("?", WindowDriver.rows(WindowDriver.table()).get(0).get(1));
        WindowDriver.select(1);
        // Row 1 is r3b, the rule removed here.
        WindowDriver.menu("Edit", "Delete", "Policy Rule");
        assertEquals(Arrays.asList("r1", "r2"), WindowDriver.column(0));
        xml = WindowDriver.saveXml();
        assertEquals(Arrays.asList("r1", "r2"), xpath(xml, "//Policy/PolicyName"));
        assertEquals(Arrays.asList("?", "?"), xpath(xml, "//Policy/CSName"));
    }
}
