/**
 * Validator for a bitmask: a string of '0' and '1' of at most the given number of characters.
 */
class BinaryValidator implements Validator {

	private int length;

	BinaryValidator(int length) {
		this.length = length;
	}

	public void validate(String data) throws Exception {
		boolean valid = data.length() <= length;
		for (int i = 0; valid && i < data.length(); i++)
			valid = data.charAt(i) == '0' || data.charAt(i) == '1';
		if (!valid)
			throw new Exception("The value must be a string of 0s and 1s of at most " + length
					+ " characters");
	}
}
