/*
 * Exercises the Subnet Priority and TCP Images list pages and the priority mapping page a subnet
 * opens. Each test adds, modifies and deletes rows through the Edit menu, provokes one refused
 * entry, checks the saved XML, and on the list pages fills up to the row limit. apply presses
 * Apply rather than OK, so one dialog stays open for a further entry past the limit. pickDscp
 * walks the cascading menu of the DSCP dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/** The list pages Subnet Priority and TCP Images. */
public class SubnetTcpTest {

    /** Types into the first field of an open add dialog and presses Apply, which keeps it open. */
    static JDialog apply(String title, String text) throws Exception {
        JDialog d = WindowDriver.dialog(title);
        // Only the first JTextField found is typed into, so any other fields keep their defaults.
        FormPagesTest.type(WindowDriver.onEdt(() -> WindowDriver.find(d, JTextField.class)), text);
        WindowDriver.click(d, "Apply");
        // The dialog is returned so the caller can Cancel it after the last Apply.
        return d;
    }

    /** In the open DSCP dialog, opens the DSCP menu and follows the path through its submenus. */
    static void pickDscp(String... path) throws Exception {
        JDialog d = WindowDriver.dialog("DSCP Priority Mapping");
        // The first JButton in the dialog with non-empty text is the one that opens the DSCP menu.
        JButton b = WindowDriver.onEdt(() -> WindowDriver.find(d, JButton.class,
            x -> !x.getText().isEmpty()));
        WindowDriver.onEdt(() -> b.doClick());
        // The popup is searched for inside the dialog and must be showing.
        Container menu = WindowDriver.onEdt(() -> WindowDriver.find(d,
            JPopupMenu.class, JPopupMenu::isShowing));
        // Every entry but the last names a submenu to descend into. The path Class Selector, item
        // opens Class Selector and clicks item there, while a one-element path clicks straight in
        // the top menu.
        for (int i = 0; i < path.length - 1; i++) {
            String text = path[i];
            // in is an effectively final copy of menu for the lambda, because menu is reassigned
            // on each pass.
            Container in = menu;
            JMenu sub = WindowDriver.onEdt(() -> WindowDriver.find(in,
                JMenu.class, x -> x.getText().equals(text)));
            WindowDriver.onEdt(() -> sub.doClick());
            // The submenu is clicked and the queue is left to idle before its popup menu becomes
            // the next place to search.
            WindowDriver.idle();
            menu = sub.getPopupMenu();
        }
        WindowDriver.click(menu, path[path.length - 1]);
    }

    @Test
    public void subnetPriority() throws Exception {
        WindowDriver.start();
        WindowDriver.node("Subnet Priority");
        JTable subnets = WindowDriver.table();
        WindowDriver.menu("Edit", "Add a subnet");
        WindowDriver.fill("Subnets", "10.2.0.0");
        WindowDriver.menu("Edit", "Add a subnet");
        WindowDriver.fill("Subnets", "10.1.0.0");
        WindowDriver.select(1);
        WindowDriver.menu("Edit", "Modify subnet address");
        WindowDriver.fill("Subnets", "10.0.5.0");
        assertEquals(Arrays.asList("10.0.5.0", "10.1.0.0"), WindowDriver.column(0));

        // mistake: an incomplete address
        WindowDriver.menu("Edit", "Add a subnet");
        // fill returns the dialog, which stays open after the warning, so it can be cancelled
        // below.
        JDialog d = WindowDriver.fill("Subnets", "10.3");
        assertTrue(WindowDriver.answer("Incomplete Address", "OK")
                   .contains("Please enter the complete subnet address"));
        WindowDriver.click(d, "Cancel");
        assertEquals(Arrays.asList("10.0.5.0", "10.1.0.0"), WindowDriver.column(0));

        // Whitespace is stripped so the expected XML needs no indentation; each subnet is saved
        // with mask 11100000.
        String xml = WindowDriver.saveXml().replaceAll("\\s", "");
        assertTrue(xml, xml.contains("<SubnetPrioTosMask><SubnetEntry><Address>10.0.5.0</Address>"
            + "<SubnetMask>11100000</SubnetMask></SubnetEntry><SubnetEntry><Address>10.1.0.0"
            + "</Address><SubnetMask>11100000</SubnetMask></SubnetEntry></SubnetPrioTosMask>"));

        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Delete subnet");
        assertEquals(Arrays.asList("10.1.0.0"), WindowDriver.column(0));

        // at most 16 subnets: Add goes off, and Apply in an open dialog refuses the 17th
        for (int i = 2; i <= 15; i++) {
            // Fourteen adds, i from 2 to 15, bring the one remaining row up to 15.
            WindowDriver.menu("Edit", "Add a subnet");
            WindowDriver.fill("Subnets", "10.9.0." + i);
        }
        WindowDriver.menu("Edit", "Add a subnet");
        // The sixteenth subnet goes in through Apply, so the dialog stays open past the limit, and
        // the menu's Add item is already disabled.
        d = apply("Subnets", "10.9.0.16");
        assertFalse(WindowDriver.menuItem("Edit", "Add a subnet").isEnabled());
        // A seventeenth Apply on the same dialog gets the warning instead of a row.
        apply("Subnets", "10.9.0.17");
        assertTrue(WindowDriver.answer("Warning", "OK").contains("Only 16 Subnet"));
        WindowDriver.click(d, "Cancel");
        // The row count is read on the EDT and must still be 16.
        assertEquals(16, (int) WindowDriver.onEdt(() -> subnets.getRowCount()));
        assertFalse(WindowDriver.menuItem("Edit", "Add a subnet").isEnabled());
    }

