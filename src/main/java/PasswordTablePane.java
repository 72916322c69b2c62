import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Creates the log in text fields.
 *
 */
class PasswordTablePane
{
  /** The user ID field. */
  public JTextField usernameField;

  /** The password field. */
  public JTextField passwdField;

  /**
   * Constructor for a PasswordTablePane object.
   *
   * @param PwdDriver a PasswordDriver object.
   * @param gridbag used to layout the components.
   * @param top the panel to install this on.
   * @param resource passed on when creating the labels.
   */
  public PasswordTablePane(PwdTableDriver PwdDriver, GridBagLayout gridbag, JPanel top,
                           String resource)
  {
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.NONE;

    // The empty label fills the first column of the heading row, so the headings sit above the
    // fields.
    JLabel empty = new JLabel("");

    c.weightx = 0.5;
    gridbag.setConstraints(empty, c);
    top.add(empty);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    c.insets = new Insets(2, 5, 2, 2);

    JLabel uid = Helpers.createLabel("Distinguished Name", resource);
    uid.setHorizontalAlignment(JLabel.CENTER);
    gridbag.setConstraints(uid, c);
    top.add(uid);

    // REMAINDER makes the password heading the last cell of its row.
    c.gridwidth = GridBagConstraints.REMAINDER;

    JLabel pwd = Helpers.createLabel("Password", resource);
    pwd.setHorizontalAlignment(JLabel.CENTER);
    c.insets = new Insets(2, 5, 2, 2);

    gridbag.setConstraints(pwd, c);
    top.add(pwd);

    JLabel unameLabel = Helpers.createLabel("User ID:", resource);
    // Fresh constraints stop the heading row's settings carrying into the field row.
    c = new GridBagConstraints();
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 0.5;
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets(2, 5, 2, 2);

    gridbag.setConstraints(unameLabel, c);
    top.add(unameLabel);

    JTextField uname = PwdDriver.getUnameDriver().createTextField(uid);
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(uname, c);
    top.add(uname);
    // Selecting the text means typing replaces any initial value.
    uname.selectAll();
    usernameField = uname;

    JTextField passwd = PwdDriver.getPasswdDriver().createPasswordField(pwd);
    // REMAINDER ends the field row after the password field.
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(passwd, c);
    top.add(passwd);
    passwd.selectAll();
    passwdField = passwd;
  }
}
