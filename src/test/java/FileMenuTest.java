/*
 * Exercises the File menu against a known document: a copy of the two.xml resource is opened,
 * edited through a form page, saved, saved under new names and reopened. The helper pages() reads
 * every list page, the ranges of one server set and every form page into a single list, and two
 * snapshots are compared to show that saving and reopening changes nothing. The Performance
 * Monitor sampling interval serves as the one unsaved change that New, Exit and window closing
 * must ask about. Exit is caught by a SecurityManager that records the exit status instead of
 * ending the JVM.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File › New, Open, Save, Save As (XML and configuration file) and Exit,
 * on two.xml, a hand-written file in the format Save writes with two rows in several tables.
 */
public class FileMenuTest {

    /**
     * A new temporary folder for each test, so that saved files and copies never mix between
     * tests.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The order here fixes the first six entries of the list that pages() returns.
     */
    static final String[] LIST_PAGES = { "Subnet Priority", "TCP Images", "QoS Policy Rules",
        "QoS Condition Sets", "QoS Actions", "All Server Sets" };
    /**
     * Read after the server set ranges, so these form texts sit at indices 7 to 10 of the pages()
     * list.
     */
    static final String[] FORM_PAGES = { "QoS Manager LDAP Information", "PAGENT LDAP Information",
        "Performance Monitor", "Performance Collection" };

    /** A copy of two.xml in the temporary folder, so that saving does not touch the resource. */
    File two() throws Exception {
        File f = dir.newFile("two.xml");
        // REPLACE_EXISTING is needed because newFile has already created an empty two.xml.
        Files.copy(getClass().getResourceAsStream("/filemenu/two.xml"), f.toPath(),
                   StandardCopyOption.REPLACE_EXISTING);
        return f;
    }

    static String read(File f) throws Exception {
        // Decoded with the platform default charset; the assertions only look for ASCII tags.
        return new String(Files.readAllBytes(f.toPath()));
    }

    static void open(File f) throws Exception {
        WindowDriver.menu("File", "Open");
        WindowDriver.chooseFile("Open", f, null);
    }

    /** On the page shown, replaces the text of the field that holds old and clicks OK. */
    static void enter(String page, String old, String text) throws Exception {
        // The page must be showing, because the field is found by its current text among showing
        // fields only.
        WindowDriver.node(page);
        WindowDriver.onEdt(() -> WindowDriver.find(TQOSGlobals.mainPanel, JTextField.class,
            t -> t.isShowing() && old.equals(t.getText())).setText(text));
        // OK applies the typed text, which is what marks the file as changed.
        WindowDriver.click(TQOSGlobals.mainPanel, "OK");
    }

    /** An unsaved change made as a user makes it: a new sampling interval, applied with OK. */
    static void change(String interval) throws Exception {
        // Performance Monitor's sampling interval is 61 in two.xml, so change only works on a
        // freshly opened two.xml; afterwards the old text is the last value entered.
        enter("Performance Monitor", "61", interval);
        // Applying with OK alone must set the unsaved flag that New, Exit and closing check.
        assertTrue(TQOSGlobals.fileChanged);
    }

    /** The rows of each list page and the texts of each form page, as the window shows them. */
    static List<Object> pages() throws Exception {
        List<Object> shown = new ArrayList<>();
        for (String page : LIST_PAGES) {
            WindowDriver.node(page);
            shown.add(WindowDriver.rows(WindowDriver.table()));
        }
        // the ranges of the server set "allset", through its Work with item
        JTable sets = WindowDriver.table();
        // Only after the loop: the table here belongs to the last list page, All Server Sets, and
        // row 0 is "allset" because the set names are listed sorted.
        WindowDriver.onEdt(() -> sets.setRowSelectionInterval(0, 0));
        WindowDriver.menu("Edit", "Work with Server Set");
        // Index 6: the ranges of allset, read from the table that the Work with item opens.
        shown.add(WindowDriver.rows(WindowDriver.table()));
        for (String page : FORM_PAGES) {
            WindowDriver.node(page);
            // Each form page is taken as its whole shown text, which the open test later splits on
            // newlines.
            shown.add(WindowDriver.text(TQOSGlobals.mainPanel));
        }
        return shown;
    }

