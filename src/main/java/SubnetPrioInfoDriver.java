/*
 * Keeps the list of subnets as a one-column, read-only table model whose cells are SubnetPrioData
 * objects. populate builds one object per SubnetEntry child, and ConvertXML writes one SubnetEntry
 * per row back out. getModel hands this same model to the subnet list view, so rows added or
 * removed there are what gets written.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

import javax.swing.table.DefaultTableModel;

public class SubnetPrioInfoDriver implements DataDriver
{
    private static final String columns [] = {"Subnet"};
    private static final String ELEMENT_TAG = "SubnetEntry";

    /**
     * Overriding isCellEditable makes every cell read-only in any table that shows this model.
     */
    @SuppressWarnings ("serial")
    private DefaultTableModel data = new DefaultTableModel (columns, 0)
    {
        public boolean isCellEditable (int r, int c)
        {
            return false;
        }
    };

    SubnetPrioInfoDriver()
    {
    }

    public void populate (TXElement e)
    {
        // With no SubnetEntry children the model is left as it is.
        TXElement kids[] = e.searchChildrenAll (ELEMENT_TAG);
        if (kids == null)
        {
            return;
        }
        for (int i = 0; i < kids.length; i++)
        {
            SubnetPrioData s[] = new SubnetPrioData [1];
            SubnetPrioData spp = new SubnetPrioData();
            spp.populate (kids [i]);
            s [0] = spp;
            // Inserting at index i keeps the new rows in document order.
            data.insertRow (i, s);
        }
    }

    public void ConvertXML (TXDocument doc, TXElement e)
    {
        TXElement kid;
        for (int i = 0; i < data.getRowCount(); i++)
        {
            kid = new TXElement (ELEMENT_TAG);
            ( (SubnetPrioData) data.getValueAt (i, 0)).ConvertXML (doc, kid);
            e.appendChild (kid);
        }

    }

    public DefaultTableModel getModel()
    {
        return data;
    }

    /**
     * Returns a new array that holds the same row objects, not copies of them.
     */
    public SubnetPrioData[] getData()
    {
        int numRows = data.getRowCount();
        SubnetPrioData temp[] = new SubnetPrioData [numRows];
        for (int i = 0; i < numRows; i++)
        {
            temp [i] = (SubnetPrioData) data.getValueAt (i, 0);
        }

        return temp;
    }

}
