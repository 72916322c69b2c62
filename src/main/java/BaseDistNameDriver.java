class BaseDistNameDriver extends TextBoxDriver {
	
	private static String TAG = "BaseDistinguishedName";
	private static String defaultValue = "?";

	BaseDistNameDriver() {
		super(TAG, defaultValue, new NoValidator());
	}
	
	// shows an error and returns false when no name has been entered
	public boolean dataCheck() {
		boolean ok = true;
		// Both an empty value and the untouched "?" default count as no name, so the default never
		// passes.
		if(getValue().equals("") || getValue().equals("?")) {
			TQOSDialogs.showError(TQOSGlobals.mainFrame,
								  "Please enter a Base distinguished name",
								  "Error");
			ok = false;
		}
		return ok;
	}
	
	String getName() {
		return getValue();
	}
}
