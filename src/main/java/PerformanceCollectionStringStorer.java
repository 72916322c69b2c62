/**
 * Callback that records a text setting or throws SetValueException when it refuses it.
 */
interface PerformanceCollectionStringStorer {
  public void store(String value) throws SetValueException;
}
