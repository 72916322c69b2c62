/*
 * Builds an in-memory QoS policy model from one parsed policy document. The constructor passes the
 * root element to the base class, and initialise then reads each top-level list into arrays or
 * vectors held in fields: servers, ranges, protocols, outbound addresses, users, QoS groups,
 * clients, applications, keywords and validity data. Group elements are resolved by name against
 * entities loaded earlier, so the load order in initialise matters. Policies are assembled near
 * the end from those resolved objects. Class-of-service mappings are then linked both ways with
 * servers, groups and interfaces, and the public getters return the built arrays.
 */
package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.discipline.common.Application;
import com.ibm.watson.policy.discipline.common.ApplicationGroup;
import com.ibm.watson.policy.discipline.common.Client;
import com.ibm.watson.policy.discipline.common.ClientGroup;
import com.ibm.watson.policy.discipline.common.Interface;
import com.ibm.watson.policy.discipline.common.PolicyKeyWord;
import com.ibm.watson.policy.discipline.common.PolicyKeyWordGroup;
import com.ibm.watson.policy.discipline.common.Subnet;
import com.ibm.watson.policy.discipline.common.User;
import com.ibm.watson.policy.discipline.common.UserGroup;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

import java.util.Vector;

/**
 * Holds every resolved entity of one document. All fields are filled while the constructor runs
 * and are read afterwards through the getters or by other code in the package.
 */
public class QOSModel extends Model
{
    /**
     * Every interface of every server, in server order and then interface order. It is filled by
     * _getAllServers and searched by IP address in _getInterface, and each entry is cast to
     * ServerInterface wherever it is read.
     */
    Vector serverInterfaces = new Vector ();

    /**
     * The validity fields are filled by the loaders near the end of initialise. Each becomes a
     * zero-length array rather than null when its list is absent or empty, so the name lookups can
     * loop without a null check.
     */
    ValidityTime[] validityTimes;
    ValidityPeriod[] validityPeriods;
    TimeRange[] timeRanges;
    TimeMask[] timeMasks;

    /**
     * Finds the interface whose ipAddress equals the given string by a linear scan, returning the
     * first match or null. Interface references inside a ServerSite are resolved here, so such a
     * reference is matched on the address string rather than on a separate name.
     */
    private QOSInterface _getInterface (String ipAddress)
    {
        for (int i=0; i<serverInterfaces.size(); i++)
        {
            ServerInterface si = (ServerInterface)serverInterfaces.elementAt(i);
            if (si.ipAddress.equals(ipAddress))
                return si;
        }
        return null;
    }

    //-- method to extract COSMapping related content from the policy document
    private void _getInterfacewiseCOSMappings ()
    {
        // docRoot comes from the Model base class. Without a CoSMappingList the model keeps an
        // empty mapping array, so getAllCOSMappings returns a zero-length array instead of null.
        TXElement CoSMappingList = docRoot.getElementNamed ("CoSMappingList");

        if (CoSMappingList == null)
        {
            cosMappings = new COSMapping[0];
            return;
        }

        // A null result and a zero-length result both fall through to the else branch below, which
        // gives the same empty mapping array.
        TXElement[] DocCoSMappings = CoSMappingList.searchChildrenAll ("CoSMapping");

        if ((DocCoSMappings != null) && (DocCoSMappings.length != 0))
        {
            // The array is sized to the element count, so index i pairs each COSMapping with
            // DocCoSMappings[i] for the remaining steps of the loop.
            cosMappings = new COSMapping[DocCoSMappings.length];

            for (int i = 0; i < DocCoSMappings.length; i++)
            {
                // Each mapping is first built from its own element. Outbound target addresses and
                // interface links are then added to that same object in the steps that follow.
                cosMappings[i] = new COSMapping (DocCoSMappings[i]);
                TXElement outboundtargAddrRef = DocCoSMappings[i].getElementNamed ("OutboundTargetAddressReference");
                if (outboundtargAddrRef != null)
                {
                    TXElement[] outboundtargAddrGroupRef =
                        Utilities.getTypeNamedReferenceAttributes (outboundtargAddrRef, "OutboundTargetAddressGroup");
                    // Only the first OutboundTargetAddressGroup reference is read. Any further
                    // group references under the same element do not contribute addresses.
                    if (outboundtargAddrGroupRef.length > 0)
                    {
                        // The attribute value of the reference is the group name. A null value
                        // skips the target-address step, but the mapping is still linked to its
                        // servers and interfaces below.
                        String outboundtargGroupName = Utilities.getAttributeValue (outboundtargAddrGroupRef[0]);
                        if (outboundtargGroupName != null)
                        {
                            // This lookup reads outboundTargAddrGroups, which initialise fills
                            // long before this method runs. The group's member list is then handed
                            // to the mapping through addOutboundTargetAddresses.
                            OutboundAddressGroup outboundGroup = _getOutboundTargAddressGroup (outboundtargGroupName);
                            OutboundAddress[] outboundtargAddrs = outboundGroup.getAllOutboundAddresses ();

                            cosMappings[i].addOutboundTargetAddresses (outboundtargAddrs);
                        }
                    }
                }
                // now assign the CoSMapping to the applicable devices and vice-versa
                _assignCOSMappingToInterfaces (cosMappings[i], DocCoSMappings[i]);

            }
        }
        else
            cosMappings = new COSMapping[0];
    }

    /**
     * Links one mapping with the places it applies to, in both directions. Each target gets the
     * mapping added, and the mapping gets the target added, so later code can navigate from either
     * side.
     */
    private void _assignCOSMappingToInterfaces (COSMapping cosMapping, TXElement DocCoSMappingElem)
    {
        TXElement ServerSite = DocCoSMappingElem.getElementNamed ("ServerSite");

        // No ServerSite means the mapping covers every server interface. For example, two servers
        // with two and three interfaces give five interfaces, and each of them is linked to the
        // mapping.
        if (ServerSite == null)
        {
            //-- All servers and interfaces are covered...
            for (int i=0; i<serverInterfaces.size(); i++)
            {
                ServerInterface si = (ServerInterface)serverInterfaces.elementAt (i);
                // Both sides are updated: the interface records the mapping, and the mapping
                // records the interface.
                si.addCOSMapping (cosMapping);
                cosMapping.addInterface (si);
            }
        }
        else
        {
            // With a ServerSite, three reference kinds are handled in turn: Server, ServerGroup
            // and Interface. A site may mix them, and the mapping is attached to each referenced
            // object as it stands; it is not expanded here to the interfaces of a server or group.
            TXElement[] servers = Utilities.getTypeNamedReferenceAttributes (ServerSite, "Server");
            for (int j=0; j<servers.length; j++)
            {
                // Server names are resolved against the servers array built by _getAllServers,
                // which initialise runs first.
                Server svr = _getServer (Utilities.getAttributeValue (servers[j]));
                svr.addCOSMapping (cosMapping);
                cosMapping.addServer (svr);
            }
            TXElement[] serverGroups = Utilities.getTypeNamedReferenceAttributes (ServerSite, "ServerGroup");
            for (int j=0; j<serverGroups.length; j++)
            {
                // Group names are resolved against serverGroups, which _getAllServerGroups fills
                // during initialise.
                ServerGroup svrGrp = _getServerGroup (Utilities.getAttributeValue (serverGroups[j]));
                svrGrp.addCOSMapping (cosMapping);
                cosMapping.addServerGroup (svrGrp);
            }
            TXElement[] interfaces = Utilities.getTypeNamedReferenceAttributes (ServerSite, "Interface");
            for (int j=0; j<interfaces.length; j++)
            {
                // The value of the Interface reference is compared with each interface's ipAddress
                // inside _getInterface.
                QOSInterface intf = _getInterface (Utilities.getAttributeValue (interfaces[j]));
                intf.addCOSMapping (cosMapping);
                cosMapping.addInterface (intf);
            }
            return;
        }
    }

    private void _createRouterInterfaceDependencies ()
    {
        /* create ServerInterface[sii] - serverInterfaces - Vector */
        ServerInterface[] sii = new ServerInterface[serverInterfaces.size ()];
        for (int i=0; i<serverInterfaces.size(); i++)
            sii[i] = (ServerInterface)serverInterfaces.elementAt (i);

        for (int i=0; i<serverInterfaces.size(); i++)
        {
            ServerInterface si = (ServerInterface)serverInterfaces.elementAt (i);
            String address = si.ipAddress;
            Subnet siSubnet = si.getSubnet ();
        }
    }

    /**
     * Built from ClientList. Client groups and the ClientSite of each policy refer to its entries
     * by name.
     */
    QOSClient[] clients;
    Vector clientGroups = new Vector ();
    /**
     * Collects every Subnet built under any client group, across all groups, in the order the
     * groups are created.
     */
    Vector clientGroupSubnets = new Vector ();
    QOSSubnet[] returnableSubnets = null;

