/**
 * Offers ON or OFF with ON as the default; getInfo is true only when the selection is exactly ON.
 */
class PersistentSessionDriver extends ComboBoxDriver
{
	static private String[] options = { "ON", "OFF" };

	static private String TAG = "PersistentSession";
	static private String defaultOption = options[0];

	PersistentSessionDriver()
	{
		super(options, TAG, defaultOption);
	}

	public boolean getInfo()
	{
		return selection.equals("ON");
	}
}
