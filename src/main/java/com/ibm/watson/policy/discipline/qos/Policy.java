package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.discipline.common.Application;
import com.ibm.watson.policy.discipline.common.Interface;
import com.ibm.watson.policy.discipline.common.PolicyKeyWord;
import com.ibm.watson.policy.discipline.common.PortRange;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

import java.util.Vector;

/**
 * A policy record together with its resolved references. The constructor copies each Vector into a
 * typed array. Unions over servers and applications are built lazily and cached.
 */
public class Policy {

    private QOSUser[] allClientUsers;
    private QOSGroup[] allQoSGroups;
    private QOSClient[] allClientSites;
    private QOSSubnet[] allClientSubnets;
    private Application[] allServerApplications;
    private Server[] allServerSites;
    private PolicyKeyWord[] allPolicyKeyWords;
    private ServerRange[] allServerRanges;
    private ClientRange[] allClientRanges;
    private Protocol[] allProtocols;
    private OutboundAddress[] allOutboundAddrs;
    private ServerInterface[] allServerInterfaces = null;
    private ValidityTime vt;
    private ValidityPeriod vp;
    private boolean isSysplexPolicy = false;
    public TXElement policyRecord;
    String policyName;
    String classOfService;
    public int priority = 0;
    private TXElement cloneableXML = null;
    /* cache for the union of all port ranges used.. */
    PortRange[] allPortRanges = null;
    /* caches for the union of all domain names and URIs */
    String[] allDomainNames = null;
    String[] allURIs = null;
    /**
     * Nothing in this class assigns appPrio, so getAppPriority returns 0 unless another class in
     * the package sets it.
     */
    int appPrio = 0; //application priority
    
    /**
     * Every Vector and the record must be non-null, and each Vector must hold only the type its
     * array expects, or a cast fails. vt and vp may be null; PoliciesBlockCollector treats a null
     * validity time as a wildcard.
     */
    Policy(Vector cUsers, // clientUsers
            Vector cGroups, // clientUserGroups
            Vector cSites, // clientSites
            Vector cSubnets, // clientSubnets
            Vector sApps, // serverApplications
            Vector sSites, // serverSites
            Vector pKeyWords, // policyKeyWords
            ValidityTime vt, // validityTime
            ValidityPeriod vp, // validityPeriod
            Vector sRanges, // serverRange
            Vector cRanges, // clientRange
            Vector protocols, // protocol
            Vector outboundAddrs, // outboundAddrs
            TXElement record) {
        // cache the policy name
        TXElement temp = record.getElementNamed("PolicyName");
        if (temp != null) {
            policyName = Utilities.getAttributeValue(temp);
        }

        // does this policy affect Sysplex Distributor...
        temp = record.getElementNamed("ForLoadDistribution");
        // Only the exact lowercase text "true" marks a Sysplex policy.
        if (temp != null
                && Utilities.getAttributeValue(temp).equals("true")) {
            isSysplexPolicy = true;
        }

        //cast the input and copy, the vector goes out of scope...
        allClientUsers = new QOSUser[cUsers.size()];
        for (int loop = 0; loop < cUsers.size(); loop++) {
            allClientUsers[loop] = (QOSUser) (cUsers.elementAt(loop));
        }

        allQoSGroups = new QOSGroup[cGroups.size()];
        for (int loop = 0; loop < cGroups.size(); loop++) {
            allQoSGroups[loop] = (QOSGroup) (cGroups.elementAt(loop));
        }

        allClientSites = new QOSClient[cSites.size()];
        for (int loop = 0; loop < cSites.size(); loop++) {
            allClientSites[loop] = (QOSClient) (cSites.elementAt(loop));
        }

        allClientSubnets = new QOSSubnet[cSubnets.size()];
        for (int loop = 0; loop < cSubnets.size(); loop++) {
            allClientSubnets[loop] = (QOSSubnet) (cSubnets.elementAt(loop));
        }

        allServerApplications = new Application[sApps.size()];
        for (int loop = 0; loop < sApps.size(); loop++) {
            allServerApplications[loop] = (Application) (sApps.elementAt(loop));
        }

        allServerSites = new Server[sSites.size()];
        for (int loop = 0; loop < sSites.size(); loop++) {
            allServerSites[loop] = (Server) (sSites.elementAt(loop));
        }

        allPolicyKeyWords = new PolicyKeyWord[pKeyWords.size()];
        for (int loop = 0; loop < pKeyWords.size(); loop++) {
            allPolicyKeyWords[loop] = (PolicyKeyWord) (pKeyWords.elementAt(loop));
        }

        allServerRanges = new ServerRange[sRanges.size()];
        for (int loop = 0; loop < sRanges.size(); loop++) {
            allServerRanges[loop] = (ServerRange) (sRanges.elementAt(loop));
        }

        allClientRanges = new ClientRange[cRanges.size()];
        for (int loop = 0; loop < cRanges.size(); loop++) {
            allClientRanges[loop] = (ClientRange) (cRanges.elementAt(loop));
        }

        allProtocols = new Protocol[protocols.size()];
        for (int loop = 0; loop < protocols.size(); loop++) {
            allProtocols[loop] = (Protocol) (protocols.elementAt(loop));
        }

        allOutboundAddrs = new OutboundAddress[outboundAddrs.size()];
        for (int loop = 0; loop < outboundAddrs.size(); loop++) {
            allOutboundAddrs[loop] = (OutboundAddress) (outboundAddrs.elementAt(loop));
        }

        this.vt = vt;

        this.vp = vp;

        policyRecord = record;
        // PoliciesBlockCollector reads CoSReference again from the record rather than using this
        // field.
        classOfService = Utilities.getRecordAttributeValue(policyRecord, "CoSReference");

        // grab the priority of the policy
        temp = policyRecord.getElementNamed("Priority");
        if (temp != null) {
            priority = Integer.parseInt(Utilities.getAttributeValue(temp));
        }
    }

