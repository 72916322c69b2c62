/**
 * Receives the command code of a clicked item from TQOSMenu.dispatchEvent.
 */
public interface TQOSMenuListener
{
    public void performAction(int code);            
}
