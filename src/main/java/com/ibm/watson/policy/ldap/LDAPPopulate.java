/*
 * Converts a QoS policy model into LDIF text and loads such text into one or two LDAP directories
 * through JNDI. createLDIF reads the model from a TXDocument and writes, parents before children,
 * a root organizational unit, a policy repository with one sub-repository per condition or action
 * kind, two rule groups, the condition and action entries, and then each rule with association
 * entries that point at those conditions. populateLDAPServer replays that text. For each
 * configured server, populateLDAP first removes the previous tree with deleteObjects and then adds
 * each blank-line-terminated entry. The CN fields fix the directory layout shared by writing and
 * deleting, so both sides build the same DNs.
 */
package com.ibm.watson.policy.ldap;

import com.ibm.watson.policy.discipline.common.Application;
import com.ibm.watson.policy.discipline.common.PolicyKeyWord;
import com.ibm.watson.policy.discipline.qos.COSMapping;
import com.ibm.watson.policy.discipline.qos.ClientRange;
import com.ibm.watson.policy.discipline.qos.ModelFactory;
import com.ibm.watson.policy.discipline.qos.OutboundAddress;
import com.ibm.watson.policy.discipline.qos.Policy;
import com.ibm.watson.policy.discipline.qos.Protocol;
import com.ibm.watson.policy.discipline.qos.QOSGroup;
import com.ibm.watson.policy.discipline.qos.QOSModel;
import com.ibm.watson.policy.discipline.qos.QOSUser;
import com.ibm.watson.policy.discipline.qos.ServerRange;
import com.ibm.watson.policy.discipline.qos.ValidityPeriod;
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * The only state kept across method calls is sysplexPoliciesPresent, which createLDIF sets from
 * the model it receives. The CN fields are package-visible instance fields, not constants, and
 * both createLDIF and deleteObjects read them, so a changed value moves the layout for both.
 */
public class LDAPPopulate {

    /**
     * Selects the sysplex orientation for range entries: server ranges become destination
     * addresses and ports, and client ranges become sources.
     */
    private static final int FOR_SYSPLEX_RULES = 1;

    /**
     * Selects the ordinary orientation: server ranges are written as sources and client ranges as
     * destinations, the reverse of FOR_SYSPLEX_RULES.
     */
    private static final int FOR_NON_SYSPLEX_RULES = 2;

    /**
     * Relative name of the organizational unit directly under the base DN that holds the whole
     * tree; deleteObjects removes it last.
     */
    String TQOS_ROOT_CN = new String("zqosMgrPolicies"); //$NON-NLS-1$

    /**
     * Parent of every object repository below; it sits under the root unit and must be written
     * before, and deleted after, the repositories it holds.
     */
    String REPOSITORY_CN = new String("policyRepository"); //$NON-NLS-1$

    /**
     * Holds the server range conditions that ordinary rules reference.
     */
    String SERV_REP_CN = new String("serverRepository"); //$NON-NLS-1$

    /**
     * Holds second copies of the server ranges, written with destination attributes; it only gains
     * entries when the model has sysplex distributor policies.
     */
    String SYSPLEX_SERV_REP_CN = new String("sysplexServerRepository"); //$NON-NLS-1$

    /**
     * Holds the client range conditions that ordinary rules reference.
     */
    String CLIENT_REP_CN = new String("clientRepository"); //$NON-NLS-1$

    /**
     * Holds second copies of the client ranges, written with source attributes, for sysplex
     * distributor rules.
     */
    String SYSPLEX_CLIENT_REP_CN = new String("sysplexClientRepository"); //$NON-NLS-1$

    String USER_REP_CN = new String("userRepository"); //$NON-NLS-1$

    String GROUP_REP_CN = new String("groupRepository"); //$NON-NLS-1$

    String APPL_REP_CN = new String("applRepository"); //$NON-NLS-1$

    /**
     * Holds one action entry per class-of-service mapping, named by its class of service.
     */
    String ACT_REP_CN = new String("actionRepository"); //$NON-NLS-1$

    /**
     * Holds the time-period entries, one per validity period interval.
     */
    String TIME_REP_CN = new String("timeRepository"); //$NON-NLS-1$

    String PROTO_REP_CN = new String("protoRepository"); //$NON-NLS-1$

    /**
     * Holds one entry per individual address of each outbound address range, not one per range.
     */
    String OUTADDR_REP_CN = new String("outAddrRepository"); //$NON-NLS-1$

    /**
     * Policy group holding the ordinary rules; each rule in turn holds its association entries,
     * which is why cleanupRulesGroup deletes two levels.
     */
    String RULES_CN = new String("policyRules"); //$NON-NLS-1$

    /**
     * Group holding sysplex distributor rules; its entry also lists each contained rule DN in
     * ibm-policyRulesAuxContainedSet.
     */
    String SYSPLEX_RULES_CN = new String("sysplexPolicyRules"); //$NON-NLS-1$

    /**
     * Set by createLDIF from the current model and read later in the same call to decide whether
     * sysplex copies of the ranges are written; it keeps its value after the call returns.
     */
    boolean sysplexPoliciesPresent = false;

