import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

/**
 * Driver for LDAP configuration information, including the following: protocol
 * version used, policy rule keywords, LDAP server information.
 */

public class LDAPInfoDriver extends MultipleComponentDriver {

	private static final String TAG = "PagentConfigInfo";
	private static final String NAME = "PAGENT/LDAP Information";

	public ReuseServerInfoDriver reuseServerInfoDriver;

	public ServerInfoDriver serverInfoDriver;

	public PersistentSessionDriver persistentSessionDriver;

	public ProtocolVersionDriver protocolVersionDriver;

	public PolicyRuleKeywordsDriver policyRuleKeywordsDriver;
	
	public SSLInfoDriver sslInfoDriver;

	/**
	 * ldap4ManagerInfo must be non-null, since its serverInfoDriver is read. The PAGENT server
	 * info is linked both to the reuse choice and to the manager's server info.
	 */
	public LDAPInfoDriver(LDAP4ManagerInfoDriver ldap4ManagerInfo) {
		super(TAG);
		driverList
				.add(reuseServerInfoDriver = new ReuseServerInfoDriver());
		driverList.add(serverInfoDriver = new ServerInfoDriver(reuseServerInfoDriver, ldap4ManagerInfo.serverInfoDriver, NAME));		                                                     
		driverList.add(persistentSessionDriver = new PersistentSessionDriver());
		driverList.add(protocolVersionDriver = new ProtocolVersionDriver());
		driverList
				.add(policyRuleKeywordsDriver = new PolicyRuleKeywordsDriver());
		driverList.add(sslInfoDriver = new SSLInfoDriver());
	}

    /**
     * Copies through an XML round trip under a temporary element. Unlike the manager driver, no
     * change notification is sent.
     */
    public void duplicate(LDAPInfoDriver in) {
        TXElement temp=new TXElement("temp");
        TXDocument doc=new TXDocument();
        in.ConvertXML(doc, temp);
        populate(temp.getElementNamed(TAG));
    }

    public LDAPInfoDriver(LDAPInfoDriver in, LDAP4ManagerInfoDriver ldap4ManagerInfo) {
        this(ldap4ManagerInfo);
        duplicate(in);
    }

	/**
	 * Lets the server info driver react when the linked manager server info changes.
	 */
	public void peerInfoChanged() {
		serverInfoDriver.changed();
	}

	public String getBackupPort() {
		return serverInfoDriver.getBackupServerPort();
	}

	public String getBackupHost() {
		return serverInfoDriver.getBackupServer();
	}

	public String[] getPolicyRuleKeywords() {
		return policyRuleKeywordsDriver.getPolicyRuleKeywords();
	}
	
	public String getBaseDistName() {
		return serverInfoDriver.getBaseDistName();
	}

	public String getUserID() {
		return serverInfoDriver.getUserID();
	}

	public String getPassword() {
		return serverInfoDriver.getPassword();
	}

	/**
	 * Always 3, whatever the user selected.
	 */
	public int getSchemaVersion() {
		return 3;
	}

	/**
	 * The following method returns the protocol version which was selected by
	 * the user on the panel.
	 */
	public int getProtocolVersion() {
		return protocolVersionDriver.getVersion();
	}

	public String getPrimaryHost() {
		return serverInfoDriver.getPrimaryServer();
	}

	public String getPrimaryPort() {
		return serverInfoDriver.getPrimaryPort();
	}

	/**
	 * The following method returns the name of the SSL connection information
	 * as entered by the user.
	 */
	public String getSSLName() {
		return sslInfoDriver.getSSLName();
	}

	/**
	 * The following method returns the keyring file password for SSL
	 * connection, as entered by the user.
	 */
	public String getSSLKeyRingPassword() {
		return sslInfoDriver.getKeyRingPassword();
	}

	/**
	 * The following method returns the keyring file name for SSL connection,
	 * as entered by the user.
	 */
	public String getSSLKeyRingFile() {
		return sslInfoDriver.getSSLKeyRingFile();
	}

	/**
	 * The following method returns whether session persistence is selected.
	 */
	public boolean getSessionPersistenceInfo() {
		return persistentSessionDriver.getInfo();
	}

    public boolean getBackupPopulateFlag() {
        return serverInfoDriver.getBackupPopulateFlag();
    }

	/**
	 * The following method returns whether using SSL is selected.
	 */
	public boolean getUseSSLFlag() {
		return sslInfoDriver.getUseSSLFlag();
	}
	
    /**
     * && short-circuits, so the SSL check is skipped when the server check fails.
     */
    public boolean dataCheck() {
        return (serverInfoDriver.dataCheck() && sslInfoDriver.dataCheck());
    }

	// same as above, but uses the server info driver's dataCheck2
	public boolean dataCheck2() {
	     return (serverInfoDriver.dataCheck2() && sslInfoDriver.dataCheck());
    }
}
