/*
 * Tests each form page by typing into its fields, applying with OK or reverting with Cancel,
 * provoking one invalid value and finally checking the XML written by saving. The helpers find
 * components by type and position among those showing on the right-hand page, and they read and
 * write them on the event thread. A test's expectations depend on the fields' order on the page,
 * as the per-test comments list it. Cancel must restore the last applied value, not the default or
 * the typed value, and only applied values must appear in the saved XML.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The form pages: OK applies what the page shows, Cancel puts back what was
 * applied, a wrong value gives its message, and the applied values are what File > Save As writes.
 */
public class FormPagesTest {

    /** The text fields of the page on the right, in the order they are laid out. */
    static List<JTextField> fields() throws Exception {
        // Only showing fields count, so hidden ones do not shift the indices that the tests use.
        return WindowDriver.onEdt(() -> WindowDriver.findAll((Container) BrowseTest.page(),
            JTextField.class, JTextField::isShowing));
    }

    static JTextField field(int i) throws Exception {
        // The list is fetched again on each call, so an index always refers to the page that is
        // showing at the time.
        return fields().get(i);
    }

    /** Types text over what a field holds, the way a user replaces a selected value. */
    static void type(JTextField f, String text) throws Exception {
        // The text is set on the event thread and idle is awaited before returning, so that any
        // message the new value raises is already up when the caller answers it.
        WindowDriver.later(() -> f.setText(text));
        WindowDriver.idle();
    }

    static void click(AbstractButton b) throws Exception {
        // doClick runs on the event thread, as a real press would.
        WindowDriver.onEdt(() -> b.doClick());
    }

    static String text(int i) throws Exception {
        JTextField f = field(i);
        return WindowDriver.onEdt(() -> f.getText());
    }

    static <T extends Component> T on(Class<T> type, int i) throws Exception {
        // The i-th showing component of that type; for example, on(JComboBox.class, 2) is the SSL
        // box in agentLdapPage.
        return WindowDriver.onEdt(() -> WindowDriver.findAll((Container) BrowseTest.page(),
            type, Component::isShowing).get(i));
    }

    static JTextField dialogField(String title) throws Exception {
        // The first text field of the dialog with that title, such as the keyword dialog.
        JDialog d = WindowDriver.dialog(title);
        return WindowDriver.onEdt(() -> WindowDriver.find(d, JTextField.class));
    }

    @Test
    public void managerLdapPage() throws Exception {
        WindowDriver.start();
        WindowDriver.node("QoS Manager LDAP Information");
        // primary and backup address, primary and backup port, user ID, password, base DN
        type(field(0), "ldap1.example.com");
        type(field(1), "ldap2.example.com");
        type(field(2), "1389");
        type(field(4), "cn=admin");
        type(field(5), "secret");
        type(field(6), "o=qos");
        WindowDriver.click(TQOSGlobals.mainPanel, "OK");
        // the agent page reuses the manager's server by default
        WindowDriver.node("PAGENT LDAP Information");
        // Right after OK the agent page shows the manager's primary address, which is the reuse
        // default.
        assertEquals("ldap1.example.com", text(0));
        WindowDriver.node("QoS Manager LDAP Information");
        assertEquals("ldap1.example.com", text(0));
        assertEquals("1389", text(2));

        type(field(2), "2389");
        // Cancel reverts to the applied 1389, not to the default.
        WindowDriver.click(TQOSGlobals.mainPanel, "Cancel");
        assertEquals("1389", text(2));

        // mistake: port 0
        type(field(2), "0");
        // The warning appears while typing, before any OK, so the range is checked as the field
        // changes.
        String message = WindowDriver.answer("Invalid value", "OK");
        assertTrue(message, message.contains("Port numbers must be numbers in the range 1...65535"));
        // After the warning the field no longer holds the rejected 0.
        assertFalse(text(2).equals("0"));
        WindowDriver.click(TQOSGlobals.mainPanel, "Cancel");
        assertEquals("1389", text(2));

        String xml = WindowDriver.saveXml();
        assertTrue(xml, xml.contains("<Address>ldap1.example.com</Address>"));
        assertTrue(xml, xml.contains("<Address>ldap2.example.com</Address>"));
        assertTrue(xml, xml.contains("<Port>1389</Port>"));
        assertTrue(xml, xml.contains("<UserId>cn=admin</UserId>"));
        assertTrue(xml, xml.contains("<BaseDistinguishedName>o=qos</BaseDistinguishedName>"));
        // 2389 was typed and then cancelled, so it is never saved.
        assertFalse(xml, xml.contains("2389"));
    }

