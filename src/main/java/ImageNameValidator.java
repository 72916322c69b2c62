/**
 * Validator for the length of the TCP image name.
 */

class ImageNameValidator implements Validator {

	private TCPImageData validator;

	ImageNameValidator(TCPImageData validator) {
		this.validator = validator;
	}

	/**
	 * Names longer than 8 characters are rejected and never stored.
	 */
	public void validate(String data) throws Exception {
		if (data.length() > 8)
			throw new TextFieldValidationException();
		validator.setImageName(data);
	}
}
