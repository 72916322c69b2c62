/*
 * Holds the editable performance collection settings as seven child drivers: an enable checkbox, a
 * two-list for data collection and five text boxes, each added to the inherited driverList. Every
 * field except the checkbox starts from a default read from one shared PerformanceCollectionData
 * and writes accepted input back into it through a validator and storer pair. Checkbox changes
 * travel through CU to changed and then to the panel registered with setEnableListener. Copies are
 * made by writing one driver to XML and reading it into another in duplicate, and dataCheck
 * applies the cross-field rules before a save is accepted.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

class PerformanceCollectionInfoDriver extends MultipleComponentDriver {

  private static final String ENABLE_TAG = "Enable";
  private static final String DATA_COLLECTION_TAG = "DataCollection";
  private static final String MIN_SAMP_TAG = "MinimumSamplingInterval";
  private static final String LOG_SAMP_TAG = "LogSamplingInterval";
  private static final String PERF_LOG_FILE_TAG = "PerformanceLogFile";
  private static final String NUMBER_LOG_FILES_TAG = "NumberOfLogFiles";
  private static final String SIZEOF_LOG_FILE_TAG = "SizeOfLogFile";

  /**
   * Kept so duplicate can find this driver's own element among the children it writes.
   */
  private String TAG;		   

  public String[] dataOptions = {"Rule", "Action"};

  public CheckBoxDriver enableDisableDriver;
  public TwoListDriver dataCollectionDriver;
  public TextBoxDriver minSampIntervalDriver;
  public TextBoxDriver logSampIntervalDriver;
  public TextBoxDriver perfLogFileDriver;
  public TextBoxDriver numOfLogFilesDriver;
  public TextBoxDriver sizeOfLogFileDriver;

  /**
   * Default source and storage target shared by the storers; four getters below read from it,
   * while the log sampling interval and performance log file getters read the text box values
   * instead.
   */
  private PerformanceCollectionData tester = new PerformanceCollectionData();

  /**
   * Null until setEnableListener is called, and changed uses it without a null check, so it must
   * be set before the checkbox reports a change.
   */
  private PerformanceCollectionInfoPanel enableListener;

  /**
   * ChangeUpdator attached only to the checkbox: it runs the base behaviour, then forwards to the
   * driver's changed so the panel can enable or disable its fields.
   */
  class CU extends ChangeUpdator {
    private PerformanceCollectionInfoDriver d;

    CU(PerformanceCollectionInfoDriver d) {
      super();
      this.d = d;
    }

    public void changed() {
      super.changed();
      d.changed();
    }
  }	
    
  PerformanceCollectionInfoDriver(String TAG) {
    super(TAG);
    this.TAG = TAG;

    enableDisableDriver = new CheckBoxDriver(ENABLE_TAG, false);
    driverList.add(enableDisableDriver);
    // Only the checkbox gets a CU; edits to the other fields never reach the enable listener.
    enableDisableDriver.setChangeUpdator(new CU(this));

    // The data collection list uses the string validator, so any value of up to 498 characters is
    // passed to its storer.
    dataCollectionDriver = new TwoListDriver(DATA_COLLECTION_TAG, ""+tester.getDataCollection(),
          new PerformanceCollectionStringValidator(new DataCollectionStorer(tester)));
    driverList.add(dataCollectionDriver);

    // Numeric fields use PerformanceCollectionValidator, which rejects text that does not parse as
    // an integer.
    minSampIntervalDriver = new TextBoxDriver(MIN_SAMP_TAG, ""+tester.getMinSampInterval(),
          new PerformanceCollectionValidator(new MinSampIntervalStorer(tester)));
    driverList.add(minSampIntervalDriver);

    // Although dataCheck treats it as a number, this field goes through the string validator, so
    // it may be left blank and its lower limit of 30 is tested only in dataCheck.
    logSampIntervalDriver = new TextBoxDriver(LOG_SAMP_TAG, ""+tester.getLogSampInterval(),
          new PerformanceCollectionStringValidator(new LogSampIntervalStorer(tester)));
    driverList.add(logSampIntervalDriver);

    perfLogFileDriver = new TextBoxDriver(PERF_LOG_FILE_TAG, ""+tester.getPerfLogFile(),
          new PerformanceCollectionStringValidator(new PerfLogFileStorer(tester)));
    driverList.add(perfLogFileDriver);

    numOfLogFilesDriver = new TextBoxDriver(NUMBER_LOG_FILES_TAG, ""+tester.getNumOfLogFiles(),
          new PerformanceCollectionValidator(new NumOfLogFilesStorer(tester)));
    driverList.add(numOfLogFilesDriver);

    sizeOfLogFileDriver = new TextBoxDriver(SIZEOF_LOG_FILE_TAG, ""+tester.getSizeOfLogFile(),
          new PerformanceCollectionValidator(new SizeOfLogFileStorer(tester)));
    driverList.add(sizeOfLogFileDriver);
  }

  /**
   * Builds fresh child drivers with default values, then overwrites them with the source's values.
   */
  PerformanceCollectionInfoDriver(PerformanceCollectionInfoDriver driver) {
    this(driver.getTag());
    duplicate(driver);
  }

  /**
   * Writes the source into a scratch element and reads back the child named TAG, so source and
   * target must share the same tag.
   */
  public void duplicate(PerformanceCollectionInfoDriver source) {
    TXElement temp = new TXElement("temp");
    TXDocument doc = new TXDocument();
    source.ConvertXML(doc, temp);
    populate(temp.getElementNamed(TAG));
  }

  public String getTag() {return TAG;}
  
  public boolean getEnableFlag() {return enableDisableDriver.getValue();}
	
