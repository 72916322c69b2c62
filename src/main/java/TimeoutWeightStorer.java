/**
 * Stores an int as the timeout weight on PerformanceMonitorData; any SetValue2Exception from the
 * setter is swallowed.
 */
class TimeoutWeightStorer implements PerformanceMonitorValueStorer{

  private PerformanceMonitorData tester;

  TimeoutWeightStorer(PerformanceMonitorData p){
    tester = p;
  }

  public void store(int d) throws SetValueException{
    try{
      tester.setTimeoutWeight(d);
    }catch(SetValue2Exception s){
    }
  }

}