    /**
     * Writes the complete LDIF for the document's QoS model to pWriter, with base_dn as the
     * directory suffix. Each parent is written before its children, because populateLDAP adds
     * entries in file order and an LDAP add needs an existing parent. Every entry ends with a
     * blank line, which populateLDAP needs before it commits the entry. The result is always 0,
     * and the writer is neither flushed nor closed here.
     */
    public int createLDIF(TXDocument doc, PrintWriter pWriter, String base_dn) {

        int returnCode = 0;

        // Sysplex policy names
        Vector pNames4Sysplex = new Vector();

        // Each str value below is a DN suffix that begins with a comma, and a child DN is built as
        // "cn=" + name + suffix. For example, with base_dn "o=base", strRoot is ",
        // ou=zqosMgrPolicies, o=base" and strRepository is ", cn=policyRepository,
        // ou=zqosMgrPolicies, o=base".
        String strBase = new String(", " + base_dn); //$NON-NLS-1$

        String strRoot = new String(", ou=" + TQOS_ROOT_CN + strBase); //$NON-NLS-1$

        String strRepository = new String(", cn=" + REPOSITORY_CN + strRoot); //$NON-NLS-1$

        // Every sub-repository suffix hangs below strRepository.
        String strServerRange = new String(", cn=" + SERV_REP_CN + strRepository); //$NON-NLS-1$

        String strSysplexServRange = new String(", cn=" + SYSPLEX_SERV_REP_CN //$NON-NLS-1$
                + strRepository);

        String strClientRange = new String(", cn=" + CLIENT_REP_CN + strRepository); //$NON-NLS-1$

        String strSysplexCliRange = new String(", cn=" + SYSPLEX_CLIENT_REP_CN //$NON-NLS-1$
                + strRepository);

        String strUser = new String(", cn=" + USER_REP_CN + strRepository); //$NON-NLS-1$

        String strGroup = new String(", cn=" + GROUP_REP_CN + strRepository); //$NON-NLS-1$

        String strAppl = new String(", cn=" + APPL_REP_CN + strRepository); //$NON-NLS-1$

        String strAction = new String(", cn=" + ACT_REP_CN + strRepository); //$NON-NLS-1$

        String strTime = new String(", cn=" + TIME_REP_CN + strRepository); //$NON-NLS-1$

        String strProto = new String(", cn=" + PROTO_REP_CN + strRepository); //$NON-NLS-1$

        String strOutAddr = new String(", cn=" + OUTADDR_REP_CN + strRepository); //$NON-NLS-1$      

        // The two rule groups sit beside the policy repository, directly under the root unit, not
        // inside it.
        String strRules = new String(", cn=" + RULES_CN + strRoot); //$NON-NLS-1$

        String strSysplexRules = new String(", cn=" + SYSPLEX_RULES_CN + strRoot); //$NON-NLS-1$

        // Root organizational unit entry, written first because every other entry lies beneath it.
        pWriter.println("dn:ou=" + TQOS_ROOT_CN + strBase); //$NON-NLS-1$
        pWriter.println("objectclass:top"); //$NON-NLS-1$
        pWriter.println("objectclass:organizationalUnit"); //$NON-NLS-1$
        pWriter.println("ou:" + TQOS_ROOT_CN); //$NON-NLS-1$
        pWriter.println();

        // Policy repository
        createRepository(pWriter, REPOSITORY_CN, strRoot);

        // Policy Objects
        createRepository(pWriter, ACT_REP_CN, strRepository);
        // All sub-repositories, including both sysplex ones, are written unconditionally, so a
        // tree loaded from this output contains every repository that deleteObjects walks.
        createRepository(pWriter, SERV_REP_CN, strRepository);
        createRepository(pWriter, SYSPLEX_SERV_REP_CN, strRepository);
        createRepository(pWriter, CLIENT_REP_CN, strRepository);
        createRepository(pWriter, SYSPLEX_CLIENT_REP_CN, strRepository);
        createRepository(pWriter, USER_REP_CN, strRepository);
        createRepository(pWriter, GROUP_REP_CN, strRepository);
        createRepository(pWriter, APPL_REP_CN, strRepository);
        createRepository(pWriter, TIME_REP_CN, strRepository);
        createRepository(pWriter, PROTO_REP_CN, strRepository);
        createRepository(pWriter, OUTADDR_REP_CN, strRepository);

        // Policy Group
        createGroup(pWriter, RULES_CN, strRoot);

        // get QOSModel for Document
        QOSModel theModel = ModelFactory.getModel(doc
                .getDocumentElement());
        // The policy array is read once and its indexes are reused below: index a sets each rule's
        // priority and the number embedded in its association names.
        Policy[] policies = theModel.getAllPolicies();

        // check whether any sysplex distributor policies exist
        sysplexPoliciesPresent = checkForSysplexPolicies(policies);

        // collect sysplex system policies
        for (int i = 0; i < policies.length; i++) {
            // Only sysplex distributor policies are listed, by name, as members of the sysplex
            // group.
            if (policies[i].isSysplexDistributorPolicy()) {
                pNames4Sysplex.addElement(policies[i].getPolicyName());
            }
        }

        // The sysplex group is written even when no sysplex policy exists; its member list is then
        // empty.
        createSysplexGroup(pWriter, pNames4Sysplex, SYSPLEX_RULES_CN, strRoot);

        theModel.getAllValidityTimes();

        // Get the actions from each COSMapping
        COSMapping[] cosMaps = theModel.getAllCOSMappings();
        // Create Action entries based on COSMapping object information
        for (int x = 0; x < cosMaps.length; x++) {
            // One action entry per class-of-service mapping; createActionAssociationObject later
            // points rules at these entries by the same class-of-service name.
            createAction(pWriter, cosMaps[x], strAction);
        }

        // Create server range entries based on information in ServerRange object
        ServerRange[] serversRanges = theModel.getAllServerRanges();
        for (int z = 0; z < serversRanges.length; z++) {

            // Every server range is written to the ordinary server repository, oriented as a
            // source.
            createServerRangeObject(pWriter, serversRanges[z], strServerRange,
                    FOR_NON_SYSPLEX_RULES);

            // create sysplex server ranges only if there are sysplex system policies
            if (sysplexPoliciesPresent) {
                // The same range is written again under the sysplex repository with reversed
                // orientation. Each name thus appears once in each repository, and the two DNs do
                // not clash.
                createServerRangeObject(pWriter, serversRanges[z],
                        strSysplexServRange, FOR_SYSPLEX_RULES);
            }

        }

        // Create client range entries based on information in ClientRange object
        ClientRange[] clientsRanges = theModel.getAllClientRanges();
        for (int y = 0; y < clientsRanges.length; y++) {
            // Client ranges follow the same pattern: always written as destinations in the
            // ordinary repository, and also as sources in the sysplex repository when sysplex
            // policies exist.
            createClientRangeObject(pWriter, clientsRanges[y],
                    strClientRange, FOR_NON_SYSPLEX_RULES);

            // create sysplex client ranges only if there are sysplex system policies
            if (sysplexPoliciesPresent) {
                createClientRangeObject(pWriter, clientsRanges[y],
                        strSysplexCliRange, FOR_SYSPLEX_RULES);
            }

        }

        // Create user entries based on information in QOSUser object
        QOSUser[] qosUsers = theModel.getAllUsers();
        for (int d = 0; d < qosUsers.length; d++) {
            // User, group, application and protocol entries are plain one-per-object conditions
            // named by the object's name.
            createUserObject(pWriter, qosUsers[d], strUser);
        }

        // Create group entries based on information in QOSGroup object
        QOSGroup[] qosGroups = theModel.getAllQoSGroups();
        for (int e = 0; e < qosGroups.length; e++) {
            createGroupObject(pWriter, qosGroups[e], strGroup);
        }

        // Create application entries based on information in Application object
        Application[] applications = theModel.getAllApplications();
        for (int f = 0; f < applications.length; f++) {
            createApplObject(pWriter, applications[f], strAppl);
        }

        // Create protocol entries based on information in Protocol object
        Protocol[] protocols = theModel.getAllProtocols();
        for (int v = 0; v < protocols.length; v++) {
            createProtoObject(pWriter, protocols[v], strProto);
        }

        // Create outbound address entries based on information in OutboundAddress object
        OutboundAddress[] outAddrs = theModel.getAllOutboundAddresses();
        for (int l = 0; l < outAddrs.length; l++) {
            // Each outbound address range expands into one entry per address, so one range can
            // produce many entries.
            createOutAddrObject(pWriter, outAddrs[l], strOutAddr);
        }

        // Create validity period entries based on information in ValidityPeriod object
        ValidityPeriod[] valPeriods = theModel.getAllValidityPeriods();
        for (int b = 0; b < valPeriods.length; b++) {
            // Each validity period yields one entry per time interval, or a single entry when it
            // has no intervals.
            createValidityPeriodObject(pWriter, valPeriods[b], strTime);
        }

        // Second pass over the policies, run after all condition and action entries. Each policy
        // writes its rule and then the rule's association entries as children of that rule.
        for (int a = 0; a < policies.length; a++) {

            String strRule = strRules;
            String strSRange = strServerRange;
            String strCRange = strClientRange;

            // Sysplex distributor policies go under the sysplex rule group and link to the sysplex
            // copies of the server and client ranges. Actions, users, groups and the other
            // conditions come from the shared repositories either way.
            if (policies[a].isSysplexDistributorPolicy()) {
                strRule = strSysplexRules;
                strSRange = strSysplexServRange;
                strCRange = strSysplexCliRange;
            }

            // The rule entry must come before its associations, which are its children in the
            // directory.
            createRuleObject(pWriter, policies[a], strRule, strTime, a);

            // strPolRule is the rule's own DN suffix, under which its associations are placed; for
            // a policy named P1 it is ", cn=P1, cn=policyRules, ou=...".
            String strPolRule = new StringBuffer().append(", cn=") //$NON-NLS-1$
            .append(policies[a].getPolicyName()).append(strRule)
            .toString();

            // Every association writer receives the policy index a, which is embedded in names
            // such as servAssoc-a-x.
            createActionAssociationObject(pWriter, policies[a], strPolRule,
                    strAction, a);
            createServerRangeAssociationObject(pWriter, policies[a], strPolRule,
                    strSRange, a);
            createClientRangeAssociationObject(pWriter, policies[a],
                    strPolRule, strCRange, a);
            createApplicationAssociationObject(pWriter, policies[a],
                    strPolRule, strAppl, a);
            createUserAssociationObject(pWriter, policies[a], strPolRule,
                    strUser, a);
            createGroupAssociationObject(pWriter, policies[a], strPolRule,
                    strGroup, a);
            createProtocolAssociationObject(pWriter, policies[a], strPolRule,
                    strProto, a);
            createOutAddrAssociationObject(pWriter, policies[a], strPolRule,
                    strOutAddr, a);
        }

        return 0;
    }