    static int tcpRows() throws Exception {
        WindowDriver.node("TCP Images");
        return WindowDriver.rows(WindowDriver.table()).size();
    }

    @Test
    public void openFillsEveryPageAndWarnsOfAWrongType() throws Exception {
        WindowDriver.start();
        File f = two();
        open(f);
        // The title carries the absolute path of the opened file.
        assertEquals("zQoS Manager - [" + f.getAbsolutePath() + "]", WindowDriver.title());
        List<Object> shown = pages();
        // Only indices 0 to 6 are tables; the form texts after them are checked value by value
        // below.
        assertEquals(Arrays.asList(
            Arrays.asList(Arrays.asList("10.1.0.0"), Arrays.asList("10.2.0.0")),
            Arrays.asList(Arrays.asList("TCPB", "NOFLUSH", "NOPURGE", "120"),
                          Arrays.asList("TCPIP", "FLUSH", "PURGE", "60")),
            Arrays.asList(Arrays.asList("r1", "cs1", "gold", "", "", ""),
                          Arrays.asList("r2", "cs2", "bronze", "", "", "")),
            Arrays.asList(Arrays.asList("cs1", "webset", "", "", "", ""),
                          Arrays.asList("cs2", "allset", "", "", "", "")),
            Arrays.asList(Arrays.asList("bronze", "00100000", "10", "", "", "", "", "", "", "",
                                        "", "Allowed"),
                          Arrays.asList("gold", "11100000", "1000", "", "", "", "", "", "", "",
                                        "", "Allowed")),
            Arrays.asList(Arrays.asList("allset"), Arrays.asList("webset")),
            Arrays.asList(Arrays.asList("ftp", "20", "21", "10.0.1.0", "24"),
                          Arrays.asList("web", "80", "81", "10.0.0.1", "10.0.0.9"))),
            shown.subList(0, 7));
        // One row of expected values for each form page in FORM_PAGES order; for example, row 2 is
        // Performance Monitor with interval 61 and maxima 99 and 98.
        String[][] fields = { { "10.1.1.1", "cn=mgr", "mgrpw", "o=mgr" },
            { "10.2.2.2", "1389", "cn=agent", "agentpw", "o=agent" },
            { "61", "11", "12", "99", "13", "21", "98" },
            { "31", "120", "/tmp/perf.log", "4", "301" } };
        // For example, i = 2 takes shown.get(9), the Performance Monitor text, which must have a
        // line equal to 61.
        for (int i = 0; i < fields.length; i++)
            for (String value : fields[i])
                assertTrue(FORM_PAGES[i] + ": " + value,
                           Arrays.asList(((String) shown.get(7 + i)).split("\n")).contains(value));

        // Mistake: a member reference whose Type names no set of that column
        File bad = dir.newFile("bad.xml");
        // ServerRange refers to a set whose Type is ClientRangeGroup, which is not a server set
        // type, so opening this file must bring up the parsing warning.
        Files.write(bad.toPath(), ("<HighLevelSLA><ConditionList><Condition><CSName>c</CSName>"
            + "<ServerRange><NameReference Type=\"ClientRangeGroup\">s</NameReference></ServerRange>"
            + "</Condition></ConditionList></HighLevelSLA>").getBytes());
        open(bad);
        // The warning names both the file and the type it rejected.
        String warning = WindowDriver.answer("Parsing Errors warning", "OK");
        assertTrue(warning, warning.contains(bad.getAbsolutePath())
                   && warning.contains("Type ClientRangeGroup is not valid"));
    }

