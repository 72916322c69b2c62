/*
 * Wraps an untyped Vector as a list of DataDriver objects: add appends, size counts, and getDriver
 * casts the element at an index back to DataDriver.
 */
import java.util.Vector;

class DataDriverList
{
    private Vector theList = new Vector();

    public DataDriverList() 
    {
    }

    public void add(DataDriver driver) 
    {
        theList.add(driver);
    }

    public int size() 
    {
        return theList.size();
    }

    public DataDriver getDriver(int index) 
    {
        return (DataDriver) theList.elementAt(index);
    }
}