    /**
     * Writes one ibm-policyRepository entry named strName under the DN suffix strType; the same
     * name fills both cn and ibm-policyRepositoryName.
     */
    private void createRepository(PrintWriter pWriter, String strName,
            String strType) {

        // name :
        pWriter.println("dn:cn=" + strName + strType); //$NON-NLS-1$

        // objectClass:
        pWriter.println("objectclass:top"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyRepository"); //$NON-NLS-1$

        // description:
        // - not used

        // cn:
        pWriter.println("cn:" + strName); //$NON-NLS-1$

        // ibm-policyRepositoryName:
        pWriter.println("ibm-policyRepositoryName:" + strName); //$NON-NLS-1$

        // - end of object
        pWriter.println();
    }

    /**
     * Writes a plain policy group entry with no member list. Rules placed below it belong to it
     * only through their DNs.
     */
    private void createGroup(PrintWriter pWriter, String strName, String strType) {

        // name :
        pWriter.println("dn:cn=" + strName + strType); //$NON-NLS-1$

        // objectClass:
        pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyGroup"); //$NON-NLS-1$

        // cn:
        pWriter.println("cn:" + strName); //$NON-NLS-1$

        // ibm-policyGroupName:
        pWriter.println("ibm-policyGroupName:" + strName); //$NON-NLS-1$

        // - end of object
        pWriter.println();

    }

    /**
     * Writes the sysplex rule group and lists the full DN of each named rule beneath this same
     * group. A null or empty pNames still produces the entry, just without members. The member DNs
     * must match the DNs createRuleObject builds for sysplex policies, so the naming on both sides
     * has to stay in step.
     */
    private void createSysplexGroup(PrintWriter pWriter, Vector pNames,
            String strName, String strType) {
        // name :
        pWriter.println("dn:cn=" + strName + strType); //$NON-NLS-1$

        // objectClass:
        pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyGroup"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyGroupLoadDistributionAuxClass"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyRuleContainmentAuxClass"); //$NON-NLS-1$
        // cn:
        pWriter.println("cn:" + strName); //$NON-NLS-1$

        // ibm-policyGroupName:
        pWriter.println("ibm-policyGroupName:" + strName); //$NON-NLS-1$

        // The ordinary group from createGroup carries neither this attribute nor the two auxiliary
        // object classes above.
        pWriter.println("ibm-policyGroupForLoadDistribution:TRUE"); //$NON-NLS-1$

        // process all sysplex policy names
        if (pNames != null) {
            for (int j = 0; j < pNames.size(); j++) {
                // Each member DN is cn=<policy name> followed by this group's own DN, for example
                // "cn=P1, cn=sysplexPolicyRules, ou=zqosMgrPolicies, o=base".
                pWriter.println("ibm-policyRulesAuxContainedSet:cn=" //$NON-NLS-1$
                        + pNames.elementAt(j) + ", cn=" + strName + strType); //$NON-NLS-1$
            }
        }

        // - end of object
        pWriter.println();
    }

    /**
     * Writes one action entry for a class-of-service mapping. Each optional rate, delay, ToS or
     * permission attribute is written only when its getter returns a non-empty string, so every
     * getter tested here must return a non-null value. After those, each outbound target address
     * range is expanded into individual ibm-interface values on the same entry.
     */
    private void createAction(PrintWriter pWriter, COSMapping cm, String strType) {

        // The class of service is both this entry's name and the key that
        // createActionAssociationObject uses to build ibm-policyActionDN.
        String strCOS = cm.getclassOfService();

        // name :
        pWriter.println("dn:cn=" + strCOS + strType); //$NON-NLS-1$

        // objectClass:
        pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyInstance"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyActionInstance"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyActionAuxClass"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-serviceCategoriesAuxClass"); //$NON-NLS-1$

        // cn:
        pWriter.println("cn:" + strCOS); //$NON-NLS-1$

        // ibm-policyActionName:
        pWriter.println("ibm-policyActionName:" + strCOS); //$NON-NLS-1$

        // ibm-policyScope:
        pWriter.println("ibm-policyScope:DataTraffic"); //$NON-NLS-1$

        // ibm-OutgoingTOS:
        if (!cm.getInProfileToS().equals("")) //$NON-NLS-1$
        {
            // The in-profile ToS value is written as ibm-OutgoingTOS; the out-profile ToS goes to
            // ibm-DiffServOutProfileTransmittedTOSByte further below.
            pWriter.println("ibm-OutgoingTOS:" + cm.getInProfileToS()); //$NON-NLS-1$
        }

        // ibm-MaxRate:
        if (!cm.getMaxRate().equals("")) //$NON-NLS-1$
        {
            pWriter.println("ibm-MaxRate:" + cm.getMaxRate()); //$NON-NLS-1$
        }

        // ibm-DiffServInProfileRate:
        if (!cm.getInProfileRate().equals("")) //$NON-NLS-1$
        {
            pWriter.println("ibm-DiffServInProfileRate:" //$NON-NLS-1$
                    + cm.getInProfileRate());
        }

        // ibm-DiffServInProfileTokenBucket:
        if (!cm.getInProfileTokenBucket().equals("")) //$NON-NLS-1$
        {
            pWriter.println("ibm-DiffServInProfileTokenBucket:" //$NON-NLS-1$
                    + cm.getInProfileTokenBucket());
        }

        // ibm-DiffServExcessTrafficTreatment:
        if (!cm.getExcessTrafficTreatment().equals("")) //$NON-NLS-1$
        {
            pWriter.println("ibm-DiffServExcessTrafficTreatment:" //$NON-NLS-1$
                    + cm.getExcessTrafficTreatment());
        }

        // ibm-DiffServOutProfileTransmittedTOSByte:
        if (!cm.getOutProfileToS().equals("")) //$NON-NLS-1$
        {
            pWriter.println("ibm-DiffServOutProfileTransmittedTOSByte:" //$NON-NLS-1$
                    + cm.getOutProfileToS());
        }

        // ibm-MinRate:
        if (!cm.getMinRate().equals("")) //$NON-NLS-1$
        {
            pWriter.println("ibm-MinRate:" + cm.getMinRate()); //$NON-NLS-1$
        }

        // ibm-MaxDelay:
        if (!cm.getMaxDelay().equals("")) //$NON-NLS-1$
        {
            pWriter.println("ibm-MaxDelay:" + cm.getMaxDelay()); //$NON-NLS-1$
        }

        // ibm-MaxConnections:
        if (!cm.getMaxConnections().equals("")) //$NON-NLS-1$
        {
            pWriter.println("ibm-MaxConnections:" + cm.getMaxConnections()); //$NON-NLS-1$
        }

        // ibm-Permission:
        if (!cm.getPermission().equals("")) //$NON-NLS-1$
        {
            pWriter.println("ibm-Permission:" + cm.getPermission()); //$NON-NLS-1$
        }

        // ibm-Interface:
        String strRange;
        String strRangeLow;
        BigInteger bigIntRangeLow;
        String strRangeHigh;
        BigInteger bigIntRangeHigh;
        // A null array skips the interface values entirely, and an empty one writes none.
        OutboundAddress[] va = cm.getAllOutboundTargetAddresses();

        if (va != null) {
            for (int t = 0; t < va.length; t++) {

                strRangeHigh = va[t].getHighIpAddress();
                // Both ends are converted to BigInteger so the range can be walked by adding one;
                // this also covers IPv6 values, which exceed a long.
                bigIntRangeHigh = Utilities.getBigIntegerIP(strRangeHigh);

                strRangeLow = va[t].getLowIpAddress();
                bigIntRangeLow = Utilities.getBigIntegerIP(strRangeLow);

                // The version is taken from the high address only. Any result other than 4 or 6
                // writes no interface value for that range.
                switch (Utilities.determineIPVersion(strRangeHigh)) {
                case 4:

                    // Inclusive walk from low to high. If low and high convert to n and n+2, three
                    // values are written; if low exceeds high, none are.
                    while (bigIntRangeLow.compareTo(bigIntRangeHigh) <= 0) {

                        strRange = Utilities.getDottedIPv4(bigIntRangeLow
                                .longValue());

                        // Each address becomes another value of the multi-valued ibm-interface
                        // attribute, all with the same "1--" prefix.
                        pWriter.println("ibm-interface:1--" + strRange); //$NON-NLS-1$

                        bigIntRangeLow = bigIntRangeLow.add(BigInteger.ONE);

                    }// End of while
                    break;

                case 6:

                    while (bigIntRangeLow.compareTo(bigIntRangeHigh) <= 0) {

                        // The IPv6 branch formats the BigInteger directly instead of going through
                        // longValue.
                        strRange = Utilities.getDottedIPv6(bigIntRangeLow);

                        pWriter.println("ibm-interface:1--" + strRange); //$NON-NLS-1$

                        bigIntRangeLow = bigIntRangeLow.add(BigInteger.ONE);

                    }// End of while
                    break;
                }// End of Switch

            }// End of for
        }

        // - end of object
        pWriter.println();
    }

    /**
     * Writes one server range condition under strType. With FOR_SYSPLEX_RULES the address and port
     * ranges are written as destination attributes, otherwise as source attributes. The address
     * range is skipped when the low address is null, and the port range when the high port is
     * null.
     */
    private void createServerRangeObject(PrintWriter pWriter,
            ServerRange serverRange, String strType, int serverOrSysplexRules) {

        String strServerRange = serverRange.getName();

        // name
        pWriter.println("dn:cn=" + strServerRange + strType); //$NON-NLS-1$

        // objectClass:
        pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyInstance"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyConditionInstance"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyConditionAuxClass"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-networkingPolicyConditionAuxClass"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-hostConditionAuxClass"); //$NON-NLS-1$       
        pWriter.println("objectclass:ibm-applicationConditionAuxClass"); //$NON-NLS-1$

        // cn:
        pWriter.println("cn:" + strServerRange); //$NON-NLS-1$

        // ibm-policyConditionName:
        pWriter.println("ibm-policyConditionName:" + strServerRange); //$NON-NLS-1$

        // ibm-destinationIPAddressRange or ibm-sourceIPAddressRange:
        String strRange;

        // With low L and high H the value is "3-L-H". With no high address it is "2-L-M", where M
        // is the value from getMask.
        if (serverRange.getLowIpAddress() != null) {
            if (serverRange.getHighIpAddress() != null)
                strRange = new StringBuffer().append("3-") //$NON-NLS-1$
                        .append(serverRange.getLowIpAddress()).append("-") //$NON-NLS-1$
                        .append(serverRange.getHighIpAddress())
                        .toString();
            else
                strRange = new StringBuffer().append("2-") //$NON-NLS-1$
                        .append(serverRange.getLowIpAddress()).append("-") //$NON-NLS-1$
                        .append(serverRange.getMask()).toString();

            if (serverOrSysplexRules == FOR_SYSPLEX_RULES)
                pWriter.println("ibm-destinationIPAddressRange:" + strRange); //$NON-NLS-1$
            else
                pWriter.println("ibm-sourceIPAddressRange:" + strRange); //$NON-NLS-1$
        }

        // ibm-sourcePortRange or ibm-destinationPortRange:
        if (serverRange.getHighPort() != null) {

            // Only the high port is tested; the low port is printed as returned, so a low port of
            // 80 and a high port of 90 give "80:90".
            if (serverOrSysplexRules == FOR_SYSPLEX_RULES)

                pWriter.println("ibm-destinationPortRange:" //$NON-NLS-1$
                        + serverRange.getLowPort() + ":" //$NON-NLS-1$
                        + serverRange.getHighPort());
            else

                pWriter.println("ibm-sourcePortRange:" //$NON-NLS-1$
                        + serverRange.getLowPort() + ":" //$NON-NLS-1$
                        + serverRange.getHighPort());
        }

        // - end of object
        pWriter.println();
    }

