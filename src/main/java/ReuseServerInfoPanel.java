/*
 * Adds the reuse checkbox to an LDAPInfoPanel and keeps that panel's server info state in step
 * with it. It passes the inverse of the checkbox value to changeServerInfoState on each change and
 * on initialStateChanges.
 */
import java.awt.GridBagConstraints;
import java.awt.Insets;

class ReuseServerInfoPanel implements ReuseServerInfoListener {

    private ReuseServerInfoDriver dataDriver;
    private LDAPInfoPanel parent;

    ReuseServerInfoPanel(ReuseServerInfoDriver driver, LDAPInfoPanel parent) {

        dataDriver = driver;
        this.parent = parent;

        // The checkbox ends its grid row and sits at the left, unstretched.
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.insets = new Insets(2, 5, 2, 2);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;

        parent.add(driver.createCheckBox("Use QoS Manager/LDAP " +
                                         "information for Pagent/LDAP" +
                                         " information panel",
                                         "check.useldap"),
                   c);

        driver.addChangeListener(this);
    }

    /**
     * Checked means reuse, so the parent gets false. The second argument is false here and true
     * from initialStateChanges.
     */
    public void changed(boolean shouldWeReuse) {
        parent.changeServerInfoState(!shouldWeReuse, false);
    }

    public void initialStateChanges() {
        parent.changeServerInfoState(!dataDriver.getValue(), true);
    }
}
