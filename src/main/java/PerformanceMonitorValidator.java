/**
 * Parses field text as an integer and hands it to the storer; non-numeric text becomes a
 * TextFieldValidationException, while a storer's refusal propagates as its own exception.
 */
class PerformanceMonitorValidator implements Validator
{
	private PerformanceMonitorValueStorer storer;
	PerformanceMonitorValidator(PerformanceMonitorValueStorer store)
	{
		storer = store;
	}

	public void validate(String str) throws Exception
	{
		try
		{
			storer.store(new Integer(str));
		}
		catch (NumberFormatException nfe)
		{
			throw new TextFieldValidationException();
		}
	}
}
