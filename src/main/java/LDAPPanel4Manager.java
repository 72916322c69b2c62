/*
 * Edits this tool's own LDAP connection settings on a copy of the LDAP4ManagerInfoDriver. save
 * checks the copy with dataCheck and copies it into the live driver. cancel copies the live driver
 * back into the copy and swaps in a fresh LDAPInfoPanel4Manager.
 */
import java.awt.BorderLayout;

public class LDAPPanel4Manager extends RightSidePanel implements OkCancelActionReceiver{

	//action editor panel: Graphic User Interface for LDAP connection information
	private LDAP4ManagerInfoDriver dataDriver, dataDriverClone;
	private LDAPInformation parentInfo;
	private TQOSScrollPane infoPane;

	public LDAPPanel4Manager(LDAPInformation dataProvider) {
		this.parentInfo = dataProvider;
		dataDriver = dataProvider.managerInfo;
		dataDriverClone = new LDAP4ManagerInfoDriver(this.dataDriver);
		
		setLayout(new BorderLayout());
		
		add(infoPane = new TQOSScrollPane(new LDAPInfoPanel4Manager(this.dataDriverClone)));
		add(new OkCancelPanel(this),BorderLayout.SOUTH);
		
		TQOSGlobals.helpWrapper.setHelpID(this, "Configure_Connection_Between_LDAP_and_This_Configuration_Tool");
	}

	public boolean save() {
		if (!this.dataDriverClone.dataCheck()) return false;
		this.dataDriver.duplicate(this.dataDriverClone);
		this.parentInfo.managerInfo = this.dataDriver;
		
		TQOSGlobals.removeUpdateWarning();
		TQOSGlobals.fileChanged = true;
		return true;
	}

	public void cancel() {
		this.dataDriverClone.duplicate(this.dataDriver);
		remove(infoPane);
		infoPane = new TQOSScrollPane(new LDAPInfoPanel4Manager(this.dataDriverClone));
		add(infoPane);
		
		TQOSGlobals.removeUpdateWarning();
		revalidate();
		infoPane.repaint();
	}

	/**
	 * Each time the panel is shown, pending edits are dropped by reloading the copy, and then the
	 * panel registers itself for the update warning.
	 */
	public void activated() {
		cancel();
			
		TQOSGlobals.updateWarningSetBy(this);
	}  
}
