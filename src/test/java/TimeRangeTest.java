/*
 * Opens a rule file whose validity period refers to a time range q1 that is not yet defined, adds
 * q1, sets its start and end on its editor page, then saves XML, reopens it and exports LDIF. The
 * static helpers work as a set: inputs gathers the showing text fields and combo boxes in page
 * order, fill writes a ten-value list into them, and shown reads them back, so Q1's order must
 * match the order of the components. Files go into a TemporaryFolder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A time range is added, its start and end are set on its "Work with" page, and they are
 * saved as TimeRange elements, read back by File > Open and carried into the rule's LDIF entry.
 */
public class TimeRangeTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** 2027 January 1 08:00 to 2027 March 31 18:00, in the order of the row's ten cells. */
    static final List<String> Q1 = Arrays.asList("2027", "January", "01", "08", "00",
                                                 "2027", "March", "31", "18", "00");

    /** The editor's inputs in the order of the row's cells: year, month, day, hour, minute. */
    static List<JComponent> inputs() throws Exception {
        // Only showing inputs count, so inputs on pages that are not shown are skipped; text
        // fields and combo boxes share one list.
        return WindowDriver.onEdt(() -> WindowDriver.findAll(TQOSGlobals.mainPanel, JComponent.class,
            c -> c.isShowing() && (c instanceof JTextField || c instanceof JComboBox)));
    }

    /**
     * Writes v[i] into input i, as text on a field or as the selected item on a combo; v may not
     * be longer than the list of inputs, or get throws.
     */
    static void fill(List<String> v) throws Exception {
        List<JComponent> in = inputs();
        WindowDriver.onEdt(() -> {
            for (int i = 0; i < v.size(); i++)
                if (in.get(i) instanceof JTextField)
                    ((JTextField) in.get(i)).setText(v.get(i));
                else
                    ((JComboBox) in.get(i)).setSelectedItem(v.get(i));
        });
    }

    /**
     * Reads the inputs back in the same order, giving a list comparable with Q1; a combo with
     * nothing selected yields null.
     */
    static List<String> shown() throws Exception {
        List<JComponent> in = inputs();
        return WindowDriver.onEdt(() -> {
            List<String> v = new ArrayList<>();
            for (JComponent c : in)
                v.add(c instanceof JTextField ? ((JTextField) c).getText()
                      : (String) ((JComboBox) c).getSelectedItem());
            return v;
        });
    }

    static void workWithFirstRange() throws Exception {
        WindowDriver.node("All Time Ranges");
        JTable t = WindowDriver.table();
        // Row 0 is selected directly on the table; q1 is the only range.
        WindowDriver.onEdt(() -> t.setRowSelectionInterval(0, 0));
        WindowDriver.menu("Edit", "Work with Time Range");
    }

    @Test
    public void rangeIsEditedSavedReopenedAndCarriedIntoTheLdif() throws Exception {
        // a rule whose validity period uses the range q1 that is not there yet
        File rule = dir.newFile("rule.xml");
        Files.write(rule.toPath(), ("<HighLevelSLA><LDAPInfo><ManagerInfo><LDAPServerInfo>"
            + "<PrimaryServer><Address>h</Address><Port>389</Port></PrimaryServer><BackupServer>"
            + "<Address></Address><Port>389</Port></BackupServer><UserInfo><UserId>cn=m</UserId>"
            + "<Password>pw</Password></UserInfo><BaseDistinguishedName>o=qos</BaseDistinguishedName>"
            + "</LDAPServerInfo></ManagerInfo></LDAPInfo>"
            + "<ValidityPeriodList><ValidityPeriod><Name>vp1</Name><TimeRange>q1</TimeRange>"
            + "</ValidityPeriod></ValidityPeriodList>"
            + "<CoSMappingList><CoSMapping><Name>gold</Name><InProfileToS>11100000</InProfileToS>"
            + "<Permission>Allowed</Permission></CoSMapping></CoSMappingList>"
            + "<ServerRangeList><ServerRange><Name>web</Name><PortRange><LowPort>80</LowPort>"
            + "</PortRange></ServerRange></ServerRangeList><ServerRangeGroupList><ServerRangeGroup>"
            + "<Name>ws</Name><Members><NameReference Type=\"ServerRange\">web</NameReference>"
            + "</Members></ServerRangeGroup></ServerRangeGroupList><ConditionList><Condition>"
            + "<CSName>cs</CSName><ServerRange><NameReference Type=\"ServerRangeGroup\">ws"
            + "</NameReference></ServerRange></Condition></ConditionList>"
            + "<PolicyList><Policy><PolicyName>r1</PolicyName><CSName>cs</CSName>"
            + "<CoSReference>gold</CoSReference>"
            + "<ValidityPeriodReference>vp1</ValidityPeriodReference></Policy></PolicyList>"
            + "</HighLevelSLA>").getBytes());
        WindowDriver.start();
        WindowDriver.menu("File", "Open");
        WindowDriver.chooseFile(null, rule, null);

        WindowDriver.node("All Time Ranges");
        WindowDriver.menu("Edit", "Add Time Range");
        JDialog add = WindowDriver.dialog("Time Range");
        // The name is set directly on the dialog's first text field.
        WindowDriver.onEdt(() -> WindowDriver.find(add, JTextField.class).setText("q1"));
        WindowDriver.click(add, "OK");
        workWithFirstRange();

        // the mistake: a day that the month does not have is refused and the page stays
        List<String> late = new ArrayList<>(Q1);
        // Indexes 6 and 7 are the end month and day; 2027 is not a leap year, so February 29 is
        // refused.
        late.set(6, "February");
        late.set(7, "29");
        fill(late);
        WindowDriver.click(TQOSGlobals.mainPanel, "OK");
        String msg = WindowDriver.answer("Warning", "OK");
        assertTrue(msg, msg.contains("The End Day must be a number from 1 to 28."));

        // Q1 is written over the same page, which stayed open after the warning, and OK now
        // succeeds.
        fill(Q1);
        WindowDriver.click(TQOSGlobals.mainPanel, "OK");
        assertEquals(Arrays.asList(Arrays.asList("q1")), WindowDriver.rows(WindowDriver.table()));

        File xml = new File(dir.getRoot(), "q1.xml");
        WindowDriver.saveAs(xml, "XML Files (.xml)");
        // Whitespace between tags is removed before comparing.
        String saved = new String(Files.readAllBytes(xml.toPath())).replaceAll(">\\s+<", "><");
        assertTrue(saved, saved.contains("<TimeRange><Name>q1</Name><StartTime><Time><Year>2027</Year>"
            + "<Month>January</Month><Date>01</Date><Hour>08</Hour><Minute>00</Minute></Time>"
            + "</StartTime><EndTime><Time><Year>2027</Year><Month>March</Month><Date>31</Date>"
            + "<Hour>18</Hour><Minute>00</Minute></Time></EndTime></TimeRange>"));

        WindowDriver.menu("File", "Open");
        WindowDriver.chooseFile(null, xml, null);
        workWithFirstRange();
        assertEquals(Q1, shown());
        WindowDriver.click(TQOSGlobals.mainPanel, "Cancel");

        File ldif = new File(dir.getRoot(), "q1.ldif");
        WindowDriver.saveAs(ldif, "LDAP definition files (.ldif)");
        // LDIF creation shows a window titled Creating LDIF; the loop checks every 100 ms until it
        // closes or WAIT milliseconds pass, then reads the file.
        long end = System.currentTimeMillis() + WindowDriver.WAIT;
        while (WindowDriver.windowTitles().contains("Creating LDIF")
               && System.currentTimeMillis() < end)
            Thread.sleep(100);
        String text = new String(Files.readAllBytes(ldif.toPath()));
        // The condition time joins start and end as yyyyMMddHHmmss with a colon between, so 2027
        // January 1 08:00 gives 20270101080000.
        assertTrue(text, text.contains("ibm-ptpConditionTime:20270101080000:20270331180000"));
    }
}
