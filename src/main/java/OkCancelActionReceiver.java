/**
 * Receiver for OK and Cancel actions; save reports success as a boolean.
 */
interface OkCancelActionReceiver
{
    public boolean save();

    public void cancel();
}
