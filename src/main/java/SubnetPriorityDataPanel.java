/*
 * Lets the user edit one subnet on a clone and copies the clone back only on save. The constructor
 * clones the data, shows an info panel over the clone and raises the update warning. save writes
 * the clone into the original and marks the file changed, while cancel drops the clone. Both clear
 * the warning and hand control back to the subnet list.
 */
import java.awt.BorderLayout;

import javax.swing.JPanel;

public class SubnetPriorityDataPanel extends JPanel implements OkCancelActionReceiver
{
    private SubnetPrioData data;
    private SubnetPrioData dataClone;
    private TQOSScrollPane infopane;
    private SubnetPriorityPanel parent; // for callback

    SubnetPriorityDataPanel (SubnetPrioData s, SubnetPriorityPanel parent)
    {
        data = s;
        this.parent = parent;
        dataClone = new SubnetPrioData();
        dataClone.clone (s);
        setLayout (new BorderLayout());
        add (new OkCancelPanel (this), BorderLayout.SOUTH);
        add (infopane = new TQOSScrollPane (new SubnetPriorityInfoPanel (dataClone, parent)), BorderLayout.CENTER);
        TQOSGlobals.updateWarningSetBy (this);
    }

    public void cancel()
    {
        TQOSGlobals.removeUpdateWarning();
        parent.takeControl();
    }

    public boolean save()
    {
        data.clone (dataClone);
        TQOSGlobals.removeUpdateWarning();
        TQOSGlobals.fileChanged = true;
        parent.takeControl();
        return true;
    }

}
