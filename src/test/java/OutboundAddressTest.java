import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * Jobs 24 and 25: outbound interface and sysplex address sets, then "Work with" a set's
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
        WindowDriver.select(1);
        WindowDriver.menu("Edit", "Modify " + set + " Name");
        WindowDriver.fill(setDialog, "setA");
        assertEquals(Arrays.asList("setA", "setB"), WindowDriver.column(0));

        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Work with " + set);
        String address = "Outbound " + kind + " Address";
        WindowDriver.popup(WindowDriver.table(), "Add " + address);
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
        WindowDriver.click(WindowDriver.dialog(addressDialog), "Cancel");
        assertEquals(Arrays.asList("10.0.0.2", "10.0.0.10"), WindowDriver.column(1));

        String xml = WindowDriver.saveXml();
        assertTrue(xml, xml.contains("10.0.0.2<") && xml.contains("10.0.0.19<"));
        assertTrue(xml, xml.contains("setA") && xml.contains("setB"));

        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Delete " + address);
        assertEquals(Arrays.asList("10.0.0.10"), WindowDriver.column(1));
        WindowDriver.menu("Edit", "View All Sets");
        // deleting a set deletes its addresses too
        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Delete " + set);
        assertEquals(Arrays.asList("setB"), WindowDriver.column(0));
        xml = WindowDriver.saveXml();
        assertFalse(xml, xml.contains("10.0.0.") || xml.contains("setA"));
        assertTrue(xml, xml.contains("setB"));
    }

    @Test
    public void interfaceAddressSets() throws Exception {
        setsAndAddresses("Interface", "Address set", "Outbound Interface Addresses");
    }

    @Test
    public void sysplexAddressSets() throws Exception {
        setsAndAddresses("Sysplex", "Outbound Sysplex Address set", "Outbound Sysplex Interface Addresses");
    }
}
