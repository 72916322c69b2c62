/*
 * Builds a form for adding or modifying one row of the QoS action table: nine text fields and
 * three combo boxes, each paired with a label and laid out as label, gap, control rows in a
 * GridBagLayout. The constructor reads the action table and the target address set table from the
 * XMLTableList and fills the address combo with the set names. It then either copies the chosen
 * row's twelve columns into the controls or writes defaults when the row index is -1. A key
 * listener keeps the token bucket field in step with the in-profile rate while the user types.
 * Callers read the edited values through the getters and use isAddition to tell an add from a
 * modify.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

public class EditQOSActionPanel extends JPanel {
/**
 * Each limit is handed to one field's JTextFieldLimit document. These limits are separate from the
 * column widths below, so the name field shows 15 columns but is given a limit of 32.
 */
private static final int NAME_FIELD_LIMIT = 32;
private static final int TOS_FIELD_LIMIT = 8;
private static final int MAX_RATE_FIELD_LIMIT = 10;
private static final int TOKEN_FIELD_LIMIT = 10;
private static final int RATE_FIELD_LIMIT = 10;
private static final int OUT_TOS_FIELD_LIMIT = 8;
private static final int MIN_RATE_FIELD_LIMIT = 10;
private static final int MAX_DELAY_FIELD_LIMIT = 10;
private static final int MAX_CONNECTIONS_FIELD_LIMIT = 10;

/**
 * Column counts only set each field's preferred width through setColumns and do not restrict
 * input.
 */
private static final int NAME_COLUMNS = 15;
private static final int TOS_COLUMNS = 8;
private static final int MAX_RATE_COLUMNS = 10;
private static final int TOKEN_COLUMNS = 10;
private static final int RATE_COLUMNS = 10;
private static final int OUT_TOS_COLUMNS = 8;
private static final int MIN_RATE_COLUMNS = 10;
private static final int MAX_DELAY_COLUMNS = 10;
private static final int MAX_CONNECTIONS_COLUMNS = 10;

/**
 * Static, so every instance shares it, and each construction overwrites it with the action table's
 * name. Every label built by Helpers.createLabel receives it.
 */
private static String PANEL_NAME;

private JLabel actionNameLabel;
private JLabel tosLabel;
private JLabel maxRateLabel;
private JLabel tokenBucketLabel;
private JLabel inProfileRateLabel;
private JLabel excessTrafficTreatmentLabel;
private JLabel outProfileTOSLabel;
private JLabel addressSetLabel;
private JLabel minRateLabel;
private JLabel maxDelayLabel;
private JLabel maxConnectionsLabel;
private JLabel permissionLabel;

private TQOSTextField actionNameField;
private TQOSTextField tosField;
private TQOSTextField maxRateField;
private TQOSTextField tokenBucketField;
private TQOSTextField inProfileRateField;
private TQOSTextField outProfileTOSField;
private TQOSTextField minRateField;
private TQOSTextField maxDelayField;
private TQOSTextField maxConnectionsField;

private TQOSComboBox treatmentBox;
private TQOSComboBox outboundAddressBox;
private TQOSComboBox permissionBox;

/**
 * Fixed choices for the treatment and permission combos. New actions select the first entry of
 * each.
 */
private final Object[] treatments = {"BestEffort", "Drop"};
private final Object[] permissions = {"Allowed", "Blocked"};

/**
 * Scratch row reused while the address set table is read. Only column 0, the set name, is taken
 * from it.
 */
private String[] addressSetRow = new String[2];
private Object[] addressSetList = null;

/**
 * Holds the action row being edited. The constructor reads indexes 0 through 11 from it, one per
 * control.
 */
private String[] rowElements = new String[12];
/**
 * Row index in the action table, or -1 when the panel adds a new action. Both isAddition and the
 * border title depend on it.
 */
private int row = 0;
private int numOfRows = 0;
/**
 * Temporary list of address set names. It is emptied once the names are copied into
 * addressSetList.
 */
private java.util.Vector names = new java.util.Vector();

/**
 * Expects both tables to exist in tables and r to be a valid action-table row or -1. Order matters
 * here: labels are built before the fields and combos that take them, and the address list is
 * built before the combo that shows it.
 */
