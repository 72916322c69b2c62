/*
 * Shows one editor panel at a time on the right side of the main window. The constructor builds
 * the panels, handing most of them their table or the whole table list. It stores them in an array
 * indexed by the same constants as the tables, with the LDAP and work panels at offsets past
 * ADDITIONAL_PANELS. It also publishes the table list through TQOSGlobals.tables. activate swaps
 * the visible panel and moves the menu-updater registration to it; menu requests are forwarded to
 * TQOSGlobals.mainPanel.
 */
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;

class XMLTablePanel extends JPanel implements TQOSMenuUpdator
{
    private JFrame parent;
    private XMLTableList tables;

    private OutboundAddressSetsPanel outboundAddressSetsPanel;
    private OutboundTargetAddressSetsPanel targetAddressSetsPanel;
    private ProtocolSetsPanel protocolSetsPanel;
    private TimeRangePanel timeRangePanel;
    private ValidityPeriodPanel validityPeriodPanel;
    private TimeMaskPanel timeMaskPanel;
    private RuleKeywordSetsPanel ruleKeywordSetsPanel;
    private ApplicationSetsPanel applicationSetsPanel;
    private ClientSetsPanel clientSetsPanel;
    private ServerSetsPanel serverSetsPanel;
    private QOSActionsPanel qosActionsPanel;
    private QOSConditionSetsPanel qosConditionSetsPanel;
    private QOSPolicyRulesPanel qosPolicyRulesPanel;
    private LDAPPanel ldapPanel;
    private LDAPPanel4Manager ldapPanel4Manager;
    private SubnetPriorityPanel subnetPriorityPanel;
    private TQoSPanel tqosPanel;
    private WorkLDAPPanel workLDAPPanel;
    private WorkPolicyPanel workPolicyPanel;
    private WorkHostPanel workHostPanel;

    private PerformanceMonitorPanel performanceMonitorPanel; 
    private PerformanceCollectionPanel performanceCollectionPanel;
    private TCPImagesPanel tcpImagesPanel;

    private RightSidePanel visiblePanel;

    private JPanel [] panels;

