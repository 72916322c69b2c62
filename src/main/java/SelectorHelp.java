/**
 * Holds two help strings: one for an expand button and one for binary text.
 */
class SelectorHelp
{
    String helpOnExpandButton;
    String helpOnBinaryText;
    public SelectorHelp (String helpOnExpandButton, String helpOnBinaryText)
    {
        this.helpOnExpandButton=helpOnExpandButton;
        this.helpOnBinaryText=helpOnBinaryText;
    }
}
