/*
 * Shared static state for the application. It holds the table index numbers used with
 * tables.GetTable, the help wrapper, the main frame and panel, and two unsaved-change flags.
 * updatePending covers edits not yet applied in a panel; fileChanged covers an unsaved file.
 * continueUpdating and saveChanges read these flags and prompt the user, converting TQOSDialogs
 * results into this class's codes. checkRequired walks several tables and reports incomplete
 * entries in a single GUIException. sort is a case-insensitive merge sort over rows of strings.
 */
import java.util.Vector;

import javax.swing.JFrame;

public class TQOSGlobals {

	/** Integers assigned to corresponding Tables **/
	public static int POLICY_RULE_TABLE,
				CONDITION_SET_TABLE,
				ACTION_TABLE,
				SERVER_TABLE,
				SERVER_SET_TABLE,
				KEYWORD_TABLE,
				KEYWORD_SET_TABLE,
				APP_SET_TABLE,
				APP_TABLE,
				CLIENT_TABLE,
				CLIENT_SET_TABLE,
				TIME_RANGE_TABLE,
				TIME_MASK_TABLE,
				TIME_INTERVAL_TABLE,
				LDAPINFO_TABLE,
				VALIDITY_PERIOD_TABLE,
				PROTOCOL_TABLE,
				PROTOCOL_SET_TABLE,
				PERFMONITOR_TABLE,
				PERFCOLLECTION_TABLE,
				SUBNET_MASKS,
				OUTBOUND_ADDRESS_TABLE,
				OUTBOUND_ADDRESS_SET_TABLE,
				TARGET_ADDRESS_SET_TABLE,
				TARGET_ADDRESS_TABLE,
				TCP_IMAGES;

	public static HelpWrapper helpWrapper;

	public static int ADDITIONAL_PANELS = 45;

	/**
	 * Return codes of continueUpdating and saveChanges; callers must compare against these rather
	 * than the TQOSDialogs values.
	 */
	public static final int CONTINUE = 1;
	public static final int DONT_CONTINUE = 0;
	public static final int SAVE_CHANGES = 2;
	public static final int DONT_SAVE_CHANGES = 3;
	public static final int CANCEL_SAVE = 4;

	/** panels and environment **/
	public static JFrame mainFrame = null;
	public static MyCombinedPanel mainPanel = null;
	/**
	 * Set by setShowWarningOnUpdate. Cleared by removeUpdateWarning or by continueUpdating when it
	 * lets the caller go on.
	 */
	private static boolean updatePending = false;
	public static boolean fileChanged = false;
	private static OkCancelActionReceiver updatePendingOnPanel;
	public static XMLTableList tables;
	public static String timeZone = null;

	/**
	 * Stable merge sort of rows over the half-open range [lo0, hi0), comparing column col after
	 * toLowerCase; the sorted rows end up in dest. The recursive calls swap the two arrays, and a
	 * range shorter than 2 is never copied. Both arrays must therefore hold the same rows on that
	 * range beforehand, and no cell in col may be null. Rows are moved by reference. Example:
	 * column values b, A, c. The right half merges to A, c in src. The final merge writes A, b, c
	 * to dest, because "b" is not at most "a" but is at most "c".
	 */
	public static void sort(String src[][], String dest[][], int lo0, int hi0, int col) {
		if (hi0 - lo0 < 2) return;

		int pivot = (lo0 + hi0) / 2;
		sort(dest, src, lo0, pivot, col);
		sort(dest, src, pivot, hi0, col);

		int lo1 = lo0;
		int lo2 = pivot;
		// For four or more rows, when the last row of the left half is not after the first row of
		// the right half, the halves are already in order and are copied without a merge.
		if((hi0 - lo0 >= 4)
		&& (src[pivot - 1][col].toLowerCase().compareTo(src[pivot][col].toLowerCase()) <= 0))
			for(int i = lo0; i < hi0; i++)
				dest[i] = src[i];
		else
			for(int i = lo0; i < hi0; i++)
				if((lo2 >= hi0)
				|| ((lo1 < pivot)
				&& (src[lo1][col].toLowerCase().compareTo(src[lo2][col].toLowerCase()) <= 0)))
					dest[i] = src[lo1++];
				else
					dest[i] = src[lo2++];
	}

