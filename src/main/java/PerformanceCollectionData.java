/**
 * Class containing the performance collection data.
 *
 */
public class PerformanceCollectionData
{
  /** Settable parameters. */
  private String dataCollection = "Rule";

  private int minSampInterval = 30;

  private String logSampInterval = new String();
  private String perfLogFile = new String();
  private int numOfLogFiles = 3;
  private int sizeOfLogFile = 300;

  private int parsedInterval;

  /**
   * Check whether this value is in its correct range.
   * @param val the value.
   * @param max the maximum value.
   * @param min the minimum value.
   * @param desc a description of the value.
   *
   * @throws NumberFormatException if the value is outside its correct range.
   */
  private void check(int val, int max, int min, String desc) throws NumberFormatException
  {
    // Both bounds are inclusive. desc is not used, and the exception carries no message.
    if (val > max || val < min)
    {
      throw new NumberFormatException();
    }
  }

  /*
   * Setting, and getting, settable policy parameters
   */
  public void setDataCollection(String s) { dataCollection = s ; }
  public String getDataCollection() { return dataCollection ;}

  public void setMinSampInterval(int i) throws NumberFormatException
  { check(i, Integer.MAX_VALUE, 1, "Minimum Sampling Interval");
    // The value is assigned only after check passes, so a rejected call keeps the old value.
    minSampInterval = i ; }
  public int getMinSampInterval() { return minSampInterval ;}

  public void setLogSampInterval(String s) throws NumberFormatException
  { if (!s.equals(""))
  {
    // Non-numeric text throws NumberFormatException here. An empty string skips parsing and
    // checking and is stored as-is.
    parsedInterval = (Integer.valueOf(s)).intValue();
    // parsedInterval is already updated even if this check then throws.
    check(parsedInterval, Integer.MAX_VALUE, 1, "Log Sampling Interval");
  }
    logSampInterval = s ; }
  public String getLogSampInterval() { return logSampInterval ;}

  public void setPerfLogFile(String s) { perfLogFile = s ; }
  public String getPerfLogFile() { return perfLogFile ;}

  public void setNumOfLogFiles(int i) throws NumberFormatException
  { check(i, 255, 1, "Number of Log Files");
    numOfLogFiles = i ; }
  public int getNumOfLogFiles() { return numOfLogFiles ;}

  public void setSizeOfLogFile(int i) throws NumberFormatException
  { check(i, 1000000, 1, "Size of Log File");
    sizeOfLogFile = i ; }
  public int getSizeOfLogFile() { return sizeOfLogFile ;}
}
