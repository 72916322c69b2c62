/*
 * Loads the application's JavaHelp set "qos.hs" with a HelpBrokerExt and attaches
 * context-sensitive help to buttons, menu items and components by CSH help ID strings. The
 * constants are the IDs callers pass in; for example, the validity period panel registers
 * TABLE_VALIDITY_PERIOD through TQOSGlobals.helpWrapper. Construction needs TQOSGlobals.mainFrame
 * already set, because it registers the main page on that frame's root pane. If the help set
 * cannot be loaded, the process exits.
 */
import java.awt.Component;
import java.net.URL;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JMenuItem;

public class HelpWrapper {
    /**
     * Each constant is used as a help ID string stored on a component or menu item.
     */
    public static final String MAIN_PAGE="mainpage";
    public static final String HELP_ON_HELP = "abouthelp";
    public static final String TREE_HELP = "tree";
    public static final String TABLE_APP="table.application";
    public static final String TABLE_APP_SET="table.applicationset";
    public static final String TABLE_CLIENT="table.client";
    public static final String TABLE_CLIENT_SET="table.clientset";
    public static final String TABLE_OUTBOUND_ADDR="table.outboundaddr";
    public static final String TABLE_OUTBOUND_ADDR_SET="table.outboundaddrset";
    public static final String TABLE_OUTBOUND_TARGET_ADDR="table.outboundtarget";
    public static final String TABLE_OUTBOUND_TARGET_SET="table.outboundtargetset";
    public static final String TABLE_POLICY_RULE_KEYWORD="table.policyrulekeyword";
    public static final String TABLE_POLICY_KEYWORD="table.policykeyword";
    public static final String TABLE_POLICY_KEYWORD_SET="table.policykeywordset";
    public static final String TABLE_PROTOCOL="table.protocol";
    public static final String TABLE_PROTOCOL_SET="table.protocolset";
    public static final String TABLE_QOS_ACTION="table.qosaction";
    public static final String TABLE_POLICY_RULE="table.policyrule";
    public static final String TABLE_RULE_KEYWORD="table.rulekeyword";
    public static final String TABLE_SERVER="table.server";
    public static final String TABLE_SERVER_SET="table.serverset";
    public static final String TABLE_SUBNET="table.subnet";
    public static final String TABLE_SUBNETTOS="table.subnetTOS";
    public static final String TABLE_SUBNETDSCP="table.subnetDSCP";
    public static final String TABLE_TCP_IMAGE="table.tcpimage";
    public static final String TABLE_TIME_MASK="table.timemask";
    public static final String TABLE_TIME_MASK_ADD="table.timemaskadd";
    public static final String TABLE_TIME_MASK_NAME = "table.timemaskname";
    public static final String TABLE_TIME_RANGE_NAME = "table.timerangename";
    public static final String TABLE_TIME_RANGE="table.timerange";
    public static final String TABLE_VALIDITY_PERIOD="table.validityperiod";
    public static final String TABLE_PRIO_MAP = "table.priomapping";
    public static final String TABLE_SET_QOS_CONDITION = "table.set.qoscondition";
    public static final String CHECKBOX_ENABLE_PERFMON="check.enableperfmon";
    public static final String CHECKBOX_ENABLE_PERFCOLL="check.enableperfcoll";
    public static final String CHECKBOX_USE_LDAP="check.useldap";
    public static final String PAGENT_LDAP_PANEL="Configure_Connection_Between_LDAP_and_Policy_Agent";
    public static final String PAGENT_LDAP_MANAGER_PANEL="Configure_Connection_Between_LDAP_and_This_Configuration_Tool";
    public static final String PERF_MON_PANEL="Performance_Monitor";
    public static final String PERF_COLL_PANEL="Performance_Collection";
    public static final String RESET_PERFMON="reset_perfmon";
    public static final String RESET_PERFCOLL="reset_perfcoll";
    public static final String WORK_LDAP_SECTION="ldapsection";
    public static final String WORK_ZOS_SECTION="zossection";
    public static final String WORK_RULE_SECTION="rulesection";


       /**
        * Both are set once in the constructor and used by every method below.
        */
       private HelpBroker hb;
       private HelpSet mainHS;

       HelpWrapper(JButton helpBtn) {
           try{
	       // look up the HelpSet locally
	       ClassLoader cl = (helpWrapperClass==null?
				 (helpWrapperClass = classForName("HelpWrapper")) :
				 helpWrapperClass).getClassLoader();
	       URL hsURL = HelpSet.findHelpSet(cl, "qos.hs");
	       mainHS= new HelpSet(cl, hsURL);
	       hb = new HelpBrokerExt(mainHS);
           }catch(Exception ee) {
	       ee.printStackTrace();
	       // Any loading failure prints the trace and ends the program with status 0, so the code
	       // below never runs with a null broker.
	       System.exit(0);
	  }

	  // Must come after the broker exists, since both calls hand hb to JavaHelp.
	  this.activateUsing(helpBtn);
	  // Reads TQOSGlobals.mainFrame, so the frame must already exist when this object is built.
	  this.setHelpID(TQOSGlobals.mainFrame.getRootPane(),MAIN_PAGE);
       }

	public void activateUsing(JButton helpBtn) {
         //activate the help set to the whole application

	 helpBtn.addActionListener(new CSH.DisplayHelpAfterTracking(hb));
	}

	public void activateHelpOn(JMenuItem mi, String ID ) {
	    // Set help support, give context for WindowID
	    CSH.setHelpIDString (mi, ID);
	    // Shows the help for the ID stored on the menu item when it is chosen.
	    mi.addActionListener(new CSH.DisplayHelpFromSource(hb));
	}

       public void setHelpID(Component comp, String ID) {
	      // check if helpID conversion is needed
	      String helpID;

	      // An ID with a colon after its first character keeps everything up to and including the
	      // colon: "table.client:x" becomes "table.client:". With no colon (index -1) or a colon
	      // at index 0, the ID is used unchanged.
	      int semiColonIndex = ID.indexOf(":");
	      if ((semiColonIndex < ID.length()) &&
		  (semiColonIndex > 0))
		{
		  helpID = ID.substring(0, semiColonIndex+1);
		}
	      else
		{
		  helpID = ID;
		}

	      CSH.setHelpIDString(comp, helpID);
	      // Binds the help key on the component to the same ID that was stored on it.
	      hb.enableHelpKey(comp, helpID, mainHS);
	}

       public String getHelpID(Component comp) {
	      return CSH.getHelpIDString(comp);
	}

       /**
        * Letters, digits and '.' are kept and every other character becomes '_', so "a b:c.d"
        * becomes "a_b_c.d".
        */
       public static String convertErrorCharsToUnderScore(String ID) {
	    StringBuffer converted = new StringBuffer();
	    for (int i = 0; i < ID.length() ; i ++)
	      {
		char c = ID.charAt(i);
		converted.append(Character.isLetterOrDigit(c) ? c :
				 ((c == '.') ? c : '_' ));
	      }
	    return converted.toString();
	}

	   /**
	    * Cache filled on the first lookup in the constructor.
	    */
	   static Class helpWrapperClass;
	   /**
	    * Run-time analog of the 'ldc' bytecode instruction.
	    *
	    **/
	  static Class classForName(String name) {
	    try {
	      // The bare name means the class is looked up in the unnamed package; the checked
	      // exception is rethrown as an unchecked error.
	      return Class.forName(name);
	    } catch(ClassNotFoundException e) {
	      throw new NoClassDefFoundError(e.getMessage());
	    }
	  }

}
