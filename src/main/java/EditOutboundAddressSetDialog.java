/*
 * Adds a new outbound interface address set or renames the selected one, keeping the backing
 * XMLTable and the on-screen JTable in step. The constructor stores the caller's table, list and
 * panel, then asks the base dialog for add mode (1) or modify mode (2) and shows it.
 * getContentPanel builds the single-name form, and commitValues validates the entered name and
 * applies the change. It then clears condition-set references to a renamed set, re-sorts both
 * tables the same way, reselects the set and flags the file as changed.
 */
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class EditOutboundAddressSetDialog extends AddDialog
{
  private XMLTable              outAddressSetTable;
  private int                   row;
  private EditOutboundAddressSetPanel eoasp;
  private JTable                outAddressSetsJTable;
  private JScrollPane           myPane;
  private XMLTableList          tables;
  private OutboundAddressSetsPanel outAddressSetsPanel;

  EditOutboundAddressSetDialog (JFrame parent, int selectedRow,
                               JTable outAddressSetsList, XMLTableList tl,
                               OutboundAddressSetsPanel output)
  {
    super (parent, "Address set");
    row = selectedRow;
    outAddressSetsJTable = outAddressSetsList;
    outAddressSetsPanel = output;

    tables = tl;
    outAddressSetTable = tables.GetTable (TQOSGlobals.OUTBOUND_ADDRESS_SET_TABLE);
    // A selectedRow of -1 means nothing was selected, so the dialog opens in add mode; any other
    // row opens it in modify mode.
    if (row == -1)
      addContents (1);
    else
      addContents (2);
    show ();
  }

  protected JPanel getContentPanel ()
  {
    // The panel is kept in eoasp because commitValues later reads the entered name and the
    // add/modify mode from it.
    eoasp = new EditOutboundAddressSetPanel (outAddressSetTable, outAddressSetsJTable, row);
    return eoasp;
  }

  protected boolean commitValues ()
  {
      XMLTable condSetTable = tables.GetTable (TQOSGlobals.CONDITION_SET_TABLE);
      String    tableRow[] = new String[2];
      String    nameRow[] = new String[1];
      String    data[][] = null;
      String    oldColName = new String ();
      String    tablename = new String ();
      int       add = 0;
      int       rowNum = 0;
      int       activeRow = 0;

      Vector    existingAddressSetNames = new Vector ();

      add = eoasp.isAddition ();
      // In add mode oldColName stays empty; in modify mode it holds the selected set's current
      // name, so that name is skipped in the duplicate list and keeping it unchanged passes.
      if (row > -1)
      {
        oldColName = (String) outAddressSetsJTable.getValueAt (row,0);

      }
      // Duplicates are found by comparing lowercased names: with sets "Lan" and "Wan" and "Lan"
      // being renamed, the list holds only "wan", so "LAN" is accepted and "WAN" is rejected.
      for (rowNum = 0; rowNum < outAddressSetTable.getRowCount (); rowNum ++)
      {
        tablename = (String) outAddressSetTable.getValueAt (rowNum,0);
        if (!(oldColName.compareTo (tablename) == 0))
            existingAddressSetNames.add (tablename.toLowerCase ());
      }

      String setName = eoasp.getOutboundAddressSetName().trim();
      if (existingAddressSetNames.contains (setName.toLowerCase ()))
      {
          JOptionPane.showMessageDialog (this,
                    "Outbound Interface Address set name already exists",
                    "Warning", JOptionPane.WARNING_MESSAGE);
          return false;
      }

      // "?" is the placeholder the panel shows for a new set, so submitting it unchanged is
      // rejected like an empty name.
      if (setName.compareTo ("") == 0 || setName.compareTo ("?") == 0)
      {
        JOptionPane.showMessageDialog(this,
                                      "Enter a valid name",
                                      "Warning", JOptionPane.WARNING_MESSAGE);
        return false;
      }

      nameRow[0] = setName;
      if (add == 0)
      {
        if (nameRow[0] != null && nameRow[0] != "")
        {
          // The old name is read again from the JTable's current selection, not from the stored
          // row.
          oldColName = (String) outAddressSetsJTable.getValueAt (outAddressSetsJTable.getSelectedRow (),0);

          // Only the first row whose name matches is renamed.
          for (rowNum = 0; rowNum < outAddressSetTable.getRowCount (); rowNum ++)
          {
            tablename = outAddressSetTable.GetRow (rowNum) [0];
            if (tablename.compareTo (oldColName) == 0)
            {
              outAddressSetTable.setValueAt (nameRow[0], rowNum, 0);
              break;
            }
          }

          // clear references to the renamed set in the condition sets
          for (rowNum = 0; rowNum < condSetTable.getRowCount (); rowNum ++)
          {
            // Column 5 of a condition set holds the name of the address set it refers to; it is
            // blanked only when the name really changed.
            String cond[] = condSetTable.GetRow (rowNum);
            tablename = cond [5];

            if (tablename != null)
              if (tablename.compareTo (oldColName) == 0 && nameRow[0].compareTo (oldColName) != 0)
                condSetTable.setValueAt ("", rowNum, 5);
          }
        }

      }
      else
      {
         // A new set gets an empty second column in the XMLTable, while the JTable model row
         // carries only the name.
         tableRow[0] = nameRow[0];
         tableRow[1] = "";
         outAddressSetTable.AddRow (tableRow);
         ((DefaultTableModel)outAddressSetsJTable.getModel ()).addRow (nameRow);
      }
      int rows = outAddressSetTable.getRowCount ();
      int cols = outAddressSetTable.getColumnCount ();
      // The XMLTable is copied into a String matrix, sorted, and written back into both tables, so
      // row i means the same set in each.
      data = new String[rows][cols];
      for (int i = 0; i < rows; i++)
        for (int j = 0; j < cols; j++)
          data[i][j] = (String) outAddressSetTable.getValueAt (i, j);
      TQOSGlobals.sort (data.clone (), data, 0, data.length, 0);

      for (int i = 0; i < rows; i++)
        for (int j = 0; j < cols; j++)
          outAddressSetTable.setValueAt (data[i][j], i, j);
      for (int i = 0; i < rows; i++)
          outAddressSetsJTable.setValueAt (data[i][0], i, 0);

      // The set's new position is found by an exact, case-sensitive match on the trimmed name; if
      // none matches, row 0 is selected.
      for (int i = 0 ; i < outAddressSetTable.getRowCount (); i++)
      {
          if ((((String)outAddressSetTable.getValueAt (i,0))). compareTo (setName) == 0)
          {
              activeRow = i;
              break;
          }
      }
      outAddressSetsJTable.setRowSelectionInterval (activeRow,activeRow);
      // fileChanged marks unsaved edits, and takeControl hands control back to the owning panel.
      TQOSGlobals.fileChanged = true;
      outAddressSetsJTable.updateUI ();
      outAddressSetsPanel.takeControl();
      return true;
  }
}