    @Test
    public void saveAndSaveAsWriteXmlThatReopensTheSame() throws Exception {
        WindowDriver.start();
        File f = two();
        open(f);
        // 62 is applied but not yet saved, so Save must write it and clear the flag.
        change("62");
        WindowDriver.menu("File", "Save");
        assertFalse(TQOSGlobals.fileChanged);
        assertTrue(read(f).contains("<SamplingInterval>62</SamplingInterval>"));

        // a bare name gets ".xml" and becomes the current file
        File copy = new File(dir.getRoot(), "copy.xml");
        // The name has no extension, and choosing the XML filter adds ".xml".
        WindowDriver.saveAs(new File(dir.getRoot(), "copy"), "XML Files (.xml)");
        assertEquals("zQoS Manager - [" + copy.getAbsolutePath() + "]", WindowDriver.title());
        enter("Performance Monitor", "62", "63");
        WindowDriver.menu("File", "Save");
        assertTrue(read(copy).contains("<SamplingInterval>63</SamplingInterval>"));
        // After Save As, Save writes only to copy.xml; two.xml keeps 62 while copy.xml gets 63.
        assertTrue(read(f).contains("<SamplingInterval>62</SamplingInterval>"));
        // The snapshot is taken after saving, so it must equal what reopening copy.xml shows.
        List<Object> before = pages();

        WindowDriver.menu("File", "New");
        // New empties the pages; two TCP image rows would remain if it did not.
        assertEquals(0, tcpRows());
        open(copy);
        // A full round trip: every list and form page reads back as before.
        assertEquals(before, pages());
    }

    @Test
    public void saveAsConfigurationWritesTheAgentFile() throws Exception {
        WindowDriver.start();
        open(two());
        // Only the applied base DN reaches the file; below it is written as SearchPolicyBaseDN
        // o=entered.
        enter("PAGENT LDAP Information", "o=agent", "o=entered");
        // weights above the old maxima, applied in one OK with their new maxima
        WindowDriver.node("Performance Monitor");
        // Fields 2, 3, 5 and 6 are loss weight, its maximum, timeout weight and its maximum; 100
        // and 99 exceed the old maxima 99 and 98, so they are accepted only because the new maxima
        // arrive in the same OK.
        FormPagesTest.type(FormPagesTest.field(2), "100");
        FormPagesTest.type(FormPagesTest.field(3), "100");
        FormPagesTest.type(FormPagesTest.field(5), "99");
        FormPagesTest.type(FormPagesTest.field(6), "99");
        WindowDriver.click(TQOSGlobals.mainPanel, "OK");
        // The bare name "agent" is written as agent.conf, the file read at the end.
        WindowDriver.saveAs(new File(dir.getRoot(), "agent"), "Pagent LDAP configuration files (.conf)");
        // The expected file text: LDAP settings from the agent page, monitor settings with the new
        // weights, one block per subnet and per TCP image, then performance collection; the
        // keyword that contains a space is written in quotes.
        String expected = String.join("\n",
            "ReadFromDirectory",
            "{",
            "     LDAP_Server                   10.2.2.2",
            "     LDAP_Port                     1389",
            "     LDAP_DistinguishedName        cn=agent",
            "     LDAP_Password                 agentpw",
            "     LDAP_SessionPersistent        Yes",
            "     LDAP_ProtocolVersion          2",
            "     LDAP_SchemaVersion            3",
            "     SearchPolicyBaseDN            o=entered",
            "     SearchPolicyKeyword           gold",
            "     SearchPolicyKeyword           \"web 1\"",
            "}",
            "", "",
            "PolicyPerfMonitorForSDR Enable",
            "{",
            "     SamplingInterval 61",
            "     LossRatioAndWeightFr 11 100",
            "     LossMaxWeightFr 100",
            "     TimeoutRatioAndWeightFr 13 99",
            "     TimeoutMaxWeightFr 99",
            "}",
            "", "",
            "SetSubnetPrioTosMask",
            "{",
            "     SubnetAddr 10.1.0.0",
            "     SubnetTosMask 11100000",
            "     PriorityTosMapping 1 11100000 7",
            "     PriorityTosMapping 4 00000000 0",
            "}",
            "", "",
            "SetSubnetPrioTosMask",
            "{",
            "     SubnetAddr 10.2.0.0",
            "     SubnetTosMask 11100000",
            "     PriorityTosMapping 2 10100000 5",
            "}",
            "", "",
            "TcpImage TCPB NOFLUSH NOPURGE 120",
            "", "",
            "TcpImage TCPIP FLUSH PURGE 60",
            "", "",
            "PolicyPerformanceCollection Enable",
            "{",
            "     DataCollection          Rule",
            "     MinimumSamplingInterval 31",
            "     LogSamplingInterval     120",
            "     PerformanceLogFile      /tmp/perf.log",
            "     NumberOfLogFiles        4",
            "     SizeOfLogFile           301",
            "}",
            "");
        assertEquals(expected, read(new File(dir.getRoot(), "agent.conf")));
    }