    //////////////////////////////////////////////////////////////////////
    //
    //	accessor operations
    //
    //////////////////////////////////////////////////////////////////////
    public ValidityTime getValidityTime() {
        return vt;
    }

    public ValidityPeriod getValidityPeriod() {
        return vp;
    }

    /**
     * These accessors return the internal arrays, not copies.
     */
    public QOSUser[] getAllClientUsers() {
        return allClientUsers;
    }

    public PolicyKeyWord[] getAllPolicyKeyWords() {
        return allPolicyKeyWords;
    }

    public ServerRange[] getAllServerRanges() {
        return allServerRanges;
    }

    public ClientRange[] getAllClientRanges() {
        return allClientRanges;
    }

    public Protocol[] getAllProtocols() {
        return allProtocols;
    }

    public OutboundAddress[] getAllOutboundAddresses() {
        return allOutboundAddrs;
    }

    public QOSGroup[] getAllQoSGroups() {
        return allQoSGroups;
    }

    public QOSSubnet[] getAllClientSubnets() {
        return allClientSubnets;
    }

    public Application[] getAllServerApplications() {
        return allServerApplications;
    }

    /**
     * Concatenates the interfaces of all server sites in site order, keeping duplicates. Each
     * interface must be a ServerInterface, or the cast fails. The array is computed once and then
     * shared.
     */
    public ServerInterface[] getAllServerInterfaces() {
        // lazy allocation of union of all server interfaces used...
        if (allServerInterfaces == null) {
            Vector v = new Vector();
            for (int i = 0; i < allServerSites.length; i++) {
                Server s = allServerSites[i];
                Interface[] interfaces = s.getAllInterfaces();
                for (int j = 0; j < interfaces.length; j++) {
                    v.addElement(interfaces[j]);
                }
            }
            allServerInterfaces = new ServerInterface[v.size()];
            for (int i = 0; i < v.size(); i++) {
                allServerInterfaces[i] = (ServerInterface) (v.elementAt(i));
            }
        }
        return allServerInterfaces;
    }

