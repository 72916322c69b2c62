// A validator used to check user input in an intbox
// Will throw exception unless the value is empty or in range 1 to 65535
//
class PortValueValidator
	implements Validator
{
	public void validate(String raw) 
    throws Exception
	{
		boolean valid = false;

		// An empty string passes, so the field may be left blank; raw must not be null.
		if (raw.equals(""))
			return;

		try {
			// Text that is not a number falls through with valid still false, so it gets the same
			// message as 0 or 65536.
			Integer i = new Integer(raw);
			valid = (i.intValue() > 0 && i.intValue() <= 65535);
		} catch (NumberFormatException ex) {
		}

		if (!valid)
			throw new Exception ("Port numbers must be numbers in the range 1...65535");
	}
}