    @Test
    public void agentLdapPage() throws Exception {
        WindowDriver.start();
        WindowDriver.node("PAGENT LDAP Information");
        JCheckBox reuse = on(JCheckBox.class, 0);
        // Clicking the checkbox turns reuse off (saved below as ReuseServerInfo no) and enables
        // the agent's own address field.
        click(reuse);
        assertTrue(WindowDriver.onEdt(() -> field(0).isEnabled()));
        type(field(0), "agent.example.com");
        type(field(2), "636");
        type(field(6), "o=agent");
        JComboBox<?> session = on(JComboBox.class, 0), version = on(JComboBox.class, 1);
        // Combo values are set directly on the event thread; OFF and protocol version 2 are
        // checked in the XML.
        WindowDriver.onEdt(() -> { session.setSelectedItem("OFF"); version.setSelectedItem("2"); });
        for (String keyword : new String[] {"gold", "silver"}) {
            // Each keyword is added through its own dialog, giving rows gold and silver.
            WindowDriver.click(TQOSGlobals.mainPanel, "Add new");
            type(dialogField("Policy rule keyword"), keyword);
            WindowDriver.click(WindowDriver.dialog("Policy rule keyword"), "OK");
        }
        JTable keywords = on(JTable.class, 0);
        WindowDriver.onEdt(() -> keywords.setRowSelectionInterval(0, 0));
        WindowDriver.click(TQOSGlobals.mainPanel, "Edit");
        type(dialogField("Policy rule keyword"), "bronze");
        WindowDriver.click(WindowDriver.dialog("Policy rule keyword"), "OK");
        // Edit replaced the selected row 0, gold, with bronze and kept its position.
        assertEquals("[[bronze], [silver]]", WindowDriver.rows(keywords).toString());
        // at most 8 keywords
        for (int i = 3; i <= 8; i++) {
            // k3 to k8 bring the total to 8, the limit, after which Add new is disabled.
            WindowDriver.click(TQOSGlobals.mainPanel, "Add new");
            type(dialogField("Policy rule keyword"), "k" + i);
            WindowDriver.click(WindowDriver.dialog("Policy rule keyword"), "OK");
        }
        assertFalse(WindowDriver.onEdt(() -> WindowDriver.button(TQOSGlobals.mainPanel, "Add new")
                                                          .isEnabled()));
        JComboBox<?> ssl = on(JComboBox.class, 2);
        WindowDriver.onEdt(() -> ssl.setSelectedItem("YES"));
        // The keyring path only needs to name an existing file; deleteOnExit removes it after the
        // run.
        File keyring = File.createTempFile("h6a", ".kdb");
        keyring.deleteOnExit();
        WindowDriver.click(TQOSGlobals.mainPanel, "Select file");
        // The file chosen in the Open dialog fills field 7, the keyring path that is checked
        // below.
        WindowDriver.chooseFile("Open", keyring, null);
        type(field(8), "kpw");
        WindowDriver.click(TQOSGlobals.mainPanel, "OK");

        JComboBox<?> session2 = on(JComboBox.class, 0);
        WindowDriver.onEdt(() -> session2.setSelectedItem("ON"));
        WindowDriver.click(TQOSGlobals.mainPanel, "Cancel");
        // Cancel puts the session back to the applied OFF.
        assertEquals("OFF", WindowDriver.onEdt(() -> on(JComboBox.class, 0).getSelectedItem()));

        // mistake: SSL on with no keyring file
        type(field(7), "");
        // SSL is still YES, so OK with an empty keyring path is refused.
        WindowDriver.click(TQOSGlobals.mainPanel, "OK");
        assertTrue(WindowDriver.answer("Error", "OK").contains("Invalid keyring file name."));
        WindowDriver.node("Performance Monitor");
        // Leaving the page with unapplied edits asks first, and No drops them, so the keyring path
        // comes back.
        WindowDriver.answer("Unsaved changes", "No");
        WindowDriver.node("PAGENT LDAP Information");
        assertEquals(keyring.getAbsolutePath(), text(7));

        String xml = WindowDriver.saveXml();
        for (String s : new String[] {"<ReuseServerInfo>no</ReuseServerInfo>",
                "<Address>agent.example.com</Address>", "<Port>636</Port>",
                "<PersistentSession>OFF</PersistentSession>", ">2</ProtocolVersioProtocolVersion>",
                "<Keyword>bronze</Keyword>", "<Keyword>silver</Keyword>", "<UseSSL>YES</UseSSL>",
                "<KeyRingFile>" + keyring.getAbsolutePath() + "</KeyRingFile>"})
            assertTrue(s + " in " + xml, xml.contains(s));
        // gold was replaced by bronze before OK, so it is never saved.
        assertFalse(xml, xml.contains("gold"));
    }

