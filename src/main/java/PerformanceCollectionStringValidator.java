/**
 * Validator for text fields: input of up to 498 characters is passed to the storer, while longer
 * input, or a NumberFormatException raised by the storer, becomes a TextFieldValidationException.
 */
class PerformanceCollectionStringValidator implements Validator {

  private PerformanceCollectionStringStorer stringStorer;

  PerformanceCollectionStringValidator(PerformanceCollectionStringStorer stringStorer) {
    this.stringStorer = stringStorer;
  }

  public void validate (String str) throws Exception {
    if (str.length() <= 498) {
      try {
        stringStorer.store(str);
      } catch (NumberFormatException e) {
        throw new TextFieldValidationException();
      }
    } else {throw new TextFieldValidationException();}
  }
}
