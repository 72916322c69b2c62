/*
 * Visits each node of the tree and checks the page class shown, the opening text of text pages,
 * the menu bar and, on list pages, the popup's first item. A second test makes an unapplied edit
 * on a form page, then cancels the warning shown on leaving it. It checks that the old node, page,
 * edit and menus stay.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/** Every node of the tree shows its page, with the Edit menu and popup of list pages. */
public class BrowseTest {

    /** The page shown on the right. */
    static Component page() throws Exception {
        // The shown page is the first child of the XMLTablePanel under the main panel. The lookup
        // runs on the event thread.
        return WindowDriver.onEdt(() -> WindowDriver.find(TQOSGlobals.mainPanel, XMLTablePanel.class)
                                                    .getComponent(0));
    }

    @Test
    public void everyNodeShowsItsPage() throws Exception {
        WindowDriver.start();
        Map<String, Class<?>> pages = new LinkedHashMap<>();
        pages.put("zQoS", TQoSPanel.class);
        pages.put("Work with LDAP Configuration", WorkLDAPPanel.class);
        pages.put("QoS Manager LDAP Information", LDAPPanel4Manager.class);
        pages.put("PAGENT LDAP Information", LDAPPanel.class);
        pages.put("Work with z/OS Host", WorkHostPanel.class);
        pages.put("Performance Monitor", PerformanceMonitorPanel.class);
        pages.put("Performance Collection", PerformanceCollectionPanel.class);
        pages.put("Subnet Priority", SubnetPriorityPanel.class);
        pages.put("TCP Images", TCPImagesPanel.class);
        pages.put("Work with QoS Policy Rules", WorkPolicyPanel.class);
        pages.put("QoS Policy Rules", QOSPolicyRulesPanel.class);
        pages.put("QoS Condition Sets", QOSConditionSetsPanel.class);
        pages.put("All Server Sets", ServerSetsPanel.class);
        pages.put("All Client Sets", ClientSetsPanel.class);
        pages.put("All Application Sets", ApplicationSetsPanel.class);
        pages.put("All Protocol Sets", ProtocolSetsPanel.class);
        pages.put("All Outbound Interface Address Sets", OutboundAddressSetsPanel.class);
        pages.put("QoS Actions", QOSActionsPanel.class);
        pages.put("All Outbound Sysplex Address Sets", OutboundTargetAddressSetsPanel.class);
        pages.put("All Validity Periods", ValidityPeriodPanel.class);
        pages.put("All Time Ranges", TimeRangePanel.class);
        pages.put("All Time Masks", TimeMaskPanel.class);
        pages.put("All Rule Keyword Sets", RuleKeywordSetsPanel.class);

        JTree tree = WindowDriver.onEdt(() -> WindowDriver.find(TQOSGlobals.mainPanel, JTree.class));
        // The tree's visible row count must equal the map's size, so adding a node without an
        // entry here, or collapsing one, fails the test.
        assertEquals(pages.size(), (int) WindowDriver.onEdt(() -> tree.getRowCount()));
        // For the three text pages, each maps to a resource whose first line must appear in the
        // page's text area.
        Map<String, String> texts = Map.of("Work with LDAP Configuration", "/WorkLDAPPanel.txt",
            "Work with z/OS Host", "/WorkHostPanel.txt", "Work with QoS Policy Rules",
            "/WorkPolicyPanel.txt");
        // Form pages, like text pages, get no Edit menu.
        List<String> forms = Arrays.asList("zQoS", "QoS Manager LDAP Information",
            "PAGENT LDAP Information", "Performance Monitor", "Performance Collection");
        // The LinkedHashMap keeps the order of the puts, so nodes are visited in that order.
        for (Map.Entry<String, Class<?>> e : pages.entrySet()) {
            String label = e.getKey();
            WindowDriver.node(label);
            Component page = page();
            assertEquals(label, e.getValue(), page.getClass());
            assertTrue(label, WindowDriver.onEdt(() -> page.isShowing()));
            if (texts.containsKey(label)) {
                // split("\\R") breaks at any kind of line end, so only the first line of the
                // resource is compared.
                String first = new String(getClass().getResourceAsStream(texts.get(label))
                    .readAllBytes()).split("\\R")[0];
                assertTrue(label, WindowDriver.onEdt(() -> WindowDriver.find((Container) page,
                    JTextArea.class).getText()).contains(first));
            }
            if (texts.containsKey(label) || forms.contains(label)) {
                // form and text pages: no Edit menu
                assertEquals(label, Arrays.asList("File", "Help"), WindowDriver.menuNames());
            } else {
                assertEquals(label, Arrays.asList("File", "Edit", "Help"), WindowDriver.menuNames());
                // The popup is opened on the page's scroll pane, and its first item must start
                // with "Add".
                List<String> items = WindowDriver.popup(WindowDriver.onEdt(() -> WindowDriver.find(
                    (Container) page, JScrollPane.class)));
                assertTrue(label + " popup", !items.isEmpty() && items.get(0).startsWith("Add"));
            }
        }
    }

    @Test
    public void cancellingTheUnappliedEditsWarningKeepsTheSelection() throws Exception {
        WindowDriver.start();
        WindowDriver.node("Performance Monitor");
        JCheckBox enable = WindowDriver.onEdt(() -> WindowDriver.find(TQOSGlobals.mainPanel,
            JCheckBox.class));
        // Ticking the box is an edit that has not been applied.
        WindowDriver.onEdt(() -> enable.doClick());
        JTree tree = WindowDriver.onEdt(() -> WindowDriver.find(TQOSGlobals.mainPanel, JTree.class));

        WindowDriver.node("TCP Images");
        // Choosing another node raises the warning, and answering Cancel should undo the move.
        String text = WindowDriver.answer("Unsaved changes", "Cancel");
        assertTrue(text, text.contains("Changes have not been applied"));
        // The tree selection must still be the old node, not "TCP Images".
        assertEquals("Performance Monitor", WindowDriver.onEdt(() -> ((DefaultMutableTreeNode)
            tree.getLastSelectedPathComponent()).getUserObject()));
        assertEquals(PerformanceMonitorPanel.class, page().getClass());
        assertTrue(WindowDriver.onEdt(() -> enable.isSelected() && enable.isShowing()));
        // The Edit menu stays hidden, as on any form page.
        assertFalse(WindowDriver.menuNames().contains("Edit"));
    }
}
