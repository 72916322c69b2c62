/**
 * Performance monitor settings with defaults and range-checked setters that assign a field only
 * after all checks pass. check throws SetValueException outside the inclusive range: sampling
 * interval 1 to 1440, both ratios 1 to 1000, all four weights 1 to 100. check2 keeps each weight
 * no greater than its maximum, comparing the new value with the stored partner, so order matters:
 * with loss weight 10, setMaxLossWeight(5) throws SetValue2Exception and leaves both unchanged,
 * and raising both past 100 is impossible. To lower both, lower the weight first; to raise both,
 * raise the maximum first.
 */
public class PerformanceMonitorData {
		
  private int samplingInterval = 60;
  private int lossRatio = 10;
  private int lossWeight = 10;
  private int maxLossWeight = 100;
  private int timeoutRatio = 10;
  private int timeoutWeight = 20;
  private int maxTimeoutWeight = 100;

  private void check(int value, int maxValue, int minValue, String message) throws SetValueException {
    if (value > maxValue || value < minValue) {
      throw new SetValueException("The value "+value+" is not in the supported range of "+minValue+" to "+maxValue);
    }
  }

  private void check2(int value1, int value2, String name1, String name2) throws SetValue2Exception {
    if (value1 > value2) {
      throw new SetValue2Exception("Value of "+name1+" ["+value1+"] cannot be greater than value of "+name2+"["+value2+"]");
    }
  }

  public void setSamplingInterval(int value) throws SetValueException {
    check(value, 1440, 1, "Sampling Interval");
    samplingInterval = value;
  }

  public int getSamplingInterval() {
    return samplingInterval;
  }

  public void setLossRatio(int value) throws SetValueException {
    check(value, 1000, 1, "Loss Ratio");
    lossRatio = value;
  }

  public int getLossRatio() {
    return lossRatio;
  }

  public void setLossWeight(int value) throws SetValueException, SetValue2Exception {
    check(value, 100, 1, "Loss Weight");
    check2(value, maxLossWeight, "Loss Weight", "Max Loss Weight");
    lossWeight = value;
  }

  public int getLossWeight() {
    return lossWeight;
  }

  public void setMaxLossWeight(int value) throws SetValueException, SetValue2Exception {
    check(value, 100, 1, "Max Loss Weight");
    check2(lossWeight, value, "Loss Weight", "Max Loss Weight");
    maxLossWeight = value;
  }

  public int getMaxLossWeight() {
    return maxLossWeight;
  }

  public void setTimeoutRatio(int value) throws SetValueException {
    check(value, 1000, 1, "Timeout Ratio");
    timeoutRatio = value;
  }

  public int getTimeoutRatio() {
    return timeoutRatio;
  }

  public void setTimeoutWeight(int value) throws SetValueException, SetValue2Exception {
    check(value, 100, 1, "Timeout Weight");
    check2(value, maxTimeoutWeight, "Timeout Weight", "Max Timeout Weight");
    timeoutWeight = value;
  }

  public int getTimeoutWeight() {
    return timeoutWeight;
  }

  public void setMaxTimeoutWeight(int value) throws SetValueException, SetValue2Exception {
    check(value, 100, 1, "Max Timeout Weight");
    check2(timeoutWeight, value, "Timeout Weight", "Max Timeout Weight");
    maxTimeoutWeight = value;
  }

  public int getMaxTimeoutWeight() {
    return maxTimeoutWeight;
  }
}
