/*
 * Builds the LDAP server fields for one ServerInfoDriver inside a panel and GridBagLayout that the
 * caller supplies. The grid has a heading row, an address row and a port row, each with a primary
 * column and a backup column, followed by the password table and the base DN box. Every text field
 * is created by the matching driver, so typing edits the driver's values directly. changeState
 * enables or greys out all seven fields together and can rebind them to this driver's documents.
 */
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class ServerInfoPane {

	private ServerInfoDriver dataDriver;

	private JTextField primaryNameField;

	private JTextField backupNameField;

	private JTextField primaryPortField;

	private JTextField backupPortField;

	private JTextField usernameField;

	private JTextField passwdField;

	private JTextField baseDistField;

	/**
	 * Placement follows the order of panel.add calls: each cell goes to the right of the last one,
	 * and a cell whose gridwidth is REMAINDER ends the row.
	 */
	public ServerInfoPane(ServerInfoDriver driver,
						  GridBagLayout gbl,
						  JPanel panel){

		dataDriver=driver;
        String name=dataDriver.getName();
		GridBagConstraints c=new GridBagConstraints();
		c.fill=GridBagConstraints.NONE;
		// An empty first cell sits above the label column so the two headings line up over the
		// field columns.
		JLabel label0=new JLabel("");
		c.weightx=0.5;
		gbl.setConstraints(label0,c);
		panel.add(label0);
		c.fill=GridBagConstraints.HORIZONTAL;
		c.weightx=1.0;
		JLabel label1=Helpers.createLabel("Primary LDAP Server",name);
		label1.setHorizontalAlignment(SwingConstants.CENTER);
		c.insets=new Insets(2,5,2,2);
		gbl.setConstraints(label1,c);
		panel.add(label1);
		// gridwidth stays REMAINDER on c, so the backup heading ends the heading row.
		c.gridwidth=GridBagConstraints.REMAINDER;
		JLabel label2=Helpers.createLabel("Backup LDAP Server",name);
		label2.setHorizontalAlignment(SwingConstants.CENTER);
		c.insets=new Insets(2,5,2,2);
		gbl.setConstraints(label2,c);
		panel.add(label2);
		JLabel label3=Helpers.createLabel("Address or name:",name);
		// A fresh constraints object resets gridwidth to 1 for the new row, so the REMAINDER from
		// the heading row does not carry over.
		c=new GridBagConstraints();
		c.anchor=GridBagConstraints.WEST;
		c.weightx=0.5;
		c.fill=GridBagConstraints.NONE;
		c.insets=new Insets(2,5,2,2);
		gbl.setConstraints(label3,c);
		panel.add(label3);
		// Both address fields are created with label3, and both port fields with label4, as their
		// associated label.
		JTextField field1=driver.getPrimaryNameDriver().createTextField(label3);
		c.weightx=1.0;
		c.fill=GridBagConstraints.HORIZONTAL;
		gbl.setConstraints(field1,c);
		panel.add(field1);
		field1.selectAll();
		primaryNameField=field1;
		JTextField field2=driver.getBackupNameDriver().createTextField(label3);
		c.gridwidth=GridBagConstraints.REMAINDER;
		gbl.setConstraints(field2,c);
		panel.add(field2);
		field2.selectAll();
		backupNameField=field2;
		JLabel label4=Helpers.createLabel("Port:",name);
		// The port row repeats the address-row pattern: a WEST-anchored label, then the primary
		// field, then the backup field with REMAINDER.
		c=new GridBagConstraints();
		c.weightx=0.5;
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.NONE;
		c.insets=new Insets(2,5,2,2);
		gbl.setConstraints(label4,c);
		panel.add(label4);
		JTextField field3=driver.getPrimaryPortDriver().createTextField(label4);
		c.weightx=1.0;
		c.fill=GridBagConstraints.HORIZONTAL;
		gbl.setConstraints(field3,c);
		panel.add(field3);
		field3.selectAll();
		primaryPortField=field3;
		JTextField field4=driver.getBackupPortDriver().createTextField(label4);
		c.gridwidth=GridBagConstraints.REMAINDER;
		gbl.setConstraints(field4,c);
		panel.add(field4);
		field4.selectAll();
		backupPortField=field4;
		HelperRoutines.addEmptyRow(panel);
		// The password table and base DN box add their own rows; their fields are kept here so
		// changeState can toggle them with the others.
		PasswordTablePane pwdTblPane=new PasswordTablePane(dataDriver.getPwdTableDriver(),gbl,panel,name);
		usernameField=pwdTblPane.usernameField;
		passwdField=pwdTblPane.passwdField;
		HelperRoutines.addEmptyRow(panel);
		BaseDistinguishedNameBox baseDNBox = new BaseDistinguishedNameBox(dataDriver.getBaseDistNameDriver(),gbl,panel,name);
		baseDistField=baseDNBox.baseDistField;

		// Disabled fields would otherwise show their text in the look-and-feel's disabled colour;
		// black keeps it readable on the gray background that changeState sets.
		primaryNameField.setDisabledTextColor(Color.black);
		backupNameField.setDisabledTextColor(Color.black);
		primaryPortField.setDisabledTextColor(Color.black);
		backupPortField.setDisabledTextColor(Color.black);
		usernameField.setDisabledTextColor(Color.black);
		passwdField.setDisabledTextColor(Color.black);
		baseDistField.setDisabledTextColor(Color.black);

    }

	/**
	 * reuse true enables all seven fields, and false disables them with a gray background. swap
	 * true skips the rebinding step.
	 */
	public void changeState(boolean reuse, boolean swap){
		if(reuse){
			// A fresh JTextField supplies the look-and-feel's default background, which restores
			// the colour after the gray.
			JTextField empty=new JTextField();
			Color col=empty.getBackground();
			primaryNameField.setEnabled(true); primaryNameField.setBackground(col);
			backupNameField.setEnabled(true); backupNameField.setBackground(col);
			primaryPortField.setEnabled(true);primaryPortField.setBackground(col);
			backupPortField.setEnabled(true);backupPortField.setBackground(col);
			usernameField.setEnabled(true);usernameField.setBackground(col);
			passwdField.setEnabled(true);passwdField.setBackground(col);
			baseDistField.setEnabled(true); baseDistField.setBackground(col); }
		else{
			primaryNameField.setEnabled(false); primaryNameField.setBackground(Color.gray);
			backupNameField.setEnabled(false); backupNameField.setBackground(Color.gray);
			primaryPortField.setEnabled(false); primaryPortField.setBackground(Color.gray);
			backupPortField.setEnabled(false); backupPortField.setBackground(Color.gray);
			usernameField.setEnabled(false); usernameField.setBackground(Color.gray);
			passwdField.setEnabled(false); passwdField.setBackground(Color.gray);
			baseDistField.setEnabled(false); baseDistField.setBackground(Color.gray);	}

    // reattach this driver's documents to the fields when enabled and not swapping
		if(!swap && reuse){
			// Each field gets this driver's document back, and setText then writes the driver's
			// current value into it so the display matches. While swapping, the fields keep
			// whatever documents they currently have.
			primaryNameField.setDocument(dataDriver.getPrimaryNameDriver());
			primaryNameField.setText(dataDriver.getPrimaryServer());
			backupNameField.setDocument(dataDriver.getBackupNameDriver());
			backupNameField.setText(dataDriver.getBackupServer());
			primaryPortField.setDocument(dataDriver.getPrimaryPortDriver());
			primaryPortField.setText(dataDriver.getPrimaryPort());
			backupPortField.setDocument(dataDriver.getBackupPortDriver());
			backupPortField.setText(dataDriver.getBackupServerPort());
			usernameField.setDocument(dataDriver.getPwdTableDriver().getUnameDriver());
			usernameField.setText(dataDriver.getUserID());
			passwdField.setDocument(dataDriver.getPwdTableDriver().getPasswdDriver());
			passwdField.setText(dataDriver.getPassword());
			baseDistField.setDocument(dataDriver.getBaseDistNameDriver());
			baseDistField.setText(dataDriver.getBaseDistName());
		}
    }


}