    /**
     * Mirror of createServerRangeObject with the orientation reversed: with FOR_SYSPLEX_RULES the
     * client address and ports become source attributes, otherwise destination attributes. The
     * same null checks and "3-" or "2-" address formats apply.
     */
    private void createClientRangeObject(PrintWriter pWriter,
            ClientRange clientRange, String strType, int serverOrSysplexRules) {

        String strCliRange = clientRange.getName();

        // name:
        pWriter.println("dn:cn=" + strCliRange + strType); //$NON-NLS-1$

        // objectClass:
        pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyInstance"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyConditionInstance"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyConditionAuxClass"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-networkingPolicyConditionAuxClass"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-hostConditionAuxClass"); //$NON-NLS-1$        
        pWriter.println("objectclass:ibm-applicationConditionAuxClass"); //$NON-NLS-1$

        // cn:
        pWriter.println("cn:" + strCliRange); //$NON-NLS-1$

        // ibm-policyConditionName:
        pWriter.println("ibm-policyConditionName:" + strCliRange); //$NON-NLS-1$

        // ibm-sourceIPAddressRange or ibm-destinationIPAddressRange:
        String strRange;

        if (clientRange.getLowIpAddress() != null) {
            if (clientRange.getHighIpAddress() != null)
                strRange = new StringBuffer().append("3-") //$NON-NLS-1$
                        .append(clientRange.getLowIpAddress()).append("-") //$NON-NLS-1$
                        .append(clientRange.getHighIpAddress())
                        .toString();
            else
                strRange = new StringBuffer().append("2-") //$NON-NLS-1$
                        .append(clientRange.getLowIpAddress()).append("-") //$NON-NLS-1$
                        .append(clientRange.getMask()).toString();

            if (serverOrSysplexRules == FOR_SYSPLEX_RULES)
                pWriter.println("ibm-sourceIPAddressRange:" + strRange); //$NON-NLS-1$
            else
                pWriter.println("ibm-destinationIPAddressRange:" + strRange); //$NON-NLS-1$
        }

        // ibm-sourcePortRange or ibm-destinationPortRange:
        if (clientRange.getHighPort() != null) {
            if (serverOrSysplexRules == FOR_SYSPLEX_RULES)
                pWriter.println("ibm-sourcePortRange:" //$NON-NLS-1$
                        + clientRange.getLowPort() + ":" //$NON-NLS-1$
                        + clientRange.getHighPort());
            else {
                pWriter.println("ibm-destinationPortRange:" //$NON-NLS-1$
                        + clientRange.getLowPort() + ":" //$NON-NLS-1$
                        + clientRange.getHighPort());
            }
        }

        // end of object
        pWriter.println();
    }

    /**
     * Writes a user condition whose name fills cn, the condition name and ibm-userNameId. It reads
     * the public name field directly.
     */
    private void createUserObject(PrintWriter pWriter, QOSUser qosUser,
            String strType) {
        String strUser = qosUser.name;

        // name:
        pWriter.println("dn:cn=" + strUser + strType); //$NON-NLS-1$

        // objectClass:
        pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyInstance"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyConditionInstance"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyConditionAuxClass"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-networkingPolicyConditionAuxClass"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-userConditionAuxClass"); //$NON-NLS-1$

        // cn:

        pWriter.println("cn:" + strUser); //$NON-NLS-1$

        // ibm-policyConditionName:
        pWriter.println("ibm-policyConditionName:" + strUser); //$NON-NLS-1$

        // ibm-userNameId:
        pWriter.println("ibm-userNameId:" + strUser); //$NON-NLS-1$

        // - end of object
        pWriter.println();

    }

    /**
     * Same shape as createUserObject, except the name goes to ibm-userQoSGroup; both use
     * ibm-userConditionAuxClass.
     */
    private void createGroupObject(PrintWriter pWriter, QOSGroup qosGroup,
            String strType) {
        String strGroup = qosGroup.name;

        // name:
        pWriter.println("dn:cn=" + strGroup + strType); //$NON-NLS-1$

        // objectClass:
        pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyInstance"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyConditionInstance"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyConditionAuxClass"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-networkingPolicyConditionAuxClass"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-userConditionAuxClass"); //$NON-NLS-1$
        // cn:
        pWriter.println("cn:" + strGroup); //$NON-NLS-1$

        // ibm-policyConditionName:
        pWriter.println("ibm-policyConditionName:" + strGroup); //$NON-NLS-1$

        // ibm-userQoSGroup:
        pWriter.println("ibm-userQoSGroup:" + strGroup); //$NON-NLS-1$

        // - end of object
        pWriter.println();
    }

    /**
     * Writes an application condition with up to three optional attributes: the first application
     * name, the application data when it is non-null, and the priority when it is not zero.
     * getAllAppNames must return a non-null array, and only its first element is written.
     */
    private void createApplObject(PrintWriter pWriter, Application application,
            String strType) {

        String applicationData = null;
        String appNameRegex = null;
        String priority = null;
        String strApplPortRange = null;

        // name:
        pWriter.println("dn:cn=" + application.name + strType); //$NON-NLS-1$

        // objectClass:
        pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyInstance"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyConditionInstance"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyConditionAuxClass"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-networkingPolicyConditionAuxClass"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-applicationConditionAuxClass"); //$NON-NLS-1$

        // cn:
        pWriter.println("cn:" + application.name); //$NON-NLS-1$

        // ibm-policyConditionName:
        pWriter.println("ibm-policyConditionName:" + application.name); //$NON-NLS-1$

        application.getAllPortRanges();
        int appNameCtr = 0;

        String[] appNames = application.getAllAppNames();

        applicationData = application.getApplicationData();

        // A priority of 0 counts as absent, so no ibm-applicationPriority line is written.
        if (application.getPriority() != 0) {
            priority = Integer.toString(application.getPriority());
        }

        // Verify if ibm-applicationName exists, if so display
        if (appNames.length > 0) {

            // appNameCtr stays 0, so this always writes the first name.
            pWriter
            .println("ibm-applicationName:" + appNames[appNameCtr]); //$NON-NLS-1$
        }

        // Verify if ibm-applicationData exists, if so display
        if (applicationData != null) {

            pWriter
            .println("ibm-applicationData:" + applicationData); //$NON-NLS-1$
        }

        // Verify if ibm-applicationPriority exists, if so display
        if (priority != null) {
            pWriter.println("ibm-applicationPriority:" + priority); //$NON-NLS-1$
        }

        // End of object
        pWriter.println();
    }

    /**
     * Writes a protocol condition whose number range is the low and high values joined by a colon;
     * low 6 and high 17 give "ibm-protocolNumberRange:6:17".
     */
    private void createProtoObject(PrintWriter pWriter, Protocol protocol,
            String strType) {

        // name:
        pWriter.println("dn:cn=" + protocol.getName() + strType); //$NON-NLS-1$

        // objectClass:
        pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyInstance"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyConditionInstance"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyConditionAuxClass"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-networkingPolicyConditionAuxClass"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-applicationConditionAuxClass"); //$NON-NLS-1$

        // cn:
        pWriter.println("cn:" + protocol.getName()); //$NON-NLS-1$

        // ibm-policyConditionName:
        pWriter.println("ibm-policyConditionName:" + protocol.getName()); //$NON-NLS-1$

        // ibm-protocolNumberRange:
        pWriter.println("ibm-protocolNumberRange:" + protocol.getLowProtocol() //$NON-NLS-1$
                + ":" + protocol.getHighProtocol()); //$NON-NLS-1$

        // - end of object
        pWriter.println();
    }

    /**
     * Writes one route condition entry per address in the outbound range, from low to high
     * inclusive. Entries are named by the range name plus a counter starting at 0, so a range
     * named R covering three addresses yields R0, R1 and R2. createOutAddrAssociationObject
     * rebuilds these names by walking the same range, so the two methods must stay in step. When
     * low exceeds high, nothing is written.
     */
    private void createOutAddrObject(PrintWriter pWriter,
            OutboundAddress runOutAddr, String strType) {

        BigInteger bigIntRangeLow;
        BigInteger bigIntRangeHigh;
        long l = 0;
        String strRange;
        String strRangeLow;
        String strRangeHigh;
        String strOutAddr = runOutAddr.getName();

        strRangeHigh = runOutAddr.getHighIpAddress();
        bigIntRangeHigh = Utilities.getBigIntegerIP(strRangeHigh);

        strRangeLow = runOutAddr.getLowIpAddress();

        bigIntRangeLow = Utilities.getBigIntegerIP(strRangeLow);

        while ((bigIntRangeLow.compareTo(bigIntRangeHigh)) <= 0) {

            // name:

            pWriter.println("dn:cn=" + strOutAddr + l + strType); //$NON-NLS-1$

            // objectClass:
            pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
            pWriter.println("objectclass:ibm-policyInstance"); //$NON-NLS-1$
            pWriter.println("objectclass:ibm-policyConditionInstance"); //$NON-NLS-1$
            pWriter.println("objectclass:ibm-policyConditionAuxClass"); //$NON-NLS-1$
            pWriter.println("objectclass:ibm-networkingPolicyConditionAuxClass"); //$NON-NLS-1$
            pWriter.println("objectclass:ibm-routeConditionAuxClass"); //$NON-NLS-1$

            // cn:
            pWriter.println("cn:" + strOutAddr + l); //$NON-NLS-1$

            // ibm-policyConditionName:
            pWriter.println("ibm-policyConditionName:" + strOutAddr + l); //$NON-NLS-1$

            // ibm-interface:
            switch (Utilities.determineIPVersion(strRangeLow)) {
            // Unlike createAction, this method takes the IP version from the low address.
            case 4:
                strRange = Utilities.getDottedIPv4(bigIntRangeLow
                        .longValue());

                pWriter.println("ibm-interface:1--" + strRange); //$NON-NLS-1$

                break;
            case 6:
                strRange = Utilities.getDottedIPv6(bigIntRangeLow);

                pWriter.println("ibm-interface:1--" + strRange); //$NON-NLS-1$
                break;
            }

            // The address and the counter l advance together, which keeps each name suffix aligned
            // with the address written under it.
            bigIntRangeLow = bigIntRangeLow.add(BigInteger.ONE);
            // Prepare name for Repeating objects
            l++;

            // - end of object
            pWriter.println();
        }// End of while bigIntRangeLow <= bigIntRangeHigh
    }

