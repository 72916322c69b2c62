/*
 * Drives the running editor through WindowDriver to add, modify, reject and delete QoS actions and
 * validity periods. After each step it checks the table columns and the saved XML. Each test
 * starts the window anew, so neither depends on the other.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JDialog;

import org.junit.Test;

/**
 * QoS actions (a ToS that is no bitstring is refused) and validity periods that
 * name a time range, a time mask and a time zone.
 */
public class ActionsValidityTest {

    @Test
    public void qosActions() throws Exception {
        WindowDriver.start();
        WindowDriver.node("QoS Actions");
        WindowDriver.menu("Edit", "Add New Action");
        WindowDriver.fill("QoS Actions", "gold", "101");
        WindowDriver.menu("Edit", "Add New Action");
        // The values go into the dialog's fields in order: name, ToS, then a third field that the
        // saved XML shows as MaxRate.
        WindowDriver.fill("QoS Actions", "silver", "01", "500");
        // Row 0 is gold at this point, so the modify below renames it to bronze, ahead of silver.
        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Modify Action");
        WindowDriver.fill("QoS Actions", "bronze", "11");
        assertEquals(Arrays.asList("bronze", "silver"), WindowDriver.column(0));
        // A ToS shorter than eight bits is shown padded with trailing zeros: "11" becomes
        // "11000000" and "01" becomes "01000000".
        assertEquals(Arrays.asList("11000000", "01000000"), WindowDriver.column(1));

        // the mistake: a ToS with a digit other than 0 and 1
        WindowDriver.menu("Edit", "Add New Action");
        WindowDriver.fill("QoS Actions", "iron", "102");
        // The warning is answered with OK, which leaves the action dialog open, so it still has to
        // be cancelled to get back to the list.
        String msg = WindowDriver.answer("Warning", "OK");
        assertTrue(msg, msg.contains("must be a bitstring"));
        WindowDriver.click(WindowDriver.dialog("QoS Actions"), "Cancel");
        assertEquals(Arrays.asList("bronze", "silver"), WindowDriver.column(0));

        String xml = WindowDriver.saveXml();
        // The padded ToS is what is saved, and MaxRate 500 comes from the silver action.
        assertTrue(xml, xml.contains("<Name>bronze</Name>") && xml.contains("<InProfileToS>11000000<")
                   && xml.contains("<MaxRate>500<"));

        WindowDriver.select(0);
        // Row 0 is now bronze, so only silver should remain.
        WindowDriver.menu("Edit", "Delete", "Action");
        assertEquals(Arrays.asList("silver"), WindowDriver.column(0));
        xml = WindowDriver.saveXml();
        assertFalse(xml, xml.contains("bronze"));
    }

    @Test
    public void validityPeriods() throws Exception {
        WindowDriver.start();
        WindowDriver.node("All Time Ranges");
        WindowDriver.menu("Edit", "Add Time Range");
        WindowDriver.fill("Time Range", "range1");
        WindowDriver.node("All Time Masks");
        WindowDriver.menu("Edit", "Add Time Mask");
        WindowDriver.fill("Time Mask", "mask1");

        WindowDriver.node("All Validity Periods");
        WindowDriver.menu("Edit", "Add New Validity Period");
        JDialog d = WindowDriver.dialog("Validity Periods");
        WindowDriver.choose(d, 0, "range1");
        WindowDriver.choose(d, 1, "mask1");
        WindowDriver.choose(d, 2, "Utc");
        // The three combo boxes, chosen by index, take the range and mask made above and the Utc
        // zone.
        WindowDriver.fill("Validity Periods", "day");
        WindowDriver.menu("Edit", "Add New Validity Period");
        // Only the name is filled, so this row keeps an empty range and mask and the default zone,
        // "Local".
        WindowDriver.fill("Validity Periods", "night");
        // Row 0 is "day"; renaming it to "am" keeps its range, mask and zone, as the rows check
        // shows.
        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Modify Validity Period");
        WindowDriver.fill("Validity Periods", "am");
        assertEquals(Arrays.asList(
            Arrays.asList("am", "range1", "mask1", "Utc"), Arrays.asList("night", "", "", "Local")),
            WindowDriver.rows(WindowDriver.table()));

        String xml = WindowDriver.saveXml();
        assertTrue(xml, xml.contains("<Name>am</Name>") && xml.contains("<TimeRange>range1<")
                   && xml.contains("<TimeMask>mask1<") && xml.contains("<TimeZone>Utc<"));

        // No select comes first, so this deletes the row left selected by the modify, which is
        // "am".
        WindowDriver.menu("Edit", "Delete", "Validity Period");
        assertEquals(Arrays.asList("night"), WindowDriver.column(0));
        xml = WindowDriver.saveXml();
        assertFalse(xml, xml.contains("<Name>am</Name>"));
    }
}
