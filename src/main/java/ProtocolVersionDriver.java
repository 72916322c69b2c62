/**
 * Combo box driver offering protocol versions "2" and "3", defaulting to "3"; getVersion parses
 * the chosen value and returns -1 if it isn't a number.
 */
class ProtocolVersionDriver extends ComboBoxDriver
{
	private static String[] options = {"2", "3"};
	private static String TAG = "ProtocolVersioProtocolVersion";
    private static String defaultOption = "3";

	ProtocolVersionDriver()
	{
		super(options, TAG, defaultOption);
	}

	int getVersion()
	{
		String s = getValue();
		int out;
   
		try
		{
			out = (new Integer(s)).intValue();
		}
		catch(NumberFormatException ex)
		{
			ex.printStackTrace();
			out = -1;
		}
	
		return out;
	}
}
