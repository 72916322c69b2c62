/*
 * Static helpers around JOptionPane. showError shows an error message, with or without a parent.
 * Two yes/no/cancel prompts are translated into this class's own result codes. showAboutDialog
 * builds a modal dialog from a text resource, an optional build-number resource and a header
 * image. All prompts are parented to TQOSGlobals.mainFrame.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class TQOSDialogs {
	/**
	 * Results of showUpdatePendingMessage.
	 */
	public static final int SAVE = 1000;
	public static final int DONT_CONTINUE = 1001;
	public static final int DISCARD = 1002;

	/**
	 * Results of showFileChangedMessage. These are separate numbers from TQOSGlobals' codes of the
	 * same names.
	 */
	public static final int SAVE_CHANGES = 2000;
	public static final int DONT_SAVE_CHANGES = 2001;
	public static final int CANCEL_SAVE = 2002;

	/**
	 * Passed as the message object, so JOptionPane shows each element on its own line, with the "
	 * " entries giving blank lines. The array is public and not final, so any change to it shows
	 * in the next prompt.
	 */
	public static String message[] = {"Unsaved Changes in File", " ", "Save XML Before Closing?", " "};

	public static void showError(String message, String title) {
		// The cast picks the JFrame overload, and a null parent lets JOptionPane place the dialog
		// on its own.
		showError((JFrame) null, message, title);
	}
	public static void showError(JDialog frame, String message, String title) {
		JOptionPane.showMessageDialog(frame, message, title, JOptionPane.ERROR_MESSAGE);
	}

	public static void showError(TimeRangeDataPanel frame, String message, String title) {
		JOptionPane.showMessageDialog(frame, message, title, JOptionPane.ERROR_MESSAGE);
	}

	public static void showError(JFrame frame, String message, String title) {
		JOptionPane.showMessageDialog(frame, message, title, JOptionPane.ERROR_MESSAGE);
	}

	public static int showUpdatePendingMessage() {
		int result = JOptionPane.showConfirmDialog(TQOSGlobals.mainFrame, "Changes have not been applied in the panel,  Save them now?", "Unsaved changes", JOptionPane.YES_NO_CANCEL_OPTION);
		switch(result) {
			case JOptionPane.YES_OPTION: return SAVE;
			case JOptionPane.NO_OPTION: return DISCARD;
			case JOptionPane.CANCEL_OPTION: return DONT_CONTINUE;
		}
		// Closing the window returns JOptionPane.CLOSED_OPTION, which no case matches, so it is
		// treated like Cancel.
		return DONT_CONTINUE;
	}

	public static int showFileChangedMessage() {
		int result = JOptionPane.showConfirmDialog(TQOSGlobals.mainFrame, message, "Unsaved changes", JOptionPane.YES_NO_CANCEL_OPTION);
		switch(result) {
			case JOptionPane.YES_OPTION: return SAVE_CHANGES;
			case JOptionPane.CANCEL_OPTION: return CANCEL_SAVE;
			// Here closing the window falls into default and means "don't save", whereas the
			// update prompt treats a close as cancel.
			default: return DONT_SAVE_CHANGES;
		}
	}

	/**
	 * Modal, so show() blocks until closed. The text is found through the help wrapper's class
	 * loader.
	 */
	public static void showAboutDialog() throws IOException {
		JFrame theFrame = TQOSGlobals.mainFrame;
		JDialog theDialog = new JDialog(theFrame, "About zQoS manager", true);
		Container contentPane = theDialog.getContentPane();
		JPanel aboutPane = new JPanel(new BorderLayout(0,0));
		aboutPane.setBorder(new EmptyBorder(20, 10, 20, 10));
		aboutPane.setPreferredSize(new Dimension(900, 300));
		String filename = "TQoSPanel.txt";
		String buildfile = "build.txt";
		String recordSeperator = System.getProperty("line.separator");
		ClassLoader classloader = TQOSGlobals.helpWrapper.getClass().getClassLoader();
		// The text is looked up from the class loader's root. If the resource is absent, url is
		// null and openStream throws, and no handler here catches that.
		URL url = classloader.getResource(filename);
		BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
		JTextArea textArea = new JTextArea();
		String buffer;

		try {
		// readLine strips line ends and lines are appended with no separator, so consecutive
		// non-empty lines run together and the text area's word wrap lays them out. Each empty
		// line is replaced by two line separators, which turns it into a paragraph break.
		while((buffer = reader.readLine()) != null) {
			if(buffer.compareTo("") == 0) {
				buffer = recordSeperator + recordSeperator + buffer;
				textArea.append(buffer);
			} else {
				textArea.append(buffer);
			}
		}
		} finally {
			reader.close();
		}

		url = classloader.getResource(buildfile);
		// The build resource may be missing: a null url makes openStream throw
		// NullPointerException, which is swallowed, and build keeps this placeholder. Only the
		// last line of the resource is kept.
		String build = "00000000";
		try {
			reader = new BufferedReader(new InputStreamReader(url.openStream()));
			{
				String result;
				while( (result = reader.readLine()) != null) {
					build = result;
				}
			}
		} catch(NullPointerException e) {} finally { reader.close(); }
		String message = "(c) Copyright Example Corp. 2002                 " + "                                      Build: " + build;
		textArea.append(recordSeperator + recordSeperator + message);
		textArea.setOpaque( false );
		textArea.setDisabledTextColor(Color.black);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setFont(new Font("Serif", Font.PLAIN, 12));
		// Disabling the area makes it read-only, and the disabled text colour set above keeps the
		// text readable in black.
		textArea.setEnabled(false);
		// Class.getResource resolves the image relative to the help wrapper's package, unlike the
		// class-loader lookups above, which start from the root.
		url = TQOSGlobals.helpWrapper.getClass().getResource("header.gif");
		JLabel label = new JLabel(new ImageIcon(url));

		aboutPane.add(label, BorderLayout.NORTH);
		aboutPane.add(new TQOSScrollPane(textArea));
		contentPane.add(aboutPane);
		theDialog.pack();
		theDialog.setResizable(false);
		theDialog.setLocationRelativeTo(theFrame);
		theDialog.show();
	}
}
