/**
 * Holds the SSLName text value, empty by default and checked by NoValidator; getName returns it.
 */
class LDAPSSLNameDriver extends TextBoxDriver {

	private static String TAG = "SSLName";
	private static String defaultValue = "";

	LDAPSSLNameDriver() {
		super(TAG, defaultValue, new NoValidator());
	}

	public String getName() {
		return super.getValue();
	}
}
