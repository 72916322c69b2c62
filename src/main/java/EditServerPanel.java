/*
 * Builds a form for one server range with five labelled text fields: a name, a low and high port,
 * and a low and high IP address or mask. Given a table row index, it fills the fields from the
 * first five columns of that row. Given -1, it starts with "?" as the name and blank values. The
 * two address fields come from TextBoxDriver objects, each checked by an IPAddrValidator that is
 * linked to the opposite address field. Callers read the typed text back through the getters and
 * use isAddition to tell a new range from an edit.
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

public class EditServerPanel extends JPanel
{
   /**
    * NAME_FIELD_LIMIT and PORT_LIMIT are passed to JTextFieldLimit as each field's document, while
    * the COLUMNS values only set a field's on-screen width through setColumns.
    */
   private static final int NAME_FIELD_LIMIT = 32;
   private static final int NAME_COLUMNS = 15;
   private static final int PORT_LIMIT = 5;
   private static final int PORT_COLUMNS = 5;
   private static final int ADDRESS_LIMIT = 15;
   private static final int ADDRESS_COLUMNS = 24;
   
   private TextBoxDriver textBoxDriverLow, textBoxDriverHigh;
   private IPAddrValidator validatorLow, validatorHigh;
   private JLabel serverNameLabel, lowPortLabel, highPortLabel, lowIPLabel, highIPOrMaskLabel;
   private JTextField serverNameField, lowPortField, highPortField, lowIPField, highIPOrMaskField;
   /**
    * Holds the edited row's cells in table column order: name, low port, high port, low IP, high
    * IP or mask. It is filled only when editing.
    */
   private String rowElements[] = new String[5];
   /**
    * -1 marks a new range; any other value is the index of the row being edited, and isAddition
    * reads it.
    */
   private int row = 0;
   
   public EditServerPanel(JTable table, int i)
   {
      row = i;

      // Components
      TQOSGlobals.helpWrapper.setHelpID(this, "table.server");
      serverNameLabel = Helpers.createLabel("ServerRangeName:");
      lowPortLabel = Helpers.createLabel("Low Port:");
      highPortLabel = Helpers.createLabel("High Port:");
      lowIPLabel = Helpers.createLabel("Low IP Address:");
      highIPOrMaskLabel = Helpers.createLabel("High IP Address or Mask:");

      serverNameField = new TQOSTextField(serverNameLabel);
      lowPortField = new TQOSTextField(lowPortLabel);
      highPortField = new TQOSTextField(highPortLabel);

      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

      // A row index loads the existing values; -1 gives the blank defaults of the else branch.
      if (i != -1)
      {
         for (int j = 0; j < 5; j++)
         {
           // Each of the five cells is cast to String, so a cell holding any other type throws
           // ClassCastException here.
           rowElements[j] =  (String)table.getValueAt(i,j);
         }
         // The limited document is installed before setText because setDocument replaces the
         // document, and text set earlier would be lost with the old one.
         serverNameField.setDocument(new JTextFieldLimit(NAME_FIELD_LIMIT));
         serverNameField.setText(rowElements[0]);
         lowPortField.setDocument(new JTextFieldLimit(PORT_LIMIT));
         lowPortField.setText(rowElements[1]);
         highPortField.setDocument(new JTextFieldLimit(PORT_LIMIT));
         highPortField.setText(rowElements[2]);
         // The validators are kept in fields as they are created, because they are linked to the
         // opposite address field only after both fields exist.
         textBoxDriverLow = new TextBoxDriver("temp", rowElements[3], validatorLow = new IPAddrValidator(), 
                                                    new NullUpdator());
         textBoxDriverHigh = new TextBoxDriver("temp", rowElements[4], validatorHigh = new IPAddrValidator(), 
                                                    new NullUpdator());                                           
      }
      else
      {
         serverNameField.setDocument(new JTextFieldLimit(NAME_FIELD_LIMIT));
         // The name starts as "?" and is selected by selectAll below, so the first keystroke
         // replaces it.
         serverNameField.setText("?");
         lowPortField.setDocument(new JTextFieldLimit(PORT_LIMIT));
         lowPortField.setText("");
         highPortField.setDocument(new JTextFieldLimit(PORT_LIMIT));
         highPortField.setText("");
         textBoxDriverLow = new TextBoxDriver("temp", "", validatorLow = new IPAddrValidator(), new NullUpdator());
         textBoxDriverHigh = new TextBoxDriver("temp", "", validatorHigh = new IPAddrValidator(), new NullUpdator());           
      }

      // The address fields are built by their drivers, so this can only happen after either branch
      // has created textBoxDriverLow and textBoxDriverHigh.
      lowIPField = textBoxDriverLow.createTextField(lowIPLabel);
      highIPOrMaskField = textBoxDriverHigh.createTextField(highIPOrMaskLabel);
      
      serverNameField.setColumns(NAME_COLUMNS);   
      lowPortField.setColumns(PORT_COLUMNS);
      highPortField.setColumns(PORT_COLUMNS);
      lowIPField.setColumns(ADDRESS_COLUMNS);   
      highIPOrMaskField.setColumns(ADDRESS_COLUMNS);   

      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();           
      
      // GridBagLayout replaces the BoxLayout set earlier, so only this layout governs placement.
      setLayout(gridbag);
      // add the controls
      
      c.anchor = GridBagConstraints.NORTHWEST;
      // Each row follows one pattern: label, 10-pixel gap, then the field with gridwidth REMAINDER
      // to end the row and weightx 1.0 so the field takes the spare width. A 13-pixel vertical
      // strut then fills a row of its own as spacing.
      add(serverNameLabel, c);
      add(Box.createHorizontalStrut(10), c);    // spacer
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1.0;
      add(serverNameField, c);
      c.weightx = 0.0;                          // reset to the default
      add(Box.createVerticalStrut(13), c);      // spacer

      // gridwidth goes back to 1 so the next label starts a new row in a single cell instead of
      // spanning the whole row.
      c.gridwidth = 1;  
      c.anchor = GridBagConstraints.WEST;                
      add(lowPortLabel, c);
      add(Box.createHorizontalStrut(10), c);    // spacer
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1.0;                 
      add(lowPortField, c);
      c.weightx = 0.0;                          // reset to the default
      add(Box.createVerticalStrut(13), c);      // spacer
      
      c.gridwidth = 1;                  
      c.anchor = GridBagConstraints.WEST;    
      add(highPortLabel, c);
      add(Box.createHorizontalStrut(10), c);    // spacer
      c.gridwidth = GridBagConstraints.REMAINDER;     //end row        
      c.weightx = 1.0;                  
      add(highPortField, c);
      c.weightx = 0.0;                          // reset to the default
      add(Box.createVerticalStrut(13), c);      // spacer
        
      c.gridwidth = 1;                  
      c.anchor = GridBagConstraints.WEST;
      add(lowIPLabel, c);
      add(Box.createHorizontalStrut(10), c);    // spacer
      c.gridwidth = GridBagConstraints.REMAINDER;     //end row
      c.weightx = 1.0;                  
      add(lowIPField, c);
      c.weightx = 0.0;                          // reset to the default
      add(Box.createVerticalStrut(13), c);      // spacer

      c.gridwidth = 1;     
      c.anchor = GridBagConstraints.WEST;            
      add(highIPOrMaskLabel, c);
      add(Box.createHorizontalStrut(10), c);    // spacer
      c.gridwidth = GridBagConstraints.REMAINDER;     //end row
      c.weightx = 1.0;
      add(highIPOrMaskField, c);
      c.weightx = 0.0;                          // reset to the default
      add(Box.createVerticalStrut(13), c);      // spacer

      c.gridwidth = 1;                  
      c.anchor = GridBagConstraints.WEST;  
      // Added without constraints, so this strut is placed with GridBagLayout's default
      // constraints.
      add(Box.createVerticalStrut(15));         // spacer

      // Selecting the full text of each field lets typing in any field replace its prefilled
      // value.
      serverNameField.selectAll();                     
      lowPortField.selectAll(); 
      highPortField.selectAll();  
      lowIPField.selectAll();
      highIPOrMaskField.selectAll();  

		// link each address validator to the opposite address field
      validatorLow.setOtherField(highIPOrMaskField);
      // The link is made in both directions, each validator pointing at the other address field,
      // so a check on one side can see the other side's value.
      validatorHigh.setOtherField(lowIPField);
   
      // The title shows whether the panel adds a range (row -1) or modifies an existing one.
      if (i == -1)
         setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Add Server Range"),
                                   BorderFactory.createEmptyBorder(10, 10, 10, 10)));
      else
         setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Modify Server Range"),
                                   BorderFactory.createEmptyBorder(10, 10, 10, 10)));                      

   }
   
   /**
    * The getters return the raw field text, with no trimming or validation here.
    */
   public String getServerName()
   {
      return serverNameField.getText();
   }
   
   public String getLowPort()
   {
      return lowPortField.getText();
   }
   
   public String getHighPort()
   {
      return highPortField.getText();
   }

   public String getLowIP()
   {
      return lowIPField.getText();
   }

   public String getHighIPOrMask()
   {
      return highIPOrMaskField.getText();
   } 

   /**
    * Returns an int rather than a boolean: 1 for a new range (row -1) and 0 for an edit.
    */
   public int isAddition()
   {
      return row != -1 ? 0 : 1;
   }   
}
