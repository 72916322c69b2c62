/*
 * Serves one set of performance monitor settings through the XMLTable interface, delegating
 * reading and writing of XML to a single PerformanceMonitorInfoDriver created with the
 * "PerfMonitor" tag. Its row manipulators and TableModel methods are empty stubs, so the settings
 * are never shown as table rows.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

public class PerformanceMonitorInfo extends XMLTable {

  private static final String TAG = "PerfMonitor";
  private static final String NAME = "Performance Monitor";

  private PerformanceMonitorInfoDriver dataDriver = new PerformanceMonitorInfoDriver(TAG);

  public PerformanceMonitorInfo() {
    super(NAME, "", TAG, null);
  }

  //----implementations of XMLTable methods----//
  public void populate(TXElement data) {
    // The driver is given a scratch parent that holds data as its child, not data itself.
    TXElement temp = new TXElement("temp");
    temp.appendChild(data);
    dataDriver.populate(temp);
  }

  public void ConvertXML(TXDocument doc, TXElement parent) {
    dataDriver.ConvertXML(doc, parent);
  }

  /**
   * Returns the live driver object, so changes made through it alter what ConvertXML writes.
   */
  public PerformanceMonitorInfoDriver getDriver() {
    return dataDriver;
  }

  //----dummy implementations of XMLTable rows manipulators----//
  public void AddRow(String[] values, int index) {}
  /**
   * Like the rest of the row methods, ignores its input, so calls leave the settings unchanged.
   */
  public void AddRow(String[] values) {}
  public void AddRow(String value) {}
  public void AddRow(TXElement router) throws GUIException {}
  public void AddEmptyRow() {}
  public void DeleteRow(int rowNum) {}
  public String[] GetRow(int rowNum) {return null;}
  public void repopulate(TXElement data) {}
  public void ConvertXMLRow(TXDocument doc, TXElement parent, int index) {}

  //----dummy implementations of TableModel methods----//
  public int getRowCount() {return -1;}
  public int getColumnCount() {return -1;}
  public String getColumnName(int column) {return null;}  
  public Class getColumnClass(int column) {return null;}
  public boolean isCellEditable(int rowIndex, int columnIndex) {return false;}
  public Object getValueAt(int rowIndex, int columnIndex) {return null;}
}