public EditQOSActionPanel(XMLTableList tables, int r) {
	super();
	row = r;
	XMLTable table = tables.GetTable(TQOSGlobals.ACTION_TABLE);
	XMLTable setTable = tables.GetTable(TQOSGlobals.TARGET_ADDRESS_SET_TABLE);

	TQOSGlobals.helpWrapper.setHelpID(this,"table.qosaction");
	
	PANEL_NAME = table.name;
	actionNameLabel = Helpers.createLabel("Action Name:", PANEL_NAME);
	tosLabel = Helpers.createLabel("Type of Service:", PANEL_NAME);
	maxRateLabel = Helpers.createLabel("Max Rate: (Kbps)", PANEL_NAME);
	tokenBucketLabel = Helpers.createLabel("Token Bucket: (Kb)", PANEL_NAME);
	inProfileRateLabel = Helpers.createLabel("In-Profile Rate: (Kbps)", PANEL_NAME);
	excessTrafficTreatmentLabel = Helpers.createLabel("Excess Traffic Treatment:", PANEL_NAME);
	outProfileTOSLabel = Helpers.createLabel("Out-Profile ToS:", PANEL_NAME);
	addressSetLabel = Helpers.createLabel("Outbound Target Address Set:", PANEL_NAME);
	minRateLabel = Helpers.createLabel("Min Rate: (Kbps)", PANEL_NAME);
	maxDelayLabel = Helpers.createLabel("Max Delay: (ms)", PANEL_NAME);
	maxConnectionsLabel = Helpers.createLabel("Max Connections:", PANEL_NAME);
	permissionLabel = Helpers.createLabel("Permission:", PANEL_NAME);
	
	actionNameField = new TQOSTextField(actionNameLabel);
	tosField = new TQOSTextField(tosLabel);
	maxRateField = new TQOSTextField(maxRateLabel);
	tokenBucketField = new TQOSTextField(tokenBucketLabel);
	inProfileRateField = new TQOSTextField(inProfileRateLabel);
	outProfileTOSField = new TQOSTextField(outProfileTOSLabel);
	minRateField = new TQOSTextField(minRateLabel);
	maxDelayField = new TQOSTextField(maxDelayLabel);
	maxConnectionsField = new TQOSTextField(maxConnectionsLabel);

	setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
	
	//set up the AddressSet combo box
	numOfRows = setTable.getRowCount();
	// The empty first entry lets the outbound address combo show no set, and new actions select it
	// below.
	names.add("");
	for (int i = 0; i < numOfRows; i++) {
		addressSetRow = setTable.GetRow(i);
		names.add(addressSetRow[0]);
	}
	// With two address sets named A and B, addressSetList becomes {"", "A", "B"}.
	addressSetList = new Object[names.size()];
	for (int j = 0; j < names.size(); j++) {
		addressSetList[j] = (String) names.elementAt(j);
	}
	names.removeAllElements();

	treatmentBox = new TQOSComboBox(treatments, excessTrafficTreatmentLabel);
	outboundAddressBox = new TQOSComboBox(addressSetList, addressSetLabel);
	permissionBox = new TQOSComboBox(permissions, permissionLabel);

	// Modify mode gives each field its limit document first and its text second, because
	// setDocument replaces the document and any text set earlier would be lost with the old one.
	// The table columns are not in on-screen order: the token bucket reads index 4 and the
	// in-profile rate reads index 3.
	if (row != -1) {
		rowElements = table.GetRow(row);
		actionNameField.setDocument(new JTextFieldLimit(NAME_FIELD_LIMIT));
		actionNameField.setText(rowElements[0]);
		tosField.setDocument(new JTextFieldLimit(TOS_FIELD_LIMIT));
		tosField.setText(rowElements[1]);
		maxRateField.setDocument(new JTextFieldLimit(MAX_RATE_FIELD_LIMIT));
		maxRateField.setText(rowElements[2]);
		tokenBucketField.setDocument(new JTextFieldLimit(TOKEN_FIELD_LIMIT));
		tokenBucketField.setText(rowElements[4]);
		inProfileRateField.setDocument(new JTextFieldLimit(RATE_FIELD_LIMIT));
		inProfileRateField.setText(rowElements[3]);
		treatmentBox.setSelectedItem(rowElements[5]);
		outProfileTOSField.setDocument(new JTextFieldLimit(OUT_TOS_FIELD_LIMIT));
		outProfileTOSField.setText(rowElements[6]);
		outboundAddressBox.setSelectedItem(rowElements[7]);
		minRateField.setDocument(new JTextFieldLimit(MIN_RATE_FIELD_LIMIT));
		minRateField.setText(rowElements[8]);
		maxDelayField.setDocument(new JTextFieldLimit(MAX_DELAY_FIELD_LIMIT));
		maxDelayField.setText(rowElements[9]);
		maxConnectionsField.setDocument(new JTextFieldLimit(MAX_CONNECTIONS_FIELD_LIMIT));
		maxConnectionsField.setText(rowElements[10]);
		permissionBox.setSelectedItem(rowElements[11]);
	}
	else {
		// Add mode keeps the same limit-then-text order but fills in defaults. The name gets "?",
		// both ToS fields get eight zeros and every numeric field gets "0". Each combo gets its
		// first entry, which for the address combo is the empty one.
		actionNameField.setDocument(new JTextFieldLimit(NAME_FIELD_LIMIT));
		actionNameField.setText("?");
		tosField.setDocument(new JTextFieldLimit(TOS_FIELD_LIMIT));
		tosField.setText("00000000");
		maxRateField.setDocument(new JTextFieldLimit(MAX_RATE_FIELD_LIMIT));
		maxRateField.setText("0");
		tokenBucketField.setDocument(new JTextFieldLimit(TOKEN_FIELD_LIMIT));
		tokenBucketField.setText("0");
		inProfileRateField.setDocument(new JTextFieldLimit(RATE_FIELD_LIMIT));
		inProfileRateField.setText("0");
		treatmentBox.setSelectedItem("BestEffort");
		outProfileTOSField.setDocument(new JTextFieldLimit(OUT_TOS_FIELD_LIMIT));
		outProfileTOSField.setText("00000000");
		outboundAddressBox.setSelectedItem("");
		minRateField.setDocument(new JTextFieldLimit(MIN_RATE_FIELD_LIMIT));
		minRateField.setText("0");
		maxDelayField.setDocument(new JTextFieldLimit(MAX_DELAY_FIELD_LIMIT));
		maxDelayField.setText("0");
		maxConnectionsField.setDocument(new JTextFieldLimit(MAX_CONNECTIONS_FIELD_LIMIT));
		maxConnectionsField.setText("0");
		permissionBox.setSelectedItem("Allowed");
	}

	actionNameField.setColumns(NAME_COLUMNS);
	tosField.setColumns(TOS_COLUMNS);
	maxRateField.setColumns(MAX_RATE_COLUMNS);
	tokenBucketField.setColumns(TOKEN_COLUMNS);
	inProfileRateField.setColumns(RATE_COLUMNS);
	outProfileTOSField.setColumns(OUT_TOS_COLUMNS);
	minRateField.setColumns(MIN_RATE_COLUMNS);
	maxDelayField.setColumns(MAX_DELAY_COLUMNS);
	maxConnectionsField.setColumns(MAX_CONNECTIONS_COLUMNS);

	GridBagLayout localLayout = new GridBagLayout();
	GridBagConstraints localConstraints = new GridBagConstraints();

	this.setLayout(localLayout);

	// Each row repeats one pattern. First come the label and a 10-pixel horizontal strut. Next
	// comes the control, with gridwidth REMAINDER to end the grid row and weightx 1.0 so it takes
	// any extra width. Last, a 13-pixel vertical strut sits on its own row as spacing. weightx
	// goes back to 0.0 before the strut so only the controls stretch. The first row anchors
	// NORTHWEST and later rows anchor WEST.
	localConstraints.anchor = GridBagConstraints.NORTHWEST;
	add(actionNameLabel, localConstraints);
	add(Box.createHorizontalStrut(10), localConstraints);
	localConstraints.gridwidth = GridBagConstraints.REMAINDER;
	localConstraints.weightx = 1.0;
	add(actionNameField, localConstraints);
	localConstraints.weightx = 0.0;
	add(Box.createVerticalStrut(13), localConstraints);

	// gridwidth must return to 1 after each REMAINDER. Otherwise the next label would take a whole
	// grid row to itself.
	localConstraints.gridwidth = 1;
	localConstraints.anchor = GridBagConstraints.WEST;
	add(tosLabel, localConstraints);
	add(Box.createHorizontalStrut(10), localConstraints);
	localConstraints.gridwidth = GridBagConstraints.REMAINDER;
	localConstraints.weightx = 1.0;
	add(tosField, localConstraints);
	localConstraints.weightx = 0.0;
	add(Box.createVerticalStrut(13), localConstraints);

	localConstraints.gridwidth = 1;
	localConstraints.anchor = GridBagConstraints.WEST;
	add(maxRateLabel, localConstraints);
	add(Box.createHorizontalStrut(10), localConstraints);
	localConstraints.gridwidth = GridBagConstraints.REMAINDER;
	localConstraints.weightx = 1.0;
	add(maxRateField, localConstraints);
	localConstraints.weightx = 0.0;
	add(Box.createVerticalStrut(13), localConstraints);
	
	localConstraints.gridwidth = 1;
	localConstraints.anchor = GridBagConstraints.WEST;
	// On screen the in-profile rate row comes before the token bucket row, the reverse of their
	// indexes in the table row.
	add(inProfileRateLabel, localConstraints);
	add(Box.createHorizontalStrut(10), localConstraints);
	localConstraints.gridwidth = GridBagConstraints.REMAINDER;
	localConstraints.weightx = 1.0;
	add(inProfileRateField, localConstraints);
	localConstraints.weightx = 0.0;
	add(Box.createVerticalStrut(13), localConstraints);
	
	localConstraints.gridwidth = 1;
	localConstraints.anchor = GridBagConstraints.WEST;
	add(tokenBucketLabel, localConstraints);
	add(Box.createHorizontalStrut(10), localConstraints);
	localConstraints.gridwidth = GridBagConstraints.REMAINDER;
	localConstraints.weightx = 1.0;
	add(tokenBucketField, localConstraints);
	localConstraints.weightx = 0.0;
	add(Box.createVerticalStrut(13), localConstraints);

	localConstraints.gridwidth = 1;
	localConstraints.anchor = GridBagConstraints.WEST;
	add(excessTrafficTreatmentLabel, localConstraints);
	add(Box.createHorizontalStrut(10), localConstraints);
	localConstraints.gridwidth = GridBagConstraints.REMAINDER;
	localConstraints.weightx = 1.0;
	add(treatmentBox, localConstraints);
	localConstraints.weightx = 0.0;
	add(Box.createVerticalStrut(13), localConstraints);

	localConstraints.gridwidth = 1;
	localConstraints.anchor = GridBagConstraints.WEST;
	add(outProfileTOSLabel, localConstraints);
	add(Box.createHorizontalStrut(10), localConstraints);
	localConstraints.gridwidth = GridBagConstraints.REMAINDER;
	localConstraints.weightx = 1.0;
	add(outProfileTOSField, localConstraints);
	localConstraints.weightx = 0.0;
	add(Box.createVerticalStrut(13), localConstraints);

	localConstraints.gridwidth = 1;
	localConstraints.anchor = GridBagConstraints.WEST;
	add(addressSetLabel, localConstraints);
	add(Box.createHorizontalStrut(10), localConstraints);
	localConstraints.gridwidth = GridBagConstraints.REMAINDER;
	localConstraints.weightx = 1.0;
	add(outboundAddressBox, localConstraints);
	localConstraints.weightx = 0.0;
	add(Box.createVerticalStrut(13), localConstraints);

	localConstraints.gridwidth = 1;
	localConstraints.anchor = GridBagConstraints.WEST;
	add(minRateLabel, localConstraints);
	add(Box.createHorizontalStrut(10), localConstraints);
	localConstraints.gridwidth = GridBagConstraints.REMAINDER;
	localConstraints.weightx = 1.0;
	add(minRateField, localConstraints);
	localConstraints.weightx = 0.0;
	add(Box.createVerticalStrut(13), localConstraints);

	localConstraints.gridwidth = 1;
	localConstraints.anchor = GridBagConstraints.WEST;
	add(maxDelayLabel, localConstraints);
	add(Box.createHorizontalStrut(10), localConstraints);
	localConstraints.gridwidth = GridBagConstraints.REMAINDER;
	localConstraints.weightx = 1.0;
	add(maxDelayField, localConstraints);
	localConstraints.weightx = 0.0;
	add(Box.createVerticalStrut(13), localConstraints);

	localConstraints.gridwidth = 1;
	localConstraints.anchor = GridBagConstraints.WEST;
	add(maxConnectionsLabel, localConstraints);
	add(Box.createHorizontalStrut(10), localConstraints);
	localConstraints.gridwidth = GridBagConstraints.REMAINDER;
	localConstraints.weightx = 1.0;
	add(maxConnectionsField, localConstraints);
	localConstraints.weightx = 0.0;
	add(Box.createVerticalStrut(13), localConstraints);

	localConstraints.gridwidth = 1;
	localConstraints.anchor = GridBagConstraints.WEST;
	add(permissionLabel, localConstraints);
	add(Box.createHorizontalStrut(10), localConstraints);
	localConstraints.gridwidth = GridBagConstraints.REMAINDER;
	localConstraints.weightx = 1.0;
	add(permissionBox, localConstraints);
	localConstraints.weightx = 0.0;
	add(Box.createVerticalStrut(13), localConstraints);
	
	localConstraints.gridwidth = 1;
	localConstraints.anchor = GridBagConstraints.WEST;

	// Added with default GridBagConstraints, so this spacer starts a new grid row after the last
	// REMAINDER strut.
	add(Box.createVerticalStrut(15));

	// Runs after every setText, so each selection covers the stored or default value the field now
	// holds.
	actionNameField.selectAll();
	tosField.selectAll();
	maxRateField.selectAll();
	tokenBucketField.selectAll();
	inProfileRateField.selectAll();
	outProfileTOSField.selectAll();
	minRateField.selectAll();
	maxDelayField.selectAll();
	maxConnectionsField.selectAll();

	// Reacts on key release, when the field text already includes the typed key.
	inProfileRateField.addKeyListener(new KeyListener() {
		public void keyTyped(KeyEvent event) {
		}
		public void keyPressed(KeyEvent event) {
		}
		public void keyReleased(KeyEvent event) {
			// The decision uses trimmed text. With a rate of "512" and a bucket of "0", the bucket
			// becomes "100". With a bucket of "250", the bucket is left alone. With a rate of "0",
			// the bucket is reset to "0". An empty rate matches neither branch and changes
			// nothing.
			if (inProfileRateField.getText().trim().compareTo("0") != 0 && inProfileRateField.getText().trim().compareTo("") != 0 && tokenBucketField.getText().trim().compareTo("0") == 0) {
				tokenBucketField.setText("100");
			}
			else if (inProfileRateField.getText().trim().compareTo("0") == 0) {
				tokenBucketField.setText("0");
			}
		}
	});

	// The title depends on the mode. The empty border adds 10 pixels of padding on every side
	// inside the titled frame.
	if (row == -1) {
		this.setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Add Action"), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
	} else {
		this.setBorder(new CompoundBorder(BorderFactory.createTitledBorder("Modify Action"), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
	}
}

/**
 * These getters return the raw, untrimmed field text. Only each field's document bounds what it
 * may contain.
 */
public String getActionName() {
	return actionNameField.getText();
}
public String getToS() {
	return tosField.getText();
}
public String getMaxRate() {
	return maxRateField.getText();
}
public String getTokenBucket() {
	return tokenBucketField.getText();
}
public String getInProfileRate() {
	return inProfileRateField.getText();
}
/**
 * The combo getters cast the selection to String. The address getter returns "" when the empty
 * entry is chosen.
 */
public String getTreatment() {
	return (String) treatmentBox.getSelectedItem();
}
public String getOutProfileTOS() {
	return outProfileTOSField.getText();
}
public String getOutboundAddressSet() {
	return (String) outboundAddressBox.getSelectedItem();
}
public String getMinRate() {
	return minRateField.getText();
}
public String getMaxDelay() {
	return maxDelayField.getText();
}
public String getMaxConnections() {
	return maxConnectionsField.getText();
}
public String getPermission() {
	return (String)permissionBox.getSelectedItem();
}

/**
 * True when the panel was built with row -1, that is, for a new action.
 */
public boolean isAddition() {
	return row == -1;
}
}
