/**
 * Validator signal that TextBoxDriver rejects silently, with no error dialog.
 */
class TextFieldValidationException extends Exception {
    
	
	public TextFieldValidationException()  {
		super();
	}
	
}
