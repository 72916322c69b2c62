import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Colours a toggle button according to its selection state when it is clicked.
 */
class ToggleButtonListener implements ActionListener{

   /**
    * Every click, selecting or deselecting, calls setShowWarningOnUpdate. A null background
    * returns the button to its look-and-feel default.
    */
   public void actionPerformed(ActionEvent e){
   TQOSGlobals.setShowWarningOnUpdate();     
   Color defaultColor = new Color(46,132,203);
      JToggleButton theButton = (JToggleButton)e.getSource();
      if(theButton.isSelected()){
	 theButton.setBackground(defaultColor);
      } else {
	 theButton.setBackground(null);
      }
   }
}
