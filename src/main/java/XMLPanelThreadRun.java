/*
 * Background worker for LDIF export. It checks required data, runs
 * XMLPanel.SaveContentsAsLDIFHelper, and disposes the modal progress dialog on success and before
 * each error message, which releases the caller blocked in setVisible. On a save failure it
 * adjusts the message depending on which server's host:port appears in it.
 */
import javax.swing.JDialog;

//thread invoking SaveContentsAsLDIF so we don't lock the gui
class XMLPanelThreadRun extends Thread{

    private JDialog dlg;
    private XMLPanel panel;
    private String fileName;
    private int option;
    /**
     * owner is used only to reach the table list; XMLPanel passes itself as both owner and panel.
     */
    private final XMLPanel owner;
    
    XMLPanelThreadRun(XMLPanel owner,JDialog dlg, XMLPanel panel,String fileName, int option){
        this.owner = owner;
        this.dlg=dlg;
        this.panel=panel;
        this.fileName=fileName;
        this.option=option;
        
        // Starting here means that constructing the object is enough to launch the work.
        this.start();
    }
    
    public void run(){
		boolean checkErrorFlag = false;
		try{
			// When required data is missing, the dialog is closed, the error is shown and the save
			// is skipped.
			TQOSGlobals.checkRequired();
		}
		catch (GUIException t)	{
			dlg.dispose();		// get rid of dialog box
			checkErrorFlag = true;
			TQOSDialogs.showError(t.getMessage(),"Missing Data");
		}
		
		if (checkErrorFlag!=true)
		{
			try{
				panel.SaveContentsAsLDIFHelper(fileName,option);
				dlg.dispose();
			}catch(GUIException e){
				dlg.dispose();
	
				LDAP4ManagerInfoDriver driver=((LDAPInformation)owner.tables.tables[TQOSGlobals.LDAPINFO_TABLE]).managerInfo;
	
				// Each server is detected by its "host:port" text in the message; with primary
				// host h1 and port 389, a message containing "h1:389" counts as a primary failure.
				int iPrimary = e.getMessage().indexOf(driver.getPrimaryHost()+":"+driver.getPrimaryPort());
	
				int iBackup = e.getMessage().indexOf(driver.getBackupHost()+":"+driver.getBackupPort());
	
				boolean bBackupExist = true;
				// can only have backupexist be true if the backup entries in the backup pages are entered.
				if (driver.getBackupHost().equals(""))
					bBackupExist = false;
	
				String strMsg = "";
				// The primary check comes first. If the primary failed and a backup is configured,
				// the message notes that the backup was not updated. A backup-only failure is
				// reported with the note that the primary was updated.
				if (bBackupExist == true && iPrimary != -1)
					strMsg = e.getMessage()+"   Backup server not updated.";
				else if (iPrimary != -1)
					strMsg = e.getMessage();
				else if (bBackupExist && iBackup != -1)
					strMsg = "Primary successfuly updated.   "+e.getMessage();
				else
					strMsg = e.getMessage();
	
				TQOSDialogs.showError(strMsg,"Invalid Value");

			}

		}
    }
    
    
    
}
