/*
 * Shows a list of XML-backed tables as a menu panel on the west and a table panel in the center,
 * and saves their shared content in several formats. The menu panel is given this panel as its
 * MyMenuSelector, and Selected maps a chosen name to a table index that the right panel activates.
 * Each save path reads the same XMLTableList. SaveContents turns it into a document rooted at
 * "HighLevelSLA" and writes it as XML. The LDIF path builds LDIF from that document for a file or
 * for the LDAP servers, on a worker thread while a modal dialog blocks input. SavePagentLDAPConfig
 * reads several tables one by one into a brace-delimited text configuration.
 */
import com.ibm.watson.policy.ldap.ConfigurationInfo;
import com.ibm.watson.policy.ldap.LDAPConf;
import com.ibm.watson.policy.util.Parser;
import com.ibm.watson.policy.util.TXDocument;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

public class XMLPanel extends JPanel implements MyMenuSelector,PanelAction {
	private JSplitPane splitPane;
	private JPanel comboBoxPanel;
	private XMLMenuPanel leftPanel;
	private XMLTablePanel rightPanel;
	/**
	 * The same list is held by both child panels and is read directly by XMLPanelThreadRun through
	 * owner.tables; every save method indexes tables.tables with TQOSGlobals constants and casts
	 * the entry to the expected type.
	 */
	XMLTableList tables;
	JFrame parent;
	/**
	 * Option codes for SaveContentsAsLDIF and SaveContentsAsLDIFHelper; any value other than
	 * CREATE_LDIF_FILE takes the LDAP update branch.
	 */
	public static final int CREATE_LDIF_FILE = 1;
	public static final int SEND_LDIF_TO_LDAP = 2;



	/**
	 * Both child panels get the same table list, so an edit made in the right panel is what the
	 * save methods later read; this panel is passed to the menu panel as its selector.
	 */
	public XMLPanel(JFrame parent,XMLTableList tables,String menuText) {

		this.tables=tables;
		this.parent = parent;
		rightPanel = new XMLTablePanel(parent,tables);
		leftPanel = new XMLMenuPanel(tables,this,menuText);
		this.setLayout(new BorderLayout(0,0));
		this.add(leftPanel,BorderLayout.WEST);
		this.add(rightPanel,BorderLayout.CENTER);
	}

	public void SaveContents(String fileName){
		// The root name is the same one the LDIF helper uses, so XML and LDIF output come from the
		// same document shape.
		TXDocument doc  =tables.ConvertXML("HighLevelSLA");
		SaveXMLFile(parent,doc,fileName);
	}
	/**
	 * Errors are shown in a dialog over parent and not rethrown, so callers cannot tell whether
	 * the write succeeded. The finally block closes the writer again after the normal close; a
	 * second close of a PrintWriter has no further effect.
	 */
	static void SaveXMLFile(JFrame parent,TXDocument doc,String fileName){
		String encoding = "ISO-8859-1";

		FileWriter fw =null;
		PrintWriter out = null;

		try {
			out = new PrintWriter(new FileWriter(fileName));
			doc.printWithFormat(out);
			out.flush();
			out.close();
		}
		catch (UnsupportedEncodingException uee) {
			JOptionPane.showMessageDialog(parent,encoding+" Not Supported","Error",JOptionPane.ERROR_MESSAGE);
		}
		catch (IOException ioe ) {
			JOptionPane.showMessageDialog(parent,"Errors in saving to file"+fileName,"Warning",			JOptionPane.WARNING_MESSAGE);
		}
		finally {
			if (out != null) out.close();
		}
	}

	/**
	* Save LDIF file / update LDAP depending on the value of option.
	* To ensure the GUI is not locked, this method creates a
	* new Thread.  All errors (including missing values) are handled
	* by the thread (XMLPanelThreadRun)
	*
	* @param fileName      name of file
	* @param option        CREATE_LDIF_FILE or SEND_LDIF_TO_LDAP
	*/
	public void SaveContentsAsLDIF(String fileName, int option){
		// The manager LDAP settings live in the LDAPINFO_TABLE entry, which must be an
		// LDAPInformation or this cast throws ClassCastException.
		LDAP4ManagerInfoDriver driver=((LDAPInformation)tables.tables[TQOSGlobals.LDAPINFO_TABLE]).managerInfo;

		// An empty user ID means the manager panel was never filled in; the method returns before
		// any dialog or thread is created.
		if(driver.getUserID().equals("")){
			TQOSDialogs.showError("Complete the information in the 'QoS Manager LDAP Information' panel before saving.","Invalid Value");
			return;
		}

		// Make sure the data in the QoS Manager LDAP Information panel is in the range
		if (!driver.dataCheck())
			return;

		// The dialog is modal, so the setVisible call at the end blocks this method until the
		// worker thread disposes the dialog.
		JDialog dlg = new JDialog(parent,"Creating LDIF",true);
		JPanel dlgPanel = new JPanel(new GridLayout(1,1));
		dlgPanel.setBorder(new EmptyBorder(20,20,20,20));

		if(option==this.CREATE_LDIF_FILE)
			dlgPanel.add(new JLabel("Creating LDIF file. Please wait"));
		else
			dlgPanel.add(new JLabel("Updating LDAP. Please wait"));

		dlg.getContentPane().add(dlgPanel);
		dlg.pack();
		dlg.setResizable(false);
		dlg.setLocationRelativeTo(parent);

		// The worker starts itself in its constructor; it must be launched before the modal
		// setVisible below, which does not return until the worker calls dispose.
		new XMLPanelThreadRun(this,dlg,this,fileName,option);

		dlg.setVisible(true);
	}

