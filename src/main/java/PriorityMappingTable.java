/**
 * Holds priority mappings as a three-column XML table built by the factory method, and shows the
 * stored value in column 0 as the label of a matching dialog entry. The parent's tosmask picks
 * which list of entries is searched. Values with no match, and all other columns, come back as
 * stored.
 */
class PriorityMappingTable
           extends XMLTable
{
    private static final String PM_LIST_NAME = "Priority Mappings List";
    public static final String PM_LIST_TAG = "PriorityMappingList";
    private static final String PM_DELIM_TAG = "PriorityMapping";

    private static final int NO_OF_COLUMNS   = 3;

    private static final String COL1         = "TOS/DSCP";
    private static final String COL1_TAG     = "TOSDSCP";
    private static final String COL2         = "QDIO Priority";
    private static final String COL2_TAG     = "QDIOPriority";
    private static final String COL3         = "User Priority";
    private static final String COL3_TAG     = "VLANPriority";
    
    /**
     * Read on every getValueAt call, so a change to the parent's tosmask affects the next read.
     */
    private SubnetPrioData parent;
    
    private PriorityMappingTable(XMLColumn[] columns, SubnetPrioData _parent)
    {
        super(PM_LIST_NAME, PM_DELIM_TAG, PM_LIST_TAG, columns);
        parent = _parent;
    }
    
    public static PriorityMappingTable newPriorityMappingTable(SubnetPrioData _parent)
    {
        // create and populate columns
        //
        XMLColumn[] columns = new XMLColumn[NO_OF_COLUMNS];

        // The array size comes from NO_OF_COLUMNS, so adding a column here also needs that
        // constant raised, or the store overflows the array.
        int i = 0;
        columns[i] = new XMLColumn(COL1, COL1_TAG);
        i++;
        columns[i] = new XMLColumn(COL2, COL2_TAG);
        i++;
        columns[i] = new XMLColumn(COL3, COL3_TAG);

        return new PriorityMappingTable(columns, _parent);
    }
    
    public Object getValueAt(int row, int column) {
    	// The cast assumes every stored cell is a String.
    	String val = (String)super.getValueAt(row, column);
    	PMComboBoxObject[] objects; 
    	if(column == 0) {
	    	// Under this mask, each entry value followed by five zeros is compared with the stored
	    	// value; for example, an entry value "101" matches a stored "10100000".
	    	if (parent.tosmask.equals("11100000")) {
	    		objects = EditTOSPMDialog.tos;
	            for (int i = 0; i < objects.length; i++) {
	            	if (val.equals(objects[i].value + "00000")) {
	            		return objects[i].toString();
	            	}
	            }
    		} else {
	            objects = EditDSCPPMDialog.items;
	            // entries from 8 on are padded to eight bits with two zeros, the first eight with five
	            for (int i = 8; i < objects.length; i++) {
	            	if (val.equals(objects[i].value + "00")) {
	            		return objects[i].toString();
	            	}
	            }
	            // Entries from 8 on are checked first, so if a stored value matched both forms,
	            // the later entry's label would win.
	            for (int i = 0; i < 8; i++) {
	            	if (val.equals(objects[i].value + "00000")) {
	            		return objects[i].toString();
	            	}
	            }
	            
	    	}
    	}
    	// Reached for columns 1 and 2 and for unmatched values in column 0.
    	return val;
    }
}
