/**
 * Callback that records an integer setting or throws SetValueException when it refuses it.
 */
interface PerformanceCollectionValueStorer {
  public void store(int value) throws SetValueException;
}
