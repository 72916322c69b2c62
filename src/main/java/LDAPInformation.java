import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

public class LDAPInformation extends XMLTable {

	/*
	*** Owner class of LDAP connection information driver and manager
	*** Act as the Central data holder or parent class
	*** when a change happened inside connection information, it will be called
	*** so that it can update other component src connected information
	*/
	public LDAPInfoDriver pagentInfo;
	public LDAP4ManagerInfoDriver managerInfo;
	private static final String TAG = "LDAPInfo";
	private static final String NAME = "LDAP Configuration Information";


	public LDAPInformation() {
		super(NAME,"",TAG,null);
		// The updater receives this object so that manager changes reach changed() and are passed
		// on to the policy agent settings.
		LDAPChangeUpdator changeUpdator = new LDAPChangeUpdator(this); 
		managerInfo = new LDAP4ManagerInfoDriver(changeUpdator);
		// The manager driver has to exist first, because the policy agent driver is built around
		// it.
		pagentInfo = new LDAPInfoDriver(managerInfo);
	}

	public void changed() {
		//LDAP configuration is changed due to Manager configuration information is changed
		pagentInfo.peerInfoChanged();
	}

	/**
	 * The row and cell methods do nothing here; the data lives in the two drivers.
	 */
	public void AddRow(String[] stringArray) {}
	public void AddRow(String string) {}
	public void AddRow(TXElement element) throws GUIException {}
	public void AddEmptyRow() {}
	public void DeleteRow(int i) {}
	public String[] GetRow(int i) { return null; }
	/**
	 * The manager settings are read before the policy agent settings.
	 */
	public void populate(TXElement parent) {
		managerInfo.populate(parent);
		pagentInfo.populate(parent);
	}
	public void repopulate(TXElement parent) {}
	public void ConvertXML(TXDocument doc, TXElement parent) {
		// Both drivers write their elements inside one element named by delimiter.
		TXElement topTag = new TXElement(delimiter);
		managerInfo.ConvertXML(doc, topTag);
		pagentInfo.ConvertXML(doc, topTag);
		parent.appendChild(topTag);
	}
	public void AddRow(String[] dataArray, int ind) {}
	public void ConvertXMLRow(TXDocument doc, TXElement parent, int rowIndex) {}
	public int getRowCount() { return -1; }
	public int getColumnCount() { return -1; }
	public String getColumnName(int i) { return null; }
	public Class getColumnClass(int i) { return null; }
	public boolean isCellEditable(int i, int j) { return false; }
	public Object getValueAt(int i, int j) { return null; }
	public void setValueAt(Object obj, int i, int j) {}
}
