/*
 * Wraps a JTable that uses the role driver as its model in a scroll pane 400 pixels wide and five
 * rows tall; the table is disabled and its selection events go to the roles panel.
 */
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;

class PolicyRolesPane extends JScrollPane
{
	private PolicyRolesPane(JTable table, PolicyRolesPanel machine)
	{
		super(table);
		table.setEnabled(false);
		table.getSelectionModel().addListSelectionListener(machine);
	}

	static public PolicyRolesPane newPolicyRolesPane(
		PolicyRolesDriver driver, PolicyRolesPanel machine)
	{
		JTable table = new JTable(driver);
		table.setPreferredScrollableViewportSize(
			new Dimension(400, 5*table.getRowHeight()));
		return  new PolicyRolesPane(table, machine);
	}
}