//Data Collection options: Rule, Action

  public String getDataCollection() {return tester.getDataCollection();}

  public int getMinSampInterval() {return tester.getMinSampInterval();}

  public String getLogSampInterval() {return logSampIntervalDriver.getValue();}

  public String getPerfLogFile() {return perfLogFileDriver.getValue();}

  public int getNumOfLogFiles() {return tester.getNumOfLogFiles();}

  public int getSizeOfLogFile() {return tester.getSizeOfLogFile();}

  /**
   * Called by CU; passes the current checkbox state to the panel.
   */
  public void changed() {
    enableListener.changed(enableDisableDriver.getValue());
  }

  public void setEnableListener(PerformanceCollectionInfoPanel enableListener) {
    this.enableListener = enableListener;
  }

  /**
   * Applies the rules in order and stops at the first failure, showing one error dialog and
   * returning false. Example: enabled, every field filled, minimum sampling interval "20" gives
   * the third dialog and false.
   */
  public boolean dataCheck() {
  	boolean flag = true;

    // When collection is disabled nothing is checked and true is returned, whatever the fields
    // hold.
    if (enableDisableDriver.getValue()) {
      if (dataCollectionDriver.getValue().equals("") ||
	minSampIntervalDriver.getValue().equals("") ||
	numOfLogFilesDriver.getValue().equals("") ||
	sizeOfLogFileDriver.getValue().equals("")) {
	flag = false;

	TQOSDialogs.showError(TQOSGlobals.mainFrame,
			      "Values are required in the following fields: \n"
			    + "Data Collection, Minimum Sampling Interval, \n"
			    + "Number of Log Files, and Size of Log File.",
			      "Missing values");
      } else if ((logSampIntervalDriver.getValue().equals("") &&
		  !perfLogFileDriver.getValue().equals("")) ||
	         (!logSampIntervalDriver.getValue().equals("") &&
		   perfLogFileDriver.getValue().equals(""))) {
        // Rejected when exactly one of the pair is blank: log sampling interval "60" with an empty
        // log file fails, while both blank passes.
        flag = false;

        TQOSDialogs.showError(TQOSGlobals.mainFrame,
			      "If a value is specified for either Log Sampling\n"
		  	    + "Interval or Performance Log File, then both \n"
			    + "must be specified.",
			      "Missing value");
      } else if (Integer.valueOf(minSampIntervalDriver.getValue()).intValue() < 30) {
        // Values under 30, such as "20" or "-5", are refused; only the lower bound is compared
        // here.
        flag = false;

        TQOSDialogs.showError(TQOSGlobals.mainFrame,
			      "The value for Minimum Sampling Interval must be\n"
			    + "a positive integer between 30 and 2147483647, inclusive.",
			      "Invalid Minimum Sampling Interval");
      } else if (!logSampIntervalDriver.getValue().equals("") &&
		  Integer.valueOf(logSampIntervalDriver.getValue()).intValue() < 30) {
        // A blank log sampling interval skips this test, since the pair rule above already allows
        // both to be empty.
        flag = false;

        TQOSDialogs.showError(TQOSGlobals.mainFrame,
			      "The value for Log Sampling Interval must be\n"
			    + "a positive integer between 30 and 2147483647, inclusive.",
			      "Invalid Log Sampling Interval");
      }
    }

    return flag;
  }
}
