/**
 * Passes each stored integer to the performance data object's log-file-size setter, and lets its
 * SetValueException reach the caller.
 */
class SizeOfLogFileStorer implements PerformanceCollectionValueStorer
{
    private PerformanceCollectionData tester;

    SizeOfLogFileStorer (PerformanceCollectionData tester)
    {
        this.tester = tester;
    }

    public void store (int val) throws SetValueException
    {
        tester.setSizeOfLogFile (val);
    }
}
