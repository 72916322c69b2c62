/*
 * Drives the time mask pages and the rule keyword set pages through menus, dialogs and popups,
 * checking the table after each change and the saved XML at the end. maskField finds the bitmask
 * text fields by their being shown and wider than four columns, and it relies on their order on
 * the page. The keyword test ends by handing its pages to OutboundAddressTest.keepsReference and
 * checks the policy rule's keyword reference in the XML that call returns.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Time masks with their month, date and day bitmasks and time intervals (a start
 * past 24:00 is refused), and rule keyword sets with their keywords (a keyword the set already
 * holds is refused).
 */
public class TimeMaskKeywordTest {

    /** The n-th bitmask field of the mask page: months, dates, reverse dates, days. */
    static JTextField maskField(int n) throws Exception {
        // Only fields that are showing and have more than four columns count, so narrower fields
        // are skipped; n indexes the matches in component order, and a missing one throws
        // IndexOutOfBoundsException.
        return WindowDriver.onEdt(() -> WindowDriver.findAll(TQOSGlobals.mainPanel, JTextField.class,
            f -> f.isShowing() && f.getColumns() > 4).get(n));
    }

    @Test
    public void timeMasksAndIntervals() throws Exception {
        WindowDriver.start();
        WindowDriver.node("All Time Masks");
        WindowDriver.menu("Edit", "Add Time Mask");
        WindowDriver.fill("Time Mask", "weekdays");
        WindowDriver.menu("Edit", "Add Time Mask");
        WindowDriver.fill("Time Mask", "night");
        // Names sort as night before weekdays, so row 0 is night, which becomes evening.
        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Modify Time Mask Name");
        WindowDriver.fill("Time Mask", "evening");
        assertEquals(Arrays.asList("evening", "weekdays"), WindowDriver.column(0));

        // Row 1 is weekdays, whose mask is edited next.
        WindowDriver.select(1);
        WindowDriver.menu("Edit", "Work with Time Mask");
        // months: select all, then the selection dialog picks January and March; days: typed
        WindowDriver.click(TQOSGlobals.mainPanel, "UnSelect All");
        WindowDriver.click(TQOSGlobals.mainPanel, "Select All");
        assertEquals("111111111111", WindowDriver.onEdt(() -> maskField(0).getText()));
        WindowDriver.click(TQOSGlobals.mainPanel, "Months");
        // The month selection dialog has an empty title.
        JDialog d = WindowDriver.dialog("");
        // Indices 0 and 2 give the first and third bits, 101000000000.
        WindowDriver.onEdt(() -> WindowDriver.find(d, JList.class, l -> true)
                                             .setSelectedIndices(new int[] {0, 2}));
        WindowDriver.click(d, "Ok");
        assertEquals("101000000000", WindowDriver.onEdt(() -> maskField(0).getText()));
        JTextField days = maskField(3);
        // The days text is set directly, so the next edit starts from a known seven-character
        // string.
        WindowDriver.onEdt(() -> days.setText("0111110"));
        // a bitmask accepts only 0s and 1s
        WindowDriver.later(() -> { days.setCaretPosition(7); days.replaceSelection("2"); });
        String msg = WindowDriver.answer("Invalid value", "OK");
        assertTrue(msg, msg.contains("[01111102] is not a valid value"));
        assertEquals("0111110", WindowDriver.onEdt(() -> days.getText()));

        // intervals: the new mask has 00:00-24:00; add one, modify one
        WindowDriver.popup(WindowDriver.table(), "Add Time Interval");
        WindowDriver.fill("Time Intervals", "0800", "1200");
        WindowDriver.menu("Edit", "Add Time Interval");
        WindowDriver.fill("Time Intervals", "1300", "1700");
        // Intervals sort by start, so row 0 is the default 00:00 to 24:00, which is replaced by
        // 06:00 to 07:00.
        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Modify Time Interval");
        WindowDriver.fill("Time Intervals", "0600", "0700");
        // the mistake: start 2500
        WindowDriver.menu("Edit", "Add Time Interval");
        // Times are typed as four digits and shown as HH:MM.
        WindowDriver.fill("Time Intervals", "2500", "2400");
        msg = WindowDriver.answer("Warning", "OK");
        assertTrue(msg, msg.contains("24-hour clock format"));
        // The interval dialog is still open after the warning, so Cancel closes it.
        WindowDriver.click(WindowDriver.dialog("Time Intervals"), "Cancel");
        assertEquals(Arrays.asList(Arrays.asList("06:00", "07:00"), Arrays.asList("08:00", "12:00"),
            Arrays.asList("13:00", "17:00")), WindowDriver.rows(WindowDriver.table()));
        // Row 2 is 13:00 to 17:00; after the delete, OK keeps the mask page's changes, as the
        // saved XML shows.
        WindowDriver.select(2);
        WindowDriver.menu("Edit", "Delete Time Interval");
        WindowDriver.click(TQOSGlobals.mainPanel, "OK");

        String xml = WindowDriver.saveXml();
        assertTrue(xml, xml.contains("<Months>101000000000<") && xml.contains("<Days>0111110<")
                   && xml.contains("06:00") && xml.contains("08:00") && !xml.contains("13:00"));

        // Row 0 is evening, leaving weekdays.
        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Delete Time Mask");
        assertEquals(Arrays.asList("weekdays"), WindowDriver.column(0));
        xml = WindowDriver.saveXml();
        assertFalse(xml, xml.contains("evening"));
    }

