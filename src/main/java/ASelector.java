/*
 * Bundles an expand button, a string array, a BinaryDriver and a text field.
 */
import javax.swing.JButton;
import javax.swing.JTextField;

class ASelector {
    JButton expand;
    String[] objects;
    BinaryDriver dataDriver;
    JTextField text;
}
