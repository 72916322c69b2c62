/**
 * Callback for a menu selection by item name, and for resetting the view.
 */
interface MyMenuSelector {
public void Selected( String item );
public void ResetView();
}