    /**
     * Writes one time-period entry per interval of the period, named <name>-0, <name>-1 and so on.
     * Each entry repeats the same period and masks but carries its own time-of-day mask. The
     * do-while writes <name>-0 even when the period has no intervals. createValidityTimeRange
     * builds the same names, so rules point at exactly these entries.
     */
    private void createValidityPeriodObject(PrintWriter pWriter,
            ValidityPeriod validityPeriod, String strType) {

        int intervalCount = validityPeriod.getNumberOfTimeIntervals();

        String strTimeOfDayMask = null;
        String validityPeriodName;

        // at least one entry is written, even without time intervals
        int ctr = 0;
        do {
            // Cleared on every pass; it is only assigned when the period has intervals.
            strTimeOfDayMask = null;

            // Build name to support time intervals

            validityPeriodName = validityPeriod.getName() + "-" + ctr; //$NON-NLS-1$

            // name:
            pWriter.println("dn:cn=" + validityPeriodName + strType); //$NON-NLS-1$

            // objectClass:
            pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
            pWriter.println("objectclass:ibm-policyInstance"); //$NON-NLS-1$
            pWriter.println("objectclass:ibm-policyConditionAuxClass"); //$NON-NLS-1$
            pWriter.println("objectclass:ibm-policyTimePeriodConditionAuxClass"); //$NON-NLS-1$

            // cn:
            pWriter.println("cn:" + validityPeriodName); //$NON-NLS-1$

            // Each optional period or mask attribute is written only when its getter returns
            // non-null.
            String strPtpConditionTime = validityPeriod.getValidityPeriod();
            if (strPtpConditionTime != null)
                pWriter.println("ibm-ptpConditionTime:" + strPtpConditionTime); //$NON-NLS-1$

            String strPtpConditionMonthOfYearMask = validityPeriod
            .getMonthOfYearMask();

            if (strPtpConditionMonthOfYearMask != null)
                pWriter.println("ibm-ptpConditionMonthOfYearMask:" //$NON-NLS-1$
                        + strPtpConditionMonthOfYearMask);

            String strPtpConditionDayOfWeekMask = validityPeriod
            .getDayOfWeekMask();
            if (strPtpConditionDayOfWeekMask != null)
                pWriter.println("ibm-ptpConditionDayOfWeekMask:" //$NON-NLS-1$
                        + strPtpConditionDayOfWeekMask);

            String strPtpConditionDayOfMonthMask = validityPeriod
            .getDayOfMonthMask();
            if (strPtpConditionDayOfMonthMask != null)
                pWriter.println("ibm-ptpConditionDayOfMonthMask:" //$NON-NLS-1$
                        + strPtpConditionDayOfMonthMask);

            // With three intervals the passes read getTimeInterval(0), (1) and (2); with none, no
            // time-of-day mask is written.
            if (intervalCount > 0) {
                strTimeOfDayMask = validityPeriod.getTimeInterval(ctr);
                if (strTimeOfDayMask != null)
                    pWriter.println("ibm-ptpConditionTimeOfDayMask:" //$NON-NLS-1$
                            + strTimeOfDayMask);
            }

            // Written on every entry, without a null check on the time zone.
            pWriter.println("ibm-ptpConditionLocalOrUtcTime:" //$NON-NLS-1$
                    + validityPeriod.getTimeZone());

            pWriter.println();
        } while (++ctr < intervalCount);

    }

    /**
     * Writes the rule entry for policy index a under strType, with its validity period references,
     * a priority derived from a, and the policy keywords. Enabled and condition list type are
     * written as the fixed values 1 and 2 for every rule.
     */
    private void createRuleObject(PrintWriter pWriter, Policy policy,
            String strType, String strTime, int a) {

        // name:
        pWriter.println("dn:cn=" + policy.getPolicyName() + strType); //$NON-NLS-1$

        // objectClass:
        pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policyRule"); //$NON-NLS-1$
        pWriter.println("objectclass:ibm-policySubtreesPtrAuxClass"); //$NON-NLS-1$

        // cn:
        pWriter.println("cn:" + policy.getPolicyName()); //$NON-NLS-1$

        // ibm-policyRuleName:
        pWriter.println("ibm-policyRuleName:" + policy.getPolicyName()); //$NON-NLS-1$

        // ibm-policyRuleEnabled:
        pWriter.println("ibm-policyRuleEnabled:1"); //$NON-NLS-1$

        // ibm-policyRuleConditionListType:
        pWriter.println("ibm-policyRuleConditionListType:2"); //$NON-NLS-1$

        String strAction = policy.getClassOfService();

        String strRuleActSubroot = "actAssoc-" + a; //$NON-NLS-1$

        // validity period references, if any
        createValidityTimeRange(pWriter, policy, strTime);

        // ibm-policyRulePriority:
        // Assign priority 0 - 255
        int priority = 0;
        // Earlier policies get higher priority: a = 0 gives 255, a = 10 gives 245 and a = 255
        // gives 0. Any index above 255 is also written as 0, so priorities stay within 0 to 255.
        if (a > 255) {
            priority = 0;
        } else {
            priority = 255 - a;
        }

        pWriter.println("ibm-policyRulePriority:" + priority); //$NON-NLS-1$

        // Keywords go on the rule and again on each of its association entries.
        createKeywords(pWriter, policy);

        // - end of object
        pWriter.println();

    }

    /**
     * Writes the single action association under the rule DN strType, pointing at the action entry
     * named by the policy's class of service under strAction. Nothing is written when the class of
     * service is null, so such a rule gets no action link. The entry is named actAssoc-z and
     * always has action order 0.
     */
    private void createActionAssociationObject(PrintWriter pWriter,
            Policy policy, String strType, String strAction, int z) {

        String policyName = policy.getPolicyName();

        // Use external object to hold all Actions for a Policy
        // cn=actAssoc + z + ", cn=" + policy.getPolicyName()+

        String strCOS = policy.getClassOfService();

        String strActAssoc = "actAssoc-" + z; //$NON-NLS-1$

        if (strCOS != null) {
            // name:
            pWriter.println("dn:cn=" + strActAssoc + strType); //$NON-NLS-1$

            // objectClass:

            pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
            pWriter.println("objectclass:ibm-policyRuleActionAssociation"); //$NON-NLS-1$
            pWriter.println("objectclass:ibm-policyActionAuxClass"); //$NON-NLS-1$

            // cn:

            pWriter.println("cn:" + strActAssoc); //$NON-NLS-1$

            // ibm-policyActionName:

            pWriter.println("ibm-policyActionName:" + strActAssoc); //$NON-NLS-1$

            // ibm-policyActionOrder:
            pWriter.println("ibm-policyActionOrder:0"); //$NON-NLS-1$

            // ibm-policyActionDN:
            pWriter.println("ibm-policyActionDN:cn=" + strCOS + strAction); //$NON-NLS-1$

            createKeywords(pWriter, policy);

            // - end of object
            pWriter.println();

        }

    }

    /**
     * Writes one condition association per server range of the policy, named servAssoc-z-x for
     * range x, each pointing at cn=<range name> under strSerRange. For sysplex policies createLDIF
     * passes the sysplex server repository as strSerRange, so the referenced entry has the
     * matching orientation. All server associations share condition group number 1.
     */
    private void createServerRangeAssociationObject(PrintWriter pWriter,
            Policy policy, String strType, String strSerRange, int z) {

        String policyName = policy.getPolicyName();

        ServerRange[] serRangeArray = policy.getAllServerRanges();

        for (int x = 0; x < serRangeArray.length; x++) {

            String serRangeArrayName = serRangeArray[x].getName();
            {
                // name:
                String strServerRanges = "servAssoc" + "-" + z + "-" + x; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

                pWriter.println("dn:cn=" + strServerRanges + strType); //$NON-NLS-1$

                // objectClass:
                pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
                pWriter
                .println("objectclass:ibm-policyRuleConditionAssociation"); //$NON-NLS-1$

                // cn:

                pWriter.println("cn:" + strServerRanges); //$NON-NLS-1$

                // ibm-policyConditionName:

                pWriter
                .println("ibm-policyConditionName:" + strServerRanges); //$NON-NLS-1$

                // ibm-policyConditionNegated:
                pWriter.println("ibm-policyConditionNegated:FALSE"); //$NON-NLS-1$

                // ibm-policyConditionGroupNumber:
                pWriter.println("ibm-policyConditionGroupNumber:1"); //$NON-NLS-1$

                // ibm-policyConditionDN:
                pWriter

                .println("ibm-policyConditionDN:cn=" + serRangeArrayName //$NON-NLS-1$
                        + strSerRange);
                createKeywords(pWriter, policy);

                // - end of object
                pWriter.println();
            }

        }

    }

    /**
     * Same as the server variant but for client ranges: names are cliAssoc-z-x, the condition
     * group number is 2, and targets lie under strCliRangeAss, which createLDIF sets to the
     * sysplex client repository for sysplex policies.
     */
    private void createClientRangeAssociationObject(PrintWriter pWriter,
            Policy policy, String strType, String strCliRangeAss, int z) {

        String policyName = policy.getPolicyName();

        ClientRange[] cliRangeArray = policy.getAllClientRanges();

        for (int x = 0; x < cliRangeArray.length; x++) {

            String cliRangeArrName = cliRangeArray[x].getName();
            {
                // name:
                String strClientRangesAss = "cliAssoc" + "-" + z + "-" + x; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                pWriter.println("dn:cn=" + strClientRangesAss + strType); //$NON-NLS-1$

                // objectClass:
                pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
                pWriter
                .println("objectclass:ibm-policyRuleConditionAssociation"); //$NON-NLS-1$

                // cn:

                pWriter.println("cn:" + strClientRangesAss); //$NON-NLS-1$

                // ibm-policyConditionName:

                pWriter
                .println("ibm-policyConditionName:" + strClientRangesAss); //$NON-NLS-1$

                // ibm-policyConditionNegated:
                pWriter.println("ibm-policyConditionNegated:FALSE"); //$NON-NLS-1$

                // ibm-policyConditionGroupNumber:
                pWriter.println("ibm-policyConditionGroupNumber:2"); //$NON-NLS-1$

                // ibm-policyConditionDN:
                pWriter

                .println("ibm-policyConditionDN:cn=" + cliRangeArrName //$NON-NLS-1$
                        + strCliRangeAss);
                createKeywords(pWriter, policy);

                // - end of object
                pWriter.println();
            }

        }

    }