	/**
	 * Runs on the worker thread. The whole LDIF is built in memory first, and the output file or
	 * LDAP connection is only used after createLDIF has finished.
	 */
	public void SaveContentsAsLDIFHelper(String fileName, int option) throws GUIException {
		LDAP4ManagerInfoDriver driver=((LDAPInformation)tables.tables[TQOSGlobals.LDAPINFO_TABLE]).managerInfo;
		TXDocument doc  =tables.ConvertXML("HighLevelSLA");
		String basedn =  driver.getBaseDistName();

		// Create LDIF and store it in a StringWriter
		Integrator integrator = new Integrator();
		final StringWriter rbuffer = new StringWriter();
		PrintWriter out = new PrintWriter(rbuffer);
		integrator.createLDIF(doc, out, basedn);
		// Closing the PrintWriter flushes everything into rbuffer before the buffer is read below.
		out.close();

		if(option == this.CREATE_LDIF_FILE)
		{
			try{
				// use rbuffer.toString() to write string
				PrintWriter output = new PrintWriter(new FileWriter(fileName));
				output.println(rbuffer.toString());
				output.close();
			}catch(IOException e){
				System.out.println(e.getMessage());
				// IO failures are rethrown as GUIException so XMLPanelThreadRun can close the
				// progress dialog and show the message.
				throw new GUIException("Cannot save file : "+e.getMessage());
			}
		}
		else
		{
			ConfigurationInfo info = new ConfigurationInfo();
			String configDN = driver.getUserID();
			String password = driver.getPassword();

			// Create the primary configuration information and set as the primary QoS LDAP server.
			LDAPConf conf = new LDAPConf();  
			// The primary server always gets true as the last flag, while the backup gets the
			// populate flag from the panel; both use the same bind DN, password and base DN.
			conf.setLDAPEnv(driver.getPrimaryHost(),driver.getPrimaryPort(),configDN,password,basedn,true);  
			info.setQoSServer(conf);

			// Create the backup configuration information and set as the backup QoS LDAP server.
			LDAPConf bconf = new LDAPConf();  
			bconf.setLDAPEnv(driver.getBackupHost(),driver.getBackupPort(),configDN,password,basedn,driver.getBackupPopulateFlag());  
			info.setQoSBackUpServer(bconf);

			// Write the information in the string buffer to the LDAP server
			integrator.writeToLDAP(new ByteArrayInputStream(rbuffer.toString().getBytes()),info);
		}
	}

