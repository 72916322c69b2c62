/**
 * Stores an integer as the number of log files in the given performance collection data, passing
 * on any SetValueException it raises.
 */
class NumOfLogFilesStorer implements PerformanceCollectionValueStorer
{
    private PerformanceCollectionData tester;

    NumOfLogFilesStorer( PerformanceCollectionData p )
    {
        this.tester = p;
    }

    public void store( int value ) throws SetValueException
    {
        tester.setNumOfLogFiles( value );
    }
}