    /**
     * Links the rule to each of the policy's server applications by name in the application
     * repository, with names applAssoc-z-x and condition group number 3. The target uses the
     * public name field, the same value createApplObject puts in the entry's DN.
     */
    private void createApplicationAssociationObject(PrintWriter pWriter,
            Policy policy, String strType, String strApplAss, int z) {

        String policyName = policy.getPolicyName();

        Application[] serApplArray = policy.getAllServerApplications();

        for (int x = 0; x < serApplArray.length; x++) {

            String serApplName = serApplArray[x].name;
            {
                // name:
                String strApplAssoc = "applAssoc" + "-" + z + "-" + x; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                pWriter.println("dn:cn=" + strApplAssoc + strType); //$NON-NLS-1$

                // objectClass:
                pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
                pWriter
                .println("objectclass:ibm-policyRuleConditionAssociation"); //$NON-NLS-1$

                // cn:

                pWriter.println("cn:" + strApplAssoc); //$NON-NLS-1$

                // ibm-policyConditionName:

                pWriter.println("ibm-policyConditionName:" + strApplAssoc); //$NON-NLS-1$

                // ibm-policyConditionNegated:
                pWriter.println("ibm-policyConditionNegated:FALSE"); //$NON-NLS-1$

                // ibm-policyConditionGroupNumber:
                pWriter.println("ibm-policyConditionGroupNumber:3"); //$NON-NLS-1$

                // ibm-policyConditionDN:
                pWriter

                .println("ibm-policyConditionDN:cn=" + serApplName //$NON-NLS-1$
                        + strApplAss);
                createKeywords(pWriter, policy);

                // - end of object
                pWriter.println();
            }

        }

    }

    /**
     * Links the rule to each client user, with names userAssoc-z-x and condition group number 4;
     * targets are named by the same name field createUserObject writes.
     */
    private void createUserAssociationObject(PrintWriter pWriter,
            Policy policy, String strType, String strUserAss, int z) {

        String policyName = policy.getPolicyName();

        QOSUser[] userArray = policy.getAllClientUsers();

        for (int x = 0; x < userArray.length; x++) {

            String userName = userArray[x].name;
            {
                // name:
                String strUserAssoc = "userAssoc" + "-" + z + "-" + x; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                pWriter.println("dn:cn=" + strUserAssoc + strType); //$NON-NLS-1$

                // objectClass:
                pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
                pWriter
                .println("objectclass:ibm-policyRuleConditionAssociation"); //$NON-NLS-1$

                // cn:

                pWriter.println("cn:" + strUserAssoc); //$NON-NLS-1$

                // ibm-policyConditionName:

                pWriter.println("ibm-policyConditionName:" + strUserAssoc); //$NON-NLS-1$

                // ibm-policyConditionNegated:
                pWriter.println("ibm-policyConditionNegated:FALSE"); //$NON-NLS-1$

                // ibm-policyConditionGroupNumber:
                pWriter.println("ibm-policyConditionGroupNumber:4"); //$NON-NLS-1$

                // ibm-policyConditionDN:
                pWriter

                .println("ibm-policyConditionDN:cn=" + userName //$NON-NLS-1$
                        + strUserAss);
                createKeywords(pWriter, policy);
                // - end of object
                pWriter.println();
            }

        }

    }

    /**
     * Links the rule to each QoS group, with names groupAssoc-z-x and condition group number 5.
     */
    private void createGroupAssociationObject(PrintWriter pWriter,
            Policy policy, String strType, String strGroupAss, int z) {

        String policyName = policy.getPolicyName();

        QOSGroup[] groupArray = policy.getAllQoSGroups();

        for (int x = 0; x < groupArray.length; x++) {

            String groupName = groupArray[x].name;
            {
                // name:
                String strGroupAssoc = "groupAssoc" + "-" + z + "-" + x; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                pWriter.println("dn:cn=" + strGroupAssoc + strType); //$NON-NLS-1$

                // objectClass:
                pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
                pWriter
                .println("objectclass:ibm-policyRuleConditionAssociation"); //$NON-NLS-1$

                // cn:

                pWriter.println("cn:" + strGroupAssoc); //$NON-NLS-1$

                // ibm-policyConditionName:

                pWriter
                .println("ibm-policyConditionName:" + strGroupAssoc); //$NON-NLS-1$

                // ibm-policyConditionNegated:
                pWriter.println("ibm-policyConditionNegated:FALSE"); //$NON-NLS-1$

                // ibm-policyConditionGroupNumber:
                pWriter.println("ibm-policyConditionGroupNumber:5"); //$NON-NLS-1$

                // ibm-policyConditionDN:
                pWriter

                .println("ibm-policyConditionDN:cn=" + groupName //$NON-NLS-1$
                        + strGroupAss);
                createKeywords(pWriter, policy);
                // - end of object
                pWriter.println();
            }

        }

    }

    /**
     * Links the rule to each protocol through getName, with names protoAssoc-z-x and condition
     * group number 6.
     */
    private void createProtocolAssociationObject(PrintWriter pWriter,
            Policy policy, String strType, String strProtoAss, int z) {

        String policyName = policy.getPolicyName();

        Protocol[] protoArray = policy.getAllProtocols();

        for (int x = 0; x < protoArray.length; x++) {

            String protoName = protoArray[x].getName();
            {
                // name:
                String strProtoAssoc = "protoAssoc" + "-" + z + "-" + x; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                pWriter.println("dn:cn=" + strProtoAssoc + strType); //$NON-NLS-1$

                // objectClass:
                pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
                pWriter
                .println("objectclass:ibm-policyRuleConditionAssociation"); //$NON-NLS-1$

                // cn:

                pWriter.println("cn:" + strProtoAssoc); //$NON-NLS-1$

                // ibm-policyConditionName:

                pWriter
                .println("ibm-policyConditionName:" + strProtoAssoc); //$NON-NLS-1$

                // ibm-policyConditionNegated:
                pWriter.println("ibm-policyConditionNegated:FALSE"); //$NON-NLS-1$

                // ibm-policyConditionGroupNumber:
                pWriter.println("ibm-policyConditionGroupNumber:6"); //$NON-NLS-1$

                // ibm-policyConditionDN:
                pWriter

                .println("ibm-policyConditionDN:cn=" + protoName //$NON-NLS-1$
                        + strProtoAss);
                createKeywords(pWriter, policy);

                // - end of object
                pWriter.println();
            }

        }

    }

    /**
     * Links the rule to every individual address entry of each outbound address range, so a range
     * of n addresses yields n associations named outAddrAssoc-z-x-l, for l from 0 to n-1. Each
     * points at cn=<range name><l>, the name createOutAddrObject gives the matching address entry.
     * All of them share condition group number 7.
     */
    private void createOutAddrAssociationObject(PrintWriter pWriter,
            Policy policy, String strType, String strOutAddrAss, int z) {

        String policyName = policy.getPolicyName();

        OutboundAddress[] outAddrArray = policy.getAllOutboundAddresses();

        for (int x = 0; x < outAddrArray.length; x++) {

            String outAddrName = outAddrArray[x].getName();
            String strRange;
            String strRangeLow;
            String strRangeHigh;

            BigInteger bigIntRangeLow;
            BigInteger bigIntRangeHigh;
            strRangeHigh = outAddrArray[x].getHighIpAddress();
            bigIntRangeHigh = Utilities.getBigIntegerIP(strRangeHigh);

            strRangeLow = outAddrArray[x].getLowIpAddress();
            bigIntRangeLow = Utilities.getBigIntegerIP(strRangeLow);

            long l = 0;

            // For a two-address range named R that is the first range of policy 3, this writes
            // outAddrAssoc-3-0-0 pointing at R0 and outAddrAssoc-3-0-1 pointing at R1.
            while ((bigIntRangeLow.compareTo(bigIntRangeHigh)) <= 0) {

                // name:
                String strOutAddrAssoc = "outAddrAssoc" + "-" + z + "-" + x + "-" + l;
                pWriter.println("dn:cn=" + strOutAddrAssoc + strType); //$NON-NLS-1$

                // objectClass:
                pWriter.println("objectclass:ibm-policy"); //$NON-NLS-1$
                pWriter
                .println("objectclass:ibm-policyRuleConditionAssociation"); //$NON-NLS-1$

                // cn:

                pWriter.println("cn:" + strOutAddrAssoc); //$NON-NLS-1$

                // ibm-policyConditionName:

                pWriter.println("ibm-policyConditionName:" //$NON-NLS-1$
                        + strOutAddrAssoc);

                // ibm-policyConditionNegated:
                pWriter.println("ibm-policyConditionNegated:FALSE"); //$NON-NLS-1$

                // ibm-policyConditionGroupNumber:
                pWriter.println("ibm-policyConditionGroupNumber:7"); //$NON-NLS-1$

                // ibm-policyConditionDN:
                pWriter

                .println("ibm-policyConditionDN:cn=" + outAddrName + l //$NON-NLS-1$
                        + strOutAddrAss);
                createKeywords(pWriter, policy);                            
                // end of object
                pWriter.println();
                
                bigIntRangeLow = bigIntRangeLow.add(BigInteger.ONE);
                l++;
            }
            

        }

    }

