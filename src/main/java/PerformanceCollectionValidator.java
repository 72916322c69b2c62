/**
 * Validator for numeric fields: parses the text as an Integer and passes it to the storer, so text
 * such as "abc" or "" becomes a TextFieldValidationException.
 */
class PerformanceCollectionValidator implements Validator {

  private PerformanceCollectionValueStorer storer;

  PerformanceCollectionValidator(PerformanceCollectionValueStorer storer) {
    this.storer = storer;
  }

  public void validate (String str) throws Exception {
    try {
      storer.store(new Integer(str));
    } catch (NumberFormatException e) {
      throw new TextFieldValidationException();
    }
  }
}
