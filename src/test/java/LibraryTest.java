/*
 * Drives the library classes directly, with no window. One test parses the two-rules policy,
 * writes its LDIF to a string and loads that text into an in-memory directory from LdifLdapTest.
 * Another builds a document from ConsistencyTest's pieces and checks the text config blocks that
 * CreateConfig prints. The last two check how an appended element tree prints and how name lookups
 * behave with demo mode on and off. The demo test changes the static Parameters.globalParameters,
 * so it restores demo mode before it returns.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.nio.file.Files;

import com.ibm.watson.policy.demo.MyDummyDNS;
import com.ibm.watson.policy.ldap.ConfigurationInfo;
import com.ibm.watson.policy.ldap.CreateConfig;
import com.ibm.watson.policy.ldap.LDAPConf;
import com.ibm.watson.policy.util.DummyDNS;
import com.ibm.watson.policy.util.Parameters;
import com.ibm.watson.policy.util.Parser;
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Entry;

import org.junit.Test;

/**
 * The library calls: Integrator.createLDIF and writeToLDAP (through LDAPPopulate),
 * CreateConfig.PrintConfigFile and its range conversion, appends to the XML elements, and the demo
 * name lookups of DummyDNS.
 */
public class LibraryTest {

    /**
     * Builds a server entry with the same manager credentials and base DN that LdifLdapTest's
     * servers accept; populate says whether writeToLDAP should load this server.
     */
    static LDAPConf conf(String host, String port, boolean populate) {
        LDAPConf conf = new LDAPConf();
        conf.setLDAPEnv(host, port, "cn=manager", "secret", LdifLdapTest.BASE, populate);
        return conf;
    }

    @Test
    public void integratorWritesTheLdifAndLoadsItIntoTheServersToPopulate() throws Exception {
        // two-rules.xml with Rule2 for load distribution (a sysplex rule)
        String xml = new String(getClass().getResourceAsStream("/two-rules.xml").readAllBytes())
            .replaceFirst("(?s)(Rule2.*?)false", "$1true");
        // The replaceFirst above is non-greedy and spans lines through (?s), so it flips only the
        // first "false" after the first "Rule2" in the file.
        TXDocument doc = new Parser().readStream(new ByteArrayInputStream(xml.getBytes()));
        StringWriter ldif = new StringWriter();
        // The sysplex rule must appear as a contained set under cn=sysplexPolicyRules, not under
        // cn=policyRules where Rule1 goes.
        new Integrator().createLDIF(doc, new PrintWriter(ldif, true), LdifLdapTest.BASE);
        String root = LdifLdapTest.ROOT;
        assertTrue(ldif.toString(), ldif.toString().contains(
            "ibm-policyRulesAuxContainedSet:cn=Rule2, cn=sysplexPolicyRules" + root));

        // only the backup is to be populated; the primary is not even running
        InMemoryDirectoryServer backup = LdifLdapTest.ldapServer();
        try {
            ConfigurationInfo info = new ConfigurationInfo();
            // Port 1 with populate false: the test expects writeToLDAP to finish without an
            // exception even though nothing listens there.
            info.setQoSServer(conf("localhost", "1", false));
            info.setQoSBackUpServer(conf("localhost", String.valueOf(backup.getListenPort()), true));
            // The LDIF text is fed back through an input stream, so the load exercises the same
            // parsing a saved .ldif file would get.
            new Integrator().writeToLDAP(new ByteArrayInputStream(ldif.toString().getBytes()), info);

            assertNotNull(backup.getEntry("cn=Rule1, cn=policyRules" + root));
            assertNotNull(backup.getEntry("cn=Rule2, cn=sysplexPolicyRules" + root));
            // a server range is the source of ordinary rules and the destination of sysplex rules;
            // values keep their colons
            Entry r1 = backup.getEntry("cn=R1, cn=serverRepository, cn=policyRepository" + root);
            assertEquals("3-10.0.0.1-10.0.0.10", r1.getAttributeValue("ibm-sourceIPAddressRange"));
            assertEquals("80:80", r1.getAttributeValue("ibm-sourcePortRange"));
            assertArrayEquals(new String[] { "ibm-policy", "ibm-policyInstance",
                "ibm-policyConditionInstance", "ibm-policyConditionAuxClass",
                "ibm-networkingPolicyConditionAuxClass", "ibm-hostConditionAuxClass",
                "ibm-applicationConditionAuxClass" }, r1.getObjectClassValues());
            // R2 sits under cn=sysplexServerRepository because Rule2 became a sysplex rule, and
            // there the range is a destination, so the port attribute is ibm-destinationPortRange.
            Entry r2 = backup.getEntry("cn=R2, cn=sysplexServerRepository, cn=policyRepository" + root);
            assertEquals("443:443", r2.getAttributeValue("ibm-destinationPortRange"));
        } finally {
            // Shutting the server down in finally frees its listener even when an assertion above
            // fails.
            backup.shutDown(true);
        }
    }