    /**
     * Adds ibm-policyRuleValidityPeriodList values to the rule entry being written, one per entry
     * that createValidityPeriodObject wrote for the same period. These run from <name>-0 to
     * <name>-(n-1), or are just <name>-0 when there are no intervals. Nothing is written when the
     * policy has no validity period.
     */
    private void createValidityTimeRange(PrintWriter pWriter, Policy policy,
            String strTime) {

        ValidityPeriod vp = policy.getValidityPeriod();

        if (vp != null) {

            int intervalCount = vp.getNumberOfTimeIntervals();

            // Prefix without the index, for example "cn=Weekdays-" for a period named Weekdays;
            // the loop appends 0, 1 and so on, then the time repository suffix.
            String validityPeriodName = "cn=" + vp.getName() + "-";

            // at least one reference, matching the entries written for the period
            int i = 0;
            do {

                pWriter
                .println("ibm-policyRuleValidityPeriodList:" + validityPeriodName + i + strTime);

            } while (++i < intervalCount);

        }

    }

    /**
     * Appends one ibm-policyKeyWords line per keyword to the entry currently being written. It
     * writes no blank line, so callers must call it before they end their entry.
     */
    private void createKeywords(PrintWriter pWriter, Policy policy) {
        PolicyKeyWord[] keyword = policy.getAllPolicyKeyWords();
        for (int i = 0; i < keyword.length; i++) {
            pWriter.println("ibm-policyKeyWords:" + keyword[i].name);
        }
    }

    /**
     * Loads the same LDIF stream into the primary server and then the backup server, each only
     * when its LDAPEnv asks for it. The stream is marked before the first load and reset before
     * the second, so it must support mark and reset. Returns the primary's code if it is below -1,
     * otherwise the backup's code if below -1, otherwise 0.
     */
    public int populateLDAPServer(InputStream in, ConfigurationInfo cInfo)
    throws LDAPException {
        // -1 stands for a server that was not populated. populateLDAP itself returns 0 or -6, so
        // only a real failure falls below -1.
        int priRetVal = -1;
        int secRetVal = -1;
        LDAPEnv priLDAPEnv = cInfo.getQoSServer().getLDAPEnv();
        LDAPEnv secLDAPEnv = cInfo.getQoSBackUpServer().getLDAPEnv();
        // The mark is set before any reading, and its limit of Integer.MAX_VALUE lets reset return
        // to the start even after the primary load has consumed the whole text.
        in.mark(Integer.MAX_VALUE);
        if (priLDAPEnv.getPopulateServer())
            priRetVal = populateLDAP(priLDAPEnv, in);

        try {
            // Rewinds to the mark before the backup load. A failed reset is printed, and when both
            // servers are to be populated it ends the run with an LDAPException.
            in.reset();
        } catch (IOException e) {
            e.printStackTrace();
            // A reset failure does not matter with one server: if the primary was not loaded
            // nothing was read, and if the backup is not loaded nothing is reread.
            if (priLDAPEnv.getPopulateServer() && secLDAPEnv.getPopulateServer())
                throw new LDAPException(
                        "Unable to reread the LDIF input for the backup server : " + e.getMessage());
        }

        if (secLDAPEnv.getPopulateServer())
            secRetVal = populateLDAP(secLDAPEnv, in);

        // Primary -6 with backup 0 gives -6, and primary 0 with backup -6 also gives -6; a skipped
        // server's -1 never counts as an error.
        if (priRetVal < -1) {
            return priRetVal;
        } else if (secRetVal < -1) {
            return secRetVal;
        }

        return 0;
    }

    /**
     * Binds with the settings in ldapEnv, makes sure the primary DN entry exists, removes the
     * previous QoS tree through deleteObjects, then reads LDIF lines from instream and adds one
     * entry per blank-line-terminated block. Connection, add and modify failures become
     * LDAPException; a read error returns -6; otherwise the result is 0. Once the context is open,
     * it is closed on every path.
     */
    private int populateLDAP(LDAPEnv ldapEnv, InputStream instream)
    throws LDAPException {

        // Never changed, so a completed load returns 0.
        int entryQualifierError = 0;

        DirContext ctx = null;
        String curDN = ""; //$NON-NLS-1$
        // Holds five JNDI settings: context factory, provider URL, authentication type, bind DN
        // and password, all taken from ldapEnv.
        Hashtable env = new Hashtable(5, 0.75f);
        env.put(Context.INITIAL_CONTEXT_FACTORY, ldapEnv.getInitCtx());
        env.put(Context.PROVIDER_URL, ldapEnv.getService());
        env.put(Context.SECURITY_AUTHENTICATION, ldapEnv.getAuthentication());
        env.put(Context.SECURITY_PRINCIPAL, ldapEnv.getMGRDN());
        env.put(Context.SECURITY_CREDENTIALS, ldapEnv.getPassword());

        try {
            ctx = new InitialDirContext(env);
        } catch (InvalidNameException e) {
            throw new LDAPException(
                    "Unable to contact LDAP Server : Possibly the UserID ["
                    + ldapEnv.getMGRDN() + "] is invalid.");
        } catch (AuthenticationException e) {
            throw new LDAPException(
                    "Unable to contact LDAP Server : Authentication failure, Please check UserID/Password.");
        } catch (NamingException e) {
            throw new LDAPException(
                    "Unable to contact LDAP Server : " + e.getMessage());
        }
        try {
        try {
            // Creates the base entry with object class top and a description. Any NamingException,
            // including one for an entry that already exists, is ignored and loading continues.
            Attributes attrs = new BasicAttributes(true);
            Attribute oc = new BasicAttribute("objectclass", true); //$NON-NLS-1$
            oc.add("top"); //$NON-NLS-1$
            Attribute descAttr = new BasicAttribute("description", true); //$NON-NLS-1$
            descAttr.add("Top Level Entry to hang LDAP Entries"); //$NON-NLS-1$
            attrs.put(oc);
            attrs.put(descAttr);
            ctx.createSubcontext(ldapEnv.getPrimaryDN(), attrs);
        } catch (NamingException e) {
            // the top level entry may already exist
        }
        // Old entries are removed before adding, so the directory ends up holding what this LDIF
        // describes; a tree that does not exist yet only ends the cleanup early.
        deleteObjects(ctx, ldapEnv.getPrimaryDN());
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                instream));
        String line = ""; //$NON-NLS-1$
        curDN = ""; //$NON-NLS-1$
        // Attribute names are case-insensitive here, so "objectclass" and "objectClass" lines
        // merge into one attribute.
        javax.naming.directory.Attributes t_attrs = new BasicAttributes(true);
        String attrName;
        String attrValue;
        Attribute tattr = null;
        int pos;

