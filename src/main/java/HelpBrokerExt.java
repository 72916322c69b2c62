/*
 * Extends the JavaHelp default broker to put an icon on the help window and to trace help
 * activity. Each override first calls the superclass and then prints a trace line when debugSwitch
 * is true. If the superclass call throws, nothing is printed.
 */
import java.awt.Component;
import java.awt.MenuItem;
import java.net.URL;

import javax.help.BadIDException;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.help.InvalidHelpSetContextException;
import javax.help.Map;
import javax.swing.ImageIcon;

public class HelpBrokerExt extends DefaultHelpBroker {

    /**
     * Gates every trace line in this class.
     */
    private static boolean debugSwitch = false;
    HelpBrokerExt(HelpSet hs) {
        super(hs);
        // The presentation is initialized before its window is tested. The window can still be
        // null afterwards, so the icon is applied only when a window exists.
        initPresentation();
        java.awt.Window frame = getWindowPresentation().getHelpWindow();
        if (frame != null) {
	    // The icon resource is looked up relative to this class's package.
	    ImageIcon defaultimg = new ImageIcon(getClass().getResource("websphere.gif"));
	    frame.setIconImage(defaultimg.getImage());
	}
    }

    /***************************************************************************
        Activation
         **************************************************************************/
    public void enableHelp(Component comp, String id, HelpSet helpset) {

        super.enableHelp(comp, id, helpset);
	// Traced after the superclass call, so a failed enable prints nothing.
	if (debugSwitch)
	    System.out.println("enable Help :" + id);
    }

    public void enableHelp(MenuItem item, String id, HelpSet helpset) {

        super.enableHelp(item, id, helpset);
	if (debugSwitch)
	    System.out.println("enable help :" + id);
    }

    public void enableHelpKey(Component comp, String id, HelpSet helpset) {

        super.enableHelpKey(comp, id, helpset);
	if (debugSwitch)
	    System.out.println("enableHelpKey :" + id);
    }

    public void enableHelpOnButton(Component comp, String id, HelpSet helpset) {

        super.enableHelpOnButton(comp, id, helpset);
	if (debugSwitch)
	    System.out.println("enableHelpOnButton :" + id);
    }

    public void enableHelpOnButton(MenuItem item, String id, HelpSet helpset) {

        super.enableHelpOnButton(item, id, helpset);
	if (debugSwitch)
	    System.out.println("enableHelpOnButton :" + id);
    }

    /***************************************************************************
        Presentation
         **************************************************************************/
    public Map.ID getCurrentID() {

        Map.ID id = super.getCurrentID();
	// With tracing on, a null current ID makes the trace throw NullPointerException; with tracing
	// off the null is returned unchanged.
	if (debugSwitch)
	    System.out.println("getCurrentID :" + id.id);
        return id;
    }

    public URL getCurrentURL() {

        URL url = super.getCurrentURL();
	// As with the ID, a null URL only fails when tracing is on, because getPath is called on it.
	if (debugSwitch)
	    System.out.println("getCurrentURL :" + url.getPath());
        return url;
    }

    public String getCurrentView() {

        String view = super.getCurrentView();
	if (debugSwitch)
	    System.out.println(view);
        return view;
    }

    public void setCurrentID(Map.ID id) throws InvalidHelpSetContextException {

        // An invalid ID throws here, before the trace line.
        super.setCurrentID(id);
	if (debugSwitch)
	    System.out.println("setCurrentID :" + id.id);
    }

    public void setCurrentID(String idString) throws BadIDException {

        // An unknown ID string raises BadIDException before anything is printed.
        super.setCurrentID(idString);
	if (debugSwitch)
	    System.out.println("setCurrentID :" + idString);
    }

    public void setCurrentURL(URL url) {

        super.setCurrentURL(url);
	if (debugSwitch)
	    System.out.println("setCurrentURL :" + url);
    }

    public void setCurrentView(String name) {

        super.setCurrentView(name);
	if (debugSwitch)
	    System.out.println("setCurrentView :" + name);
    }

}