    @Test
    public void performanceMonitorPage() throws Exception {
        WindowDriver.start();
        WindowDriver.node("Performance Monitor");
        // The fields stay disabled until the enable checkbox is clicked.
        assertFalse(WindowDriver.onEdt(() -> field(0).isEnabled()));
        click(on(JCheckBox.class, 0));
        assertTrue(WindowDriver.onEdt(() -> field(0).isEnabled()));
        // sampling interval, loss ratio, loss weight, max loss weight, timeout ratio, timeout
        // weight, max timeout weight
        type(field(0), "120");
        type(field(1), "25");
        type(field(3), "90");
        // Field 3 at 90 becomes the applied maximum loss weight; the other fields keep their
        // defaults.
        WindowDriver.click(TQOSGlobals.mainPanel, "OK");

        type(field(0), "300");
        WindowDriver.click(TQOSGlobals.mainPanel, "Cancel");
        assertEquals("120", text(0));

        // mistake: sampling interval 2000
        type(field(0), "2000");
        // 2000 is outside 1 to 1440 and is refused as it is typed.
        String message = WindowDriver.answer("Invalid value", "OK");
        assertTrue(message, message.contains("not in the supported range of 1 to 1440"));
        assertFalse(text(0).equals("2000"));

        // Reset only fills the fields with defaults, interval 60 and maximum loss weight 100,
        // without applying them.
        WindowDriver.click(TQOSGlobals.mainPanel, "Reset values to default");
        assertEquals("60", text(0));
        assertEquals("100", text(3));
        WindowDriver.click(TQOSGlobals.mainPanel, "Cancel");
        // Cancel returns to the applied 120, so the reset never took effect.
        assertEquals("120", text(0));

        String xml = WindowDriver.saveXml();
        for (String s : new String[] {"<Enable>yes</Enable>", "<SamplingInterval>120</SamplingInterval>",
                "<LossRatio>25</LossRatio>", "<MaxLossWeight>90</MaxLossWeight>"})
            assertTrue(s + " in " + xml, xml.contains(s));
    }

    @Test
    public void performanceCollectionPage() throws Exception {
        WindowDriver.start();
        WindowDriver.node("Performance Collection");
        // Clicking enables the page, as on the monitor page.
        click(on(JCheckBox.class, 0));
        // minimum sampling interval, log sampling interval, log file, number and size of log files
        type(field(0), "45");
        type(field(1), "90");
        type(field(2), "/tmp/perf.log");
        type(field(3), "5");
        JList<?> available = on(JList.class, 0);
        // Action is moved from the available list; the saved DataCollection lists Rule and Action,
        // so Rule was already chosen.
        WindowDriver.onEdt(() -> available.setSelectedValue("Action", false));
        WindowDriver.click(TQOSGlobals.mainPanel, "Add >>");
        WindowDriver.click(TQOSGlobals.mainPanel, "OK");

        type(field(3), "7");
        WindowDriver.click(TQOSGlobals.mainPanel, "Cancel");
        // Cancel restores the applied 5 in place of the typed 7.
        assertEquals("5", text(3));

        // mistake: a log sampling interval without a log file
        type(field(2), "");
        // A log sampling interval is set, so an empty log file is refused on OK.
        WindowDriver.click(TQOSGlobals.mainPanel, "OK");
        String message = WindowDriver.answer("Missing value", "OK");
        assertTrue(message, message.contains("must be specified"));
        WindowDriver.click(TQOSGlobals.mainPanel, "Cancel");
        // Cancel restores the applied log file path after the refusal.
        assertEquals("/tmp/perf.log", text(2));

        String xml = WindowDriver.saveXml();
        for (String s : new String[] {"<Enable>yes</Enable>", "<DataCollection>Rule Action</DataCollection>",
                "<MinimumSamplingInterval>45</MinimumSamplingInterval>",
                "<LogSamplingInterval>90</LogSamplingInterval>",
                "<PerformanceLogFile>/tmp/perf.log</PerformanceLogFile>",
                "<NumberOfLogFiles>5</NumberOfLogFiles>"})
            assertTrue(s + " in " + xml, xml.contains(s));
    }
}
