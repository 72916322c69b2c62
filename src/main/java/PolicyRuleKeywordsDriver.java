/**
 * Holds up to eight policy rule keywords, starting empty, and returns them with any keyword that
 * contains a non-letter wrapped in double quotes.
 */
class PolicyRuleKeywordsDriver extends ListDataDriver
{
	private static String TAG = "PolicyRuleKeywords";
	private static String INNER_TAG = "Keyword";

	private static String NAME = "Policy Rule Keywords";

	private static String defaults[]= {};

	public static final int MAX_COUNT = 8;

	public PolicyRuleKeywordsDriver()
	{
		super(TAG, NAME, INNER_TAG, defaults);
	}



	public String[] getPolicyRuleKeywords()
	{
		String[] items = getItems();
		String[] newItems = new String[items.length];

		// For example abc stays as is while a-b comes back quoted; an empty keyword has no
		// characters to test and stays unquoted.
		for (int index = 0; index < items.length; index++)
		{
			boolean hasSpecialChars = false;
			String item = items[index];

			for (int index2 = 0; index2 < item.length(); index2++)
			{
				char ch = item.charAt(index2);
				if (!Character.isLetter(ch))
				{
					hasSpecialChars = true;
					break;
				}
			}

			if (hasSpecialChars)
				newItems[index] = "\""+item+"\"";
			else
				newItems[index] = item;
		}

		return newItems;
	}

	public boolean isFull()
	{
		return (getRowCount() == PolicyRuleKeywordsDriver.MAX_COUNT);
	}
}
