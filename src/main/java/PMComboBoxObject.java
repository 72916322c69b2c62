/**
 * PMComboBoxObject stores a pair of objects: a value used by the Java code
 * for comparisons, and the object shown for it in a combo box.
 */

class PMComboBoxObject
{
  Object value, view;

  public PMComboBoxObject(Object val, Object vw)
  {
    value = val; view= vw;
  }

  /*
   * used in making display string for combo box
   */
  public  String toString()
  {
    // The display text is value, three spaces, then view.
    return ""+value+"   "+view;
  }

  public boolean equals(Object obj)
  {
    // Equality uses value only; view is ignored.
    if (!(obj instanceof PMComboBoxObject))
      return false;
    return value.equals(((PMComboBoxObject)obj).value);
  }

}
