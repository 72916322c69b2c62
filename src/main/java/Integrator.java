/*
 * Checks a TXDocument against the edge server schema and writes it out as LDIF, or loads an LDIF
 * stream into an LDAP server. createLDIF runs Validate first, so a document that fails
 * verification or consistency checks never reaches the LDIF translation. Both kinds of check
 * failure, and LDAP write failures, are rethrown as GUIException carrying the original message.
 */
import com.ibm.watson.policy.consistency.ConsistencyException;
import com.ibm.watson.policy.discipline.qos.EdgeServerSchema;
import com.ibm.watson.policy.ldap.ConfigurationInfo;
import com.ibm.watson.policy.ldap.LDAPException;
import com.ibm.watson.policy.ldap.LDAPPopulate;
import com.ibm.watson.policy.util.BusinessTransformer;
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.validation.VerificationException;

import java.io.InputStream;
import java.io.PrintWriter;

public class Integrator {
    ConfigurationInfo config = null;
    TXDocument doc;

    public Integrator() {
    }

    public void createLDIF(TXDocument doc, PrintWriter p, String f)
            throws GUIException {
        try {
            Validate(doc);
        } catch (VerificationException vex) {
            System.out.println("Verification Exception occured");
            throw new GUIException(vex.getMessage());
        } catch (ConsistencyException consistEx) {
            System.out.println("Consistency Exception occured");
            throw new GUIException(consistEx.getMessage());
        }

        LDAPPopulate populate = new LDAPPopulate();

        // A negative return from the translation is only printed to standard output and no
        // exception is raised, so callers cannot tell failure from success by this method's
        // outcome.
        if (populate.createLDIF(doc, p, f) < 0) {
            System.out.println("Translation to LDAP failed");
        }
    }

    public void writeToLDAP(InputStream is, ConfigurationInfo info)
            throws GUIException {
        LDAPPopulate populate = new LDAPPopulate();
        try {
            populate.populateLDAPServer(is, info);
        } catch (LDAPException ldapEx) {
            throw new GUIException(ldapEx.getMessage());
        }
    }

    public void GetPDGroups(String groups) {
    }

    public void Validate(TXDocument doc) throws VerificationException,
            ConsistencyException {

        // A fresh schema and transformer are built on every call, so no validation state carries
        // over between documents.
        EdgeServerSchema discipline = new EdgeServerSchema();
        BusinessTransformer transformer = new BusinessTransformer(discipline);

        transformer.Validate(doc);
    }
}
