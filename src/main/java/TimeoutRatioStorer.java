/**
 * Adapts PerformanceMonitorData to the storer interface by passing each stored int to
 * setTimeoutRatio.
 */
class TimeoutRatioStorer implements PerformanceMonitorValueStorer{

    private PerformanceMonitorData tester;

    TimeoutRatioStorer(PerformanceMonitorData p){
	tester = p;
    }

  public void store(int d) throws SetValueException{
    tester.setTimeoutRatio(d);
      }
}