	/**
	 * Writes the ReadFromDirectory block from the pagent LDAP panel and then appends the
	 * performance monitor, subnet priority, TCP image and performance collection sections, in that
	 * order. If dataCheck fails, nothing is written and no file is created. Any write error ends
	 * in an error dialog.
	 */
	public void SavePagentLDAPConfig(String fileName){
		LDAPInfoDriver pdriver=((LDAPInformation)tables.tables[TQOSGlobals.LDAPINFO_TABLE]).pagentInfo;

		if(pdriver.dataCheck()){
			try{
				PrintWriter out= new PrintWriter(new FileWriter(fileName));
				out.println("ReadFromDirectory");
				out.println("{");
				out.println("     LDAP_Server                   "+pdriver.getPrimaryHost());
				out.println("     LDAP_Port                     "+pdriver.getPrimaryPort());

				// The backup server and port lines are written only when the backup populate flag
				// is set.
				if(pdriver.getBackupPopulateFlag()){
					out.println("     LDAP_BackupServer             "+pdriver.getBackupHost());
					out.println("     LDAP_BackupPort               "+pdriver.getBackupPort());
				}

				// The distinguished name and password lines are optional. Blank or whitespace-only
				// values are left out, and non-blank ones are written untrimmed.
				if(!pdriver.getUserID().trim().equals(""))
					out.println("     LDAP_DistinguishedName        "+pdriver.getUserID());

				if(!pdriver.getPassword().trim().equals(""))
					out.println("     LDAP_Password                 "+pdriver.getPassword());
				

				// The boolean is written as the word Yes or No.
				if(pdriver.getSessionPersistenceInfo())out.println("     LDAP_SessionPersistent        Yes");else out.println("     LDAP_SessionPersistent        No");

				out.println("     LDAP_ProtocolVersion          "+pdriver.getProtocolVersion());
				out.println("     LDAP_SchemaVersion            "+pdriver.getSchemaVersion());
				out.println("     SearchPolicyBaseDN            "+pdriver.getBaseDistName());

				String[] keywords = pdriver.getPolicyRuleKeywords();
				// One SearchPolicyKeyword line is written per keyword, and an empty array writes
				// none.
				for(int i=0; i < keywords.length; i++){
					out.println("     SearchPolicyKeyword           "+keywords[i]);
				}
				if(pdriver.getUseSSLFlag()){
					out.println("     LDAP_SSL                      ");
					out.println("     {");
					out.println("         LDAP_SSLKeyringFile       "+pdriver.getSSLKeyRingFile().trim());
					out.println("         LDAP_SSLKeyringPassword   "+pdriver.getSSLKeyRingPassword().trim());
					String sslName	=	pdriver.getSSLName().trim();
					// The SSL name line is optional and is left out when the trimmed name is
					// empty.
					if ( !sslName.equals("")) out.println("         LDAP_SSLName              "+sslName);
					out.println("     }");
				}
				out.println("}");
				printPerfMonitor(out);
				printSubnetPrioTOS  (out);
				printTCPImages(out);
				printPerfCollection(out);
				// PrintWriter does not throw on write errors, so checkError (which also flushes)
				// is the only way to detect a failed write. It must run before close, and a
				// failure is turned into an IOException for the handler below.
				boolean failed = out.checkError();
				out.close();
				if(failed) throw new IOException("Errors in saving to file "+fileName);
			}catch(IOException ioe){
				TQOSDialogs.showError(ioe.getMessage(),"Error Writing File");
			}
		}
	}

	/**
	* Prints out PolicyPerfMonitorForSDR
	*/
	private void printPerfMonitor(PrintWriter out) throws IOException {
		// The PERFMONITOR_TABLE entry must be a PerformanceMonitorInfo. The block is written even
		// when monitoring is disabled, headed for example "PolicyPerfMonitorForSDR Disable".
		PerformanceMonitorInfoDriver driver = ((PerformanceMonitorInfo)tables.tables[TQOSGlobals.PERFMONITOR_TABLE]).getDriver();

		boolean enableFlag = driver.getEnableFlag();

		// Print out PolicyPerfMonitorForSDR
		String s = "";
		// println of "\n" writes the newline plus a line separator, which leaves blank lines
		// between sections.
		out.println("\n");
		s = "PolicyPerfMonitorForSDR "+(enableFlag?"Enable":"Disable");
		out.println(s);
		out.println("{");
		s = "     SamplingInterval "+driver.getSamplingInterval();
		out.println(s);
		// The ratio and the weight share one line, separated by a space, e.g.
		// "LossRatioAndWeightFr 2 5" for ratio 2 and weight 5.
		s = "     LossRatioAndWeightFr "+driver.getLossRatio()+" "+driver.getLossWeight();
		out.println(s);
		s = "     LossMaxWeightFr "+driver.getMaxLossWeight();
		out.println(s);
		s = "     TimeoutRatioAndWeightFr "+driver.getTimeoutRatio()+" "+driver.getTimeoutWeight();
		out.println(s);
		s = "     TimeoutMaxWeightFr "+driver.getMaxTimeoutWeight();
		out.println(s);
		out.println("}");
	}