  public XMLTablePanel(JFrame p, XMLTableList l)
    {
	super();

	parent = p;
	tables = l;
        TQOSGlobals.tables=tables;

	// Every index stored below, including ADDITIONAL_PANELS+6, must be less than this length;
	// slots never assigned stay null.
	panels = new JPanel[52];

	panels[TQOSGlobals.POLICY_RULE_TABLE]=qosPolicyRulesPanel = new QOSPolicyRulesPanel(tables.GetTable(TQOSGlobals.POLICY_RULE_TABLE), l);
	panels[TQOSGlobals.CONDITION_SET_TABLE]=qosConditionSetsPanel = new QOSConditionSetsPanel(tables.GetTable(TQOSGlobals.CONDITION_SET_TABLE), l);
	panels[TQOSGlobals.ACTION_TABLE]=qosActionsPanel = new QOSActionsPanel(tables.GetTable(TQOSGlobals.ACTION_TABLE), l);
	panels[TQOSGlobals.SERVER_SET_TABLE]=serverSetsPanel = new ServerSetsPanel(l);
	panels[TQOSGlobals.CLIENT_SET_TABLE]=clientSetsPanel = new ClientSetsPanel(l);
	panels[TQOSGlobals.APP_SET_TABLE]=applicationSetsPanel= new ApplicationSetsPanel(l);
	panels[TQOSGlobals.KEYWORD_SET_TABLE]=ruleKeywordSetsPanel = new RuleKeywordSetsPanel(l);
	panels[TQOSGlobals.TIME_MASK_TABLE]=timeMaskPanel = new TimeMaskPanel(l);
	panels[TQOSGlobals.TIME_RANGE_TABLE]=timeRangePanel= new TimeRangePanel(l);
	panels[TQOSGlobals.VALIDITY_PERIOD_TABLE]=validityPeriodPanel = new ValidityPeriodPanel(tables.GetTable(TQOSGlobals.VALIDITY_PERIOD_TABLE),l);
	panels[TQOSGlobals.PROTOCOL_SET_TABLE]=protocolSetsPanel = new ProtocolSetsPanel(l);
	// These casts require the list to hold these specific XMLTable subclasses at these indices,
	// otherwise construction fails with ClassCastException.
	panels[TQOSGlobals.PERFMONITOR_TABLE]=performanceMonitorPanel = new PerformanceMonitorPanel((PerformanceMonitorInfo)tables.GetTable(TQOSGlobals.PERFMONITOR_TABLE));
        panels[TQOSGlobals.PERFCOLLECTION_TABLE]=performanceCollectionPanel = new PerformanceCollectionPanel((PerformanceCollectionInfo)tables.GetTable(TQOSGlobals.PERFCOLLECTION_TABLE));
	panels[TQOSGlobals.SUBNET_MASKS]=subnetPriorityPanel = new SubnetPriorityPanel((XMLTableExt)tables.GetTable(TQOSGlobals.SUBNET_MASKS), l);
        panels[TQOSGlobals.TCP_IMAGES]=tcpImagesPanel=new TCPImagesPanel(tables.GetTable(TQOSGlobals.TCP_IMAGES));
	panels[TQOSGlobals.OUTBOUND_ADDRESS_SET_TABLE]=outboundAddressSetsPanel=new OutboundAddressSetsPanel(l);
	panels[TQOSGlobals.TARGET_ADDRESS_SET_TABLE]=targetAddressSetsPanel=new OutboundTargetAddressSetsPanel(l);

	// Both LDAP panels are built over the same LDAPInformation table object.
	panels[TQOSGlobals.ADDITIONAL_PANELS] = ldapPanel4Manager = new LDAPPanel4Manager((LDAPInformation)tables.GetTable(TQOSGlobals.LDAPINFO_TABLE));
	panels[TQOSGlobals.ADDITIONAL_PANELS+1] = ldapPanel = new LDAPPanel((LDAPInformation)tables.GetTable(TQOSGlobals.LDAPINFO_TABLE));
	// An IOException from any of these constructors is only printed; the panel that failed and
	// those after it keep null slots.
	try {
	    panels[TQOSGlobals.ADDITIONAL_PANELS+3] = tqosPanel = new TQoSPanel();
	    panels[TQOSGlobals.ADDITIONAL_PANELS+4] = workLDAPPanel = new WorkLDAPPanel();
	    panels[TQOSGlobals.ADDITIONAL_PANELS+5] = workPolicyPanel = new WorkPolicyPanel();
	    panels[TQOSGlobals.ADDITIONAL_PANELS+6] = workHostPanel = new WorkHostPanel();
	} catch(IOException e) {
	    System.out.println(e.getMessage());
	}

	setPreferredSize(new Dimension(CombinedOptions.R_W,CombinedOptions.R_H));


    }


    void activate(int panel)
    {
	// Unregistering from the old panel first means only the visible panel holds this object as its
	// menu updater, and the old menu is cleared before the next panel is shown.
	if (visiblePanel != null) {
	    visiblePanel.removeMenuUpdator(this);
	}

	if (TQOSGlobals.mainPanel != null) {
	    TQOSGlobals.mainPanel.clearMenu();
	}

	// A negative index, such as the -1 that FindIndex returns for an unknown name, leaves the area
	// empty.
	if (panel < 0) { //don't display anything
	    removeAll();
	    revalidate();
	    repaint();
	    return;
	}

	removeAll();
	// A 1x1 grid makes the single child fill the whole area.
	setLayout(new GridLayout(1,1,0,0)); 
	// The slot must hold a RightSidePanel; a null slot fails at addMenuUpdator.
	visiblePanel = (RightSidePanel)panels[panel];
	visiblePanel.addMenuUpdator(this);
	visiblePanel.activated();
	add(panels[panel]);

	setBorder(BorderFactory.createRaisedBevelBorder());

	// revalidate and repaint are needed after changing children, or Swing keeps showing the old
	// layout.
	revalidate();
	repaint();

    }


    //MENU STUFF

    public void setMenu(JMenu menu) {
	// Unlike activate, these methods do not check mainPanel for null, so they require it to be
	// set.
	TQOSGlobals.mainPanel.setMenu(menu);
    }

    public void clearMenu() {
	TQOSGlobals.mainPanel.clearMenu();
    }



    //unused stubs

   void ResetView()
    {
    }
   void DeleteRow() 
    {
    }

    void AddRow() 
    {
    }

    void tableCreater(int panelNo)
    {
    }

    /**
     * Returns rank unchanged and ignores cons.
     */
    int checkLargests(String[]cons,int rank)
    {
        return rank;
    }
    
}
