/*
 * Contract for being handed a Swing JMenu to fill and for emptying it.
 */
import javax.swing.JMenu;

public interface TQOSMenuUpdator
{
    public void setMenu(JMenu m);
    public void clearMenu();
}