	/**
	 * Returns normally when nothing is missing. Otherwise it throws one GUIException whose text
	 * lists every flagged entry by name and type. A name is always taken from column 0 of its row.
	 */
	public static void checkRequired() throws GUIException {

		String objectName = new String();
		String objectType = new String();
		String[] temp = new String[2];

    	XMLTable ruleTable = tables.GetTable(POLICY_RULE_TABLE);
    	int numRowsRule = ruleTable.getRowCount();
    	int x,y;
    	Vector errorRules = new Vector();
    	Object aObject = null;
    	XMLTable conditionTable = tables.GetTable(CONDITION_SET_TABLE);
    	int numRowsCondition = conditionTable.getRowCount();
    	int numCols = conditionTable.getColumnCount();
    	Vector errorConditions = new Vector();
    	Object bObject = null;
    	XMLTable serverSetTable = tables.GetTable(SERVER_SET_TABLE);
    	int numRowsServerSet = serverSetTable.getRowCount();
    	Vector errorServerSets = new Vector();
    	Object cObject = null;
    	XMLTable clientSetTable = tables.GetTable(CLIENT_SET_TABLE);
    	int numRowsClientSet = clientSetTable.getRowCount();
    	Vector errorClientSets = new Vector();
    	Object dObject = null;
    	XMLTable appSetTable = tables.GetTable(APP_SET_TABLE);
    	int numRowsAppSet = appSetTable.getRowCount();
    	Vector errorAppSets = new Vector();
    	Object eObject = null;
    	XMLTable protocolSetTable = tables.GetTable(PROTOCOL_SET_TABLE);
    	int numRowsProtocolSet = protocolSetTable.getRowCount();
    	Vector errorProtocolSets = new Vector();
    	Object fObject = null;
    	XMLTable outboundSetTable = tables.GetTable(OUTBOUND_ADDRESS_SET_TABLE);
    	int numRowsOutboundSet = outboundSetTable.getRowCount();
    	Vector errorOutboundAddresses = new Vector();
    	Object gObject = null;
    	XMLTable targetSetTable = tables.GetTable(TARGET_ADDRESS_SET_TABLE);
    	int numRowsTargetSet = targetSetTable.getRowCount();
    	Vector errorTargetAddresses = new Vector();
    	Object hObject = null;
    	XMLTable keywordSetTable = tables.GetTable(KEYWORD_SET_TABLE);
    	int numRowsKeywordSet = keywordSetTable.getRowCount();
    	Vector errorKeywordSets = new Vector();
    	Object iObject = null;

    	int errorCount = 0;

    	String report = "Required data not present in the following locations:\n";
    	String recordSeperator = System.getProperty("line.separator");

    	int flagCount = 0;
    	int failureFlag = 0;

    	// a rule is reported once if any of its first three columns is unset
    	for (x=0; x < numRowsRule; x++) {
    		for (y=0; y<3; y++) {
    			objectName = (String)ruleTable.getValueAt(x, y);

    			// flagCount stops a rule from being listed once per empty column; it is reset
    			// after each row.
    			if(objectName.compareTo("?") == 0 && flagCount == 0) {
    				errorRules.add((String)ruleTable.getValueAt(x, 0));
    				failureFlag = 1;
    				flagCount = 1;
    			}
    		}
    		flagCount = 0;
    	}

    	for (x=0; x < numRowsCondition; x++) {
    		for (y=0; y< numCols; y++) {
    			objectName = (String)conditionTable.getValueAt(x, y);
    			if(objectName.compareTo("") == 0) errorCount++;

    		}
    		// A condition-set row is flagged only when exactly numCols-1 cells are empty strings.
    		// For example, with 5 columns a row with 4 empty cells is listed, while rows with 3 or
    		// 5 empty cells are not.
    		if(errorCount == numCols-1) {
    			errorConditions.add((String)conditionTable.getValueAt(x, 0));
    			failureFlag = 1;
    		}
    		errorCount = 0;
    	}

    	// Each set table below flags a row whose column 1 is an empty string, using GetRow to read
    	// the row.
    	for (x=0; x < numRowsServerSet; x++) {
    		temp = serverSetTable.GetRow(x);
    		if(temp[1].compareTo("") == 0) {errorServerSets.add(temp[0]); failureFlag = 1;}
    	}
    	for (x=0; x < numRowsClientSet; x++) {
  			temp = clientSetTable.GetRow(x);
    		if(temp[1].compareTo("") == 0) {errorClientSets.add(temp[0]); failureFlag = 1;}
    	}
    	for (x=0; x < numRowsAppSet; x++) {
       		temp = appSetTable.GetRow(x);
    		if(temp[1].compareTo("") == 0) {errorAppSets.add(temp[0]); failureFlag = 1;}
    	}
    	for (x=0; x < numRowsProtocolSet; x++) {
           	temp = protocolSetTable.GetRow(x);
    		if(temp[1].compareTo("") == 0) {errorProtocolSets.add(temp[0]); failureFlag = 1;}
    	}
    	for (x=0; x < numRowsOutboundSet; x++) {
           	temp = outboundSetTable.GetRow(x);
    		if(temp[1].compareTo("") == 0) {errorOutboundAddresses.add(temp[0]); failureFlag = 1;}
    	}
    	for (x=0; x < numRowsTargetSet; x++) {
           	temp = targetSetTable.GetRow(x);
    		if(temp[1].compareTo("") == 0) {errorTargetAddresses.add(temp[0]); failureFlag = 1;}
    	}
    	for (x=0; x < numRowsKeywordSet; x++) {
             	temp = keywordSetTable.GetRow(x);
    		if(temp[1].compareTo("") == 0) {errorKeywordSets.add(temp[0]); failureFlag = 1;}
    	}

		// failureFlag is set exactly when some list is non-empty. The report lists the groups in
		// the order they were scanned. Each line is the entry name followed by a type label;
		// target sets are labelled "Outbound Sysplex Address Set".
		if (failureFlag != 0) {
			String[] errorObjects = new String[errorRules.size()];
			for(int i = 0; i < errorRules.size(); i++){
				errorObjects[i] = (String) errorRules.elementAt(i);
				report += "\n" + errorObjects[i] + "  (Policy Rule)";
			}

			errorObjects = new String[errorConditions.size()];
			for(int i = 0; i < errorConditions.size(); i++){
				errorObjects[i] = (String) errorConditions.elementAt(i);
				report += "\n" + errorObjects[i] + "  (Condition Set)";
			}

			errorObjects = new String[errorServerSets.size()];
			for(int i = 0; i < errorServerSets.size(); i++){
				errorObjects[i] = (String) errorServerSets.elementAt(i);
				report += "\n" + errorObjects[i] + "  (Server Set)";
			}

			errorObjects = new String[errorClientSets.size()];
			for(int i = 0; i < errorClientSets.size(); i++){
				errorObjects[i] = (String) errorClientSets.elementAt(i);
				report += "\n" + errorObjects[i] + "  (Client Set)";
			}

			errorObjects = new String[errorAppSets.size()];
			for(int i = 0; i < errorAppSets.size(); i++){
				errorObjects[i] = (String) errorAppSets.elementAt(i);
				report += "\n" + errorObjects[i] + "  (Application Set)";
			}

			errorObjects = new String[errorProtocolSets.size()];
			for(int i = 0; i < errorProtocolSets.size(); i++){
				errorObjects[i] = (String) errorProtocolSets.elementAt(i);
				report += "\n" + errorObjects[i] + "  (Protocol Set)";
			}

			errorObjects = new String[errorOutboundAddresses.size()];
			for(int i = 0; i < errorOutboundAddresses.size(); i++){
				errorObjects[i] = (String) errorOutboundAddresses.elementAt(i);
				report += "\n" + errorObjects[i] + "  (Outbound Address Set)";
			}

			errorObjects = new String[errorTargetAddresses.size()];
			for(int i = 0; i < errorTargetAddresses.size(); i++){
				errorObjects[i] = (String) errorTargetAddresses.elementAt(i);
				report += "\n" + errorObjects[i] + "  (Outbound Sysplex Address Set)";
			}

			errorObjects = new String[errorKeywordSets.size()];
			for(int i = 0; i < errorKeywordSets.size(); i++){
				errorObjects[i] = (String) errorKeywordSets.elementAt(i);
				report += "\n" + errorObjects[i] + "  (Rule Keyword Set)";
			}

			throw new GUIException(report);
		}

	}