    /**
     * A missing ClientList and a list with no Client children both leave an empty array, so
     * _getClient can scan it without a null check.
     */
    private void _getAllClients ()
    {
        TXElement list = docRoot.getElementNamed ("ClientList");
        if (list == null)
        {
            clients = new QOSClient[0];
            return;
        }

        TXElement[] elements = list.searchChildrenAll ("Client");

        if ((elements == null) || (elements.length == 0))
        {
            clients = new QOSClient[0];
            return;
        }

        clients = new QOSClient[elements.length];
        // Each Client element becomes one QOSClient, in document order.
        for (int i=0; i<elements.length; i++)
            clients[i] = new QOSClient (elements[i]);
    }

    /**
     * Linear name lookup returning the first match. A null or unmatched name returns null, because
     * String.equals(null) is false.
     */
    private Client _getClient (String name)
    {
        for (int i=0; i<clients.length; i++)
        {
            if (clients[i].name.equals (name))
                return clients[i];
        }
        return null;
    }

    private ClientGroup _getClientGroup (String name)
    {
        for (int i=0; i<clientGroups.size(); i++)
        {
            ClientGroup cg = (ClientGroup)clientGroups.elementAt (i);
            if (cg.name.equals (name))
                return cg;
        }
        return null;
    }

    /**
     * Creates each client group once per name and keeps it in clientGroups. As a result, both the
     * top-level loop and nested references receive the same object.
     */
    private ClientGroup createClientGroup (TXElement clientGroupElement)
    {
        String groupName = Utilities.getRecordAttributeValue (clientGroupElement, "Name");
        ClientGroup temp = _getClientGroup (groupName);
        // An already-built group is returned as it is. This stops a group that was first reached
        // as a nested member from being built a second time when _getAllClientGroups reaches its
        // own element.
        if (temp != null)
            return temp; // group has already been created

        //-- no such client group exists, so create one
        Vector memberClients = new Vector ();
        Vector memberGroups = new Vector ();

        TXElement membersElement = clientGroupElement.getElementNamed ("Members");
        if (membersElement != null)
        {
            //-- get all references ..
            TXElement[] refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "Client");
            for (int i=0; i<refs.length; i++)
                memberClients.addElement (_getClient (Utilities.getAttributeValue (refs[i])));

            TXElement groupList = docRoot.getElementNamed ("ClientGroupList");
            refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "ClientGroup");
            for (int i=0; i<refs.length; i++)
            {
                // A nested group reference is turned back into its ClientGroup element through
                // getIDRecord on ClientGroupList, then built recursively. The child is appended to
                // clientGroups before its parent: if A lists B and A appears first, clientGroups
                // ends as [B, A], and the later visit to B returns the existing object.
                ClientGroup cgm =
                    createClientGroup (Utilities.getIDRecord (groupList, "ClientGroup", "Name", Utilities.getAttributeValue (refs[i])));
                memberGroups.addElement (cgm);
            }
        }
        // now process any Subnet members ..
        TXElement[] DocSubnetElements = clientGroupElement.searchChildrenAll ("Subnet");
        // subnets stays null when the group has no Subnet elements, and that null is what the
        // ClientGroup constructor receives.
        QOSSubnet[] subnets = null;
        if ((DocSubnetElements != null) && (DocSubnetElements.length != 0))
        {
            subnets = new QOSSubnet[DocSubnetElements.length];

            for (int i = 0; i < DocSubnetElements.length; i++)
            {
                subnets[i] = new QOSSubnet (DocSubnetElements[i]);
                // Each subnet is also recorded in the model-wide clientGroupSubnets vector.
                clientGroupSubnets.addElement (subnets[i]);
            }
        }

        ClientGroup ng = new ClientGroup (clientGroupElement, memberClients, memberGroups, subnets);
        // The group is registered only after all its members have been resolved.
        clientGroups.addElement (ng);
        return ng;
    }

    /**
     * Visits every ClientGroup element in document order. Because createClientGroup first looks up
     * each name, groups already built as nested members are not rebuilt.
     */
    private void _getAllClientGroups ()
    {
        TXElement clientGroupList = docRoot.getElementNamed ("ClientGroupList");
        if (clientGroupList == null)
            return; // no client groups are defined

        TXElement[] DocClientGroupElements = clientGroupList.searchChildrenAll ("ClientGroup");

        if ((DocClientGroupElements != null) && (DocClientGroupElements.length != 0))
        {
            for (int i=0; i<DocClientGroupElements.length; i++)
                createClientGroup (DocClientGroupElements[i]);
        }
    }

    /**
     * servers is built from ServerList, and serverGroups holds each group that createServerGroup
     * builds.
     */
    Server[] servers;
    Vector serverGroups = new Vector ();
    /**
     * Besides building the servers, this method flattens their interfaces into serverInterfaces.
     * For example, server S1 with interfaces a and b plus server S2 with interface c give
     * serverInterfaces [a, b, c].
     */
    private void _getAllServers ()
    {
        TXElement servers_element = docRoot.getElementNamed ("ServerList");

        // Without a ServerList no interfaces are collected, so a CoS mapping without a ServerSite
        // is linked to no interface.
        if (servers_element == null)
        {
            this.servers = new Server[0];
            return;
        }

        TXElement[] Serverelement = servers_element.searchChildrenAll ("Server");

        if ((Serverelement == null) || (Serverelement.length == 0))
        {
            this.servers = new Server[0];
            return;
        }

        servers = new Server[Serverelement.length];

        for (int i = 0; i < Serverelement.length; i++)
        {
            servers[i] = new Server (Serverelement[i]);
            Interface[] intfs = servers[i].getAllInterfaces ();
            for (int j=0; j<intfs.length; j++)
                serverInterfaces.addElement (intfs[j]);
        }
    }

    /**
     * Linear lookup over servers by name, returning the first match or null.
     */
    private Server _getServer (String name)
    {
        for (int i=0; i<servers.length; i++)
        {
            if (servers[i].name.equals (name))
                return servers[i];
        }
        return null;
    }

    private ServerGroup _getServerGroup (String name)
    {
        for (int i=0; i<serverGroups.size(); i++)
        {
            ServerGroup sg = (ServerGroup)serverGroups.elementAt (i);
            if (sg.name.equals (name))
                return sg;
        }
        return null;
    }

    /**
     * Uses the same look-up-then-recursive-build scheme as createClientGroup, but server groups
     * carry no subnets. Nested ServerGroup references are resolved through ServerGroupList.
     */
    private ServerGroup createServerGroup (TXElement serverGroupElement)
    {
        String groupName = Utilities.getRecordAttributeValue (serverGroupElement, "Name");
        ServerGroup temp = _getServerGroup (groupName);
        if (temp != null)
            return temp; // group has already been created

        //-- no such server group exists, so create one
        Vector memberServers = new Vector ();
        Vector memberGroups = new Vector ();

        TXElement membersElement = serverGroupElement.getElementNamed ("Members");
        if (membersElement != null)
        {
            //-- get all references ..
            TXElement[] refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "Server");
            for (int i=0; i<refs.length; i++)
                memberServers.addElement (_getServer (Utilities.getAttributeValue (refs[i])));

            TXElement groupList = docRoot.getElementNamed ("ServerGroupList");
            refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "ServerGroup");
            for (int i=0; i<refs.length; i++)
            {
                ServerGroup sgm =
                    createServerGroup (Utilities.getIDRecord (groupList, "ServerGroup", "Name", Utilities.getAttributeValue (refs[i])));
                memberGroups.addElement (sgm);
            }
        }
        ServerGroup ng = new ServerGroup (serverGroupElement, memberServers, memberGroups);
        serverGroups.addElement (ng);
        return ng;
    }

    private void _getAllServerGroups ()
    {
        TXElement serverGroupList = docRoot.getElementNamed ("ServerGroupList");
        if (serverGroupList == null)
            return; // no server groups are defined

        TXElement[] DocServerGroupElements = serverGroupList.searchChildrenAll ("ServerGroup");

        if ((DocServerGroupElements != null) && (DocServerGroupElements.length != 0))
        {
            for (int i=0; i<DocServerGroupElements.length; i++)
                createServerGroup (DocServerGroupElements[i]);
        }
    }

    /**
     * Server ranges come from ServerRangeList. Their groups are kept in a vector and, unlike
     * server groups, are not looked up by name before creation.
     */
    ServerRange[] serverRanges;
    Vector serverRangeGroups = new Vector ();

    private void _getAllServerRanges ()
    {
        TXElement serverRangeList = docRoot.getElementNamed ("ServerRangeList");
        if (serverRangeList == null)
        {
            serverRanges = new ServerRange[0];
            return;
        }

        TXElement[] ServerRangeElements = serverRangeList.searchChildrenAll ("ServerRange");

        if ((ServerRangeElements == null) || (ServerRangeElements.length == 0))
        {
            serverRanges = new ServerRange[0];
            return;
        }

        serverRanges = new ServerRange[ServerRangeElements.length];
        for (int i=0; i<ServerRangeElements.length; i++)
            serverRanges[i] = new ServerRange (ServerRangeElements[i]);
    }

    private ServerRange _getServerRange (String name)
    {
        for (int i=0; i<serverRanges.length; i++)
        {
            if (serverRanges[i].name.equals (name))
                return serverRanges[i];
        }
        return null;
    }

    private ServerRangeGroup _getServerRangeGroup (String name)
    {
        for (int i=0; i<serverRangeGroups.size(); i++)
        {
            ServerRangeGroup srg = (ServerRangeGroup)serverRangeGroups.elementAt (i);
            if (srg.name.equals (name))
                return srg;
        }
        return null;
    }

    /**
     * Builds a new ServerRangeGroup on every call, with no prior name lookup and with direct
     * ServerRange members only. Two elements with the same Name therefore produce two entries, and
     * _getServerRangeGroup returns the first of them.
     */
    private ServerRangeGroup createServerRangeGroup (TXElement serverRangeElement)
    {
        String groupName = Utilities.getRecordAttributeValue (serverRangeElement, "Name");
        //-- create the server range group
        Vector memberServerRanges = new Vector ();

        TXElement membersElement = serverRangeElement.getElementNamed ("Members");
        if (membersElement != null)
        {
            //-- get all ServerRange references ..
            TXElement[] refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "ServerRange");
            for (int i=0; i<refs.length; i++)
                memberServerRanges.addElement (_getServerRange (Utilities.getAttributeValue (refs[i])));
        }
        ServerRangeGroup ng = new ServerRangeGroup (groupName, memberServerRanges);
        serverRangeGroups.addElement (ng);
        return ng;
    }

    private void _getAllServerRangeGroups ()
    {
        TXElement serverRangeGroupList = docRoot.getElementNamed ("ServerRangeGroupList");
        if (serverRangeGroupList == null)
            return; // no server range groups are defined

        TXElement[] DocServerRangeGroupElements = serverRangeGroupList.searchChildrenAll ("ServerRangeGroup");

        if ((DocServerRangeGroupElements != null) && (DocServerRangeGroupElements.length != 0))
        {
            for (int i=0; i<DocServerRangeGroupElements.length; i++)
                createServerRangeGroup (DocServerRangeGroupElements[i]);
        }
    }

    /**
     * Client ranges and their groups follow the same flat pattern as the server ranges above.
     */
    ClientRange[] clientRanges;
    Vector clientRangeGroups = new Vector ();

    private void _getAllClientRanges ()
    {
        TXElement clientRangeList = docRoot.getElementNamed ("ClientRangeList");
        if (clientRangeList == null)
        {
            clientRanges = new ClientRange[0];
            return;
        }

        TXElement[] ClientRangeElements = clientRangeList.searchChildrenAll ("ClientRange");

        if ((ClientRangeElements == null) || (ClientRangeElements.length == 0))
        {
            clientRanges = new ClientRange[0];
            return;
        }

        clientRanges = new ClientRange[ClientRangeElements.length];

        for (int i=0; i<ClientRangeElements.length; i++)
            clientRanges[i] = new ClientRange (ClientRangeElements[i]);
    }

    private ClientRange _getClientRange (String name)
    {
        for (int i=0; i<clientRanges.length; i++)
        {
            if (clientRanges[i].name.equals (name))
                return clientRanges[i];
        }
        return null;
    }

    private ClientRangeGroup _getClientRangeGroup (String name)
    {
        for (int i=0; i<clientRangeGroups.size(); i++)
        {
            ClientRangeGroup crg = (ClientRangeGroup)clientRangeGroups.elementAt (i);
            if (crg.name.equals (name))
                return crg;
        }
        return null;
    }

    /**
     * Mirrors createServerRangeGroup for client ranges: one new group per element, direct
     * ClientRange members only, and no nested groups.
     */
    private ClientRangeGroup createClientRangeGroup (TXElement clientRangeElement)
    {
        String groupName = Utilities.getRecordAttributeValue (clientRangeElement, "Name");
        //-- create the client range group
        Vector memberClientRanges = new Vector ();

        TXElement membersElement = clientRangeElement.getElementNamed ("Members");
        if (membersElement != null)
        {
            //-- get all ClientRange references ..
            TXElement[] refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "ClientRange");
            for (int i=0; i<refs.length; i++)
                memberClientRanges.addElement (_getClientRange (Utilities.getAttributeValue (refs[i])));
        }
        ClientRangeGroup ng = new ClientRangeGroup (groupName, memberClientRanges);
        clientRangeGroups.addElement (ng);
        return ng;
    }

    private void _getAllClientRangeGroups ()
    {
        TXElement clientRangeGroupList = docRoot.getElementNamed ("ClientRangeGroupList");
        if (clientRangeGroupList == null)
            return; // no client range groups are defined

        TXElement[] DocClientRangeGroupElements = clientRangeGroupList.searchChildrenAll ("ClientRangeGroup");

        if ((DocClientRangeGroupElements != null) && (DocClientRangeGroupElements.length != 0))
        {
            for (int i=0; i<DocClientRangeGroupElements.length; i++)
                createClientRangeGroup (DocClientRangeGroupElements[i]);
        }
    }

    /**
     * Protocols come from ProtocolList. Their groups are flat lists, built one per ProtocolGroup
     * element.
     */
    Protocol[] protocols;
    Vector protocolGroups = new Vector ();

    private void _getAllProtocols ()
    {
        TXElement protocolList = docRoot.getElementNamed ("ProtocolList");
        if (protocolList == null)
        {
            protocols = new Protocol[0];
            return;
        }

        TXElement[] ProtocolElements = protocolList.searchChildrenAll ("Protocol");

        if ((ProtocolElements == null) || (ProtocolElements.length == 0))
        {
            protocols = new Protocol[0];
            return;
        }

        protocols = new Protocol[ProtocolElements.length];
        for (int i=0; i<ProtocolElements.length; i++)
            protocols[i] = new Protocol (ProtocolElements[i]);
    }

    private Protocol _getProtocol (String name)
    {
        for (int i=0; i<protocols.length; i++)
        {
            if (protocols[i].name.equals (name))
                return protocols[i];
        }
        return null;
    }

    private ProtocolGroup _getProtocolGroup (String name)
    {
        for (int i=0; i<protocolGroups.size(); i++)
        {
            ProtocolGroup pg = (ProtocolGroup)protocolGroups.elementAt (i);
            if (pg.name.equals (name))
                return pg;
        }
        return null;
    }

    /**
     * Protocol groups are flat: only Protocol references under Members are resolved, against the
     * protocols loaded by _getAllProtocols.
     */
    private ProtocolGroup createProtocolGroup (TXElement protocolGroupElement)
    {
        String groupName = Utilities.getRecordAttributeValue (protocolGroupElement, "Name");
        //-- create the protocol group
        Vector memberProtocols = new Vector ();

        TXElement membersElement = protocolGroupElement.getElementNamed ("Members");
        if (membersElement != null)
        {
            //-- get all Protocol references ..
            TXElement[] refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "Protocol");
            for (int i=0; i<refs.length; i++)
                memberProtocols.addElement (_getProtocol (Utilities.getAttributeValue (refs[i])));
        }
        ProtocolGroup ng = new ProtocolGroup (groupName, memberProtocols);
        protocolGroups.addElement (ng);
        return ng;
    }

    private void _getAllProtocolGroups ()
    {
        TXElement protocolGroupList = docRoot.getElementNamed ("ProtocolGroupList");
        if (protocolGroupList == null)
            return; // no protocol groups are defined

        TXElement[] DocProtocolGroupElements = protocolGroupList.searchChildrenAll ("ProtocolGroup");

        if ((DocProtocolGroupElements != null) && (DocProtocolGroupElements.length != 0))
        {
            for (int i=0; i<DocProtocolGroupElements.length; i++)
                createProtocolGroup (DocProtocolGroupElements[i]);
        }
    }

    /**
     * Outbound addresses and their groups. These are kept apart from the outbound target addresses
     * below, even though both use the OutboundAddress and OutboundAddressGroup types.
     */
    OutboundAddress[] outboundAddresses;
    Vector outboundAddrGroups = new Vector ();

    private void _getAllOutboundAddresses ()
    {
        TXElement outboundAddrList = docRoot.getElementNamed ("OutboundAddressList");
        if (outboundAddrList == null)
        {
            outboundAddresses = new OutboundAddress[0];
            return;
        }

        TXElement[] OutboundAddrElements = outboundAddrList.searchChildrenAll ("OutboundAddress");

        if ((OutboundAddrElements == null) || (OutboundAddrElements.length == 0))
        {
            outboundAddresses = new OutboundAddress[0];
            return;
        }

        outboundAddresses = new OutboundAddress[OutboundAddrElements.length];
        for (int i=0; i<OutboundAddrElements.length; i++)
            outboundAddresses[i] = new OutboundAddress (OutboundAddrElements[i]);
    }

    private OutboundAddress _getOutboundAddress (String name)
    {
        for (int i=0; i<outboundAddresses.length; i++)
        {
            if (outboundAddresses[i].name.equals (name))
                return outboundAddresses[i];
        }
        return null;
    }

    private OutboundAddressGroup _getOutboundAddressGroup (String name)
    {
        for (int i=0; i<outboundAddrGroups.size(); i++)
        {
            OutboundAddressGroup oag = (OutboundAddressGroup)outboundAddrGroups.elementAt (i);
            if (oag.name.equals (name))
                return oag;
        }
        return null;
    }

    /**
     * Builds one flat group per element, with members resolved through _getOutboundAddress.
     * Policies look these groups up by name.
     */
    private OutboundAddressGroup createOutboundAddrGroup (TXElement outboundAddrGroupElement)
    {
        String groupName = Utilities.getRecordAttributeValue (outboundAddrGroupElement, "Name");

        //-- create the outbound address group
        Vector memberOutboundAddrs = new Vector ();

        TXElement membersElement = outboundAddrGroupElement.getElementNamed ("Members");
        if (membersElement != null)
        {
            //-- get all OutboundAddress references ..
            TXElement[] refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "OutboundAddress");
            for (int i=0; i<refs.length; i++)
                memberOutboundAddrs.addElement (_getOutboundAddress (Utilities.getAttributeValue (refs[i])));
        }
        OutboundAddressGroup ng = new OutboundAddressGroup (groupName, memberOutboundAddrs);
        outboundAddrGroups.addElement (ng);
        return ng;
    }

    private void _getAllOutboundAddrGroups ()
    {
        TXElement outboundAddrGroupList = docRoot.getElementNamed ("OutboundAddressGroupList");
        if (outboundAddrGroupList == null)
            return; // no outbound address groups are defined

        TXElement[] OutboundAddrGroupElements = outboundAddrGroupList.searchChildrenAll ("OutboundAddressGroup");

        if ((OutboundAddrGroupElements != null) && (OutboundAddrGroupElements.length != 0))
        {
            for (int i=0; i<OutboundAddrGroupElements.length; i++)
                createOutboundAddrGroup (OutboundAddrGroupElements[i]);
        }
    }

    /**
     * Target addresses are parsed with the same OutboundAddress class, but from
     * OutboundTargetAddress elements, and their groups live in a separate vector. A name can
     * therefore exist in both lists without the lookups mixing them up.
     */
    OutboundAddress[] outboundTargAddresses;
    Vector outboundTargAddrGroups = new Vector ();

    private void _getAllOutboundTargAddresses ()
    {
        TXElement outboundtargAddrList = docRoot.getElementNamed ("OutboundTargetAddressList");
        if (outboundtargAddrList == null)
        {
            outboundTargAddresses = new OutboundAddress[0];
            return;
        }

        TXElement[] OutboundTargetAddrElements = outboundtargAddrList.searchChildrenAll ("OutboundTargetAddress");

        if ((OutboundTargetAddrElements == null) || (OutboundTargetAddrElements.length == 0))
        {
            outboundTargAddresses = new OutboundAddress[0];
            return;
        }

        outboundTargAddresses = new OutboundAddress[OutboundTargetAddrElements.length];
        for (int i=0; i<OutboundTargetAddrElements.length; i++)
            outboundTargAddresses[i] = new OutboundAddress (OutboundTargetAddrElements[i]);
    }

    /**
     * Searches only outboundTargAddresses, never outboundAddresses.
     */
    private OutboundAddress _getOutboundTargAddress (String name)
    {
        for (int i=0; i<outboundTargAddresses.length; i++)
        {
            if (outboundTargAddresses[i].name.equals (name))
                return outboundTargAddresses[i];
        }
        return null;
    }

    private OutboundAddressGroup _getOutboundTargAddressGroup (String name)
    {
        for (int i=0; i<outboundTargAddrGroups.size(); i++)
        {
            OutboundAddressGroup oag = (OutboundAddressGroup)outboundTargAddrGroups.elementAt (i);
            if (oag.name.equals (name))
                return oag;
        }
        return null;
    }

    /**
     * Builds the same flat group as createOutboundAddrGroup, but members are resolved through
     * _getOutboundTargAddress, so a target group holds only target addresses.
     */
    private OutboundAddressGroup createOutboundTargAddrGroup (TXElement outboundtargAddrGroupElement)
    {
        String groupName = Utilities.getRecordAttributeValue (outboundtargAddrGroupElement, "Name");
        //-- create the outbound target address group
        Vector memberOutboundTargetAddrs = new Vector ();

        TXElement membersElement = outboundtargAddrGroupElement.getElementNamed ("Members");
        if (membersElement != null)
        {
            //-- get all OutboundTargetAddress references ..
            TXElement[] refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "OutboundTargetAddress");
            for (int i=0; i<refs.length; i++)
                memberOutboundTargetAddrs.addElement (_getOutboundTargAddress (Utilities.getAttributeValue (refs[i])));
        }
        OutboundAddressGroup ng = new OutboundAddressGroup (groupName, memberOutboundTargetAddrs);
        outboundTargAddrGroups.addElement (ng);
        return ng;
    }

    /**
     * Must run before _getInterfacewiseCOSMappings, which looks these groups up by name.
     */
    private void _getAllOutboundTargAddrGroups ()
    {
        TXElement outboundTargAddrGroupList = docRoot.getElementNamed ("OutboundTargetAddressGroupList");
        if (outboundTargAddrGroupList == null)
            return; // no outbound target address groups are defined

        TXElement[] OutboundTargetAddrGroupElements = outboundTargAddrGroupList.searchChildrenAll ("OutboundTargetAddressGroup");

        if ((OutboundTargetAddrGroupElements != null) && (OutboundTargetAddrGroupElements.length != 0))
        {
            for (int i=0; i<OutboundTargetAddrGroupElements.length; i++)
                createOutboundTargAddrGroup (OutboundTargetAddrGroupElements[i]);
        }
    }

    /**
     * Turns one Policy element into a Policy object by resolving each optional reference section
     * into a list of model entities. An absent section leaves an empty vector, or null for the two
     * validity references. Every lookup uses entities built earlier in initialise.
     */
    private Policy createPolicy (TXElement DocPolicyElement)
    {
        TXElement clientSite_DocElement = DocPolicyElement.getElementNamed ("ClientSite");
        TXElement userRef_DocElement = DocPolicyElement.getElementNamed ("UserReference");
        TXElement qosGroupRef_DocElement = DocPolicyElement.getElementNamed ("QoSGroupReference");
        TXElement serverApps_DocElement = DocPolicyElement.getElementNamed ("ServerApplication");
        TXElement serverSite_DocElement = DocPolicyElement.getElementNamed ("ServerSite");
        TXElement policyKeyGrps_DocElement = DocPolicyElement.getElementNamed ("PolicyKeywordReference");
        TXElement validityTimeRefElem = DocPolicyElement.getElementNamed ("ValidityTimeReference");
        TXElement validityPeriodRefElem = DocPolicyElement.getElementNamed ("ValidityPeriodReference");
        TXElement serverRange_DocElement = DocPolicyElement.getElementNamed ("ServerRange");
        TXElement clientRange_DocElement = DocPolicyElement.getElementNamed ("ClientRange");
        TXElement protocol_DocElement = DocPolicyElement.getElementNamed ("ProtocolReference");
        TXElement outboundAddr_DocElement = DocPolicyElement.getElementNamed ("OutboundAddressReference");
        TXElement[] refs;

        // Users named directly and the users of each referenced UserGroup are merged into one
        // vector. Each user is added only when Utilities.isExists does not report it as present:
        // user u1 plus a group holding u1 and u2 gives [u1, u2].
        Vector validUsers = new Vector ();
        if (userRef_DocElement != null)
        {
            refs = Utilities.getTypeNamedReferenceAttributes (userRef_DocElement, "User");
            for (int j=0; j<refs.length; j++)
            {
                QOSUser usr = _getUser (Utilities.getAttributeValue (refs[j]));
                if (!Utilities.isExists (usr, validUsers))
                    // validUsers does not have this entry, so add it ...
                    validUsers.addElement (usr);
            }
            refs = Utilities.getTypeNamedReferenceAttributes (userRef_DocElement, "UserGroup");
            for (int j=0; j<refs.length; j++)
            {
                UserGroup usrGrp = _getUserGroup (Utilities.getAttributeValue (refs[j]));
                // The group's own getAllUsers decides which users it contributes to the merged
                // list.
                User[] users = usrGrp.getAllUsers ();
                for (int k=0; k<users.length; k++)
                    if (!Utilities.isExists (users[k], validUsers))
                        // validUsers does not have this entry, so add it
                        validUsers.addElement (users[k]);
            }
        }

        // QoS groups are merged the same way: first the direct QoSGroup references, then every
        // group of each referenced QoSGroupSet.
        Vector assignedQoSGroups = new Vector ();
        if (qosGroupRef_DocElement != null)
        {
            refs = Utilities.getTypeNamedReferenceAttributes (qosGroupRef_DocElement, "QoSGroup");
            for (int j=0; j<refs.length; j++)
            {
                QOSGroup qosGroup = _getQoSGroup (Utilities.getAttributeValue (refs[j]));
                if (!Utilities.isExists (qosGroup, assignedQoSGroups))
                    // assignedQoSGroups does not have this entry, so add it ...
                    assignedQoSGroups.addElement (qosGroup);
            }
            refs = Utilities.getTypeNamedReferenceAttributes (qosGroupRef_DocElement, "QoSGroupSet");
            for (int j=0; j<refs.length; j++)
            {
                QOSGroupSet qosGroupSet = _getQoSGroupSet (Utilities.getAttributeValue (refs[j]));
                QOSGroup[] groups = qosGroupSet.getAllQoSGroups ();
                for (int k=0; k<groups.length; k++)
                    if (!Utilities.isExists (groups[k], assignedQoSGroups))
                        // assignedQoSGroups does not have this entry, so add it
                        assignedQoSGroups.addElement (groups[k]);
            }
        }

        // ClientSite yields two vectors. Clients come from both direct references and group
        // members, while subnets come only from client groups.
        Vector clientList = new Vector ();
        Vector clientSubnetList = new Vector ();
        if (clientSite_DocElement != null)
        {
            refs = Utilities.getTypeNamedReferenceAttributes (clientSite_DocElement, "Client");
            for (int j=0; j<refs.length; j++)
            {
                Client clnt = _getClient (Utilities.getAttributeValue (refs[j]));
                if (!Utilities.isExists (clnt, clientList))
                    // clientList does not have this entry, so add it ...
                    clientList.addElement (clnt);
            }

            refs = Utilities.getTypeNamedReferenceAttributes (clientSite_DocElement, "ClientGroup");
            ClientGroup clntGrp;
            for (int j=0; j<refs.length; j++)
            {
                clntGrp = _getClientGroup (Utilities.getAttributeValue (refs[j]));
                Client[] clients = clntGrp.getAllClients ();
                for (int k=0; k<clients.length; k++)
                {
                    if (!Utilities.isExists (clients[k], clientList))
                        // clientList does not have this entry, so add it
                        clientList.addElement (clients[k]);
                }

                // Each client group's subnets are merged into clientSubnetList with the same
                // isExists check used for the clients.
                Subnet[] clientSubnets = clntGrp.getAllSubnets ();
                for (int k=0; k<clientSubnets.length; k++)
                {
                    if (!Utilities.isExists (clientSubnets[k], clientSubnetList))
                        // clientSubnetList does not have this entry, so add it
                        clientSubnetList.addElement (clientSubnets[k]);
                }
            }
        }

        // Applications are merged from direct Application references and the members of each
        // referenced ApplicationGroup, with the same isExists check.
        Vector applications = new Vector ();
        if (serverApps_DocElement != null)
        {
            refs = Utilities.getTypeNamedReferenceAttributes (serverApps_DocElement, "Application");
            for (int j=0; j<refs.length; j++)
            {
                Application application = _getApplication (Utilities.getAttributeValue (refs[j]));
                if (!Utilities.isExists (application, applications))
                    // applications does not have this entry, so add it ...
                    applications.addElement (application);
            }
            refs = Utilities.getTypeNamedReferenceAttributes (serverApps_DocElement, "ApplicationGroup");
            for (int j=0; j<refs.length; j++)
            {
                ApplicationGroup appGrp = _getApplicationGroup (Utilities.getAttributeValue (refs[j]));
                Application[] apps = appGrp.getAllApplications ();
                for (int k=0; k<apps.length; k++)
                    if (!Utilities.isExists (apps[k], applications))
                        // applications does not have this entry, so add it
                        applications.addElement (apps[k]);
            }
        }


        // assignedServerGroups receives Server objects: the directly referenced servers and the
        // servers of each referenced ServerGroup, each added once according to isExists.
        Vector assignedServerGroups = new Vector ();
        if (serverSite_DocElement != null)
        {
            refs = Utilities.getTypeNamedReferenceAttributes (serverSite_DocElement, "Server");
            for (int j=0; j<refs.length; j++)
            {
                Server serverObj = _getServer (Utilities.getAttributeValue (refs[j]));
                if (!Utilities.isExists (serverObj, assignedServerGroups))
                assignedServerGroups.addElement (serverObj);
            }
            refs = Utilities.getTypeNamedReferenceAttributes (serverSite_DocElement, "ServerGroup");
            for (int j=0; j<refs.length; j++)
            {
                ServerGroup servergrpObj = _getServerGroup (Utilities.getAttributeValue (refs[j]));
                Server[] serverObjsInGroup = servergrpObj.getAllServers ();
                for (int k=0; k<serverObjsInGroup.length; k++)
                    if (!Utilities.isExists (serverObjsInGroup[k], assignedServerGroups))
                    //assignedServerGroups does not have this entry, so add it
                    assignedServerGroups.addElement (serverObjsInGroup[k]);
            }
        }

        // The range, protocol and outbound address sections accept only group references, and
        // their members are appended without the isExists check. A member reached through two
        // groups is listed twice: groups G1 {r1, r2} and G2 {r2} give [r1, r2, r2].
        Vector assignedServerRanges = new Vector ();
        if (serverRange_DocElement != null)
        {
            refs = Utilities.getTypeNamedReferenceAttributes (serverRange_DocElement, "ServerRangeGroup");
            for (int j=0; j<refs.length; j++)
            {
                String groupName = Utilities.getAttributeValue (refs[j]);
                ServerRangeGroup oGroup = _getServerRangeGroup (groupName);
                ServerRange[] objs = oGroup.getAllServerRanges ();
                for (int k = 0; k<objs.length; k++)
                    assignedServerRanges.addElement (objs[k]);
            }
        }
        Vector assignedClientRanges = new Vector ();
        if (clientRange_DocElement != null)
        {
            refs = Utilities.getTypeNamedReferenceAttributes (clientRange_DocElement, "ClientRangeGroup");
            for (int j=0; j<refs.length; j++)
            {
                String groupName = Utilities.getAttributeValue (refs[j]);
                ClientRangeGroup oGroup = _getClientRangeGroup (groupName);
                ClientRange[] objs = oGroup.getAllClientRanges ();
                for (int k = 0; k<objs.length; k++)
                    assignedClientRanges.addElement (objs[k]);
            }
        }
        Vector assignedProtocols = new Vector ();
        if (protocol_DocElement != null)
        {
            refs = Utilities.getTypeNamedReferenceAttributes (protocol_DocElement, "ProtocolGroup");
            for (int j=0; j<refs.length; j++)
            {
                String groupName = Utilities.getAttributeValue (refs[j]);
                ProtocolGroup oGroup = _getProtocolGroup (groupName);
                Protocol[] objs = oGroup.getAllProtocols ();
                for (int k = 0; k<objs.length; k++)
                    assignedProtocols.addElement (objs[k]);
            }
        }
        Vector assignedOutboundAddresses = new Vector ();
        if (outboundAddr_DocElement != null)
        {
            refs = Utilities.getTypeNamedReferenceAttributes (outboundAddr_DocElement, "OutboundAddressGroup");
            for (int j=0; j<refs.length; j++)
            {
                String groupName = Utilities.getAttributeValue (refs[j]);
                // Only outboundAddrGroups is searched here; the target address groups are used
                // only by the CoS mappings.
                OutboundAddressGroup oGroup = _getOutboundAddressGroup (groupName);
                OutboundAddress[] objs = oGroup.getAllOutboundAddresses ();
                for (int k = 0; k<objs.length; k++)
                    assignedOutboundAddresses.addElement (objs[k]);
            }
        }


        // Keywords are merged from direct PolicyKeyword references and the members of each
        // PolicyKeywordGroup, with each added once according to isExists.
        Vector applicablePolicyKeywords = new Vector ();
        if (policyKeyGrps_DocElement != null)
        {
            refs = Utilities.getTypeNamedReferenceAttributes (policyKeyGrps_DocElement, "PolicyKeyword");
            // get all the relevant Policy Keywords
            for (int j=0; j<refs.length; j++)
            {
                PolicyKeyWord pKeyword = _getPolicyKeyWord (Utilities.getAttributeValue (refs[j]));
                if (!Utilities.isExists (pKeyword, applicablePolicyKeywords))
                    //applicablePolicyKeywords does not have this entry, so add it ...
                    applicablePolicyKeywords.addElement (pKeyword);
            }

            refs = Utilities.getTypeNamedReferenceAttributes (policyKeyGrps_DocElement, "PolicyKeywordGroup");
            // now get all the relevant PolicyKeyword Groups
            for (int j=0; j<refs.length; j++)
            {
                String groupName = Utilities.getAttributeValue (refs[j]);
                PolicyKeyWordGroup pKeywordGrp = _getPolicyKeyWordGroup (groupName);
                PolicyKeyWord[] keywords = pKeywordGrp.getAllKeywords ();
                for (int k=0; k<keywords.length; k++)
                    if (!Utilities.isExists (keywords[k], applicablePolicyKeywords))
                        applicablePolicyKeywords.addElement (keywords[k]);
            }
        }

        // The validity references are single values. The attribute value of the reference element
        // names one ValidityPeriod or ValidityTime, and an absent reference or an unmatched name
        // leaves null.
        ValidityPeriod applicableValidityPeriod = null;
        if (validityPeriodRefElem != null)
        {
            applicableValidityPeriod = _getValidityPeriod (Utilities.getAttributeValue (validityPeriodRefElem));
        }
        ValidityTime applicableValidityTime = null;
        if (validityTimeRefElem != null)
        {
            applicableValidityTime = _getValidityTime (Utilities.getAttributeValue (validityTimeRefElem));
        }

        // The source Policy element is passed along with the resolved lists.
        Policy policy = new Policy (validUsers, assignedQoSGroups, clientList, clientSubnetList, applications,
            assignedServerGroups, applicablePolicyKeywords, applicableValidityTime, applicableValidityPeriod,
            assignedServerRanges, assignedClientRanges, assignedProtocols, assignedOutboundAddresses, DocPolicyElement);

        return policy;
    }

    Policy[] policies;
    /**
     * Called after all entity loaders, because createPolicy resolves every reference against them.
     * The result holds one Policy per Policy element, in document order.
     */
    private void _constructAllPolicies ()
    {
        TXElement policyList = docRoot.getElementNamed ("PolicyList");
        if (policyList == null)
        {
            policies = new Policy[0];
            return;
        }

        TXElement[] DocPolicyElements = policyList.searchChildrenAll ("Policy");

        if ((DocPolicyElements == null) || (DocPolicyElements.length == 0))
        {
            policies = new Policy[0];
            return;
        }

        policies = new Policy[DocPolicyElements.length];

        for (int i=0; i<DocPolicyElements.length; i++)
            policies[i] = createPolicy (DocPolicyElements[i]);
    }

    PolicyKeyWord[] policykeywords;
    Vector policykeywordGroups = new Vector ();

    /**
     * Loads keywords before _getAllPolicyKeyWordGroups, whose members are resolved through
     * _getPolicyKeyWord.
     */
    private void _getAllPolicyKeyWords ()
    {
        TXElement policykeywordList = docRoot.getElementNamed ("PolicyKeywordList");
        if (policykeywordList == null)
        {
            policykeywords = new PolicyKeyWord[0];
            return;
        }

        TXElement[] DocPolicyKeywordsElements = policykeywordList.searchChildrenAll ("PolicyKeyword");

        if ((DocPolicyKeywordsElements == null) || (DocPolicyKeywordsElements.length == 0))
        {
            policykeywords = new PolicyKeyWord[0];
            return;
        }

        policykeywords = new PolicyKeyWord[DocPolicyKeywordsElements.length];

        for (int i=0; i<DocPolicyKeywordsElements.length; i++)
            policykeywords[i] = new PolicyKeyWord (DocPolicyKeywordsElements[i]);
    }

    /**
     * users is built from UserList, and userGroups receives each group built by createUserGroup.
     */
    QOSUser[] users;
    Vector userGroups = new Vector ();

    private void _getAllUsers ()
    {
        TXElement userList = docRoot.getElementNamed ("UserList");
        if (userList == null)
        {
            users = new QOSUser[0];
            return;
        }

        TXElement[] DocUserElements = userList.searchChildrenAll ("User");

        if ((DocUserElements == null) || (DocUserElements.length == 0))
        {
            users = new QOSUser[0];
            return;
        }

        users = new QOSUser[DocUserElements.length];

        for (int i=0; i<DocUserElements.length; i++)
            users[i] = new QOSUser (DocUserElements[i]);
    }

    /**
     * qosGroups is built from QoSGroupList. qosGroupSets holds the sets, which may nest other
     * sets.
     */
    QOSGroup[] qosGroups;
    Vector qosGroupSets = new Vector ();

    private void _getAllQoSGroups ()
    {
        /* Create an array of QoSGroups */
        TXElement qosGroupList = docRoot.getElementNamed ("QoSGroupList");
        if (qosGroupList == null)
        {
            qosGroups = new QOSGroup[0];
            return;
        }

        TXElement[] DocQoSGroupElements = qosGroupList.searchChildrenAll ("QoSGroup");

        if ((DocQoSGroupElements == null) || (DocQoSGroupElements.length == 0))
        {
            qosGroups = new QOSGroup[0];
            return;
        }

        qosGroups = new QOSGroup[DocQoSGroupElements.length];

        for (int i=0; i<DocQoSGroupElements.length; i++)
            qosGroups[i] = new QOSGroup (DocQoSGroupElements[i]);
    }

    /**
     * Used while building user groups and policies, and returns null for an unknown name.
     */
    private QOSUser _getUser (String name)
    {
        for (int i=0; i<users.length; i++)
        {
            if (users[i].name.equals (name))
                return users[i];
        }
        return null;
    }

    private UserGroup _getUserGroup (String name)
    {
        for (int i=0; i<userGroups.size(); i++)
        {
            UserGroup ug = (UserGroup)userGroups.elementAt (i);
            if (ug.name.equals (name))
                return ug;
        }
        return null;
    }

    private PolicyKeyWord _getPolicyKeyWord (String name)
    {
        for (int i=0; i<policykeywords.length; i++)
        {
            if (policykeywords[i].name.equals (name))
                return policykeywords[i];
        }
        return null;
    }

    private PolicyKeyWordGroup _getPolicyKeyWordGroup (String name)
    {
        for (int i=0; i<policykeywordGroups.size(); i++)
        {
            PolicyKeyWordGroup pGrp = (PolicyKeyWordGroup)policykeywordGroups.elementAt (i);
            if (pGrp.name.equals (name))
                return pGrp;
        }
        return null;
    }

    private QOSGroup _getQoSGroup (String name)
    {
        for (int i=0; i<qosGroups.length; i++)
        {
            if (qosGroups[i].name.equals (name))
                return qosGroups[i];
        }
        return null;
    }

    private QOSGroupSet _getQoSGroupSet (String name)
    {
        for (int i=0; i<qosGroupSets.size(); i++)
        {
            QOSGroupSet qGrpSet = (QOSGroupSet)qosGroupSets.elementAt (i);
            if (qGrpSet.name.equals (name))
            return qGrpSet;
        }
        return null;
    }

    /**
     * Uses the same look-up-then-recursive-build scheme as createClientGroup. Nested UserGroup
     * references come from UserGroupList, and each group is registered in userGroups only after
     * its members.
     */
    private UserGroup createUserGroup (TXElement userGroupElement)
    {
        String groupName = Utilities.getRecordAttributeValue (userGroupElement, "Name");
        UserGroup temp = _getUserGroup (groupName);
        if (temp != null)
            return temp; // group has already been created

        //-- no such user group exists, so create one
        Vector memberUsers = new Vector ();
        Vector memberGroups = new Vector ();

        TXElement membersElement = userGroupElement.getElementNamed ("Members");
        if (membersElement != null)
        {
            //-- get all references ..
            TXElement[] refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "User");
            for (int i=0; i<refs.length; i++)
                memberUsers.addElement (_getUser (Utilities.getAttributeValue (refs[i])));

            TXElement groupList = docRoot.getElementNamed ("UserGroupList");
            refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "UserGroup");
            for (int i=0; i<refs.length; i++)
            {
                UserGroup ugm =
                    createUserGroup (Utilities.getIDRecord (groupList, "UserGroup", "Name", Utilities.getAttributeValue (refs[i])));
                memberGroups.addElement (ugm);
            }
        }

        UserGroup ng = new UserGroup (userGroupElement, memberUsers, memberGroups);
        userGroups.addElement (ng);
        return ng;
    }

    /**
     * Builds each keyword group once per name. Direct keywords are resolved against
     * policykeywords, and nested groups are found through PolicyKeywordGroupList and built
     * recursively.
     */
    private PolicyKeyWordGroup createPolicyKeyWordGroup (TXElement policykeywordGroupElement)
    {
        String groupName = Utilities.getRecordAttributeValue (policykeywordGroupElement, "Name");
        PolicyKeyWordGroup temp = _getPolicyKeyWordGroup (groupName);
        if (temp != null)
            return temp; // group has already been created

        //-- no such policy keyword group exists, so create one
        Vector memberKeywords = new Vector ();
        Vector memberGroups = new Vector ();

        TXElement membersElement = policykeywordGroupElement.getElementNamed ("Members");
        if (membersElement != null)
        {
            //-- get all references ..
            TXElement[] refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "PolicyKeyword");
            for (int i=0; i<refs.length; i++)
                memberKeywords.addElement (_getPolicyKeyWord (Utilities.getAttributeValue (refs[i])));

            TXElement groupList = docRoot.getElementNamed ("PolicyKeywordGroupList");
            refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "PolicyKeywordGroup");
            for (int i=0; i<refs.length; i++)
            {
                PolicyKeyWordGroup ugm =
                    createPolicyKeyWordGroup (Utilities.getIDRecord (groupList, "PolicyKeywordGroup", "Name", Utilities.getAttributeValue (refs[i])));
                memberGroups.addElement (ugm);
            }
        }

        PolicyKeyWordGroup ng = new PolicyKeyWordGroup (policykeywordGroupElement, memberKeywords, memberGroups);
        policykeywordGroups.addElement (ng);
        return ng;
    }

    /**
     * Sets hold QoS groups from qosGroups plus nested sets found through QoSGroupSetList. The
     * lookup by name at the start means each set name is built only once.
     */
    private QOSGroupSet createQoSGroupSet (TXElement qosGroupSetElement)
    {
        String setName = Utilities.getRecordAttributeValue (qosGroupSetElement, "Name");
        QOSGroupSet temp = _getQoSGroupSet (setName);
        if (temp != null)
            return temp; // set has already been created

        //-- no such QoSGroup set exists, so create one
        Vector memberGroups = new Vector ();
        Vector memberSets = new Vector ();

        TXElement membersElement = qosGroupSetElement.getElementNamed ("Members");
        if (membersElement != null)
        {
            //-- get all references ..
            TXElement[] refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "QoSGroup");
            for (int i=0; i<refs.length; i++)
                memberGroups.addElement (_getQoSGroup (Utilities.getAttributeValue (refs[i])));

            TXElement groupList = docRoot.getElementNamed ("QoSGroupSetList");
            refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "QoSGroupSet");
            for (int i=0; i<refs.length; i++)
            {
                QOSGroupSet ugm =
                    createQoSGroupSet (Utilities.getIDRecord (groupList, "QoSGroupSet", "Name", Utilities.getAttributeValue (refs[i])));
                memberSets.addElement (ugm);
            }
        }

        QOSGroupSet newSet = new QOSGroupSet (qosGroupSetElement, memberGroups, memberSets);
        qosGroupSets.addElement (newSet);
        return newSet;
    }

    /**
     * Relies on users already being loaded, because createUserGroup resolves User references
     * through _getUser.
     */
    private void _getAllUserGroups ()
    {
        TXElement UserGroupList = docRoot.getElementNamed ("UserGroupList");
        if (UserGroupList == null)
            return; // no user groups are defined

        TXElement[] DocUserGroupElements = UserGroupList.searchChildrenAll ("UserGroup");

        if ((DocUserGroupElements != null) && (DocUserGroupElements.length != 0))
        {
            for (int i=0; i<DocUserGroupElements.length; i++)
                createUserGroup (DocUserGroupElements[i]);
        }
    }

    /**
     * Runs after _getAllQoSGroups in initialise, so QoSGroup references inside sets can be
     * resolved.
     */
    private void _getAllQoSGroupSets ()
    {
        TXElement qosGroupSetList = docRoot.getElementNamed ("QoSGroupSetList");
        if (qosGroupSetList == null)
            return; // no QoS Group sets are defined

        TXElement[] QoSGroupSetElements = qosGroupSetList.searchChildrenAll ("QoSGroupSet");

        if ((QoSGroupSetElements != null) && (QoSGroupSetElements.length != 0))
        {
            for (int i=0; i<QoSGroupSetElements.length; i++)
                createQoSGroupSet (QoSGroupSetElements[i]);
        }
    }

    private void _getAllPolicyKeyWordGroups ()
    {
        TXElement pkeywordgrpList = docRoot.getElementNamed ("PolicyKeywordGroupList");
        if (pkeywordgrpList == null)
            return; // no policy keyword groups are defined

        TXElement[] DocPolicyKeywordGroupElements = pkeywordgrpList.searchChildrenAll ("PolicyKeywordGroup");

        if ((DocPolicyKeywordGroupElements != null) && (DocPolicyKeywordGroupElements.length != 0))
        {
            for (int i=0; i<DocPolicyKeywordGroupElements.length; i++)
                createPolicyKeyWordGroup (DocPolicyKeywordGroupElements[i]);
        }
    }

    /* following are the application management related code */
    Application[] applications;
    /**
     * Applications come from ApplicationList. applicationGroups holds the groups, which may nest
     * other groups.
     */
    Vector applicationGroups = new Vector ();

    private Application _getApplication (String name)
    {
        for (int i=0; i<applications.length; i++)
        {
            if (applications[i].name.equals (name))
                return applications[i];
        }
        return null;
    }

    private ApplicationGroup _getApplicationGroup (String name)
    {
        for (int i=0; i<applicationGroups.size(); i++)
        {
            ApplicationGroup applicationGroup = (ApplicationGroup)applicationGroups.elementAt (i);
            if (applicationGroup.name.equals (name))
                return applicationGroup;
        }
        return null;
    }

    /**
     * Uses the same look-up-then-recursive-build scheme as the other nestable groups, with nested
     * references resolved through ApplicationGroupList.
     */
    private ApplicationGroup createApplicationGroup (TXElement applicationGroupElement)
    {
        String groupName = Utilities.getRecordAttributeValue (applicationGroupElement, "Name");
        ApplicationGroup temp = _getApplicationGroup (groupName);
        if (temp != null)
            return temp; // group has already been created

        //-- no such application group exists, so create one
        Vector memberApplications = new Vector ();
        Vector memberApplicationGroups = new Vector ();

        TXElement membersElement = applicationGroupElement.getElementNamed ("Members");
        if (membersElement != null)
        {
            //-- get all references ..
            TXElement[] refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "Application");
            for (int i=0; i<refs.length; i++)
                memberApplications.addElement (_getApplication (Utilities.getAttributeValue (refs[i])));

            TXElement groupList = docRoot.getElementNamed ("ApplicationGroupList");
            refs = Utilities.getTypeNamedReferenceAttributes (membersElement, "ApplicationGroup");
            for (int i=0; i<refs.length; i++)
            {
                ApplicationGroup ng =
                    createApplicationGroup (Utilities.getIDRecord (groupList, "ApplicationGroup", "Name", Utilities.getAttributeValue (refs[i])));
                memberApplicationGroups.addElement (ng);
            }
        }

        ApplicationGroup ng = new ApplicationGroup (applicationGroupElement, memberApplications, memberApplicationGroups);
        applicationGroups.addElement (ng);
        return ng;
    }

    private void _getAllApplicationGroups ()
    {
        TXElement ApplicationGroupList = docRoot.getElementNamed ("ApplicationGroupList");
        if (ApplicationGroupList == null)
            return; // no application groups are defined

        TXElement[] DocApplicationGroupElements = ApplicationGroupList.searchChildrenAll ("ApplicationGroup");

        if ((DocApplicationGroupElements != null) && (DocApplicationGroupElements.length != 0))
        {
            for (int i=0; i<DocApplicationGroupElements.length; i++)
                createApplicationGroup (DocApplicationGroupElements[i]);
        }
    }

    /**
     * Must precede _getAllApplicationGroups, because group members are resolved through
     * _getApplication.
     */
    private void _getAllApplications ()
    {
        TXElement applicationList = docRoot.getElementNamed ("ApplicationList");
        if (applicationList == null)
        {
            applications = new Application[0];
            return;
        }

        TXElement[] DocApplicationElements = applicationList.searchChildrenAll ("Application");

        if ((DocApplicationElements == null) || (DocApplicationElements.length == 0))
        {
            applications = new Application[0];
            return;
        }

        applications = new Application[DocApplicationElements.length];

        for (int i=0; i<DocApplicationElements.length; i++)
            applications[i] = new Application (DocApplicationElements[i]);
    }

    // Constructor for QOSModel
    public QOSModel (TXElement rootElement)
    {
        // Call the super constructor
        super(rootElement);
        // Initialise the data members
        initialise ();
    }

    //  -- initialise data members from the input policy document
    private void initialise ()
    {
        //-- process the devices
        _getAllServers ();
        // Server groups resolve names against servers, so they follow _getAllServers. The same
        // order, items before their groups, holds for every pair below.
        _getAllServerGroups ();
        _getAllServerRanges ();
        _getAllServerRangeGroups ();
        _getAllClientRanges ();
        _getAllClientRangeGroups ();

        //-- process the protocols
        _getAllProtocols ();
        _getAllProtocolGroups ();

        // process the outbound addresses
        _getAllOutboundAddresses ();
        _getAllOutboundAddrGroups ();
        // Target addresses and their groups are loaded here, but only _getInterfacewiseCOSMappings
        // reads them.
        _getAllOutboundTargAddresses ();
        _getAllOutboundTargAddrGroups ();

        //-- process users and QoS groups
        _getAllUsers ();
        // User groups need users, and QoS group sets need QoS groups, so each loader follows the
        // one it depends on.
        _getAllUserGroups ();
        _getAllQoSGroups ();
        _getAllQoSGroupSets ();

        //-- process client data
        _getAllClients ();
        // Client groups resolve members through _getClient and also collect their subnets into
        // clientGroupSubnets.
        _getAllClientGroups ();

        //-- process the application data
        _getAllApplications ();
        _getAllApplicationGroups ();

        //-- process the keyword data
        _getAllPolicyKeyWords();
        _getAllPolicyKeyWordGroups();

        //-- process the validity time and period data
        _getAllValidityTimes ();
        _getAllTimeRanges ();
        _getAllTimeMasks ();
        // Validity periods come last among these loaders, because each period looks up its time
        // mask and time range by name while it is being built.
        _getAllValidityPeriods ();

        //-- finally create the policies - we need all the entities in it
        _constructAllPolicies ();

        // create the router-interface dependencies
        _createRouterInterfaceDependencies ();

        // process the COS mappings
        _getInterfacewiseCOSMappings ();
    }

    /**
     * Loads ValidityTime elements in document order. Policies later resolve their
     * ValidityTimeReference against this array through _getValidityTime.
     */
    private void _getAllValidityTimes ()
    {
        TXElement ValidityTimeList = docRoot.getElementNamed ("ValidityTimeList");
        if (ValidityTimeList == null)
        {
            validityTimes = new ValidityTime[0];
            return;
        }

        TXElement[] ValidityTimeElements = ValidityTimeList.searchChildrenAll ("ValidityTime");

        if ((ValidityTimeElements == null) || (ValidityTimeElements.length == 0))
        {
            validityTimes = new ValidityTime[0];
            return;
        }

        validityTimes = new ValidityTime[ValidityTimeElements.length];

        for (int i=0; i<ValidityTimeElements.length; i++)
            validityTimes[i] = new ValidityTime (ValidityTimeElements[i]);
    }

    private ValidityTime _getValidityTime (String name)
    {
        for (int i=0; i<validityTimes.length; i++)
        {
            if (validityTimes[i].name.equals (name))
                return validityTimes[i];
        }
        return null;
    }

    private void _getAllTimeRanges ()
    {
        TXElement TimeRangeList = docRoot.getElementNamed ("TimeRangeList");
        if (TimeRangeList == null)
        {
            timeRanges = new TimeRange[0];
            return;
        }

        TXElement[] TimeRangeElements = TimeRangeList.searchChildrenAll ("TimeRange");

        if ((TimeRangeElements == null) || (TimeRangeElements.length == 0))
        {
            timeRanges = new TimeRange[0];
            return;
        }

        timeRanges = new TimeRange[TimeRangeElements.length];

        for (int i=0; i<TimeRangeElements.length; i++)
            timeRanges[i] = new TimeRange (TimeRangeElements[i]);
    }

    /**
     * Used only while building validity periods. It returns the first range with the given name,
     * or null.
     */
    private TimeRange _getTimeRange (String name)
    {
        for (int i=0; i<timeRanges.length; i++)
        {
            TimeRange timeRange = timeRanges[i];
            if (timeRange.name.equals (name))
                return timeRange;
        }
        return null;
    }

    private void _getAllTimeMasks ()
    {
        TXElement TimeMaskList = docRoot.getElementNamed ("TimeMaskList");
        if (TimeMaskList == null)
        {
            timeMasks = new TimeMask[0];
            return;
        }

        TXElement[] TimeMaskElements = TimeMaskList.searchChildrenAll ("TimeMask");

        if ((TimeMaskElements == null) || (TimeMaskElements.length == 0))
        {
            timeMasks = new TimeMask[0];
            return;
        }

        timeMasks = new TimeMask[TimeMaskElements.length];

        for (int i=0; i<TimeMaskElements.length; i++)
            timeMasks[i] = new TimeMask (TimeMaskElements[i]);
    }

    /**
     * Used only while building validity periods. It returns the first mask with the given name, or
     * null.
     */
    private TimeMask _getTimeMask (String name)
    {
        for (int i=0; i<timeMasks.length; i++)
        {
            TimeMask timeMask = timeMasks[i];
            if (timeMask.name.equals (name))
                return timeMask;
        }
        return null;
    }

    /**
     * Links each period to its TimeMask and TimeRange using the names the period carries. A name
     * with no match leaves that part unset on the period.
     */
    private void _getAllValidityPeriods ()
    {
        TXElement ValidityPeriodList = docRoot.getElementNamed ("ValidityPeriodList");
        if (ValidityPeriodList == null)
        {
            validityPeriods = new ValidityPeriod[0];
            return;
        }

        TXElement[] ValidityPeriodElements = ValidityPeriodList.searchChildrenAll ("ValidityPeriod");

        if ((ValidityPeriodElements == null) || (ValidityPeriodElements.length == 0))
        {
            validityPeriods = new ValidityPeriod[0];
            return;
        }

        validityPeriods = new ValidityPeriod[ValidityPeriodElements.length];

        for (int i=0; i<ValidityPeriodElements.length; i++)
        {
            validityPeriods[i] = new ValidityPeriod (ValidityPeriodElements[i]);
            // These lookups scan timeMasks and timeRanges, so both must already be filled;
            // initialise runs _getAllTimeRanges and _getAllTimeMasks just before this.
            TimeMask tm = _getTimeMask (validityPeriods[i].timeMaskName);
            // The setters are called only on a match, so an unknown name does not replace anything
            // the period already holds.
            if (tm != null)
                validityPeriods[i].setTimeMask (tm);
            TimeRange tr = _getTimeRange (validityPeriods[i].timeRangeName);
            if (tr != null)
                validityPeriods[i].setTimeRange (tr);
        }
    }

    private ValidityPeriod _getValidityPeriod (String name)
    {
        for (int i=0; i<validityPeriods.length; i++)
        {
            ValidityPeriod validityPeriod = validityPeriods[i];
            if (validityPeriod.name.equals (name))
                return validityPeriod;
        }
        return null;
    }

    /**
     * Returns the field itself, not a copy, so callers share the model's array; the same holds for
     * the getters below.
     */
    public ValidityTime[] getAllValidityTimes ()
    {
        return validityTimes;
    }

    public ValidityPeriod[] getAllValidityPeriods ()
    {
        return validityPeriods;
    }

    /**
     * Filled by _constructAllPolicies, and an empty array when the document has no policies.
     */
    public Policy[] getAllPolicies ()
    {
        return policies;
    }

    //-- need methods to extract various useful results from the model
    public COSMapping[] getAllCOSMappings ()
    {
        // Filled by _getInterfacewiseCOSMappings, and an empty array when no mapping is defined.
        return cosMappings;
    }

    public QOSUser[] getAllUsers ()
    {
        return users;
    }

    public QOSGroup[] getAllQoSGroups ()
    {
        return qosGroups;
    }

    public Application[] getAllApplications ()
    {
        return applications;
    }

    public ServerRange[] getAllServerRanges ()
    {
        return serverRanges;
    }

    public ClientRange[] getAllClientRanges ()
    {
        return clientRanges;
    }

    public Protocol[] getAllProtocols ()
    {
        return protocols;
    }

    public OutboundAddress[] getAllOutboundAddresses ()
    {
        return outboundAddresses;
    }

    /**
     * Assigned only by _getInterfacewiseCOSMappings, the last step of initialise.
     */
    COSMapping[] cosMappings;
    // lazily built array view of serverInterfaces
    ServerInterface[] serverInterfaces_array = null;

    /**
     * Builds the array view on the first call and caches it. In this class serverInterfaces is
     * only added to during construction, so the cached view matches it from then on.
     */
    public ServerInterface[] getAllServerInterfaces ()
    {
        // Null means the view is not built yet. An empty vector yields a zero-length array, which
        // is cached as well.
        if (serverInterfaces_array == null)
        {
            serverInterfaces_array = new ServerInterface[serverInterfaces.size ()];
            for (int i=0; i<serverInterfaces.size(); i++)
                serverInterfaces_array[i] = (ServerInterface)serverInterfaces.elementAt (i);
        }
        return serverInterfaces_array;
    }
}