    @Test
    public void printConfigFileWritesTheActionAndRuleBlocks() throws Exception {
        // The expected rule names are the policy name plus its index in the PolicyList: P is at
        // index 0, giving P0, and Q is at index 1, giving Q1.
        String policy = ConsistencyTest.policy("P", "Gold", 3,
            ConsistencyTest.ref("ServerSite", "Server", "10.0.0.1")
            + ConsistencyTest.ref("ClientSite", "ClientGroup", "Net24")
            + ConsistencyTest.ref("ServerApplication", "Application", "Web")
            + ConsistencyTest.ref("UserReference", "User", "alice"));
        // Adding MaxRate to the Gold action makes the printed PolicyAction block end with a
        // MaxRate line of 100.
        TXDocument doc = new TXDocument("<HighLevelSLA>"
            + ConsistencyTest.LISTS.replace("<Name>Gold</Name>", "<Name>Gold</Name><MaxRate>100</MaxRate>")
            + "<PolicyList>" + policy + ConsistencyTest.policy("Q", "Gold", 2,
                ConsistencyTest.ref("ServerSite", "Server", "10.0.0.2")) + "</PolicyList></HighLevelSLA>");
        StringWriter out = new StringWriter();
        // With a default ConfigurationInfo, PrintConfigFile is expected to return 0.
        assertEquals(0, new CreateConfig().PrintConfigFile(doc, new PrintWriter(out, true),
                                                           new ConfigurationInfo()));
        // println writes the platform line separator, so carriage returns are removed before the
        // text is compared with the \n-only strings.
        String text = out.toString().replace("\r", "");
        assertTrue(text, text.contains("\nPolicyAction\tGold\n{\n\tPolicyScope\tDataTraffic\n"
            + "\tPermission\tallowed\n\tMaxRate\t100\n"));
        assertTrue(text, text.contains("\nPolicyRule\tP0\n{\n\tPolicyRulePriority\t3\n"
            + "\tDestinationAddressRange\t10.1.0.0\t10.1.0.255\n\tSourceAddressRange\t10.0.0.1\n"
            + "\tSourcePortRange\t80\t90\n\tProtocolNumberRange\tTCP\n\tUserNameId\talice\n"
            + "\tApplicationName\tWeb\n\tPolicyActionReference\tGold\n}\n"));
        // a policy without applications gets no port range or protocol from the one before it
        assertTrue(text, text.contains("\nPolicyRule\tQ1\n{\n\tPolicyRulePriority\t2\n"
            + "\tSourceAddressRange\t10.0.0.2\n\tPolicyActionReference\tGold\n}\n"));
        assertEquals("10.1.0.128\t10.1.0.255", new CreateConfig().ConvertNetPrefixToRangeV2("10.1.0.200", "25"));
    }

    @Test
    public void elementsTakeNewChildrenBeforeTheirOwnEndTag() {
        TXElement root = new TXDocument("<HighLevelSLA>\n</HighLevelSLA>\n").getDocumentElement();
        TXElement group = new TXElement("Group");
        group.appendChild(new TXElement("Group"));
        group.appendChild(new TXElement("Name"));
        root.appendChild(group);
        // Each level is indented two spaces, and every appended child is placed before its
        // parent's end tag, even though the root's text held only a newline.
        assertEquals("<HighLevelSLA>\n  <Group>\n    <Group></Group>\n    <Name></Name>\n  </Group>\n"
            + "</HighLevelSLA>", root.toString());
    }

    @Test
    public void demoModeResolvesNamesFromTheDnsFile() throws Exception {
        File dns = File.createTempFile("dns", ".properties");
        dns.deleteOnExit();
        // Each line of the DNS file maps one name to space-separated addresses, and dnsQuery
        // returns them in file order.
        Files.write(dns.toPath(), "web1.example.test=192.0.2.31 192.0.2.32\n".getBytes());
        Parameters.globalParameters.setString("DNSFile", dns.getPath());
        Parameters.globalParameters.setDemoMode(true);
        try {
            DummyDNS demo = DummyDNS.getInstance();
            assertTrue(demo instanceof MyDummyDNS);
            assertArrayEquals(new String[] { "192.0.2.31", "192.0.2.32" }, demo.dnsQuery("web1.example.test"));
            assertEquals("192.0.2.31", demo.getIPAddress("web1.example.test"));
            // A dotted address is returned unchanged, without a lookup in the file.
            assertEquals("10.9.9.9", demo.getIPAddress("10.9.9.9"));
            try {
                demo.dnsQuery("host2");
                fail("host2 resolved");
            } catch (UnknownHostException e) {
                // For a name missing from the file, the UnknownHostException message names the DNS
                // file.
                assertTrue(e.getMessage(), e.getMessage().contains(dns.getPath()));
            }
        } finally {
            // The global parameters outlive this test, so demo mode is switched back off even if
            // an assertion fails.
            Parameters.globalParameters.setDemoMode(false);
        }
        // With demo mode off, getInstance still resolves a literal address to itself.
        assertEquals("127.0.0.1", DummyDNS.getInstance().getIPAddress("127.0.0.1"));
    }
}
