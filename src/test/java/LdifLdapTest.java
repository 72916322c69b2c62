import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.JTextComponent;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import org.junit.After;
import org.junit.Test;

/**
 * From the window: File › Save As › LDIF and File › Send to LDAP, for a file of two
 * server ranges in two sets, two actions, two condition sets and two rules, with the manager LDAP
 * page filled in. The LDAP servers are in-memory directory servers on free loopback ports.
 */
public class LdifLdapTest {

    static final String BASE = "o=qos";
    static final String ROOT = ", ou=zqosMgrPolicies, " + BASE;
    /** The entries of the rules, actions and server ranges of two-rules.xml. */
    static final String[] ENTRIES = {
        "cn=Rule1, cn=policyRules" + ROOT, "cn=Rule2, cn=policyRules" + ROOT,
        "cn=Gold, cn=actionRepository, cn=policyRepository" + ROOT,
        "cn=Silver, cn=actionRepository, cn=policyRepository" + ROOT,
        "cn=R1, cn=serverRepository, cn=policyRepository" + ROOT,
        "cn=R2, cn=serverRepository, cn=policyRepository" + ROOT };

    final List<InMemoryDirectoryServer> servers = new ArrayList<>();

    /** A schema-less in-memory directory that cn=manager / secret may write to. */
    static InMemoryDirectoryServer ldapServer() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
        config.addAdditionalBindCredentials("cn=manager", "secret");
        config.setSchema(null);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
            InetAddress.getLoopbackAddress(), 0, null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.startListening();
        return server;
    }

    InMemoryDirectoryServer server() throws Exception {
        InMemoryDirectoryServer server = ldapServer();
        servers.add(server);
        return server;
    }

    @After
    public void stopServers() {
        for (InMemoryDirectoryServer s : servers)
            s.shutDown(true);
    }

    /** Starts the program and opens two-rules.xml with File › Open. */
    static void openTwoRules() throws Exception {
        File file = File.createTempFile("two-rules", ".xml");
        file.deleteOnExit();
        Files.copy(LdifLdapTest.class.getResourceAsStream("/two-rules.xml"), file.toPath(),
                   StandardCopyOption.REPLACE_EXISTING);
        WindowDriver.start();
        WindowDriver.menu("File", "Open");
        WindowDriver.chooseFile("Open", file, null);
        assertEquals("zQoS Manager - [" + file.getAbsolutePath() + "]", WindowDriver.title());
    }

    /**
     * Types into the manager LDAP page: primary address, backup address, primary port, backup
     * port, user ID, password and base DN, then presses OK.
     */
    static void managerPage(String... values) throws Exception {
        WindowDriver.node("QoS Manager LDAP Information");
        WindowDriver.onEdt(() -> {
            List<JTextComponent> fields = WindowDriver.findAll(TQOSGlobals.mainPanel,
                JTextComponent.class, f -> f.isShowing() && f.isEditable());
            assertEquals(values.length, fields.size());
            for (int i = 0; i < values.length; i++)
                fields.get(i).setText(values[i]);
        });
        WindowDriver.click(TQOSGlobals.mainPanel, "OK");
    }

    /** Waits until the LDIF worker and its "Creating LDIF" dialog have ended. */
    static void awaitWorker() throws Exception {
        long end = System.currentTimeMillis() + WindowDriver.WAIT;
        while (WindowDriver.windowTitles().contains("Creating LDIF")) {
            assertTrue("the worker did not end", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        Thread.sleep(300);
        WindowDriver.idle();
    }

    static String port(InMemoryDirectoryServer server) {
        return String.valueOf(server.getListenPort());
    }

    @Test
    public void saveAsLdifWritesTheEntriesUnderTheBaseDn() throws Exception {
        openTwoRules();
        File ldif = new File(Files.createTempDirectory("ldif").toFile(), "policies");

        // the manager page left as it starts: User ID "?"
        WindowDriver.menu("File", "Save As");
        WindowDriver.chooseFile("Save", ldif, "LDAP definition files (.ldif)");
        String message = WindowDriver.answer("Error", "OK");
        assertTrue(message, message.contains("User ID") && message.contains("QoS Manager"));
        assertFalse(new File(ldif + ".ldif").exists());

        managerPage("127.0.0.1", "", "389", "389", "cn=manager", "secret", BASE);
        WindowDriver.menu("File", "Save As");
        WindowDriver.chooseFile("Save", ldif, "LDAP definition files (.ldif)");
        awaitWorker();
        List<String> dns = new ArrayList<>();
        for (String line : Files.readAllLines(new File(ldif + ".ldif").toPath()))
            if (line.startsWith("dn:"))
                dns.add(line.substring(3));
        for (String dn : ENTRIES)
            assertTrue(dn + " in " + dns, dns.contains(dn));
        for (String dn : dns)
            assertTrue(dn, dn.endsWith(ROOT) || dn.equals(ROOT.substring(2)));
    }

    @Test
    public void sendToLdapReplacesTheEntriesOnPrimaryAndBackup() throws Exception {
        InMemoryDirectoryServer primary = server(), backup = server();
        openTwoRules();
        managerPage("localhost", "127.0.0.1", port(primary), port(backup), "cn=manager", "secret",
                    BASE);
        WindowDriver.menu("File", "Send to LDAP");
        awaitWorker();
        assertFalse(WindowDriver.windowTitles().contains("Invalid Value"));
        int count = primary.countEntries();
        for (InMemoryDirectoryServer s : servers)
            for (String dn : ENTRIES)
                assertNotNull(dn, s.getEntry(dn));
        assertEquals(count, backup.countEntries());

        // sending again replaces what the program wrote, an entry it no longer has included
        String stale = "cn=Stale, cn=policyRules" + ROOT;
        primary.add("dn: " + stale, "objectclass: top", "cn: Stale");
        WindowDriver.menu("File", "Send to LDAP");
        awaitWorker();
        assertNull(primary.getEntry(stale));
        assertEquals(count, primary.countEntries());
        assertEquals(count, backup.countEntries());
    }

    @Test
    public void sendToLdapReportsAWrongPasswordAndAMissingServer() throws Exception {
        InMemoryDirectoryServer server = server(), gone = server();
        String port = port(server), gonePort = port(gone);
        gone.shutDown(true);
        openTwoRules();
        managerPage("localhost", "", port, "389", "cn=manager", "wrong", BASE);
        WindowDriver.menu("File", "Send to LDAP");
        String message = WindowDriver.answer("Invalid Value", "OK");
        assertTrue(message, message.contains("Authentication failure"));
        assertEquals(0, server.countEntries());

        // a backup that is not running
        managerPage("localhost", "127.0.0.1", port, gonePort, "cn=manager", "secret", BASE);
        WindowDriver.menu("File", "Send to LDAP");
        message = WindowDriver.answer("Invalid Value", "OK");
        assertTrue(message, message.contains("Primary successfuly updated.   "
                                             + "Unable to contact LDAP Server : 127.0.0.1:" + gonePort));

        // a primary that is not running: the backup is not tried
        server.shutDown(true);
        WindowDriver.menu("File", "Send to LDAP");
        message = WindowDriver.answer("Invalid Value", "OK");
        assertTrue(message, message.contains("Unable to contact LDAP Server : localhost:" + port
                                             + "   Backup server not updated."));
    }
}
