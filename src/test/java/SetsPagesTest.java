/*
 * Drives the running editor through the four set pages with one shared script, workWithSets, which
 * each test calls with its page's menu texts, member dialog field and value pairs, member XPath
 * and expected warning. Each test then checks the returned member table and the XPath values.
 * Every run starts from WindowDriver.start, and the assertion that the set list is exactly a, c
 * shows that the list holds only the sets the script adds, so selecting rows 0 and 1 picks those
 * sets. PolicyRulesTest supplies form filling and XPath evaluation. The out-of-order test instead
 * opens an edited copy of a bundled file through FileMenuTest.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The server, client, application and protocol set pages, each with "Work with" a
 * set's members.
 */
public class SetsPagesTest {

    /**
     * The pattern the four pages share. On the tree page sets "a" and "b" are added and "b" is
     * renamed "c"; "Work with" a opens its members, where forms[0] and forms[1] are added and the
     * second one (left selected by its dialog) is modified with forms[2]; forms[3] is the mistake,
     * whose message starts with error[1] in a dialog titled error[0] and changes nothing. The XML
     * is saved, the first member deleted and the XML saved again; "View All Sets" goes back and
     * set a is deleted with its members. Returns the member table before the deletion and the
     * values of the XPath "//" + member in the first two saved files.
     */
    static String[] workWithSets(String node, String kind, String setDialog, String memberDialog,
                                 String[] memberItems, String[][] forms, String member,
                                 String... error)
        throws Exception {
        WindowDriver.start();
        WindowDriver.node(node);
        // The same label names the field in both the add and the rename dialog, so one label and
        // value pair serves both calls to PolicyRulesTest.form.
        String label = kind + " Set Name:";
        String[] add = { "Edit", "Add " + kind + " Set" };
        PolicyRulesTest.form(setDialog, add, label, "a");
        PolicyRulesTest.form(setDialog, add, label, "b");
        // Row 1 is b because the page lists sets by name, and a sorts before b.
        WindowDriver.select(1);
        PolicyRulesTest.form(setDialog, new String[] { "Edit", "Modify " + kind + " Set Name" },
                             label, "c");
        // The rename replaces b in place, so the list holds two names rather than three.
        assertEquals(Arrays.asList("a", "c"), WindowDriver.column(0));

        // Row 0 is set a, so the member page opened next belongs to a; the XPath filter Name='a'
        // further down depends on this.
        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Work with " + kind + " Set");
        // The member page brings its own Edit menu, and its table's popup offers memberItems[1],
        // the modify item.
        assertTrue(WindowDriver.menuNames().contains("Edit"));
        assertTrue(WindowDriver.popup(WindowDriver.table()).contains(memberItems[1]));
        String[] addMember = { "Edit", memberItems[0] };
        PolicyRulesTest.form(memberDialog, addMember, forms[0]);
        PolicyRulesTest.form(memberDialog, addMember, forms[1]);
        // forms[2] changes the row left selected after forms[1] was added, so the table ends with
        // two rows: forms[0] and the modified forms[1].
        PolicyRulesTest.form(memberDialog, new String[] { "Edit", memberItems[1] }, forms[2]);
        // This snapshot is the baseline for both the refused entry and the deletion, and its
        // toString is the first returned value.
        List<List<String>> rows = WindowDriver.rows(WindowDriver.table());
        assertEquals(2, rows.size());

        WindowDriver.menu("Edit", memberItems[0]);
        JDialog d = WindowDriver.dialog(memberDialog);
        // forms[3] holds label and value pairs read two at a time, so its length must be even, or
        // the last label's missing value throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < forms[3].length; i += 2)
            PolicyRulesTest.fill(d, forms[3][i], forms[3][i + 1]);
        WindowDriver.click(d, "OK");
        // answer presses OK on the dialog titled error[0] and returns its message text, which must
        // begin with error[1].
        String text = WindowDriver.answer(error[0], "OK");
        assertTrue(text, text.startsWith(error[1]));
        // The member dialog is still open after the warning, so Cancel closes it; the table must
        // then equal rows, which shows the refused entry added nothing.
        WindowDriver.click(d, "Cancel");
        assertEquals(rows, WindowDriver.rows(WindowDriver.table()));
        String before = WindowDriver.saveXml();
        // The first step of member names the member element; for
        // ServerRange/IPAddressRange/LowIpAddress this gives //ServerRange, and group becomes
        // //ServerRangeGroup.
        String members = "//" + member.split("/")[0];
        String group = members + "Group";
        // The set names are read from the file before any member is deleted, which shows the
        // rename was saved.
        assertEquals(Arrays.asList("a", "c"), PolicyRulesTest.xpath(before, group + "/Name"));

        WindowDriver.select(0);
        WindowDriver.menu("Edit", memberItems[2]);
        // Deleting row 0 leaves only the former row 1, so the table equals rows.subList(1, 2).
        assertEquals(rows.subList(1, 2), WindowDriver.rows(WindowDriver.table()));
        String after = WindowDriver.saveXml();
        // Every member name left in the file must appear, in the same order, in set a's
        // NameReference list.
        assertEquals(PolicyRulesTest.xpath(after, members + "/Name"),
                     PolicyRulesTest.xpath(after, group + "[Name='a']/Members/NameReference"));

        // deleting a set takes its members with it
        WindowDriver.menu("Edit", "View All Sets");
        // The set list is a, c again, so row 0 is a.
        WindowDriver.select(0);
        WindowDriver.menu("Edit", "Delete " + kind + " Set");
        assertEquals(Arrays.asList("c"), WindowDriver.column(0));
        String last = WindowDriver.saveXml();
        assertEquals(Arrays.asList("c"), PolicyRulesTest.xpath(last, group + "/Name"));
        // Deleting a takes its remaining member with it, and c never had members, so no member
        // element is left.
        assertEquals(Arrays.asList(), PolicyRulesTest.xpath(last, members));
        // The second and third values are the full member path read from the files saved before
        // and after the member deletion, as list strings.
        return new String[] { rows.toString(), PolicyRulesTest.xpath(before, "//" + member).toString(),
                              PolicyRulesTest.xpath(after, "//" + member).toString() };
    }

