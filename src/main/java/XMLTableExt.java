/*
 * Adapts a table whose data lives in a DataDriver to the XMLTable interface: populate and
 * ConvertXML hand the XML to the driver, and every row and cell method is a no-op or returns an
 * empty value.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

public class XMLTableExt extends XMLTable{

    private String NAME = "fill this";
    private String TAG = "fill_this";
    private DataDriver infoDriver;

    public XMLTableExt(String cats, String name, DataDriver u)
    {  
	// The super constructor calls getColumnCount, which resolves to the override below and returns
	// -1, so the null column array is never walked; name also becomes the delimiter that
	// XMLTableList.populate searches for.
	super(cats, "", name, null);
	NAME = cats;
	TAG=name;
	infoDriver = u;
	
    }

    public void populate(TXElement el)
    {
	infoDriver.populate(el);
    }

    public void ConvertXML(TXDocument doc, TXElement parent)
    {
	TXElement myChild;
	// The wrapper element is tagged with the name argument and appended even when the driver
	// writes nothing, unlike the base class, which skips tables with no rows.
	myChild = new TXElement(TAG);
	infoDriver.ConvertXML(doc, myChild);
	parent.appendChild(myChild);
    }

    public DataDriver getDriver()
    {
	return infoDriver;
    }







// the data is kept by the driver, so the row operations do nothing

 public void AddRow(String[] row, int s)
    {
    
    }

  public void AddRow(String[] row)
    {
    
    }

  public void AddRow(String s)
    {
    
    }

public void AddRow(TXElement e) throws GUIException
    {
	
    }


  public void AddEmptyRow()
    {
    
    }

  public void DeleteRow(int s)
    { 
       
    }



    public String[] GetRow(int s)
    {
	return null;
    }


     public void repopulate(TXElement e) 
    {

    } 

public void ConvertXMLRow(TXDocument d, TXElement e, int s)
    {
	//NOP for this class
    }


    public int getRowCount()
    {
	return -1;
    }

   public int getColumnCount()
    {
	return -1;
    }




   public String getColumnName(int col)
    {
	return null;
    }

   public Class getColumnClass(int col)
    {
	return null;
    }


   public boolean isCellEditable(int row, int col)
    {

	return false;
    }




   public Object getValueAt(int row, int col)
    {

	return null;
    }

   

}