        try {
            // Each line is split at its first colon, and the value keeps everything after it with
            // no trimming, which matches createLDIF's "name:value" lines without a space; a line
            // "cn:a:b" yields attribute cn with value "a:b".
            while ((line = reader.readLine()) != null) {
                if (!line.equals("")) //$NON-NLS-1$
                {
                    attrName = ""; //$NON-NLS-1$
                    attrValue = ""; //$NON-NLS-1$
                    if ((pos = line.indexOf(':')) != -1) {
                        attrName = line.substring(0, pos);
                        attrValue = line.substring(pos + 1);
                        // The dn line only sets the target of the next add; it is not stored as an
                        // attribute.
                        if (attrName.equalsIgnoreCase("dn")) { //$NON-NLS-1$
                            curDN = new String(attrValue);
                        } else {
                            // Repeated names add values to one multi-valued attribute, such as
                            // several objectclass lines. The attribute was created as ordered, so
                            // its values keep file order.
                            if ((tattr = t_attrs.get(attrName)) != null) {
                                tattr.add(attrValue);
                                t_attrs.put(tattr);
                            } else {
                                tattr = new BasicAttribute(attrName, true);
                                tattr.add(attrValue);
                                t_attrs.put(tattr);
                            }
                        }

                    } else {
                        // A non-empty line without a colon is reported on standard output and
                        // skipped.
                        System.out.println("indexOf() returned -1"); //$NON-NLS-1$
                    }
                } else {
                    // A blank line commits the entry gathered so far, and blank lines with no
                    // pending DN do nothing. An entry that is not followed by a blank line is
                    // never added; createLDIF ends every entry with one.
                    if (!curDN.equals("")) { //$NON-NLS-1$
                        try {
                            ctx.createSubcontext(curDN, t_attrs);
                        } catch (NameAlreadyBoundException e) {
                            // If the entry already exists, its listed attributes are replaced with
                            // the new values instead of failing.
                            try {
                                ctx.modifyAttributes(curDN, DirContext.REPLACE_ATTRIBUTE,
                                        t_attrs);
                            } catch (NamingException nex) {
                                throw new LDAPException(
                                        "LDAP Error : Cannot modify attributes : "
                                        + nex.getMessage());
                            }
                        } catch (InvalidNameException e) {
                            throw new LDAPException(
                                    "LDAP Error : Cannot add entry : Verify that the Base Distinguished Name is correct");
                        } catch (NamingException e) {
                            throw new LDAPException(
                                    "LDAP Error : Cannot add entry : Verify that the Base Distinguished Name < "
                                    + ldapEnv.getPrimaryDN()
                                    + " > is correct");
                        }
                        // Fresh attributes and DN for the next entry, set only after a successful
                        // add or modify.
                        t_attrs = new BasicAttributes(true);
                        curDN = new String(""); //$NON-NLS-1$
                    }
                }
            }
        } catch (IOException e) {
            // A read failure ends the load with -6; entries already added stay in the directory.
            return -6;
        }
        return entryQualifierError;
        } finally {
            // The outer try begins only after the context was created, so ctx is non-null here.
            try {
                ctx.close();
            } catch (NamingException e) {
                // nothing more to release
            }
        }
    }

    /**
     * Removes the whole QoS tree under rootDn: both rule groups with their rules and associations,
     * each sub-repository with its entries, then the policy repository and last the root unit.
     * Children always go before parents, since LDAP refuses to delete an entry that still has
     * children. It rebuilds the same DN suffixes as createLDIF, so any layout change must be made
     * in both. The first missing entry raises NameNotFoundException, which prints a message and
     * leaves all later entries in place; other failures become LDAPException.
     */
    void deleteObjects(DirContext ctx, String rootDn) throws LDAPException {
        String strBase = new String(", " + rootDn); //$NON-NLS-1$
        String strRoot = new String(", ou=" + TQOS_ROOT_CN + strBase); //$NON-NLS-1$
        String strRepository = new String(", cn=" + REPOSITORY_CN + strRoot); //$NON-NLS-1$
        String strServerRange = new String(", cn=" + SERV_REP_CN + strRepository); //$NON-NLS-1$
        String strSysplexServRange = new String(", cn=" + SYSPLEX_SERV_REP_CN //$NON-NLS-1$
                + strRepository);
        String strClientRange = new String(", cn=" + CLIENT_REP_CN + strRepository); //$NON-NLS-1$
        String strSysplexCliRange = new String(", cn=" + SYSPLEX_CLIENT_REP_CN //$NON-NLS-1$
                + strRepository);
        String strUser = new String(", cn=" + USER_REP_CN + strRepository); //$NON-NLS-1$
        String strGroup = new String(", cn=" + GROUP_REP_CN + strRepository); //$NON-NLS-1$
        String strAppl = new String(", cn=" + APPL_REP_CN + strRepository); //$NON-NLS-1$
        String strAction = new String(", cn=" + ACT_REP_CN + strRepository); //$NON-NLS-1$
        String strTime = new String(", cn=" + TIME_REP_CN + strRepository); //$NON-NLS-1$
        String strProto = new String(", cn=" + PROTO_REP_CN + strRepository); //$NON-NLS-1$
        String strOutAddr = new String(", cn=" + OUTADDR_REP_CN + strRepository); //$NON-NLS-1$
        String strRules = new String(", cn=" + RULES_CN + strRoot); //$NON-NLS-1$

        try {
            // With rootDn "o=base" this is "cn=policyRules, ou=zqosMgrPolicies, o=base".
            String rulesGroupDn = new StringBuffer().append("cn=").append(RULES_CN).append(strRoot).toString();
            cleanupRulesGroup(rulesGroupDn, ctx);

            String sysplexRulesGroupDn = new StringBuffer().append("cn=").append(SYSPLEX_RULES_CN).append(strRoot).toString();
            // createLDIF always writes the sysplex group. If it is absent, NameNotFoundException
            // ends the cleanup here and the repositories below remain.
            cleanupRulesGroup(sysplexRulesGroupDn, ctx);

            String actionRepositoryDn = new StringBuffer().append("cn=").append(ACT_REP_CN).append(strRepository).toString();
            // Each repository is emptied and then deleted; its suffix argument is the same string
            // createLDIF used to name the entries inside it.
            cleanupRepository(ctx, actionRepositoryDn, strAction);

            String serviceRepositoryDn = new StringBuffer().append("cn=").append(SERV_REP_CN).append(strRepository).toString();
            cleanupRepository(ctx, serviceRepositoryDn, strServerRange);
            
            String sysplexServiceRepositoryDn = new StringBuffer().append("cn=").append(SYSPLEX_SERV_REP_CN).append(strRepository).toString();
            cleanupRepository(ctx, sysplexServiceRepositoryDn,  strSysplexServRange);
            
            String clientRepositoryDn = new StringBuffer().append("cn=").append(CLIENT_REP_CN).append(strRepository).toString();
            cleanupRepository(ctx, clientRepositoryDn,  strClientRange);
            
            String sysplexClientRepositoryDn = new StringBuffer().append("cn=").append(SYSPLEX_CLIENT_REP_CN).append(strRepository).toString();
            cleanupRepository(ctx, sysplexClientRepositoryDn,  strSysplexCliRange);
            
            String userRepositoryDn = new StringBuffer().append("cn=").append(USER_REP_CN).append(strRepository).toString();
            cleanupRepository(ctx, userRepositoryDn, strUser);
            
            String groupRepositoryDn = new StringBuffer().append("cn=").append(GROUP_REP_CN).append(strRepository).toString();
            cleanupRepository(ctx, groupRepositoryDn, strGroup);
            
            String applicationRepositoryDn = new StringBuffer().append("cn=").append(APPL_REP_CN).append(strRepository).toString();
            cleanupRepository(ctx,applicationRepositoryDn, strAppl);
            
            String timeRepositoryDn = new StringBuffer().append("cn=").append(TIME_REP_CN).append(strRepository).toString();
            cleanupRepository(ctx,timeRepositoryDn,  strTime);
            
            String protocolRepositoryDn = new StringBuffer().append("cn=").append(PROTO_REP_CN).append(strRepository).toString();
            cleanupRepository(ctx, protocolRepositoryDn, strProto);
            
            String outboundAddressRepositoryDn = new StringBuffer().append("cn=").append(
                    OUTADDR_REP_CN).append(strRepository).toString();
            cleanupRepository(ctx, outboundAddressRepositoryDn, strOutAddr);
            
            String policyRepositoryDn = new StringBuffer().append("cn=").append(REPOSITORY_CN).append(strRoot).toString();
                            
            // Deleted only after every sub-repository under it has gone.
            ctx.destroySubcontext(policyRepositoryDn);
            
            String rootTQoSMgrDn = new StringBuffer().append("ou=").append(TQOS_ROOT_CN).append(strBase).toString();
            // The root unit goes last; any entry still beneath it would make this delete fail.
            ctx.destroySubcontext(rootTQoSMgrDn);                   
        } catch (NameNotFoundException e) {
            // Also reached on a first load, when the rules group does not exist yet.
            System.out.println("No entries to be deleted");
        } catch (InvalidNameException e) {
            throw new LDAPException(
            "LDAP Error : Cannot delete entry : Verify that the Base Distinguished Name is correct");
        } catch (Exception e) {
            // Any other failure, including a refused delete of an entry that still has children,
            // is wrapped together with its message.
            throw new LDAPException(
                    "Cannot delete objects from LDAP " + e.getMessage());
        }

    }


    // repositoryDn = cn=xxx, cn=xxx, ...
    // suffix = , cn=xxx, ... (appended to each child's relative name)
    private void cleanupRepository(DirContext ctx, String repositoryDn, String suffix) throws NamingException {
        // Deletes every direct child of repositoryDn, then the repository itself; the children
        // must be leaves, as createLDIF writes them. list returns names relative to the
        // repository, so each one is made into a full DN by appending suffix, for example "cn=R0"
        // plus ", cn=outAddrRepository, ...".
        NamingEnumeration repositoryContents = ctx.list(repositoryDn);
        while (repositoryContents.hasMore()) {
            NameClassPair childContext = (NameClassPair) repositoryContents.next();
            String childDn = new StringBuffer().append(childContext.getName()).append(suffix).toString();
            ctx.destroySubcontext(childDn);
        }
        // The repository is removed only after its loop ends, because a remaining child would make
        // this delete fail.
        ctx.destroySubcontext(repositoryDn);             
    }

    /**
     * Returns every child element of root_element named TimeRange, as searchChildrenAll finds
     * them.
     */
    private TXElement[] getAllTimeRanges(TXElement root_element) {
        TXElement[] va = null;

        va = root_element.searchChildrenAll("TimeRange");

        return va;
    }

    /**
     * Returns true as soon as one sysplex distributor policy is found; an empty array gives false.
     */
    private boolean checkForSysplexPolicies(Policy[] policies) {

        boolean ret = false;
        for (int j = 0; j < policies.length; j++) {
            if (policies[j].isSysplexDistributorPolicy())
                return true;
        }

        return ret;
    }
   
    /**
     * Deletes a rule group two levels deep: each association under each rule, then the rule, then
     * the group itself. Child DNs are the relative name plus a comma plus the parent DN, for
     * example "cn=actAssoc-0" + "," + "cn=P1, cn=policyRules, ...". An entry at a third level
     * would make the rule delete fail.
     */
    private void cleanupRulesGroup(String rulesGroupDn, DirContext ctx) throws NamingException, InvalidNameException, NameNotFoundException {
            NamingEnumeration rulesGroupContents = ctx.list(rulesGroupDn);
            while (rulesGroupContents.hasMore()) {
                NameClassPair childContext = (NameClassPair)rulesGroupContents.next();
                String childDn = new StringBuffer().append(childContext.getName()).append(",").append(rulesGroupDn).toString();
                NamingEnumeration childContents = ctx.list(childDn);
                while (childContents.hasMore()) {
                    NameClassPair childsChildContext = (NameClassPair)childContents.next();
                    String childsChildDn = new StringBuffer().append(childsChildContext.getName()).append(",").append(childDn).toString();
                    ctx.destroySubcontext(childsChildDn);
                }
                ctx.destroySubcontext(childDn);
            }
            ctx.destroySubcontext(rulesGroupDn);
    }
}
