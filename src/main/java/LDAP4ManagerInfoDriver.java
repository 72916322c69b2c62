/*
 * Wraps a single ServerInfoDriver holding the QoS Manager's LDAP server settings and passes its
 * host, port, credential and base name values through. A copy is made by serializing the source
 * driver to XML under a temporary element, then repopulating this driver from the child named by
 * TAG. After the copy, the ChangeUpdator is notified if one is set.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

/**
 * Driver for the QoS Manager LDAP server information.
 */

public class LDAP4ManagerInfoDriver extends MultipleComponentDriver {

    private static final String TAG = "ManagerInfo";
    private static final String NAME = "QoS Manager/LDAP Configuration Information";

    public ServerInfoDriver serverInfoDriver;    
    
    ChangeUpdator cu;

    public LDAP4ManagerInfoDriver(ChangeUpdator c) {
        super(TAG);
        cu=c;
        // The driver is both registered in driverList, so XML conversion and population reach it,
        // and kept in a field for the getters.
        driverList.add(serverInfoDriver = new ServerInfoDriver(null,null, NAME));
    }
    
    public void duplicate(LDAP4ManagerInfoDriver in) {
        TXElement temp=new TXElement("temp");
        TXDocument doc=new TXDocument();
        in.ConvertXML(doc, temp);
        populate(temp.getElementNamed(TAG));
        if (cu!=null) cu.changed();
    }

    public LDAP4ManagerInfoDriver(LDAP4ManagerInfoDriver in) {
        // The copy constructor passes a null updator, so duplicating into the new object sends no
        // change notification.
        this((ChangeUpdator)null);
        duplicate(in);
    }
    
    public boolean dataCheck() {
        return serverInfoDriver.dataCheck();
    }
    
    public String getPrimaryPort() {
        return serverInfoDriver.getPrimaryPort();
    }
    
    public String getPrimaryHost() {
        return serverInfoDriver.getPrimaryServer();
    }
    
    public String getBackupPort() {
        return serverInfoDriver.getBackupServerPort();
    }
    
    public String getBackupHost() {
        return serverInfoDriver.getBackupServer();
    }

    public boolean getBackupPopulateFlag() {
        return serverInfoDriver.getBackupPopulateFlag();
    }

    public String getPassword() {
        return serverInfoDriver.getPassword();
    }
    
    public String getUserID() {
        return serverInfoDriver.getUserID();
    }

    public String getBaseDistName() {
        return serverInfoDriver.getBaseDistName();
    }
}
