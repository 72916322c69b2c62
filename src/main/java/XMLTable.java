import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a Vector of String[] rows. Each XMLColumn owns a run of adjacent cells in every
 * row, as wide as its getWidth(). With widths 2 and 3 the table has 5 columns, and the second
 * XMLColumn holds cells 2 to 4.
 */
public class XMLTable extends AbstractTableModel 
{

  String TableName;		// name of the table
  String tag;			// XML tag of each row element
  String delimiter;		// XML tag of the element enclosing the row elements
  XMLColumn[] Columns;		// one entry per column to process
  int NumRows;			// number of rows in the table
  int NumCols;			// number of cols in the table
  Vector entries;		// String[] with number of Strings equal to the total of the widths of each column specified in Columns
  String name;
  static String subtag="Interface";


  public XMLTable(String tname, String ltag, String dtag, XMLColumn[]cols)
  {
	super();
	tag=ltag; Columns=cols; delimiter=dtag; TableName=tname;
	NumRows=0;
	entries=new Vector();
	// NumCols is computed once, here. AddEmptyRow and AddRow(TXElement) size new rows by it, so it
	// must match the widths of Columns.
	NumCols=getColumnCount();
	name=tname;


  }


  // use XXXList as the default delimiting tag
  public XMLTable(String tname, String ltag, XMLColumn[] cols)
  {
	// With ltag "Server" the enclosing element is "ServerList".
	this(tname, ltag, ltag+"List", cols);
  }

  public XMLTable(String tname, String ltag)
  {
	this(tname, ltag, new XMLColumn[0]);
  }

  public String getTag()
  {return tag;}

  public String getName()
  {return name;}

  public String getDelimiter()
  {return delimiter;}

  // insert a row at location index, if index is out of range an exception is thrown and the row is not added
  public void AddRow(String[] row, int s)
  {
	// NumRows is only incremented after a successful insert, so it stays equal to entries.size()
	// when insertElementAt throws.
	entries.insertElementAt(row, s);
	NumRows++;
  }

  public void AddRow(String[] row)
  {
	entries.add(row);
	NumRows++;
  }

  public void AddRow(String element)
  {
	// This row has exactly one cell, whatever NumCols is.
	String [] row=new String[1];
	row[0]=element;
	entries.add(row);
	NumRows++;
  }


  public void AddEmptyRow()
  {
	// All cells start out null.
	String []row=new String[NumCols];
	entries.add(row);
	NumRows++;
  }

  public void DeleteRow(int s)
  { 
    // An index at or past the row count is ignored. A negative index still reaches Vector.remove
    // and throws.
    if (s < NumRows){
	NumRows--; 
	entries.remove(s); }
  }



    // returns the row at index s
    public String[] GetRow(int s)
    {
	return (String[])entries.elementAt(s);
    }

  /**
   * builds a row from the element e, whose tag must be equal to tag,
   * letting each column extract its fields, and adds it to the table.
   */
  public void AddRow(TXElement e) throws GUIException
    {
	String[] row = new String[NumCols];

	// A mismatched element throws before any row is built.
	if (0 != tag.compareTo(e.getTagName())) {
	    throw new GUIException("Attempt to add Row"+tag+
				   "with mismatched tag"+e.getTagName());
	}

	if (0==tag.compareTo("TimeMask")){
	    int colnum=0;
	    for (int j = 0; j < Columns.length; j++) {
	    	
	    	if (j==0){
	    		String tmpRow[]=Columns[j].ExtractChildFields(e);
		    	if (tmpRow!=null){
			    	for (int k=0; k < tmpRow.length; k++) {
			    		row[colnum+k] = tmpRow[k];
			        }
		    	}
	    	}
	    	else{
			String tmpRow[]=Columns[j].ExtractChildFields(e);
	    		if (tmpRow!=null){
		    		for (int k=0; k < tmpRow.length; k++) {
			    		row[colnum+k] = tmpRow[k];
			        }
	    		}	
	     	}
	    		
	    	// Advance by the declared width, not by the length returned. A short or null result
	    	// then leaves the rest of that column's cells null and keeps later columns in place.
	    	colnum+=Columns[j].getWidth();
	    }
    	}
	else{
	//otherwise columns just read their children information strictly by position

	    int colnum=0;
	    for (int j = 0; j < Columns.length; j++) {
		String tmpRow[]=Columns[j].ExtractChildFields(e);
		if (tmpRow!=null){
		    for (int k=0; k < tmpRow.length; k++) {
			row[colnum+k] = tmpRow[k];
		    }
		}
		// Same rule as above: the declared width, not the returned length, sets where the next
		// column starts.
		colnum+=Columns[j].getWidth();
	    }
	}
	// The row is added only after every column has extracted its fields, so an exception from a
	// column leaves the table unchanged.
	AddRow(row);
    }
    