    @Test
    public void serverSetsAndRanges() throws Exception {
        // The error case sets high port 79 below low port 80, which must be refused.
        String[] r = workWithSets("All Server Sets", "Server", "Server Sets", "Server",
            new String[] { "Add Server Range", "Modify Server Range", "Delete Server Range" },
            new String[][] {
                { "ServerRangeName:", "web", "Low Port:", "80", "Low IP Address:", "10.1.1.1",
                  "High IP Address or Mask:", "24" },
                { "ServerRangeName:", "v6", "Low IP Address:", "2001:db8::1" },
                { "ServerRangeName:", "v6b", "Low Port:", "1000", "High Port:", "2000",
                  "Low IP Address:", "2001:db8::", "High IP Address or Mask:", "64" },
                { "ServerRangeName:", "bad", "Low Port:", "80", "High Port:", "79" } },
            "ServerRange/IPAddressRange/LowIpAddress",
            "Warning", "A Port must be an integer value between 1 and 65535 and the low port");
        // Ranges are listed by name, v6b before web; web shows High Port 80 though none was typed,
        // so an empty high port takes the low port's value.
        assertEquals("[[v6b, 1000, 2000, 2001:db8::, 64], [web, 80, 80, 10.1.1.1, 24]]", r[0]);
        assertEquals("[10.1.1.0, 2001:db8:0:0:0:0:0:0]", r[1]);
        // v6b was row 0 by name and was deleted, so only web's address remains.
        assertEquals("[10.1.1.0]", r[2]);
    }

    /**
     * two.xml with its server set "allset" named "zset": the file lists zset before webset, the
     * page lists them by name, and each action takes the set that the list shows.
     */
    @Test
    public void serverSetsOfAFileOutOfNameOrder() throws Exception {
        File f = File.createTempFile("sets", ".xml");
        f.deleteOnExit();
        // String.replace changes every occurrence of allset, so the references to the set are
        // renamed together with its definition.
        Files.write(f.toPath(), new String(getClass().getResourceAsStream("/filemenu/two.xml")
            .readAllBytes()).replace("allset", "zset").getBytes());
        WindowDriver.start();
        FileMenuTest.open(f);
        WindowDriver.node("All Server Sets");
        // webset is shown first although zset comes first in the file, so row 1 is the file's
        // first set.
        assertEquals(Arrays.asList("webset", "zset"), WindowDriver.column(0));
        WindowDriver.select(1);
        WindowDriver.menu("Edit", "Work with Server Set");
        // Row 1's member page must show zset's two members.
        assertEquals(2, WindowDriver.column(0).size());
        WindowDriver.menu("Edit", "View All Sets");
        WindowDriver.select(1);
        WindowDriver.menu("Edit", "Modify Server Set Name");
        JDialog d = WindowDriver.dialog("Server Sets");
        // The rename dialog must show zset, which proves that row 1 is mapped to zset and not to
        // the file's second set.
        assertEquals("zset", WindowDriver.onEdt(() -> WindowDriver.find(d, JTextField.class).getText()));
        WindowDriver.fill("Server Sets", "yset");
        String xml = WindowDriver.saveXml();
        // The saved names come out in the order the page shows, webset then yset.
        assertEquals(Arrays.asList("webset", "yset"), PolicyRulesTest.xpath(xml, "//ServerRangeGroup/Name"));

        // Reopening f brings zset back, because the rename above was not written to f, as the next
        // assertions show.
        FileMenuTest.open(f);
        WindowDriver.node("All Server Sets");
        WindowDriver.select(0);
        // Row 0 is webset by name, so deleting it must leave zset.
        WindowDriver.menu("Edit", "Delete Server Set");
        xml = WindowDriver.saveXml();
        assertEquals(Arrays.asList("zset"), PolicyRulesTest.xpath(xml, "//ServerRangeGroup/Name"));
        // The condition that refers to zset keeps its reference after the other set is deleted.
        assertEquals(Arrays.asList("zset"), PolicyRulesTest.xpath(xml, "//Condition/ServerRange/NameReference"));
    }

