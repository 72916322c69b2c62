import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for a text field that holds at most a given number of characters. Text that would
 * make it longer is refused whole.
 */
class JTextFieldLimit extends PlainDocument {

    private int limit;

    JTextFieldLimit(int limit) {
        super();
        this.limit = limit;
    }

    public void insertString(int offset, String str, AttributeSet attr)
        throws BadLocationException {
        if (str == null)
            return;
        if ((getLength() + str.length()) <= limit)
            super.insertString(offset, str, attr);
    }
}
