/*
 * Builds a form for adding or modifying one row of the condition set table. The form has a name
 * text field and five drop-down lists, each filled with the first-column names of the server,
 * client, application, protocol and outbound address set tables. The constructor does all the
 * work: it reads the tables once, chooses between the existing row's values and blank defaults,
 * and lays out the components. The getters then read back what the user has chosen. A row of -1
 * marks an addition, which decides the defaults, the border title and isAddition. Nothing here
 * writes to the tables.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

/*****************************************************************************
 **
 ** EditQOSConditionSetPanel
 **
 ** A panel that abstracts out getting and setting information for
 ** modifications to the Condition Set Table.
 **
 *****************************************************************************/

public class EditQOSConditionSetPanel extends JPanel 
{
  /***************************************************************************
   **
   ** Fields
   **
   ***************************************************************************/

  // max acceptable length of a condition set name.

  private static final int NAME_FIELD_LIMIT = 32;
  /**
   * Visible width of the name field in character columns; it sets only the preferred size, not how
   * much text the field's document accepts.
   */
  private static final int NAME_COLUMNS = 15;
  /**
   * Static, so every constructed panel overwrites it with the condition set table's name and all
   * instances share it; it is passed to each label Helpers.createLabel makes.
   */
  private static String PANEL_NAME;

  /**
   * Each label is handed to its matching text field or combo box when that component is built.
   */
  private final JLabel conditionSetNameLabel, serverSetLabel, 
		       clientSetLabel, applicationSetLabel, 
		       protocolSetLabel, addressSetLabel;
  private TQOSTextField  conditionSetNameField;
  private TQOSComboBox serverSets, clientSets, 
		       applicationSets, protocolSets, 
		       addressSets;

  /**
   * Holds the existing row when modifying and stays null for an addition; the constructor reads it
   * only under the same condition that fills it.
   */
  private String [] rowElements = null;
  /**
   * Scratch holders for the row last read from each set table during construction; GetRow's
   * results replace the initial two-element arrays, and only index 0 is used.
   */
  private String [] serverSetRow = new String [2];
  private String [] clientSetRow = new String [2];
  private String [] applicationSetRow = new String [2];
  private String [] protocolSetRow = new String [2];
  private String [] addressSetRow = new String [2];

  /**
   * -1 means a new condition set is being added; any other value is the index of the row being
   * modified.
   */
  private int row = 0;
  /**
   * Reused as the row count of each set table in turn while the lists are built.
   */
  private int numOfRows = 0;

  /**
   * Choice lists for the five combo boxes; each starts with an empty string so that choosing no
   * set is possible.
   */
  private Object [] serverSetList = null;
  private Object [] clientSetList = null;
  private Object [] applicationSetList = null;
  private Object [] protocolSetList = null;
  private Object [] addressSetList = null;

  /**
   * Scratch list shared by the five list-building passes; it is emptied after each pass so names
   * from one table never carry into the next list.
   */
  private Vector names = new Vector();

  /***************************************************************************
   **
   ** Constructors 
   **
   ***************************************************************************/

