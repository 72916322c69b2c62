// exception in case we don't enter an integer, or a valid one!
public class SetValueException extends Exception
{
    /**
     * Package-private, so only this package can construct it.
     */
    SetValueException (String msg)
    {
        super (msg);
    }
}
