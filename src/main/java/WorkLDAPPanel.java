import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.JTextArea;

/**
 * This class reads all the text from a text file called
 * "WorkLDAPPanel.txt"
 *
 * This panel shows a instruction / information to the user when
 * the user clicks on the "Work with LDAP" object in the left hand
 * side navigation panel.
 *
 */
public class WorkLDAPPanel extends RightSidePanel{

	private JTextArea textArea;
	private XMLTable workLDAPTable;

	/**
	 * A missing resource leaves realname null, and openStream then throws NullPointerException.
	 */
	public WorkLDAPPanel() throws IOException {
		super();
		String resourceName = "WorkLDAPPanel.txt";
		String lineSeperator = System.getProperty("line.separator");
		String line;
		URL realname;
		BufferedReader lreader = null;
		ClassLoader loader = getClass().getClassLoader();
		ClassLoader theClassLoader = loader;
		realname = theClassLoader.getResource(resourceName);
		lreader = new BufferedReader(new InputStreamReader(realname.openStream()));
		textArea = new JTextArea();
		textArea.append(lineSeperator);
		// Place the text in a Text Area
		try {
			while((line = lreader.readLine()) != null){
				if(line.compareTo("") == 0){
					textArea.append(lineSeperator+lineSeperator+line);
				} else {
					textArea.append(line);
				}
			}
		} finally {
			lreader.close();
		}

		setLayout(new BorderLayout());
		textArea.setOpaque(false);
		textArea.setLineWrap(true);
		textArea.setDisabledTextColor(Color.black);
		textArea.setWrapStyleWord(true);
		textArea.setFont(new Font("Serif",Font.PLAIN, 12));
		// Disabled to stop editing. Black disabled text keeps it legible.
		textArea.setEnabled(false);

		add(textArea);

	}
   /**
    * Sets the help ID of the text area
    */
	public void activated() {
		String helpID = "ldapsection";
		TQOSGlobals.helpWrapper.setHelpID(textArea,helpID);
	}
}
