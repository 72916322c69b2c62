/*
 * Action listener that disposes the JDialog given at construction whenever any action event
 * arrives, without looking at the event itself.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class DialogDisposer implements ActionListener
{

    JDialog dialogToDispose;

    DialogDisposer(JDialog dialogToDispose)
    {
        super();
        this.dialogToDispose = dialogToDispose;
    }

    public void actionPerformed(ActionEvent e)
    {
        dialogToDispose.dispose();
    }
}
