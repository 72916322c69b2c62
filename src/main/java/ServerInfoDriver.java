/*
 * Holds one LDAP configuration: a primary and a backup server (address and port each), a
 * user/password table and a base distinguished name, each kept by its own sub-driver. populate
 * reads these from an LDAPServerInfo element and ConvertXML writes the same element shape back.
 * When a reuse driver is given, this class listens to it and, whenever reuse is on, copies the
 * peer driver's settings through a temporary XML round trip. dataCheck validates the values and
 * shows an error dialog for the first problem it finds.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

class ServerInfoDriver implements DataDriver,ReuseServerInfoListener{

	/**
	 * populate and ConvertXML both use these tag names, so changing one breaks reading back what
	 * was written.
	 */
	private static String TAG="LDAPServerInfo";

	private static String PRIMARY_TAG="PrimaryServer";

	private static String BACKUP_TAG="BackupServer";

	private static String ADDRESS_TAG="Address";

	private static String PORT_TAG="Port";

	private TextBoxDriver primaryNameDriver;

	private TextBoxDriver primaryPortDriver;

	private TextBoxDriver backupNameDriver;

	private TextBoxDriver backupPortDriver;

	private PwdTableDriver pwdTableDriver;

	private BaseDistNameDriver baseDistNameDriver;

	private ReuseServerInfoDriver reuseDriver;

	private ServerInfoDriver peerDriver;

	private String name;

	ServerInfoDriver(ReuseServerInfoDriver reuseDriver,
					 ServerInfoDriver peerDriver,
					 String name){
		this.name=name;
		this.reuseDriver=reuseDriver;
		this.peerDriver=peerDriver;
		primaryNameDriver=new TextBoxDriver(ADDRESS_TAG,"127.0.0.1",new NoValidator());
		primaryPortDriver=new TextBoxDriver(PORT_TAG,"389",new PortValueValidator());
		backupNameDriver= new TextBoxDriver(ADDRESS_TAG,"", new NoValidator());
		backupPortDriver=new TextBoxDriver(PORT_TAG,"389",new PortValueValidator());
		pwdTableDriver= new PwdTableDriver(name);
		baseDistNameDriver=new BaseDistNameDriver();
		// All sub-drivers must exist before this call, because a reuse copy populates them; the
		// initial sync runs before the listener is registered.
		if(reuseDriver!=null){
			changed(reuseDriver.getValue());
			reuseDriver.addChangeListener(this);
		}
	}

	public String getName(){
		return name;
	}

	/**
	 * Reading is nested: the password table and base DN are read only when both the PrimaryServer
	 * and BackupServer elements exist; a missing element leaves the current values as they are.
	 */
	public void populate(TXElement node){
		TXElement child=node.getElementNamed(TAG);

		if(child!=null){
			TXElement child1=child.getElementNamed(PRIMARY_TAG);
			if(child1!=null){
				primaryNameDriver.populate(child1);
				primaryPortDriver.populate(child1);
				TXElement child2=child.getElementNamed(BACKUP_TAG);
				if(child2!=null){
					backupNameDriver.populate(child2);
					backupPortDriver.populate(child2);
					pwdTableDriver.populate(child);
					baseDistNameDriver.populate(child);
				}
			}
		}

	}

	/**
	 * Address and port go under PrimaryServer and BackupServer, while the password table and base
	 * DN go directly under LDAPServerInfo, which is the shape populate expects.
	 */
	public void ConvertXML(TXDocument doc, TXElement node){
		TXElement element=new TXElement(TAG);
		TXElement child1=new TXElement(PRIMARY_TAG);
		TXElement child2=new TXElement(BACKUP_TAG);
		primaryNameDriver.ConvertXML(doc,child1);
		primaryPortDriver.ConvertXML(doc,child1);
		backupNameDriver.ConvertXML(doc,child2);
		backupPortDriver.ConvertXML(doc,child2);
		element.appendChild(child1);
		element.appendChild(child2);
		pwdTableDriver.ConvertXML(doc,element);
		baseDistNameDriver.ConvertXML(doc,element);
		node.appendChild(element);
	}

	/**
	 * Reads reuseDriver, so this only works when one was given to the constructor.
	 */
	public void changed(){
		changed(reuseDriver.getValue());
	}

	public void changed(boolean reuse){
		// copy the peer driver's settings into this one
		if(reuse) {
			// The peer appends its LDAPServerInfo under this temporary element, and populate then
			// finds it by tag; with reuse false nothing changes.
			TXElement temp=new TXElement("temp");
			TXDocument tempdoc=new TXDocument();
			peerDriver.ConvertXML(tempdoc,temp);
			populate(temp);
		}
	}

	public TextBoxDriver getPrimaryNameDriver(){
		return primaryNameDriver;
	}

	public TextBoxDriver getPrimaryPortDriver(){
		return primaryPortDriver;
	}

	public TextBoxDriver getBackupNameDriver(){
		return backupNameDriver;
	}

	public TextBoxDriver getBackupPortDriver(){
		return backupPortDriver;
	}

	public PwdTableDriver getPwdTableDriver(){
		return pwdTableDriver;
	}

	public BaseDistNameDriver getBaseDistNameDriver(){
		return baseDistNameDriver;
	}

	public String getBackupServerPort(){
		return backupPortDriver.getValue();
	}

	public String getBackupServer(){
		return backupNameDriver.getValue();
	}

	public String getPrimaryServer(){
		return primaryNameDriver.getValue();
	}

	public String getPrimaryPort(){
		return primaryPortDriver.getValue();
	}

	/**
	 * An empty backup address gives false, so dataCheck skips the backup port and duplicate-server
	 * checks.
	 */
	public boolean getBackupPopulateFlag(){
		if(backupNameDriver.getValue().equals(""))
		{
			return false;
		}
	  else
		{
			return true;
		}
	}

	public String getUserID(){
		return pwdTableDriver.getUserID();
	}

	public String getPassword(){
		return pwdTableDriver.getPassword();
	}

	public String getBaseDistName(){
		return baseDistNameDriver.getName();
	}

	/**
	 * While reuse is on, the copied values are accepted without checks.
	 */
	public boolean dataCheck2(){
		if(reuseDriver.getValue() == false)
			return dataCheck();
		else
			return true;
	}

	public boolean dataCheck(){
		String temp=getPrimaryServer();
		boolean valid=false;

		if(!temp.equals(""))
			valid=true;

		if(valid==false){
			TQOSDialogs.showError(TQOSGlobals.mainFrame,"Please enter the primary server's name in "+name,"Missing value");
			return false;
		}
		valid=false;

		temp=getPrimaryPort();
		if(!temp.equals(""))
			valid=true;

		if(valid==false){
			TQOSDialogs.showError(TQOSGlobals.mainFrame,"Please enter the port of the LDAP server in "+name,"Missing value");
			return false;
		}
		valid=false;

		if(getBackupPopulateFlag()){
			temp=getBackupServerPort();
			if(!temp.equals(""))
			valid=true;

			if(valid==false){
				TQOSDialogs.showError(TQOSGlobals.mainFrame,"Please enter the port for the backup LDAP server in "+name,"Missing value");
				return false;
			}

			if(getPrimaryServer().equals(getBackupServer()) && getPrimaryPort().equals(getBackupServerPort()))
			{
				TQOSDialogs.showError(TQOSGlobals.mainFrame,"Primary and Backup server addresses point to the same server","Missing value");
				return false;
			}
		}

		// && short-circuits, so the base DN check runs only if the password table passes, and only
		// one dialog appears.
		if(pwdTableDriver.dataCheck() && baseDistNameDriver.dataCheck()){
			return true;
		}
		else{
			return false;
		}
	}

}
