// exception in case we don't enter an integer, or a valid one!
class SetValue2Exception extends Exception
{
    /**
     * Package-private, so only classes in this package raise it.
     */
    SetValue2Exception (String msg)
    {
        super (msg);
    }
}
