/**
 * Declares a single no-argument callback method, doubleClickAction, for implementers to supply.
 */
interface DoubleClickReceiver
{
    public void doubleClickAction();
}