    @Test
    public void newAsksFirstAfterAChange() throws Exception {
        WindowDriver.start();
        File f = two();
        open(f);
        change("62");
        // Kept to prove that Cancel leaves the current file open.
        String title = WindowDriver.title();

        WindowDriver.menu("File", "New");
        // Cancel aborts New, so the title and both TCP rows remain.
        WindowDriver.answer("Unsaved changes", "Cancel");
        assertEquals(title, WindowDriver.title());
        assertEquals(2, tcpRows());

        WindowDriver.menu("File", "New");
        // No discards the change and starts an empty, untitled document.
        WindowDriver.answer("Unsaved changes", "No");
        assertEquals("zQoS Manager - [Untitled]", WindowDriver.title());
        assertEquals(0, tcpRows());

        open(f);
        change("64");
        WindowDriver.menu("File", "New");
        // Yes saves to the current file before clearing, so two.xml holds 64 afterwards.
        WindowDriver.answer("Unsaved changes", "Yes");
        assertEquals("zQoS Manager - [Untitled]", WindowDriver.title());
        assertEquals(0, tcpRows());
        assertTrue(read(f).contains("<SamplingInterval>64</SamplingInterval>"));
    }

    /** Turns the program's System.exit into an exception that records the status. */
    static class NoExit extends SecurityManager {
        /**
         * Null until System.exit is called; volatile so that a value set on the thread that calls
         * exit is seen by the test thread.
         */
        volatile Integer status;

        /**
         * Grants every other permission, so that installing this manager, and removing it in
         * finally, is not refused.
         */
        public void checkPermission(Permission p) { }

        public void checkExit(int s) {
            status = s;
            // The throw stops System.exit from ending the JVM, so the test can go on and assert
            // the recorded status.
            throw new SecurityException("exit " + s);
        }
    }

    @Test
    public void exitAndCloseAskFirstAfterAChange() throws Exception {
        WindowDriver.start();
        File f = two();
        open(f);
        change("62");
        NoExit noExit = new NoExit();
        System.setSecurityManager(noExit);
        try {
            WindowDriver.menu("File", "Exit");
            WindowDriver.answer("Unsaved changes", "Cancel");
            // The close event is queued with later, which leaves this thread free to answer the
            // question that the close raises.
            WindowDriver.later(() -> TQOSGlobals.mainFrame.dispatchEvent(
                new WindowEvent(TQOSGlobals.mainFrame, WindowEvent.WINDOW_CLOSING)));
            WindowDriver.answer("Unsaved changes", "Cancel");
            // Cancel on both Exit and closing leaves exit uncalled and the frame showing.
            assertEquals(null, noExit.status);
            assertTrue(WindowDriver.onEdt(() -> TQOSGlobals.mainFrame.isShowing()));

            WindowDriver.later(() -> TQOSGlobals.mainFrame.dispatchEvent(
                new WindowEvent(TQOSGlobals.mainFrame, WindowEvent.WINDOW_CLOSING)));
            WindowDriver.answer("Unsaved changes", "Yes");
            // Yes saves first and then exits with status 0.
            assertEquals(Integer.valueOf(0), noExit.status);
            assertTrue(read(f).contains("<SamplingInterval>62</SamplingInterval>"));
        } finally {
            // Removed in finally, so the recording manager does not outlive this test even when an
            // assertion fails.
            System.setSecurityManager(null);
        }
    }
}
