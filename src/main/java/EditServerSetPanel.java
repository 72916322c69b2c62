/*
 * Builds a single-field form for a server set name, limited by JTextFieldLimit to 32 characters.
 * It is prefilled from column 0 of the given JTable row, or with "?" when the row is -1. The
 * owning dialog reads the name through getServerSetName and uses isAddition to choose between
 * adding and renaming.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;

public class EditServerSetPanel extends JPanel
{
   private static final int SET_NAME_LIMIT = 32;
   private static final int SET_COLUMNS = 15;
   /**
    * Static, so every construction overwrites it with the given table's name for all instances; it
    * is passed to Helpers.createLabel.
    */
   private static String PANEL_NAME;
   
   JLabel serverSetNameLabel;
   JTextField serverSetNameField;
   String rowElements[] = new String[1];
   /**
    * -1 marks a new set; any other value is the edited row index in the JTable.
    */
   int row = 0;
   
   public EditServerSetPanel(XMLTable serverSetTable, JTable serverSetsJTable, int i)
   {
      row = i;

      PANEL_NAME = serverSetTable.name;
      
      // Components
      serverSetNameLabel = Helpers.createLabel("Server Set Name:",PANEL_NAME);
      TQOSGlobals.helpWrapper.setHelpID(this, "table.serverset");      
      serverSetNameField = new TQOSTextField(serverSetNameLabel);

      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

      if (i != -1)
      {
   
        // The cell is cast to String, so a non-String value in column 0 throws ClassCastException.
        rowElements[0] =  (String)serverSetsJTable.getValueAt(i,0);
        
         // The limited document is installed before setText, since replacing the document would
         // discard text set earlier.
         serverSetNameField.setDocument(new JTextFieldLimit(SET_NAME_LIMIT));
         serverSetNameField.setText(rowElements[0]);
         
      }
      else
      {
         serverSetNameField.setDocument(new JTextFieldLimit(SET_NAME_LIMIT));
         serverSetNameField.setText("?");
      }

      serverSetNameField.setColumns(SET_COLUMNS);   

      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();           
      
      setLayout(gridbag);
      // add the controls
      
      c.anchor = GridBagConstraints.NORTHWEST;
      add(serverSetNameLabel, c);
      add(Box.createHorizontalStrut(10), c);    // spacer
      // REMAINDER ends the row after the field, and weightx 1.0 gives the field the spare width;
      // weightx then goes back to 0 so the spacer takes none.
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1.0;
      add(serverSetNameField, c);
      c.weightx = 0.0;                          // reset to the default
      add(Box.createVerticalStrut(13), c);      // spacer

      c.gridwidth = 1;  
      c.anchor = GridBagConstraints.WEST;                
      // Added without constraints, so this strut uses GridBagLayout's default constraints.
      add(Box.createVerticalStrut(15));         // spacer

      // Selecting the prefilled text lets the first keystroke replace the "?" or the old name.
      serverSetNameField.selectAll();                     
   
      if (i == -1)
         setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Add Server Set"),
                                   BorderFactory.createEmptyBorder(10, 10, 10, 10)));
      else
         setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Modify Server Set Name"),
                                   BorderFactory.createEmptyBorder(10, 10, 10, 10)));
	}


  
   public String getServerSetName()
   {
      return serverSetNameField.getText();
   }

   /**
    * Returns 1 when adding (row -1) and 0 when renaming, matching the mode the dialog reads.
    */
   public int isAddition()
   {
      return row != -1 ? 0 : 1;
   } 
}
