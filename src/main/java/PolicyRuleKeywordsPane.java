/*
 * Wraps a single-selection TQOSTable over the given keyword model in a scroll pane five rows tall,
 * reports selection changes to the keyword panel, and exposes the table through a public field.
 * The private constructor means instances come only from the factory.
 */
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

class PolicyRuleKeywordsPane extends TQOSScrollPane
{
	public JTable table;

	private PolicyRuleKeywordsPane(JTable table)
	{
		super(table);
		this.table = table;
	}

	static public PolicyRuleKeywordsPane
		newPolicyRuleKeywordsPane(PolicyRuleKeywordsPanel keywordPanel,
		TableModel model)
	{
		JTable table = new TQOSTable(model, "table.policyrulekeyword");
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		table.setPreferredScrollableViewportSize(
			new Dimension(10, 5*table.getRowHeight()));
		table.getSelectionModel().
			addListSelectionListener(keywordPanel);

		return  new PolicyRuleKeywordsPane(table);
	}
}
