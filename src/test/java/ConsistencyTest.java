import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.watson.policy.consistency.ConsistencyException;
import com.ibm.watson.policy.util.TXDocument;

import org.junit.Test;

/**
 * The consistency check that File › Save As › LDIF and Send to LDAP run (Integrator.Validate):
 * two policies, or two actions, that cover a common case must agree. Each range type is tried
 * with values that overlap, values that do not, and its wildcard.
 */
public class ConsistencyTest {

    static final String LISTS = "<CoSMappingList><CoSMapping><Name>Gold</Name></CoSMapping>"
        + "<CoSMapping><Name>Silver</Name></CoSMapping></CoSMappingList>"
        + "<ServerList><Server><Name>10.0.0.1</Name></Server><Server><Name>10.0.0.2</Name></Server>"
        + "</ServerList>"
        + "<UserList><User><Name>alice</Name></User><User><Name>bob</Name></User></UserList>"
        + "<ClientGroupList>" + group("Net24", "10.1.0.0", 24) + group("Half", "10.1.0.128", 25)
        + group("Other", "10.2.0.0", 24) + "</ClientGroupList>"
        + "<ApplicationList>" + app("Web", "80", "90", "TCP") + app("Edge", "90", "100", null)
        + app("Udp", "80", "90", "UDP") + app("High", "91", "100", "TCP") + "</ApplicationList>"
        + "<ValidityTimeList>" + validity("Jan", "January") + validity("Feb", "February")
        + "</ValidityTimeList>";

    static String validity(String name, String month) {
        return "<ValidityTime><Name>" + name + "</Name><TimePeriod><Month>" + month
            + "</Month></TimePeriod></ValidityTime>";
    }

    static String group(String name, String network, int prefix) {
        return "<ClientGroup><Name>" + name + "</Name><Subnet><Network>" + network
            + "</Network><PrefixLength>" + prefix + "</PrefixLength></Subnet></ClientGroup>";
    }

    static String app(String name, String start, String end, String protocol) {
        return "<Application><Name>" + name + "</Name><PortRange><StartPort>" + start
            + "</StartPort><EndPort>" + end + "</EndPort>"
            + (protocol == null ? "" : "<Protocol>" + protocol + "</Protocol>")
            + "</PortRange></Application>";
    }

    static String ref(String element, String type, String name) {
        return name == null ? "" : "<" + element + "><NameReference Type=\"" + type + "\">" + name
            + "</NameReference></" + element + ">";
    }

    static String lifeSpan(String from, String to) {
        return from == null ? "" : "<LifeSpan><StartTime>" + time(from) + "</StartTime><EndTime>"
            + time(to) + "</EndTime></LifeSpan>";
    }

    /** month and date, e.g. "March 1", of 2020 at noon GMT */
    static String time(String monthDate) {
        String[] md = monthDate.split(" ");
        return "<Time><Year>2020</Year><Month>" + md[0] + "</Month><Date>" + md[1]
            + "</Date><Hour>12</Hour><Minute>0</Minute><Seconds>0</Seconds>"
            + "<TimeZone>GMT</TimeZone></Time>";
    }

    /** A policy; the extra text holds its references and life span. */
    static String policy(String name, String cos, int priority, String extra) {
        return "<Policy><PolicyName>" + name + "</PolicyName><Priority>" + priority
            + "</Priority><CoSReference>" + cos + "</CoSReference>" + extra + "</Policy>";
    }

    /** The message of the consistency check, or null when the document passes every check. */
    static String check(String body) throws Exception {
        TXDocument doc = new TXDocument("<HighLevelSLA>" + body + "</HighLevelSLA>");
        try {
            new Integrator().Validate(doc);
            return null;
        } catch (ConsistencyException e) {
            return e.getMessage();
        }
    }

    /** Null when rule P1 (Gold) and rule P2 (Silver) at one priority pass, else the message. */
    static String rules(String extra1, String extra2) throws Exception {
        return check(LISTS + "<PolicyList>" + policy("P1", "Gold", 1, extra1)
                     + policy("P2", "Silver", 1, extra2) + "</PolicyList>");
    }

