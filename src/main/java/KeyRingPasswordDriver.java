/**
 * Text box driver for the keyring password, initialised to "?" with no validation on input;
 * dataCheck shows an error dialog asking for the password and returns false while the value is
 * empty or still "?".
 */
class KeyRingPasswordDriver extends TextBoxDriver 
{
    private static String TAG             = "KeyRingPassword";
    private static String defaultValue    = "?";
    
    KeyRingPasswordDriver()
    {
	    super(TAG, defaultValue, new NoValidator());                              
    }

    public boolean dataCheck()
    {
	    // loose checking to block only null string and "?" value
        if(getValue().equals("") || getValue().equals("?"))
        {
            TQOSDialogs.showError(TQOSGlobals.mainFrame, "Please enter the keyring password", "Error");
            return false;
        }
	    return true;
    }
    
    public String getPassword()
    {
	    return super.getValue();
    }
}