    @Test
    public void keywordSetsAndKeywords() throws Exception {
        WindowDriver.start();
        WindowDriver.node("All Rule Keyword Sets");
        WindowDriver.menu("Edit", "Add Keyword Set");
        WindowDriver.fill("Policy Rule Keyword Sets", "web");
        WindowDriver.menu("Edit", "Add Keyword Set");
        WindowDriver.fill("Policy Rule Keyword Sets", "mail");
        // Names sort as mail before web, so row 0 is mail, which becomes db.
        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Modify Keyword Set Name");
        WindowDriver.fill("Policy Rule Keyword Sets", "db");
        assertEquals(Arrays.asList("db", "web"), WindowDriver.column(0));

        // db is still selected after the rename, so its keywords are the ones worked on, as its
        // later deletion shows.
        WindowDriver.menu("Edit", "Work with Rule Keyword Set");
        WindowDriver.popup(WindowDriver.table(), "Add Keyword");
        WindowDriver.fill("Rule Keywords", "gold");
        WindowDriver.menu("Edit", "Add Keyword");
        WindowDriver.fill("Rule Keywords", "silver");
        // Keywords sort as gold before silver, so row 0 is gold, which becomes bronze.
        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Modify Keyword Name");
        WindowDriver.fill("Rule Keywords", "bronze");
        // OK with the name unchanged keeps the keyword
        WindowDriver.menu("Edit", "Modify Keyword Name");
        WindowDriver.fill("Rule Keywords", "bronze");
        // the mistake: a keyword the set already holds
        WindowDriver.menu("Edit", "Add Keyword");
        // Silver differs from silver only in case, yet it is refused as a keyword that already
        // exists.
        WindowDriver.fill("Rule Keywords", "Silver");
        String msg = WindowDriver.answer("Invalid Name", "OK");
        assertTrue(msg, msg.contains("already exists"));
        WindowDriver.click(WindowDriver.dialog("Rule Keywords"), "Cancel");
        assertEquals(Arrays.asList("bronze", "silver"), WindowDriver.column(0));

        String xml = WindowDriver.saveXml();
        // gold must be gone from the file, since it was renamed rather than kept alongside bronze.
        assertTrue(xml, xml.contains("<Name>bronze</Name>") && xml.contains("silver")
                        && !xml.contains("gold"));

        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Delete Keyword");
        assertEquals(Arrays.asList("silver"), WindowDriver.column(0));
        WindowDriver.menu("Edit", "View All Sets");
        // "web" holds silver too; deleting "db" keeps the keyword for "web"
        WindowDriver.select(1);
        WindowDriver.menu("Edit", "Work with Rule Keyword Set");
        WindowDriver.menu("Edit", "Add Keyword");
        WindowDriver.fill("Rule Keywords", "silver");
        WindowDriver.menu("Edit", "View All Sets");
        // Row 0 is db, so deleting it must drop bronze and keep the silver that web holds.
        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Delete Keyword Set");
        assertEquals(Arrays.asList("web"), WindowDriver.column(0));
        xml = WindowDriver.saveXml();
        assertFalse(xml, xml.contains("bronze") || xml.contains(">db<"));
        assertTrue(xml, xml.contains("<Name>silver</Name>"));

        xml = OutboundAddressTest.keepsReference("All Rule Keyword Sets", "Policy Rule Keyword Sets",
            "Modify Keyword Set Name", "QoS Policy Rules",
            new String[] { "Edit", "Add Policy Rule", "Above Selection" }, "Policy Rule Name:", "r1",
            "Keyword Set Name:", "web");
        // The returned XML must have the policy's keyword reference naming the set web.
        assertEquals(Arrays.asList("web"),
            PolicyRulesTest.xpath(xml, "//Policy/PolicyKeywordReference/NameReference"));
    }
}
