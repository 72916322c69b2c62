/**
 * Checked exception carrying only a message; its constructor is package-private.
 */
public class GUIException extends Exception {

    GUIException(String msg) {
        super(msg);
    }

}