    /** A subnet's TOS or DSCP priority mappings, on the page that "Work with subnet" opens. */
    @Test
    public void subnetPriorityMappings() throws Exception {
        WindowDriver.start();
        WindowDriver.node("Subnet Priority");
        WindowDriver.menu("Edit", "Add a subnet");
        WindowDriver.fill("Subnets", "10.1.0.0");
        WindowDriver.menu("Edit", "Work with subnet");
        // The mapping page's table is kept for reading rows and for opening its popup.
        JTable mappings = WindowDriver.table();
        // TOS: two added (one from the popup), one modified, one deleted
        WindowDriver.menu("Edit", "Add TOS/DSCP Priority Mapping");
        JDialog d = WindowDriver.dialog("TOS Priority Mapping");
        WindowDriver.choose(d, 0, EditTOSPMDialog.tos[2]);
        // Combo 0 takes tos[2] and combo 1 the value 3; the second add keeps every default, which
        // the table shows as tos[0], 1, 0.
        WindowDriver.choose(d, 1, "3");
        WindowDriver.fill("TOS Priority Mapping");
        WindowDriver.popup(mappings, "Add TOS/DSCP Priority Mapping");
        WindowDriver.fill("TOS Priority Mapping");
        // The table lists tos[0] before tos[2] although tos[2] was added first, so row 1 is the
        // tos[2] mapping.
        WindowDriver.select(1);
        WindowDriver.menu("Edit", "Modify Priority Mapping");
        WindowDriver.choose(WindowDriver.dialog("TOS Priority Mapping"), 2, "6");
        WindowDriver.fill("TOS Priority Mapping");
        // The expected cells are built from the dialog's own tos entries rather than fixed text.
        String network = EditTOSPMDialog.tos[0].toString(), critical = EditTOSPMDialog.tos[2].toString();
        assertEquals("[[" + network + ", 1, 0], [" + critical + ", 3, 6]]",
                     WindowDriver.rows(mappings).toString());
        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Delete Priority Mapping");
        assertEquals(Arrays.asList(critical), WindowDriver.column(0));
        // OK on the mapping page returns to the subnet page, which is checked through the page's
        // class.
        WindowDriver.click(TQOSGlobals.mainPanel, "OK");
        assertEquals(SubnetPriorityPanel.class, BrowseTest.page().getClass());

        // Cancel drops what was done since
        WindowDriver.menu("Edit", "Work with subnet");
        WindowDriver.choose(TQOSGlobals.mainPanel, 0, "DSCP");
        // Switching the type to DSCP and then pressing Cancel must leave the TOS mapping in place
        // on reopening.
        WindowDriver.click(TQOSGlobals.mainPanel, "Cancel");
        WindowDriver.menu("Edit", "Work with subnet");
        assertEquals(Arrays.asList(critical), WindowDriver.column(0));

        // DSCP: Expedited Forwarding and Interactive 1; making Interactive 1 a second Expedited
        // Forwarding is refused
        WindowDriver.choose(TQOSGlobals.mainPanel, 0, "DSCP");
        WindowDriver.menu("Edit", "Add TOS/DSCP Priority Mapping");
        // items[8] sits in the top menu, while items[3] is reached under Class Selector.
        pickDscp(EditDSCPPMDialog.items[8].toString());
        WindowDriver.fill("DSCP Priority Mapping");
        WindowDriver.menu("Edit", "Add TOS/DSCP Priority Mapping");
        pickDscp("Class Selector", EditDSCPPMDialog.items[3].toString());
        WindowDriver.fill("DSCP Priority Mapping");
        // The table lists items[8] then items[3], so row 1 is the items[3] mapping.
        WindowDriver.select(1);
        WindowDriver.menu("Edit", "Modify Priority Mapping");
        pickDscp(EditDSCPPMDialog.items[8].toString());
        // Setting it to items[8] as well gives a second identical entry, which is refused as a
        // duplicate.
        d = WindowDriver.fill("DSCP Priority Mapping");
        assertTrue(WindowDriver.answer("Duplicate entry", "OK").contains("DSCP mask has already"));
        WindowDriver.click(d, "Cancel");
        assertEquals(Arrays.asList(EditDSCPPMDialog.items[8].toString(),
                                   EditDSCPPMDialog.items[3].toString()), WindowDriver.column(0));
        WindowDriver.click(TQOSGlobals.mainPanel, "OK");

        String xml = WindowDriver.saveXml().replaceAll("\\s", "");
        // With DSCP chosen, the subnet's mask is saved as 11111100, against 11100000 in the TOS
        // case, and each mapping keeps the defaults 1 and 0.
        assertTrue(xml, xml.contains("<SubnetEntry><Address>10.1.0.0</Address><SubnetMask>11111100"
            + "</SubnetMask><PriorityMappingList><PriorityMapping><TOSDSCP>10111000</TOSDSCP>"
            + "<QDIOPriority>1</QDIOPriority><VLANPriority>0</VLANPriority></PriorityMapping>"
            + "<PriorityMapping><TOSDSCP>10000000</TOSDSCP><QDIOPriority>1</QDIOPriority>"
            + "<VLANPriority>0</VLANPriority></PriorityMapping></PriorityMappingList></SubnetEntry>"));
    }

