/**
 * Receives the checkbox value each time the driver reports a change.
 */
interface ReuseServerInfoListener {
    public void changed(boolean shouldWeReuse);
}
