/*
 * Turns Swing menu items into integer command codes: each item made by addItem carries a listener
 * that holds its code, and a click passes that code through dispatchEvent to every registered
 * TQOSMenuListener in the order they were added.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;

public class TQOSMenu  {

 
    

    
    TQOSMenu()
    {}
    
    /**
     * Listeners are kept in the order added, and duplicates are allowed: a listener added twice
     * gets each code twice, and removeListener drops only its first entry.
     */
    private Vector menuEventHandlers = new Vector() ;
    
    // each item dispatches its own command code to the registered listeners
    JMenuItem addItem(String itemName,int commandCode,int mnemonic )
    {
       JMenuItem temp = new JMenuItem ( itemName,mnemonic );  
        
		temp.addActionListener(new TQOSMenuItemEventListener(this,commandCode));
        // The item is not attached to any menu here, so the caller must add it to one.
        return temp;
        
    }
    
    void addListener(TQOSMenuListener newListener)
    {
        menuEventHandlers.add(newListener) ;
    }
    
    void removeListener(TQOSMenuListener rdHandler)
    {
        this.menuEventHandlers.removeElement(rdHandler) ;
    }
    
    // Dispatch an action event
    void dispatchEvent(int menuItemCode) 
    {
        for (int i = 0 ; i < menuEventHandlers.size() ; ++i ) 
        {
            ( (TQOSMenuListener ) menuEventHandlers.elementAt(i) ).performAction(menuItemCode) ; 
            
        }
    }
    
	class TQOSMenuItemEventListener implements ActionListener
	{
		private TQOSMenu menu;
		private int commandCode;
		
		TQOSMenuItemEventListener(TQOSMenu menu, int commandCode) {
			this.menu = menu;
			this.commandCode = commandCode;
		}
	
		public void actionPerformed(ActionEvent ae)
		{

			menu.dispatchEvent(commandCode);
		}
		
	}

    

}