    @Test
    public void tcpImages() throws Exception {
        WindowDriver.start();
        WindowDriver.node("TCP Images");
        JTable images = WindowDriver.table();
        WindowDriver.menu("Edit", "Add a TCP Image");
        JDialog d = WindowDriver.dialog("TCP Images");
        WindowDriver.choose(d, 0, "FLUSH");
        // Combo 0 is set to FLUSH and the interval to 120; the second image keeps the defaults
        // NOFLUSH, NOPURGE and 1800.
        WindowDriver.fill("TCP Images", "tcpipb", "120");
        WindowDriver.menu("Edit", "Add a TCP Image");
        WindowDriver.fill("TCP Images", "tcpipa");
        WindowDriver.select(1);
        // Names are upper-cased and sorted, so row 1 is TCPIPB, which gets PURGE and becomes
        // TCPIPC while keeping FLUSH and 120.
        WindowDriver.menu("Edit", "Modify TCP Image");
        WindowDriver.choose(WindowDriver.dialog("TCP Images"), 1, "PURGE");
        WindowDriver.fill("TCP Images", "tcpipc");
        assertEquals("[[TCPIPA, NOFLUSH, NOPURGE, 1800], [TCPIPC, FLUSH, PURGE, 120]]",
                     WindowDriver.rows(images).toString());

        // mistake: interval 30
        WindowDriver.menu("Edit", "Add a TCP Image");
        // An interval of 30 is below the allowed range, which the message gives as starting at 60.
        d = WindowDriver.fill("TCP Images", "tcpipd", "30");
        assertTrue(WindowDriver.answer("Missing value", "OK").contains("range 60"));
        WindowDriver.click(d, "Cancel");
        // The cancelled dialog added nothing, so two images remain.
        assertEquals(2, (int) WindowDriver.onEdt(() -> images.getRowCount()));

        String xml = WindowDriver.saveXml().replaceAll("\\s", "");
        assertTrue(xml, xml.contains("<TcpImage><ImageName>TCPIPA</ImageName><Flush>NOFLUSH</Flush>"
            + "<Purge>NOPURGE</Purge><Interval>1800</Interval></TcpImage><TcpImage><ImageName>"
            + "TCPIPC</ImageName><Flush>FLUSH</Flush><Purge>PURGE</Purge><Interval>120"
            + "</Interval></TcpImage>"));

        WindowDriver.select(0);
        // Row 0 is TCPIPA, leaving only TCPIPC.
        WindowDriver.menu("Edit", "Delete TCP Image");
        assertEquals(Arrays.asList("TCPIPC"), WindowDriver.column(0));

        // at most 8 images
        for (int i = 2; i <= 7; i++) {
            // Six adds, img2 to img7, bring the count from 1 to 7.
            WindowDriver.menu("Edit", "Add a TCP Image");
            WindowDriver.fill("TCP Images", "img" + i);
        }
        WindowDriver.menu("Edit", "Add a TCP Image");
        // img8 through Apply is the eighth image, and img9 on the same dialog is refused.
        d = apply("TCP Images", "img8");
        apply("TCP Images", "img9");
        assertTrue(WindowDriver.answer("Limit reached", "OK").contains("Only 8 images"));
        WindowDriver.click(d, "Cancel");
        assertEquals(8, (int) WindowDriver.onEdt(() -> images.getRowCount()));
        // Add stays disabled at eight images, and the deleted TCPIPA is no longer in the saved
        // file.
        assertFalse(WindowDriver.menuItem("Edit", "Add a TCP Image").isEnabled());
        String saved = WindowDriver.saveXml();
        assertFalse(saved, saved.contains("TCPIPA"));
    }
}
