/*
 * Holds a fixed set of XMLTable objects and moves them to and from one XML document. Subclasses
 * fill the categories and the table array through two hooks that the constructor calls. populate
 * routes each delimiter element under the document root to its table, and ConvertXML writes the
 * tables back in a fixed order under a new root.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

import java.util.Vector;

public abstract class XMLTableList 
{
  /**
   * Indexed by the TQOSGlobals table constants; every method below assumes SetTables has filled
   * it.
   */
  XMLTable tables[];
  Vector combos = new Vector();
  String[] categories;
  int[] category_count;

  TXDocument doc;

  protected abstract void SetCategories();
  protected abstract void SetTables();

  
  /**
   * Both hooks run before the subclass's own field initializers, so they must not rely on those;
   * categories are set before tables.
   */
  public XMLTableList()
  {
      SetCategories();
	  SetTables();
  }
  
  public String[] GetCategories()
  {
	return categories;
  }

  public int[] GetCategoryCount()
  {
	return category_count;
  }

  public String[] GetTitles()
  {
	  String[] ret=new String[tables.length];
	  for (int i=0; i < tables.length; i++)
		ret[i]=tables[i].getName();
	  return ret;
  }

  public int NumOfRows(int tableNumVals)
   {
     // Reads the field directly rather than calling getRowCount, so an XMLTableExt entry gives 0,
     // not -1.
     return tables[tableNumVals].NumRows;
   }

  public int getColumnCount(int tabNo)
  {
	  return tables[tabNo].getColumnCount();
  }

  public int TableCount()
  {
	  return tables.length;
  }

  public XMLTable GetTable(int choice)
  {
   // Only the upper bound is checked: an index at or past the end gives null, while a negative one
   // throws ArrayIndexOutOfBoundsException.
   if (choice < tables.length)
    {
      return tables[choice];
    }
   return null;
  }


  public String[] GetRow(int tabCode, int rowCode)
  {
      if (tabCode<tables.length) 
		  return tables[tabCode].GetRow(rowCode);
      return null;
  }

  public int FindIndex(String s)
  {
   int i=0;

   // Table names are matched before the fixed panel names below, e.g. "zQoS" gives
   // ADDITIONAL_PANELS+3 when no table has that name. A null s, or a table with a null name,
   // raises the caught NullPointerException and yields -1, the same result as no match.
   try{
     while (i<tables.length) {
       if (s.compareTo(tables[i].getName())==0)
         return i;
       i++;
     }

     if(s.equals("QoS Manager LDAP Information")){
         return TQOSGlobals.ADDITIONAL_PANELS;
     }
     if(s.equals("PAGENT LDAP Information")){
         return TQOSGlobals.ADDITIONAL_PANELS+1;
     }
     if(s.equals("Subnet Priority")){
         return TQOSGlobals.ADDITIONAL_PANELS+2;
     }
      if(s.compareTo("zQoS")==0)
	  return TQOSGlobals.ADDITIONAL_PANELS+3;
     if(s.compareTo("Work with LDAP Configuration")==0)
	  return TQOSGlobals.ADDITIONAL_PANELS+4;
     if(s.compareTo("Work with QoS Policy Rules")==0)
	  return TQOSGlobals.ADDITIONAL_PANELS+5;
     if(s.compareTo("Work with z/OS Host")==0)
	  return TQOSGlobals.ADDITIONAL_PANELS+6;
     return -1;
   }catch(NullPointerException npe){
       return -1;
   }
  }

  public boolean isRequired(int table, int POLICY_RULE_COLUMN)
  {
 
    // Table 0 requires columns 0 to 3, tables 1 and 2 require only column 0, and every other table
    // requires none.
    if(table == 0){
      if(POLICY_RULE_COLUMN == 0 ||
         POLICY_RULE_COLUMN == 1 ||
		 POLICY_RULE_COLUMN == 2||
		 POLICY_RULE_COLUMN == 3)
        return true;
       else
         return false;
    }
	if(table==1){
		if(POLICY_RULE_COLUMN==0)
			return true;
		else
			return false;
	}
	if(table==2){
		if(POLICY_RULE_COLUMN==0)
			return true;
		else
			return false;
	}
      return false;
  }


  /**
   * populate the tables by searching under the document element
   * for the delimiting element associated with each table.
   */
  public void populate(TXDocument doc) throws GUIException
  {
   TXElement tableTag;

   if (doc == null) {
    return;
   }

   this.doc = doc;
   TXElement doc_el = this.doc.getDocumentElement();
   if (doc_el != null) {
    for (int k=0; k < tables.length; k++) {
      // Each table's delimiter element is looked up under the root; a table whose element is
      // absent keeps its current rows. A GUIException from one table ends the loop, so later
      // tables stay unread.
      tableTag = doc_el.getElementNamed(tables[k].getDelimiter());
    if (tableTag != null) {
      tables[k].populate(tableTag);
     }

    }
   }
   else
   System.out.println("Doc element not found....error msg printed from XMLTableList.java");
  }


