/**
 * Passes a sampling interval to PerformanceMonitorData; any SetValueException from the setter goes
 * to the caller.
 */
class SamplingIntervalStorer implements PerformanceMonitorValueStorer
{
  private PerformanceMonitorData tester;

  SamplingIntervalStorer ( PerformanceMonitorData tester )
  {
    this.tester = tester;
  }

  public void store ( int samplingInterval ) throws SetValueException
  {
    tester.setSamplingInterval ( samplingInterval );
  }
}
