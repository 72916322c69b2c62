/*
 * Holds one subnet's address, its mask value and its priority mapping table, and moves them to and
 * from XML elements. populate reads the Address, SubnetMask and PriorityMappingList children, and
 * ConvertXML writes them back in that order. clone makes a deep copy, so an editor can work on a
 * duplicate and later copy it back.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

public class SubnetPrioData
{
    private static final String ADDRESS_TAG = "Address";
    private static final String SUBNETMASK_TAG = "SubnetMask";

    /**
     * These are the two mask values the info panel's combo box can choose between; a new instance
     * starts with TOSMAPPING.
     */
    public static final String TOSMAPPING = "11100000";
    public static final String DSCP = "11111100";

    /**
     * These fields are package-visible, so the priority panels read and assign them directly.
     */
    String ipaddr;
    String tosmask;
    PriorityMappingTable priorityMappingTable;

    public SubnetPrioData()
    {
        ipaddr = "";
        tosmask = TOSMAPPING;
        priorityMappingTable = PriorityMappingTable.newPriorityMappingTable (this);
    }

    public String toString()
    {
        return ipaddr;
    }

    public void populate (TXElement e)
    {
        if (e == null)
        {
            return;
        }
        // Each child is read only if the one before it was found. For example, with Address
        // present and SubnetMask absent, ipaddr is set, tosmask keeps its previous value and the
        // mappings stay untouched.
        TXElement e2 = e.getElementNamed (ADDRESS_TAG); //NOTE: "ELEM == null" used to check optional elements that may not exist
        if (e2 == null)
        {
            return;
        }
        ipaddr = e2.getText();
        e2 = e.getElementNamed (SUBNETMASK_TAG);
        if (e2 == null)
        {
            return;
        }
        tosmask = e2.getText();
        e = e.getElementNamed ("PriorityMappingList");
        if (e == null)
        {
            return;
        }
        try
        {
            priorityMappingTable.populate (e);
        }
        catch (GUIException ee)
        {
            ee.printStackTrace();
        }

    }

    public void ConvertXML (TXDocument doc, TXElement e)
    {
        XMLHelperFunctions.appendTextNode (doc, e, ADDRESS_TAG, ipaddr);
        XMLHelperFunctions.appendTextNode (doc, e, SUBNETMASK_TAG, tosmask);
        priorityMappingTable.ConvertXML (doc, e);
    }

    public void clone (SubnetPrioData p)
    {
        ipaddr = p.ipaddr;
        tosmask = p.tosmask;
        XMLTable t = p.priorityMappingTable;
        // A fresh table owned by this object is built. Each source row is then copied into its own
        // array, so later edits to this copy leave p's rows unchanged.
        priorityMappingTable = PriorityMappingTable.newPriorityMappingTable (this);

        int size = t.getRowCount();
        String row[];
        for (int i = 0; i < size; i++)
        {
            row = t.GetRow (i);
            String newrow[] = new String [row.length];
            for (int j = 0; j < newrow.length; j++) // copy the row element by element
            {
                newrow [j] = row [j];
            }
            priorityMappingTable.AddRow (newrow, i);
        }
    }
}
