import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class TQOSTable extends JTable implements MouseListener {

	DoubleClickReceiver receiver;
	/**
	 * This static flag covers the next updateUI of any TQOSTable and is reset there, so it lasts
	 * for one call only.
	 */
	public static boolean HIDE_EXTRA_COLUMNS=false;
    
    TQOSTable(TableModel columns, String helpID)
    {
        super(columns);	
        addMouseListener(this);
		TQOSGlobals.helpWrapper.setHelpID(this, helpID);
    }

	TQOSTable(TableModel columns, DoubleClickReceiver receiver, String helpID)
	{
		super(columns);
		this.receiver = receiver;

		addMouseListener(this);
		TQOSGlobals.helpWrapper.setHelpID(this, helpID);
		
	}


   
    /* 
    	this listener is used as a "hack" to make the focus follow
    	the selection in the table
    */
    
    public void mousePressed(MouseEvent me) {
        // rowAtPoint returns -1 below the last row or in an empty table.
        int i = rowAtPoint(me.getPoint());

        if (i!=-1)
        {   
            try 
            {
                //focusing on nonselectable cell causes runtime exception
                //so use try/catch
                this.setRowSelectionInterval(i,i);
            }
            catch (Exception e)  { }
        }
    }

	public void mouseEntered(MouseEvent e)
	{}

	public void mouseExited(MouseEvent e)
	{}

	public void mouseReleased(MouseEvent e)
	{}

    /* notify the receiver on a double click
     */
    public void mouseClicked(MouseEvent me) 
    {
		// Only a click count of exactly 2 triggers the action. The receiver is null when the
		// two-argument constructor is used.
		if (me.getClickCount() == 2 && receiver != null)
		{
			// We got a double click
			receiver.doubleClickAction();
			return;
		}
       
    } 



	public void updateUI()
	{
		// This code adjusts the width of the columns in a JTable
		if ( HIDE_EXTRA_COLUMNS )
		    Helpers.HIDE_COLUMNS = true;
		// Helpers.HIDE_COLUMNS stays set through resizeColumns and super.updateUI, then both flags
		// are cleared.
		Helpers.resizeColumns(this);
		super.updateUI();
		Helpers.HIDE_COLUMNS = false;
		HIDE_EXTRA_COLUMNS = false;

		// keep the selected row in view
		int oldRow = this.getSelectedRow();
		// getSelectedRow is -1 when no row is selected.
		if (oldRow > -1) {
			scrollRectToVisible(this.getCellRect(oldRow,0,true));
		}
	}

}