// Construct Main Objects first, than stick them in a doc
public TXDocument ConvertXML(String nam)
  {
    TXDocument ret = new TXDocument();
    TXElement parent=new TXElement(nam);
    
    // The call order fixes the order of child elements under the root; a plain XMLTable with no
    // rows adds nothing, and tables not listed here are never written.
    tables[TQOSGlobals.LDAPINFO_TABLE].ConvertXML(ret, parent); //ldap info

    tables[TQOSGlobals.PERFMONITOR_TABLE].ConvertXML(ret, parent); //perf mon info

    tables[TQOSGlobals.PERFCOLLECTION_TABLE].ConvertXML(ret, parent); //perf coll info

    tables[TQOSGlobals.SUBNET_MASKS].ConvertXML(ret, parent); //subnet mask info

    tables[TQOSGlobals.TCP_IMAGES].ConvertXML(ret, parent);

    //NORMAL TABLES
     tables[TQOSGlobals.APP_TABLE].ConvertXML(ret, parent);
     tables[TQOSGlobals.APP_SET_TABLE].ConvertXML(ret, parent); 
     tables[TQOSGlobals.SERVER_TABLE].ConvertXML(ret, parent);
      tables[TQOSGlobals.SERVER_SET_TABLE].ConvertXML(ret, parent);  
      tables[TQOSGlobals.CLIENT_TABLE].ConvertXML(ret, parent);  
      tables[TQOSGlobals.CLIENT_SET_TABLE].ConvertXML(ret, parent);  
      tables[TQOSGlobals.KEYWORD_TABLE].ConvertXML(ret, parent);  
      tables[TQOSGlobals.KEYWORD_SET_TABLE].ConvertXML(ret, parent); 
      tables[TQOSGlobals.TIME_RANGE_TABLE].ConvertXML(ret, parent); 
      tables[TQOSGlobals.VALIDITY_PERIOD_TABLE].ConvertXML(ret, parent); 
      // XMLTable hands the time interval table to every column's ConvertXML for each time mask
      // row.
      tables[TQOSGlobals.TIME_MASK_TABLE].ConvertXML(ret, parent, GetTable(TQOSGlobals.TIME_INTERVAL_TABLE));  
      tables[TQOSGlobals.TIME_INTERVAL_TABLE].ConvertXML(ret, parent);  
      tables[TQOSGlobals.PROTOCOL_TABLE].ConvertXML(ret, parent); 
      tables[TQOSGlobals.PROTOCOL_SET_TABLE].ConvertXML(ret, parent);
     tables[TQOSGlobals.TARGET_ADDRESS_TABLE].ConvertXML(ret, parent);  
      tables[TQOSGlobals.TARGET_ADDRESS_SET_TABLE].ConvertXML(ret, parent); 
      tables[TQOSGlobals.OUTBOUND_ADDRESS_TABLE].ConvertXML(ret, parent); 
      tables[TQOSGlobals.OUTBOUND_ADDRESS_SET_TABLE].ConvertXML(ret, parent);
      tables[TQOSGlobals.ACTION_TABLE].ConvertXML(ret, parent);
      tables[TQOSGlobals.CONDITION_SET_TABLE].ConvertXML(ret, parent);
     // Of the three tables passed, only the first, the condition set table, reaches the columns,
     // and only column 1 receives it, together with the row index.
     tables[TQOSGlobals.POLICY_RULE_TABLE].ConvertXML(ret, parent, GetTable(TQOSGlobals.CONDITION_SET_TABLE), GetTable(TQOSGlobals.TIME_RANGE_TABLE), 
							   GetTable(TQOSGlobals.POLICY_RULE_TABLE));

    ret.appendChild(parent);
    return ret;
		

  }
}