  public EditQOSConditionSetPanel(XMLTableList tables, int row) 
  {
    this.row = row;

    // Condition set table; its name is passed to every label, and when modifying its row supplies
    // the starting values.
    XMLTable csTable = tables.GetTable(TQOSGlobals.CONDITION_SET_TABLE);

    // Set help ID
    //
    TQOSGlobals.helpWrapper.setHelpID(this, "table.set.qoscondition");

    XMLTable serverSetTable = tables.GetTable(TQOSGlobals.SERVER_SET_TABLE);
    XMLTable clientSetTable = tables.GetTable(TQOSGlobals.CLIENT_SET_TABLE);
    XMLTable applicationSetTable = tables.GetTable(TQOSGlobals.APP_SET_TABLE);
    XMLTable protocolSetTable = tables.GetTable(TQOSGlobals.PROTOCOL_SET_TABLE);
    XMLTable addressSetTable = tables.GetTable(TQOSGlobals.OUTBOUND_ADDRESS_SET_TABLE);

    PANEL_NAME = csTable.name;
    conditionSetNameLabel = Helpers.createLabel("Condition Set Name:", PANEL_NAME);
    conditionSetNameField = new TQOSTextField(conditionSetNameLabel);
    conditionSetNameField.setDocument(new JTextFieldLimit(NAME_FIELD_LIMIT));
    conditionSetNameField.setColumns(NAME_COLUMNS);
    serverSetLabel = Helpers.createLabel("Server Set Name:", PANEL_NAME);
    clientSetLabel = Helpers.createLabel("Client Set Name:", PANEL_NAME);
    applicationSetLabel = Helpers.createLabel("Application Set Name:", PANEL_NAME);
    protocolSetLabel = Helpers.createLabel("Protocol Set Name:", PANEL_NAME);
    addressSetLabel = Helpers.createLabel("Outbound Interface Address Set Name:", PANEL_NAME);

    // set layout and add the components

    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    /*
     *  if we are modifying then get the entry
     *
     */

    if ((row != -1) && (csTable.getRowCount() != 0)) {
      // Columns 0 to 5 of this row are read below, in order, as the condition set name and the
      // server, client, application, protocol and address set names.
      rowElements = csTable.GetRow(row);
    }

    numOfRows = serverSetTable.getRowCount();

    // The leading empty entry lets the user pick no server set and is the selection used for a new
    // condition set. Example: a server set table holding A and B gives the list "", A, B.
    names.add("");
    for (int i = 0; i < numOfRows; i++) {
      serverSetRow = serverSetTable.GetRow(i);
      names.add(serverSetRow[0]);
    }

    // Copies the collected names into a plain array, the form the combo box is built from.
    serverSetList = new Object[names.size()];
    for (int i=0; i < names.size(); i++) {
      serverSetList[i] = (String) names.elementAt(i);
    }

    names.removeAllElements();

    numOfRows = clientSetTable.getRowCount();

    names.add("");
    for (int i = 0; i < numOfRows; i++) {
      clientSetRow = clientSetTable.GetRow(i);
      names.add(clientSetRow[0]);
    }

    clientSetList = new Object[names.size()];
    for (int i=0; i < names.size(); i++) {
      clientSetList[i] = (String) names.elementAt(i);
    }

    names.removeAllElements();

    numOfRows = applicationSetTable.getRowCount();

    names.add("");
    for (int i = 0; i < numOfRows; i++) {
      applicationSetRow = applicationSetTable.GetRow(i);
      names.add(applicationSetRow[0]);
    }

    applicationSetList = new Object[names.size()];
    for (int i=0; i < names.size(); i++) {
      applicationSetList[i] = (String) names.elementAt(i);
    }
    names.removeAllElements();

    numOfRows = protocolSetTable.getRowCount();

    names.add("");
    for (int i = 0; i < numOfRows; i++) {
      protocolSetRow = protocolSetTable.GetRow(i);
      names.add(protocolSetRow[0]);
    }

    protocolSetList = new Object[names.size()];
    for (int i=0; i < names.size(); i++) {
      protocolSetList[i] = (String) names.elementAt(i);
    }

    names.removeAllElements();

    numOfRows = addressSetTable.getRowCount();

    names.add("");
    for (int i = 0; i < numOfRows; i++) {
      addressSetRow = addressSetTable.GetRow(i);
      names.add(addressSetRow[0]);
    }

    addressSetList = new Object[names.size()];
    for (int i=0; i < names.size(); i++) {
      addressSetList[i] = (String) names.elementAt(i);
    }
    names.removeAllElements();


    serverSets = new TQOSComboBox(serverSetList, serverSetLabel); 
    clientSets = new TQOSComboBox(clientSetList, clientSetLabel);
    applicationSets = new TQOSComboBox(applicationSetList, applicationSetLabel);
    protocolSets = new TQOSComboBox(protocolSetList, protocolSetLabel);
    addressSets = new TQOSComboBox(addressSetList, addressSetLabel);

    // Same test as above, so rowElements is never null here; when row is not -1 but the table has
    // no rows, the defaults below are used while the border still reads Modify.
    if ((row != -1) && (csTable.getRowCount() != 0)) {
      conditionSetNameField.setText(rowElements[0]);
      serverSets.setSelectedItem(rowElements[1]);
      clientSets.setSelectedItem(rowElements[2]);
      applicationSets.setSelectedItem(rowElements[3]);
      protocolSets.setSelectedItem(rowElements[4]);
      addressSets.setSelectedItem(rowElements[5]);
    } else {
      // A new condition set starts with the placeholder name "?" and every set choice on the empty
      // entry.
      conditionSetNameField.setText("?");
      serverSets.setSelectedItem("");
      clientSets.setSelectedItem("");
      applicationSets.setSelectedItem("");
      protocolSets.setSelectedItem("");
      addressSets.setSelectedItem("");
    }

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // Replaces the BoxLayout set earlier, so every component is placed by this GridBagLayout.
    setLayout(gridbag);

    // Each entry is laid out the same way: a label, a 10-pixel gap, then the field with gridwidth
    // REMAINDER and weightx 1 so it ends the row and takes the spare width.
    c.anchor = GridBagConstraints.NORTHWEST;
    add(conditionSetNameLabel, c);
    add(Box.createHorizontalStrut(10), c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    add(conditionSetNameField, c);
    c.weightx = 0;
    // gridwidth is still REMAINDER here, so this 13-pixel strut fills a row of its own and spaces
    // the entries apart.
    add(Box.createVerticalStrut(13), c); // separator
    // Reset to a single cell so the next label starts a new row in the first column.
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    add(serverSetLabel, c);
    add(Box.createHorizontalStrut(10), c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    add(serverSets, c);
    c.weightx = 0;
    add(Box.createVerticalStrut(13), c); // separator
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    add(clientSetLabel, c);
    add(Box.createHorizontalStrut(10), c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    add(clientSets, c);
    c.weightx = 0;
    add(Box.createVerticalStrut(13), c); // separator
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    add(applicationSetLabel, c);
    add(Box.createHorizontalStrut(10), c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    add(applicationSets, c);
    c.weightx = 0;
    add(Box.createVerticalStrut(13), c); // separator
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    add(protocolSetLabel, c);
    add(Box.createHorizontalStrut(10), c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    add(protocolSets, c);
    c.weightx = 0;
    add(Box.createVerticalStrut(13), c); // separator
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    add(addressSetLabel, c);
    add(Box.createHorizontalStrut(10), c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    add(addressSets, c);
    c.weightx = 0;
    add(Box.createVerticalStrut(13), c); // separator
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    // Added without constraints, so the layout places this final strut with its default
    // constraints.
    add(Box.createVerticalStrut(15));

    // Selects the whole initial text, so typing replaces the "?" placeholder or the existing name
    // in one step.
    conditionSetNameField.selectAll();

    if (row == -1) {
      setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Add Condition Set"), 
          BorderFactory.createEmptyBorder(10, 10, 10, 10)));
    } else {
      setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Modify Condition Set"), 
          BorderFactory.createEmptyBorder(10, 10, 10, 10)));
    }
  }

  /***************************************************************************
   **
   ** Methods 
   **
   ***************************************************************************/

  public String getConditionSetName() 
  {
    return conditionSetNameField.getText();
  }

  /**
   * Returns the selected entry as a String; the empty string means no server set was chosen.
   */
  public String getServerSetName()
  {
    String sName = (String) serverSets.getSelectedItem();
    return sName;
  }

  public String getClientSetName()
  {
    String cName = (String) clientSets.getSelectedItem();
    return cName;
  }

  public String getApplicationSetName()
  {
    String aName = (String) applicationSets.getSelectedItem();
    return aName;
  }

  public String getProtocolSetName()
  {
    String pName = (String) protocolSets.getSelectedItem();
    return pName;
  }

  public String getAddressSetName()
  {
    String addrName = (String) addressSets.getSelectedItem();
    return addrName;
  }

  /**
   * True only when the panel was built with row -1.
   */
  public boolean isAddition()
  {
    return (row == -1);
  }
}
