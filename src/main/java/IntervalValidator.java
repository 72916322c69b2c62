/**
 * Validator for the TCP image interval.
 */

class IntervalValidator implements Validator {

	private TCPImageData validator;

	IntervalValidator(TCPImageData validator) {
		this.validator = validator;
	}

	public void validate(String data) throws Exception {
		int intvl;
		try {
			// Any decimal int, including zero or negative values, is accepted here; only
			// non-numeric text is rejected.
			intvl = Integer.parseInt(data);
		} catch (NumberFormatException ne) {
			throw new TextFieldValidationException();
		}
		validator.setInterval(intvl);
	}
}
