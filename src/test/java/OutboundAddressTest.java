/*
 * Drives the window for both outbound address set kinds through one routine, which takes the kind
 * word and the two dialog titles. That routine adds and renames sets, then works with one set's
 * addresses: it adds, modifies, tries an overlapping range, saves, deletes an address and then
 * deletes the set. keepsReference then makes a condition set or action refer to a set and presses
 * OK on that set's rename dialog without changing it. The saved XML must still carry the
 * reference.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * Outbound interface and sysplex address sets, then "Work with" a set's
 * addresses; the saved XML holds what the pages show; an overlapping range is refused.
 */
public class OutboundAddressTest {

    /** The set page and its address page for one kind ("Interface" or "Sysplex"). */
    static void setsAndAddresses(String kind, String setDialog, String addressDialog) throws Exception {
        WindowDriver.start();
        WindowDriver.node("All Outbound " + kind + " Address Sets");
        String set = "Outbound " + kind + " Address Set";
        WindowDriver.menu("Edit", "Add " + set);
        WindowDriver.fill(setDialog, "setB");
        WindowDriver.menu("Edit", "Add " + set);
        WindowDriver.fill(setDialog, "setC");
        // Row 1 is setC, which is renamed setA; the expected column then lists setA before setB.
        WindowDriver.select(1);
        WindowDriver.menu("Edit", "Modify " + set + " Name");
        WindowDriver.fill(setDialog, "setA");
        assertEquals(Arrays.asList("setA", "setB"), WindowDriver.column(0));

        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Work with " + set);
        String address = "Outbound " + kind + " Address";
        // The first address is added through the table's popup menu, the second through the Edit
        // menu, so both paths are covered.
        WindowDriver.popup(WindowDriver.table(), "Add " + address);
        // An empty second field makes a single address rather than a range.
        WindowDriver.fill(addressDialog, "10.0.0.1", "");
        WindowDriver.menu("Edit", "Add " + address);
        WindowDriver.fill(addressDialog, "10.0.0.10", "10.0.0.19");
        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Modify " + address);
        WindowDriver.fill(addressDialog, "10.0.0.2", "");
        assertEquals(Arrays.asList("10.0.0.2", "10.0.0.10"), WindowDriver.column(1));

        // the mistake: a range that overlaps 10.0.0.10-19
        WindowDriver.menu("Edit", "Add " + address);
        WindowDriver.fill(addressDialog, "10.0.0.15", "10.0.0.30");
        String msg = WindowDriver.answer("Warning", "OK");
        assertTrue(msg, msg.contains("Ranges cannot overlap"));
        // The address dialog stays open after the warning, so it must be cancelled before the
        // table can be checked again.
        WindowDriver.click(WindowDriver.dialog(addressDialog), "Cancel");
        assertEquals(Arrays.asList("10.0.0.2", "10.0.0.10"), WindowDriver.column(1));

        String xml = WindowDriver.saveXml();
        assertTrue(xml, xml.contains("10.0.0.2<") && xml.contains("10.0.0.19<"));
        assertTrue(xml, xml.contains("setA") && xml.contains("setB"));

        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Delete " + address);
        assertEquals(Arrays.asList("10.0.0.10"), WindowDriver.column(1));
        // View All Sets leaves the address table and returns to the set list before the set is
        // deleted.
        WindowDriver.menu("Edit", "View All Sets");
        // deleting a set deletes its addresses too
        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Delete " + set);
        assertEquals(Arrays.asList("setB"), WindowDriver.column(0));
        xml = WindowDriver.saveXml();
        // No "10.0.0." text remains, so the deleted set's last address went with it.
        assertFalse(xml, xml.contains("10.0.0.") || xml.contains("setA"));
        assertTrue(xml, xml.contains("setB"));
    }

    /** On page, refers to the first set of sets; Modify on that set, OK unchanged; saves. */
    static String keepsReference(String sets, String setDialog, String modify, String page,
                                 String[] add, String... fields) throws Exception {
        WindowDriver.node(page);
        PolicyRulesTest.form(page, add, fields);
        WindowDriver.node(sets);
        WindowDriver.select(0);
        WindowDriver.menu("Edit", modify);
        // No values are passed, so the dialog is confirmed with the set name unchanged; the
        // reference made on the page must survive this.
        WindowDriver.fill(setDialog);
        return WindowDriver.saveXml();
    }

    @Test
    public void interfaceAddressSets() throws Exception {
        setsAndAddresses("Interface", "Address set", "Outbound Interface Addresses");
        String xml = keepsReference("All Outbound Interface Address Sets", "Address set",
            "Modify Outbound Interface Address Set Name", "QoS Condition Sets",
            new String[] { "Edit", "Add New Condition Set" }, "Condition Set Name:", "cs",
            "Outbound Interface Address Set Name:", "setB");
        // The condition set saved on the page still names setB.
        assertEquals(Arrays.asList("setB"),
            PolicyRulesTest.xpath(xml, "//Condition/OutboundAddressReference/NameReference"));
    }

    @Test
    public void sysplexAddressSets() throws Exception {
        setsAndAddresses("Sysplex", "Outbound Sysplex Address set", "Outbound Sysplex Interface Addresses");
        String xml = keepsReference("All Outbound Sysplex Address Sets", "Outbound Sysplex Address set",
            "Modify Outbound Sysplex Address Set Name", "QoS Actions",
            new String[] { "Edit", "Add New Action" }, "Action Name:", "act",
            "Outbound Target Address Set:", "setB");
        assertEquals(Arrays.asList("setB"), PolicyRulesTest.xpath(xml,
            "//CoSMapping/OutboundTargetAddressReference/NameReference"));
    }
}
