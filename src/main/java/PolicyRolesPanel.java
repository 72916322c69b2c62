/*
 * Shows the role table on the left and Add and Delete buttons on the right. Selecting a row stores
 * its index in the driver and enables Delete. Delete removes that row and Add opens
 * AddPolicyRoleDialog; either change replaces the table with a new one built from the driver. Both
 * buttons start disabled.
 */
import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PolicyRolesPanel extends JPanel
	implements ActionListener, ListSelectionListener
{
	private JButton addButton, delButton;
	private PolicyRolesDriver dataDriver;
	private PolicyRolesPane listPane;

	private void addPolicyListPane()
	{
		add(listPane = PolicyRolesPane.newPolicyRolesPane(dataDriver, this),
			BorderLayout.WEST);
	}

	private PolicyRolesPanel(PolicyRolesDriver dataDriver)
	{
		super(new BorderLayout());
		this.dataDriver = dataDriver;
		addPolicyListPane();

		GridBagLayout gb;
		JPanel buttonPanel = new JPanel(gb = new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();

		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(addButton = new JButton("Add a new role"), gc);
		buttonPanel.add(addButton);

		gc.weightx = 0;
		gb.setConstraints(delButton = new JButton("Delete this role"), gc);
		buttonPanel.add(delButton);

		// The filler label takes the remaining height so the buttons stay at the top.
		gc.gridheight = GridBagConstraints.REMAINDER;
		gc.weighty = 1;
		JLabel dummy;
		gb.setConstraints(dummy = new JLabel(" "), gc);
		buttonPanel.add(dummy);

		add(buttonPanel, BorderLayout.EAST);

		addButton.addActionListener(this);
		delButton.addActionListener(this);

		delButton.setEnabled(false);
		addButton.setEnabled(false);
	}

	private void addRow()
	{
		if (new AddPolicyRoleDialog().showDialog(this, dataDriver))
		{
			// A new table is built only when the dialog reports true, so it shows the driver's
			// current rows.
			remove(listPane);
			addPolicyListPane();
			updateUI();
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if (addButton.equals(e.getSource()))
			addRow();
		else
		{
			// Deletes the row whose index valueChanged last stored; the rebuilt table has no
			// selection, so Delete is disabled again.
			dataDriver.delRow(dataDriver.getSelectedIndex());
			delButton.setEnabled(false);

			remove(listPane);
			addPolicyListPane();
			updateUI();
		}
	}

	public void valueChanged(ListSelectionEvent e)
	{
		ListSelectionModel selModel = (ListSelectionModel)e.getSource();
		// An empty selection gives -1, which is stored as the driver's selected index and disables
		// Delete.
		int i = selModel.getMinSelectionIndex();
		dataDriver.setSelectedIndex(i);
		delButton.setEnabled(i >= 0);
	}

	static public PolicyRolesPanel
		newPolicyRolesPanel(PolicyRolesDriver dataDriver)
	{
		return  new PolicyRolesPanel(dataDriver);
	}
}
