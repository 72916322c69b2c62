/**
 * Set the name of the performance collection log file field in the performance collector.
 *
 */
class PerfLogFileStorer implements PerformanceCollectionStringStorer
{
  /** The PerformanceCollectionData containing the performance data. */
  private PerformanceCollectionData tester;

  /**
   * Constructor for a PerfLogFileStorer.
   *
   * @param tester a reference to the performance data.
   */
  PerfLogFileStorer(PerformanceCollectionData tester)
  {
    this.tester = tester;
  }

  /**
   * Update the performance data.
   *
   * @param s the value to store.
   */
  public void store(String s) throws SetValueException
  {
    // The file name is stored unchecked; an empty string is accepted.
    tester.setPerfLogFile(s);
  }

}
