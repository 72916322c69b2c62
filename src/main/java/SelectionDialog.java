/*
 * A multi-select list dialog tied to a text field that stores the selection as a string of '1' and
 * '0' characters, one per option. The constructor decodes the field's text to preselect items. It
 * places the dialog just below the field and disables the parent frame. OK writes the new
 * selection back to the field. OK, Cancel and closing the window all re-enable the parent and
 * dispose the dialog.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListModel;

class SelectionDialog extends JDialog implements ActionListener, WindowListener
{
    private JTextField textBox;
    private JFrame parent;
    private JButton ok, cancel;
    private JList list;

    public void actionPerformed (ActionEvent ev)
    {
	// getSelectedIndices returns ascending indices, so one pointer walks them alongside i. With
	// four options and items 0 and 2 selected, the value is "1010". Cancel leaves the field
	// unchanged.
	if (ev.getSource() == ok)
	{
	    int index = 0;
	    int[] indices = list.getSelectedIndices();
	    ListModel allIndices = list.getModel ();
	    int size = allIndices.getSize();
	    String value = "";

	    for (int i=0; i < size; i++)
		if (index < indices.length && indices[index] == i)
		{
		    value += "1";
		    index ++;
		}
		else
		    value += 0;
	    textBox.setText (value);
	}

	parent.setEnabled(true);
	this.dispose();
    }

    /**
     * Turns a '1'/'0' string into the selected positions: "0110" gives [1, 2]. Any character other
     * than '1' counts as unselected. arr is sized to the string length as an upper bound, then
     * trimmed to the count found.
     */
    private int[] getIndices (String value)
    {
	int[] arr = new int[value.length()];
	int index = 0;

	for (int i=0; i < arr.length; i ++)
	{
	    if (value.substring(i, i+1).equals("1"))
		arr[index++] = i;
	}

	int[] retArr = new int[index];

	for (int i=0; i < index; i++)
	    retArr[i] = arr[i];

	return retArr;
    }

    /**
     * Starts at the frame's location and adds the location of the field and of each container
     * above it, up to the frame. It then moves down by the field's height so the dialog opens just
     * under the field. The field must sit inside parent.
     */
    private Point getPosition ()
    {
	Container c = textBox;
	Point fp = parent.getLocation();

	while (c != parent)
	{
	    Point p= c.getLocation();
	    fp = new Point ((int)(fp.getX() + p.getX() ), (int)(fp.getY() + p.getY()));
	    c = c.getParent();
	}

	Rectangle bounds = textBox.getBounds();
	Point ret = new Point ((int)fp.getX(), (int)(fp.getY() + bounds.getHeight()));
    	return ret;
	
    }

    
    SelectionDialog (JTextField textBox, String[] options, JFrame parent)
    {
	super (parent);
	this.textBox = textBox;
	this.parent = parent;
	int indices[] = getIndices (textBox.getText());
	list = new JList (options);
	list.setSelectedIndices (indices);

	JPanel top;
	GridBagLayout gbl;
	top = new JPanel (gbl = new GridBagLayout());
	GridBagConstraints gbc;
	gbc = new GridBagConstraints();
	gbc.weightx = 1.0;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	top.add (new TQOSScrollPane(list), gbc);
	ok = new JButton ("Ok");
	cancel = new JButton ("Cancel");
	ok.setMnemonic ('O');
	cancel.setMnemonic ('C');
	JPanel buttonPanel = new JPanel();
	buttonPanel.add (ok);
	buttonPanel.add (cancel);
	top.add (buttonPanel, gbc);
	ok.addActionListener (this);
	cancel.addActionListener (this);

	getContentPane().add (top, BorderLayout.CENTER);
	this.pack();
	this.setResizable (false);
	this.setLocation (getPosition());
	// Disabling the frame keeps the user in this dialog; every exit path re-enables it.
	parent.setEnabled (false);
	// The window's close button is routed to windowClosing, so the frame is re-enabled before the
	// dialog is disposed.
	setDefaultCloseOperation (DO_NOTHING_ON_CLOSE);
	this.addWindowListener (this);
	setVisible(true);
    }

    public void windowActivated (WindowEvent winEvent)
    {
    }
    public void windowClosed (WindowEvent winEvent)
    {
    }
    public void windowClosing (WindowEvent winEvent)
    {
	parent.setEnabled (true);
	this.dispose ();
    }

    public void windowDeactivated (WindowEvent winEvent)
    {
    }
    public void windowDeiconified (WindowEvent winEvent)
    {
    }
    public void windowIconified (WindowEvent winEvent)
    {
    }
    public void windowOpened (WindowEvent winEvent)
    {
    }
}