    static void conflict(String message) {
        assertNotNull("no conflict", message);
    }

    @Test
    public void policiesConflictWhenEveryDimensionOverlaps() throws Exception {
        String message = rules("", "");
        conflict(message);
        assertTrue(message, message.contains("Policy \"P1\"") && message.contains("Policy \"P2\""));
        // the same action, or another priority, is no conflict
        assertNull(check(LISTS + "<PolicyList>" + policy("P1", "Gold", 1, "")
                         + policy("P2", "Gold", 1, "") + "</PolicyList>"));
        assertNull(check(LISTS + "<PolicyList>" + policy("P1", "Gold", 1, "")
                         + policy("P2", "Silver", 2, "") + "</PolicyList>"));

        // server address: one interface each, or none (any server)
        String s1 = ref("ServerSite", "Server", "10.0.0.1"), s2 = ref("ServerSite", "Server", "10.0.0.2");
        assertNull(rules(s1, s2));
        conflict(rules(s1, s1));
        conflict(rules(s1, ""));

        // client subnets: one inside the other, or apart
        String net24 = ref("ClientSite", "ClientGroup", "Net24");
        conflict(rules(net24, ref("ClientSite", "ClientGroup", "Half")));
        assertNull(rules(net24, ref("ClientSite", "ClientGroup", "Other")));
        conflict(rules(net24, ""));

        // ports and protocol: 80-90 TCP meets 90-100 of any protocol, not 91-100 nor UDP
        String web = ref("ServerApplication", "Application", "Web");
        conflict(rules(web, ref("ServerApplication", "Application", "Edge")));
        assertNull(rules(web, ref("ServerApplication", "Application", "High")));
        assertNull(rules(web, ref("ServerApplication", "Application", "Udp")));
        conflict(rules(web, ""));

        // life span, ends included
        String winter = lifeSpan("January 1", "March 1");
        conflict(rules(winter, lifeSpan("March 1", "April 1")));
        assertNull(rules(winter, lifeSpan("March 2", "April 1")));
        conflict(rules(winter, ""));

        // periodic validity times
        String jan = "<ValidityTimeReference>Jan</ValidityTimeReference>";
        conflict(rules(jan, jan));
        assertNull(rules(jan, "<ValidityTimeReference>Feb</ValidityTimeReference>"));
        conflict(rules(jan, ""));

        // users
        String alice = ref("UserReference", "User", "alice");
        conflict(rules(alice, alice));
        assertNull(rules(alice, ref("UserReference", "User", "bob")));
        conflict(rules(alice, ""));
    }

    /** Two actions of one name on the server interface 10.0.0.1. */
    static String actions(String limits1, String limits2, String iface2, String name2)
        throws Exception {
        return check("<CoSMappingList>"
            + "<CoSMapping><Name>Gold</Name>" + limits1
            + ref("ServerSite", "Interface", "10.0.0.1") + "</CoSMapping>"
            + "<CoSMapping><Name>" + name2 + "</Name>" + limits2
            + ref("ServerSite", "Interface", iface2) + "</CoSMapping></CoSMappingList>"
            + "<ServerList><Server><Name>10.0.0.1</Name></Server>"
            + "<Server><Name>10.0.0.2</Name></Server></ServerList>");
    }

    @Test
    public void actionsOfOneNameOnOneInterfaceMustAgree() throws Exception {
        String rate100 = "<MaxRate>100</MaxRate>";
        String message = actions(rate100, "<MaxRate>200</MaxRate>", "10.0.0.1", "Gold");
        conflict(message);
        assertTrue(message, message.startsWith("CoSMapping \"Gold\" and CoSMapping \"Gold\""));
        assertNull(actions(rate100, rate100, "10.0.0.1", "Gold"));
        assertNull(actions("<MaxRate>NOLIMIT</MaxRate>", "", "10.0.0.1", "Gold"));
        assertNull(actions(rate100, "<MaxRate>200</MaxRate>", "10.0.0.2", "Gold"));
        assertNull(actions(rate100, "<MaxRate>200</MaxRate>", "10.0.0.1", "Silver"));
    }
}