	/** if continuing creates a messageDialog internally. */
	public static int continueUpdating() {
		// Yes calls save on the receiver registered through updateWarningSetBy, which must have
		// been set by then. If that save fails, DONT_CONTINUE is returned and the flag stays set.
		// No (DISCARD) falls through, dropping the pending edits and continuing. Cancel or closing
		// the prompt stops.
		if(updatePending == true) {
			int x = TQOSDialogs.showUpdatePendingMessage();
			switch(x) {
				case TQOSDialogs.SAVE: if(updatePendingOnPanel.save() == false) return DONT_CONTINUE;
					break;
				case TQOSDialogs.DONT_CONTINUE: return DONT_CONTINUE;
			}
		}
		updatePending = false;
		return CONTINUE;

	}
	/**
	 * Prompts only when fileChanged is true and does not clear it. A no-change state and a "No"
	 * answer both give DONT_SAVE_CHANGES.
	 */
	public static int saveChanges() {
		if(fileChanged == true) {
			int x = TQOSDialogs.showFileChangedMessage();
			switch(x) {
				case TQOSDialogs.SAVE_CHANGES: return SAVE_CHANGES;
				case TQOSDialogs.CANCEL_SAVE: return CANCEL_SAVE;
			}
		}
		return DONT_SAVE_CHANGES;
	}

	/**
	 * A panel with unapplied edits sets the flag and registers itself; continueUpdating later
	 * calls that panel's save.
	 */
	public static void setShowWarningOnUpdate() {updatePending = true;}
	public static void removeUpdateWarning() {updatePending = false;}
	public static void updateWarningSetBy(OkCancelActionReceiver obj) {updatePendingOnPanel = obj;}
}
