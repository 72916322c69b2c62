import java.awt.Component;

import javax.swing.JScrollPane;

public class TQOSScrollPane extends JScrollPane
{  
	private void setupPane()
	{
		// Each scroll bar arrow click or wheel step moves 15 pixels, overriding any increment the
		// view supplies.
		getHorizontalScrollBar().setUnitIncrement(15);
		getVerticalScrollBar().setUnitIncrement(15);
	}
    TQOSScrollPane()
    {
        super();
    	setupPane();
    }
    
    TQOSScrollPane(Component view)
    {
        super(view);
    	setupPane();
    
		// See if the old component has a help ID, and if so, attach it to the
		// new component
		String viewID = TQOSGlobals.helpWrapper.getHelpID(view);
		// The pane gets a help ID only if the wrapped view has one.
		if (viewID != null)
		{
			TQOSGlobals.helpWrapper.setHelpID(this,viewID);
		}
    }
    TQOSScrollPane(Component view, int i1, int i2)
    {
        super(view,i1,i2);
    	setupPane();

		// See if the old component has a help ID, and if so, attach it to the
		// new component
		String viewID = TQOSGlobals.helpWrapper.getHelpID(view);
		if (viewID != null)
		{
			TQOSGlobals.helpWrapper.setHelpID(this,viewID);
		}
    	
    }
    TQOSScrollPane(int i1, int i2)
    {
        super(i1,i2);
    	setupPane();
    }
}