    /**
     * populate the entries vector with the data from the XML
     * document e
     */
    public void populate(TXElement e) throws GUIException
    {
	// A null element leaves the table unchanged.
	if (null == e) {
	    return;
	}
	
	if (0 != delimiter.compareTo(e.getTagName())) {
	    throw new GUIException("Attempt to populate Table"+TableName+
				   "with mismatched tag"+e.getTagName());
	}

	String tagName = tag;
	TXElement el[] = e.searchChildrenAll(tagName);
	if (el == null)
	    return;

	for (int i = 0; i < el.length; i++) {
	    // Null entries in the search result are skipped.
	    if (null != el[i]) {
		AddRow(el[i]);
	    }
	}
   }

    /**
     * remove all entries from our table and repopulate it
     */
    public void repopulate(TXElement e) throws GUIException
      {
	  // If populate throws partway, the rows added before the failure stay in the new Vector.
	  entries = new Vector();
	  NumRows=0;
	  populate(e);
      } 
    /**
     * Cuts row s into one array per column, in column order. With widths 1 and 2, the first column
     * gets row[0] and the second gets row[1] and row[2]. The row must be at least getColumnCount()
     * cells long.
     */
    private void ConvertXMLRow(TXDocument doc, TXElement e, int s)
    {
	int start=0;
	String row[] = GetRow(s);

	//create an element of the top level tag type
	TXElement kid=new TXElement(tag);
	for (int j = 0; j < Columns.length; j++) {
	   
	    int width=Columns[j].getWidth();
	    
	    //copy row data that belongs to this column into a row correctly sized for col
	    String stuff[] = new String[width];
	    for (int k=0; k < width; k++) {
		stuff[k] = row[start+k];
	    }
	    Columns[j].ConvertXML(doc, kid, stuff); 
	    start+=width; 
	}
	e.appendChild(kid); 
    }

    // same as above, but every column also gets the table t
    private void ConvertXMLRow(TXDocument doc, TXElement e, int s, XMLTable t)
    {
	int start=0;
	String row[] = GetRow(s);

	//create an element of the top level tag type
	TXElement kid=new TXElement(tag);
	for (int j = 0; j < Columns.length; j++) {   
	    int width=Columns[j].getWidth();    
	    //copy row data that belongs to this column into a row correctly sized for col
	    String stuff[] = new String[width];
	    for (int k=0; k < width; k++) {
		stuff[k] = row[start+k];
	    }
	    Columns[j].ConvertXML(doc, kid, stuff, t); 
	    start+=width; 
	}
	e.appendChild(kid); 
    }

    // the second column gets the row index and the table t1
    private void ConvertXMLRow(TXDocument doc, TXElement e, int s, XMLTable t1, XMLTable t2, XMLTable t3)
    {
	int start=0;
	int end=0;
	String row[] = GetRow(s);
	String stuff[] = null;
	String names[] = null;
	TXElement kid;
	//create an element of the top level tag type
	kid=new TXElement(tag);
	for (int j = 0; j < Columns.length; j++) {
	   
	    int width=Columns[j].getWidth();
	    
	    //copy row data that belongs to this column into a row correctly sized for col
	    stuff = new String[width];
	    for (int k=0; k < width; k++) {
		stuff[k] = row[start+k];
	    }
	    // Only the column at index 1 gets the row index and t1. All other columns get the plain
	    // call.
	    if (j==1)
		Columns[j].ConvertXML(doc, kid, stuff, s, t1);
	    else Columns[j].ConvertXML(doc, kid, stuff); 
	    start+=width; 
	}
	e.appendChild(kid); 
    }