    @Test
    public void clientSetsAndRanges() throws Exception {
        // forms[2] adds ports to v6 and renames it v6b, while its address 2001:db8::1 stays.
        String[] r = workWithSets("All Client Sets", "Client", "Client Sets", "Client",
            new String[] { "Add Client Range", "Modify Client Range", "Delete Client Range" },
            new String[][] {
                { "Client RangeName:", "lan", "Low IP Address:", "10.1.1.1",
                  "High IP Address or Mask:", "10.1.1.9" },
                { "Client RangeName:", "v6", "Low IP Address:", "2001:db8::1" },
                { "Client RangeName:", "v6b", "Low Port:", "1000", "High Port:", "2000" },
                { "Client RangeName:", "bad", "Low Port:", "80", "High Port:", "79" } },
            "ClientRange/IPAddressRange/HighIpAddress",
            "Warning", "A Port must be an integer value between 1 and 65535 and the low port");
        // The empty cells are lan's unset ports and v6b's unset high address.
        assertEquals("[[lan, , , 10.1.1.1, 10.1.1.9], [v6b, 1000, 2000, 2001:db8::1, ]]", r[0]);
        // v6b shows no High IP Address in the table, yet its saved HighIpAddress is 2001:db8::1,
        // the same as its low address.
        assertEquals("[10.1.1.9, 2001:db8::1]", r[1]);
        assertEquals("[2001:db8::1]", r[2]);
    }

    @Test
    public void applicationSetsAndApplications() throws Exception {
        // The refused entry uses priority 7, above the allowed maximum of 5.
        String[] r = workWithSets("All Application Sets", "Application", "Application Sets",
            "Application",
            new String[] { "Add New Application", "Modify Application", "Delete Application" },
            new String[][] {
                { "Application Name:", "ftp", "Application Data:", "d1", "Application Priority:", "1" },
                { "Application Name:", "web", "Application Priority:", "2" },
                { "Application Name:", "www", "Application Priority:", "5" },
                { "Application Name:", "bad", "Application Priority:", "7" } },
            "Application/ApplicationPriority",
            "Warning", "Application Priority must be an integer between 0 and 5");
        // The first column is a generated id, application-1 or application-2; www is the modified
        // web and has no data.
        assertEquals("[[application-1, ftp, d1, 1], [application-2, www, , 5]]", r[0]);
        assertEquals("[1, 5]", r[1]);
        assertEquals("[5]", r[2]);
    }

    @Test
    public void protocolSetsAndProtocols() throws Exception {
        // Here the member dialog is titled Protocols and the warning Invalid Protocol; 300 lies
        // outside 1 to 255.
        String[] r = workWithSets("All Protocol Sets", "Protocol", "Protocol set", "Protocols",
            new String[] { "Add Protocol", "Modify Protocol", "Delete Protocol" },
            new String[][] {
                { "Low Protocol:", "6" },
                { "Low Protocol:", "17" },
                { "Low Protocol:", "17", "High Protocol:", "50" },
                { "Low Protocol:", "300" } },
            "Protocol/HighProtocol",
            "Invalid Protocol", "The Low Protocol must be between 1 and 255");
        // Protocol 6 has an empty High Protocol cell in the table.
        assertEquals("[[protocol-1, 6, ], [protocol-2, 17, 50]]", r[0]);
        // Although its cell is empty, protocol 6 is saved with HighProtocol 6, equal to its low
        // protocol.
        assertEquals("[6, 50]", r[1]);
        assertEquals("[50]", r[2]);
    }
}
