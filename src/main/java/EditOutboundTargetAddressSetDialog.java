/*
 * Commits the add-or-rename dialog for outbound sysplex address sets, keeping the backing XMLTable
 * of sets and the on-screen JTable that lists them in step. The constructor stores both tables,
 * the table list and the owning panel, builds its content in add or edit mode and then shows
 * itself. commitValues checks the trimmed name against the other set names. It then either renames
 * the matching XMLTable row and clears action references to the old name, or appends a new row to
 * both tables. Afterwards it sorts the XMLTable, copies column 0 back into the JTable, selects the
 * committed name and returns control to the panel.
 */
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class EditOutboundTargetAddressSetDialog extends AddDialog
{
    private JTable targetAddressSetsJTable;
    /**
     * Backing table of sets, with the set name in column 0; its rows are rewritten in sorted order
     * on every successful commit.
     */
    private XMLTable targetAddressSetTable;
    private OutboundTargetAddressSetsPanel targetAddressSetsPanel;
    private JScrollPane myPane;
    private EditOutboundTargetAddressSetPanel eotasp;
    private XMLTableList tables;
    /**
     * JTable row of the set being edited, or -1 when a new set is being added.
     */
    private int row;

    EditOutboundTargetAddressSetDialog(JFrame parent, 
				       int row, 
				       JTable targetAddressSetsJTable, 
				       XMLTableList tables,
				       OutboundTargetAddressSetsPanel targetAddressSetsPanel)
    {
        super(parent,"Outbound Sysplex Address set");
        this.row = row;
        this.targetAddressSetsPanel = targetAddressSetsPanel;
        this.targetAddressSetsJTable = targetAddressSetsJTable;
        this.tables = tables;
        this.targetAddressSetTable = tables.GetTable(TQOSGlobals.TARGET_ADDRESS_SET_TABLE);
        // Row -1 selects content mode 1, which matches the panel's add title; any other row
        // selects mode 2.
        if (row == -1)
            addContents(1);
        else
            addContents(2);
        show();
    }

    protected JPanel getContentPanel()
    {
        // The panel is kept in eotasp because commitValues reads the typed name and the add flag
        // from it, so this must run before any commit.
        eotasp = new EditOutboundTargetAddressSetPanel(targetAddressSetTable, targetAddressSetsJTable, row);
        return eotasp;
    }

    protected boolean commitValues()
    {
        XMLTable policyTable;
        String[] izeArrayo = new String[2];
        String[] ahhh = new String[8];
        String[] makeVectorOfIt = new String[1];
        String[] izeArray = new String[2];
        String[][] izeObject = null;
        String oldOne = new String();
        String toMatch = new String();
        Vector namesVector;
        String two;
        int JTableRow = 0;
        int x = 0;
        int y = 0;
        int adding = 0;
        // 1 when the panel was built for row -1, 0 when renaming an existing set.
        adding = eotasp.isAddition();
        namesVector = new Vector();
        // When editing, the set's current name is left out of the duplicate list so that keeping
        // or recasing it is allowed; when adding, oldOne stays empty and every name is collected.
        if( row > -1 )
            oldOne = (String)targetAddressSetsJTable.getValueAt(row,0);
        // Names are compared exactly when leaving out oldOne but stored lowercased, so the
        // duplicate check ignores case: with sets Alpha and beta, renaming Alpha to BETA is
        // refused while renaming it to ALPHA passes.
        for( int j = 0; j < targetAddressSetTable.getRowCount(); j++) 
        {
            two = (String)targetAddressSetTable.getValueAt(j,0);
            if(oldOne.compareTo(two) == 0 );
            else
            {
                namesVector.add(two.toLowerCase());
            }
        }
        String name = eotasp.getOutboundTargetAddressSetName();
        // Surrounding blanks are dropped before both checks, and the trimmed form is what gets
        // stored.
        name = name.trim();
        if(namesVector.contains(name.toLowerCase()) )
        {
            JOptionPane.showMessageDialog(this,"Outbound Sysplex Address set name already exists", "Warning",
                                          JOptionPane.WARNING_MESSAGE);
            return false;
            
        }
        // The panel presets ? for a new set, so leaving that placeholder unchanged is rejected in
        // the same way as an empty name.
        if( name.compareTo("") == 0 || name.compareTo("?") == 0) 
        {
            JOptionPane.showMessageDialog(this,"Enter a valid name", "Warning",
                                          JOptionPane.WARNING_MESSAGE);
            return false;
        }
        makeVectorOfIt[0] = name;
        String changing = new String();
        if( adding == 0) 
        {
            if(makeVectorOfIt[0] != null && makeVectorOfIt[0] != "") 
            {
                // The old name is read from the JTable's currently selected row, and the first
                // XMLTable row holding that name is renamed.
                changing =(String)targetAddressSetsJTable.getValueAt(targetAddressSetsJTable.getSelectedRow(),0);
                for(int i = 0; i < targetAddressSetTable.getRowCount(); i++)
                {
                    ahhh = targetAddressSetTable.GetRow(i);
                    if(ahhh[0].compareTo(changing) == 0)
                    {
                        targetAddressSetTable.setValueAt(makeVectorOfIt[0],i,0);
                        break;
                    }
                }
                // Actions that referred to the old set name lose their reference
                policyTable = tables.GetTable(TQOSGlobals.ACTION_TABLE);
                for(int i = 0; i < policyTable.getRowCount(); i++)
                {
                    ahhh = policyTable.GetRow(i);
                    if(ahhh[7] != null)
                    {
                        // Column 7 of an action row holds the set reference; renaming a set to the
                        // identical name leaves these references in place.
                        if(ahhh[7].compareTo(changing) == 0 && name.compareTo(changing) != 0)
                        {
                            policyTable.setValueAt("",i,7);
                        }
                    }
                }
            }
        }
        else 
        {
            izeArrayo[0] = makeVectorOfIt[0];
            izeArrayo[1] = "";
            // The new XMLTable row gets the name plus an empty second column, while the JTable
            // model gets a one-element row holding only the name.
            targetAddressSetTable.AddRow(izeArrayo);
            DefaultTableModel tableMod = (DefaultTableModel)targetAddressSetsJTable.getModel();
            tableMod.addRow(makeVectorOfIt);
	}
	// Both tables are rebuilt from a snapshot: every XMLTable cell is copied out, passed to
	// TQOSGlobals.sort over rows 0 to iRows, and written back.
	int iRows = targetAddressSetTable.getRowCount();
	int iCols = targetAddressSetTable.getColumnCount();
	String[][] sArray = new String[iRows][iCols];
	for (int fr = 0; fr < iRows; fr++)
	{
	    for (int fc = 0; fc < iCols; fc++)
	    {
		sArray[fr][fc] = (String)targetAddressSetTable.getValueAt(fr, fc);
	    }
	}
	// clone is shallow, so sArrayX shares its row arrays with sArray.
	String[][] sArrayX = sArray.clone();
	TQOSGlobals.sort( sArrayX, sArray, 0, sArray.length, 0 );
	for (int fr = 0; fr < iRows; fr++)
	{
	    for (int fc = 0; fc < iCols; fc++)
	    {
		targetAddressSetTable.setValueAt(sArray[fr][fc], fr, fc);
	    }
	}
	// Only column 0 is copied into the JTable, which therefore needs at least iRows rows; after an
	// add, both tables have gained one row.
	for (int fr = 0; fr < iRows; fr++)
	{
	    targetAddressSetsJTable.setValueAt(sArray[fr][0], fr, 0 );
	}



        // Sorting may move the committed name, so its new index is looked up in order to reselect
        // it; if no row matches, row 0 is selected.
        for(int i = 0; i < targetAddressSetTable.getRowCount(); i++) 
        {
            two = (String)targetAddressSetTable.getValueAt(i,0);
            if(two.compareTo(name) == 0) 
            {
                JTableRow = i;
                break;
            }
        }
        targetAddressSetsJTable.setRowSelectionInterval(JTableRow,JTableRow);
        // Flags the change globally, repaints the JTable and hands control back to the owning
        // panel.
        TQOSGlobals.fileChanged = true;
	targetAddressSetsJTable.updateUI();
        targetAddressSetsPanel.takeControl();
        return true;
    }
}
