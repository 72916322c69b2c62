/*
 * Edits the policy agent's LDAP connection settings on a working copy of the LDAPInfoDriver held
 * by an LDAPInformation, so the live driver changes only on OK. save checks the copy with
 * dataCheck2 and copies it into the live driver; cancel and activated copy the live driver back
 * into the copy and rebuild the view.
 */
import java.awt.BorderLayout;

import javax.swing.JScrollPane;

class LDAPPanel extends RightSidePanel implements OkCancelActionReceiver {

	JScrollPane infoPanel;
	LDAPInfoDriver dataProvider, dataProviderClone;
	LDAPInformation parentInfo;

	private void addInfoPanel(LDAPInfoPanel dataPanel) {
		// Removes the previous scroll pane first, so only one view sits in the centre.
		if(infoPanel != null) 
			remove(infoPanel);

		infoPanel = new TQOSScrollPane(dataPanel);
		add(infoPanel, BorderLayout.CENTER);
		revalidate();
		infoPanel.repaint();
	}

	public LDAPPanel(LDAPInformation parentInfo) {
		this.parentInfo = parentInfo;
		dataProvider = parentInfo.pagentInfo;
		dataProviderClone = new LDAPInfoDriver(dataProvider, parentInfo.managerInfo);
		setLayout(new BorderLayout());

		addInfoPanel(new LDAPInfoPanel(dataProviderClone));
		add(new OkCancelPanel(this), BorderLayout.SOUTH);

		TQOSGlobals.helpWrapper.setHelpID(this, "Configure_Connection_Between_LDAP_and_Policy_Agent");
	}

	public boolean save() {
		if (!this.dataProviderClone.dataCheck2()) return false;

		this.dataProvider.duplicate(this.dataProviderClone);
		this.parentInfo.pagentInfo = this.dataProvider;

		TQOSGlobals.removeUpdateWarning();
		TQOSGlobals.fileChanged = true;

		return true;
	}

	public void cancel() {
		this.dataProviderClone.duplicate(this.dataProvider);
		addInfoPanel(new LDAPInfoPanel(this.dataProviderClone));

		TQOSGlobals.removeUpdateWarning();
	}

	public void addMenuUpdator(TQOSMenuUpdator tqosMenuUpdator) {}

	public void removeMenuUpdator(TQOSMenuUpdator tqosMenuUpdator) {}

	public void activated() {
		cancel();

		TQOSGlobals.updateWarningSetBy(this);
	}
}