	/**
	* Prints out the subnet priority TOS table
	*/
	private void printSubnetPrioTOS(PrintWriter out) throws IOException {
		// The SUBNET_MASKS driver must be a SubnetPrioInfoDriver. Each SubnetPrioData element
		// becomes its own SetSubnetPrioTosMask block, and an empty array writes nothing.
		DataDriver driver = ((XMLTableExt)tables.tables[TQOSGlobals.SUBNET_MASKS]).getDriver();
		SubnetPrioData[] data = ((SubnetPrioInfoDriver)driver).getData();
		for (int i=0; i < data.length;i++) {
			SubnetPrioData x = data[i];

			String s = "";
			out.println("\n");
			// The embedded "\n" puts the opening brace on its own line.
			out.println("SetSubnetPrioTosMask\n{");
			s = "     SubnetAddr "+x.ipaddr;
			out.println(s);
			s = "     SubnetTosMask "+x.tosmask;
			out.println(s);

			for (int j = 0; j < x.priorityMappingTable.getRowCount();j++) {
				String[] dt = x.priorityMappingTable.GetRow(j);
				// Columns are written in the order 1, 0, 2; a row {a, b, c} gives
				// "PriorityTosMapping b a c".
				s = "     PriorityTosMapping "+dt[1]+" "+dt[0]+" "+dt[2];
				out.println(s);
			}
			out.println("}");
		}
	}

	/**
	* Prints out the TCP images table
	*/
	private void printTCPImages(PrintWriter out) throws IOException {
		String s = "";
		// Each TCP image row must have at least four columns. They are written in table order,
		// separated by single spaces, one TcpImage line per row, each preceded by blank lines.
		XMLTable driver = tables.tables[TQOSGlobals.TCP_IMAGES];
		int i = 0;
		for (i=0; i < driver.getRowCount(); i++) {
			out.println("\n");
			String rowData[] = driver.GetRow(i);
			s = "TcpImage "+rowData[0]+" "+rowData[1]+" "+rowData[2]+" "+rowData[3];
			out.println(s);

		}
	}

	/**
	* Prints out the Performance Collection information
	*/
	private void printPerfCollection(PrintWriter out) throws IOException {
		// The PERFCOLLECTION_TABLE entry must be a PerformanceCollectionInfo. As with the monitor
		// block, a disabled setting still writes the block, headed Disable.
		PerformanceCollectionInfoDriver driver = ((PerformanceCollectionInfo)tables.tables[TQOSGlobals.PERFCOLLECTION_TABLE]).getDriver();

		String logSampInterval = new String();
		String perfLogFile = new String();

		boolean enableFlag = driver.getEnableFlag();

		String s = "";
		out.println("\n");
		s = "PolicyPerformanceCollection "+(enableFlag?"Enable":"Disable");
		out.println(s);
		out.println("{");
		s = "     DataCollection          "+driver.getDataCollection();
		out.println(s);
		s = "     MinimumSamplingInterval "+driver.getMinSampInterval();
		out.println(s);
		logSampInterval = driver.getLogSampInterval();
		// The log sampling interval and log file lines are optional and are left out when the
		// driver returns an empty string.
		if (!logSampInterval.equals("") ){
			s = "     LogSamplingInterval     "+logSampInterval;
			out.println(s);
		}
		perfLogFile = driver.getPerfLogFile();
		if (!perfLogFile.equals("") ){
			s = "     PerformanceLogFile      "+perfLogFile;
			out.println(s);
		}
		s = "     NumberOfLogFiles        "+driver.getNumOfLogFiles();
		out.println(s);
		s = "     SizeOfLogFile           "+driver.getSizeOfLogFile();
		out.println(s);
		out.println("}");

	}

	/**
	 * Row edits are passed on to the right-hand table panel.
	 */
	public void AddRow(){
		rightPanel.AddRow();
	}

	public void DeleteRow(){
		rightPanel.DeleteRow();
	}

	/**
	 * Has no effect in this panel.
	 */
	public void Translate(String fileName){};

	public void Selected(String name){
		// FindIndex maps the menu name to a position in the table list, and that position is what
		// the right panel activates.
		int i = tables.FindIndex(name);
		rightPanel.activate(i);
	}

	// Set the table to the first table in the list
	public void ResetView(){
		rightPanel.ResetView();
	}

	/**
	 * Standalone harness. It parses testinp.xml from the working directory and populates a
	 * HighLevelTableList. A missing file or a populate error prints a message and returns before
	 * any window is shown. Closing the window exits the JVM.
	 */
	public static void main(String[] args){
		JFrame frame = new JFrame("High Level Test");
		frame.addWindowListener(
		new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				System.exit(0);
			}
		} );
		String file="testinp.xml";
		TXDocument doc=null;
		try	{
			FileInputStream in=new FileInputStream(file);
			doc=new Parser(file).readStream(in);
		}
		catch (FileNotFoundException e){
			System.out.println("File not found:"+file);
			return;
		}
		HighLevelTableList tables = new HighLevelTableList();
		try {
			tables.populate(doc);
		}
		catch(GUIException ge){
			System.out.println(ge);
			return;
		}
		frame.pack();
		frame.setVisible(true);
	}

}