    public QOSClient[] getAllClientSites() {
        return allClientSites;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // 	Functional service, returns the root element of the QDM-fied policy
    //  cloneable for easy inclusion in low level policies.
    //
    //////////////////////////////////////////////////////////////////////
    TXElement getCloneableXML() {

        // if the XML is not initialized, build it..
        if (cloneableXML == null) {
            // get policy name, prio, lifespan, and time refs
            TXElement temp = null;
            TXElement policy = new TXElement("Policy");
            // add policy name
            temp = policyRecord.getElementNamed("PolicyName");
            if (temp != null) {
                policy.appendChild(temp.getClone());
            }
            //	add priority...
            temp = policyRecord.getElementNamed("Priority");
            if (temp != null) {
                policy.appendChild(temp.getClone());
            }
            //	add lifespan..
            temp = policyRecord.getElementNamed("LifeSpan");
            if (temp != null) {
                policy.appendChild(temp.getClone());
            }
            //	add time references...
            temp = policyRecord.getElementNamed("ValidityTimeReference");
            if (temp != null) {
                policy.appendChild(temp.getClone());
            }
            // cache the XML 	
            cloneableXML = policy;
        }

        // A clone is returned, so callers can attach it to another tree without touching the
        // cache.
        return cloneableXML.getClone();

    }//end method

    /**
     * Union of the port ranges of all server applications, with duplicates and overlaps kept. It
     * is empty when there are no applications, which PoliciesBlockCollector treats as a wildcard
     * port.
     */
    public PortRange[] getAllPortRanges() {

        // lazy build of union of allPortRanges
        if (allPortRanges == null) {
            Vector v = new Vector();
            for (int i = 0; i < allServerApplications.length; i++) {
                // get all the ports of the applications...
                PortRange[] prs = allServerApplications[i].getAllPortRanges();
                for (int j = 0; j < prs.length; j++) {

                    // simply add them in...
                    v.addElement(prs[j]);
                }
            }

            allPortRanges = new PortRange[v.size()];
            for (int i = 0; i < v.size(); i++) {
                allPortRanges[i] = (PortRange) (v.elementAt(i));
            }

        }//lazy init
        return allPortRanges;
    }

    /**
     *	FUNCTIONAL EXTENSION.
     *	returns the array of all domain names mentioned in the policy...
     */
    public String[] getAllDomainNames() {
        // Same lazy union as the port ranges, taken over domain names, with duplicates kept.
        if (allDomainNames == null) {
            Vector v = new Vector();
            for (int i = 0; i < allServerApplications.length; i++) {
                // get all the domain names of the applications...
                String[] prs = allServerApplications[i].getAllDomainNames();
                for (int j = 0; j < prs.length; j++) {

                    // simply add them in...
                    v.addElement(prs[j]);
                }
            }

            allDomainNames = new String[v.size()];
            for (int i = 0; i < v.size(); i++) {
                allDomainNames[i] = (String) (v.elementAt(i));
            }

        }//lazy init
        return allDomainNames;
    }//end method

    /**
     *	FUNCTIONAL EXTENSION.
     *	Returns all URIs mentioned in the policy...
     */
    public String[] getAllURIs() {
        // Same lazy union, taken over URIs, with duplicates kept.
        if (allURIs == null) {
            Vector v = new Vector();
            for (int i = 0; i < allServerApplications.length; i++) {
                // get all the URIs of the applications...
                String[] prs = allServerApplications[i].getAllURIs();
                for (int j = 0; j < prs.length; j++) {

                    // simply add them in...
                    v.addElement(prs[j]);
                }
            }

            allURIs = new String[v.size()];
            for (int i = 0; i < v.size(); i++) {
                allURIs[i] = (String) (v.elementAt(i));
            }

        }//lazy init
        return allURIs;
    }//end method

    /**
     *	FUNCTIONAL EXTENSION.
     *	returns application priority...
     */
    public int getAppPriority() {
        return appPrio;
    }//end method

    /**
     *	FUNCTINALITY EXTENSION.
     *	returns the name of the COS associated with this policy
     */
    public String getClassOfService() {
        return classOfService;
    }//end method

    /**
     *	FUNCTINALITY EXTENSION.
     *	returns the life span element of this policy, or null if none is set
     */
    public TXElement getLifeSpanElement() {
        // Read from the record on every call, not cached.
        return policyRecord.getElementNamed("LifeSpan");
    }//end method

    /**
     *	FUNCTIONAL EXTENSION
     *	gets the policy name...
     */
    public String getPolicyName() {
        return policyName;
    }

    /**
     * FUNCTIONAL EXTENSION
     * does this policy affect Sysplex Distributor...
     */
    public boolean isSysplexDistributorPolicy() {
        return isSysplexPolicy;
    }
}
