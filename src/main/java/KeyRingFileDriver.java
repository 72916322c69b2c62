/**
 * Text box driver for the keyring file name, starting at the placeholder "?" and accepting any
 * typed text; dataCheck shows an error dialog and returns false while the value is empty or still
 * "?".
 */
class KeyRingFileDriver extends TextBoxDriver 
{
    private static String TAG             = "KeyRingFile";
    private static String defaultValue    = "?";
    
    KeyRingFileDriver()
    {
        super(TAG, defaultValue, new NoValidator());                              
    }

    public boolean dataCheck()
    {
        // loose checking to block only null string and "?" value
        if(getValue().equals("") || getValue().equals("?"))
        {
            TQOSDialogs.showError(TQOSGlobals.mainFrame, "Invalid keyring file name.", "Error");
            return false;
        }
        return true;
    }
    
    public String getFileName()
    {
        return super.getValue();
    }
}