    /**
     * convert myself to xml and put myself in the
     * requested parent element
     */
    public void ConvertXML(TXDocument doc, TXElement parent)
    {
	if (null == doc) {
	    return;
	}

	// An empty table writes nothing, not even an empty delimiter element.
	if (NumRows == 0) {
	    return;
	}

	
	TXElement e = new TXElement(delimiter);
	//write each row
	for (int i=0; i < entries.size(); i++)
	    ConvertXMLRow(doc, e, i);

	// The delimiter element is attached only after all rows are written into it.
	parent.appendChild(e);
    }

    // special case that passes another table to the columns
    public void ConvertXML(TXDocument doc, TXElement parent, XMLTable t1)
    {
	if (null == doc) {
	    return;
	}

	if (NumRows == 0) {
	    return;
	}

	
	TXElement e = new TXElement(delimiter);
	//write each row
	for (int i=0; i < entries.size(); i++)
	    ConvertXMLRow(doc, e, i,t1);

	parent.appendChild(e);
    }

	
    //special case for Policy Rule, which gets references to other tables
    public void ConvertXML(TXDocument doc, TXElement parent, XMLTable t1, XMLTable t2, XMLTable t3)
    {
	if (null == doc) {
	    return;
	}

	if (NumRows == 0) {
	    return;
	}

	
	TXElement e = new TXElement(delimiter);
	//write each row
	for (int i=0; i < entries.size(); i++)
	    ConvertXMLRow(doc, e, i, t1, t2, t3);

	parent.appendChild(e);
    }



   public int getRowCount()
    {
	return NumRows;
    }

   public int getColumnCount()
    {
	int ret=0;
	for (int i=0; i < Columns.length; i++)
	    ret += Columns[i].getWidth();
	return ret;
    }

    class ColIndex{
      
	XMLColumn col;
	int index;
	ColIndex(XMLColumn c, int i){col=c; index=i;}
    } 

    // maps a table column to the XMLColumn holding it and the index within that column
    private ColIndex GetIndex(int col)
    {
	int bottom=0;
	for(int i=0; i<Columns.length; i++){
	    if(bottom+Columns[i].getWidth() > col)return new ColIndex(Columns[i], col-bottom);
	    else bottom+=Columns[i].getWidth();
	}
	return null;
    }

   public String getColumnName(int col)
    {
	ColIndex guy = GetIndex(col);
	if(null != guy)return guy.col.getColumnName(guy.index);
	else return "OutOfBound";
    }
   

   public Class getColumnClass(int col)
    {
	ColIndex guy = GetIndex(col);
	if(null != guy)return guy.col.getColumnClass(guy.index);
	else return tag.getClass();
    }
   

   public boolean isCellEditable(int row, int col)
    {
	GetIndex(col);
// tables don't let you edit cells directly
	return false;
    }




   public Object getValueAt(int row, int col)
    {
	String [] tmpRow=GetRow(row);
	ColIndex tmpCol=GetIndex(col);
	if(tmpCol!=null){
	    // The column receives its own index and the cell read by the flat table index col.
	    return tmpCol.col.getValueFromEntry(tmpCol.index, tmpRow[col]);	
	}
	return null;
    }
   

   public void setValueAt(Object newval, int row, int col)
    {
	String [] tmpRow=GetRow(row);
	ColIndex tmpCol=GetIndex(col);
	if(tmpCol!=null){
	    // The row array in entries is changed in place, so arrays returned earlier by GetRow see
	    // the new value.
	    tmpRow[col] = tmpCol.col.setValueFrom(tmpCol.index, newval);	
	}
    }
}
