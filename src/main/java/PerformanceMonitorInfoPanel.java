/*
 * Lays out the performance monitor form around a PerformanceMonitorInfoDriver: an enable checkbox
 * on top, then a bordered block with a reset button and seven label and text-field rows, each
 * field created by the matching sub-driver. The panel registers itself as the driver's enable
 * listener, so checking or clearing the box enables or disables the seven fields and the reset
 * button together. The reset button writes the defaults of a fresh PerformanceMonitorData into the
 * fields.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

class PerformanceMonitorInfoPanel extends JPanel
	implements ActionListener
{
	private static final String PANEL_NAME = "PerformanceMonitor";

	/**
	 * Fixed order: sampling interval, loss ratio, loss weight, max loss weight, timeout ratio,
	 * timeout weight, max timeout weight; actionPerformed's str array uses the same indexes.
	 */
	private JTextField[] enableFields;
	private JButton resetButton;

	PerformanceMonitorInfoPanel(PerformanceMonitorInfoDriver dataDriver)
	{
		enableFields = new JTextField[7];
		JPanel innerPanel = new JPanel();
		innerPanel.setLayout(new GridBagLayout());
		GridBagConstraints c1 = new GridBagConstraints(),
			c2 = new GridBagConstraints();
		// c1 keeps each label at natural size on the left; c2 stretches the field across and ends
		// the row with REMAINDER.
		c1.fill = GridBagConstraints.NONE;
		c1.anchor = GridBagConstraints.WEST;
		c1.weightx = 0.1;
		c1.insets = new Insets(2, 5, 2, 2);
		c2.fill = GridBagConstraints.HORIZONTAL;
		c2.anchor = GridBagConstraints.WEST;
		c2.weightx = 1.0;
		c2.gridwidth = GridBagConstraints.REMAINDER;
		c2.insets = new Insets(2, 5, 2, 2);

		TQOSGlobals.helpWrapper.setHelpID(this, "Performance_Monitor");
		GridBagConstraints rsetC = new GridBagConstraints();
		rsetC.fill = GridBagConstraints.NONE;
		rsetC.anchor = GridBagConstraints.EAST;
		// The reset button fills its own row and sits at the right edge.
		rsetC.gridwidth = GridBagConstraints.REMAINDER;
		innerPanel.add(resetButton = new JButton("Reset values to default"),
									 rsetC);
		TQOSGlobals.helpWrapper.setHelpID(resetButton, "reset_perfmon");

		JLabel sampLabel;
		innerPanel.add(sampLabel = Helpers.createLabel("Sampling Interval:",
			PANEL_NAME), c1);
		innerPanel.add(
			enableFields[0] = dataDriver.samplingIntervalDriver.createTextField(sampLabel),
									   c2);

		HelperRoutines.addEmptyRow(innerPanel);

		JLabel lossRatioLabel;
		innerPanel.add(lossRatioLabel = Helpers.createLabel("Loss Ratio:",
			PANEL_NAME), c1);
		innerPanel.add(enableFields[1] =
			dataDriver.lossRatioDriver.createTextField(lossRatioLabel), c2);

		HelperRoutines.addEmptyRow(innerPanel);

		JLabel lossWeightLabel;
		innerPanel.add(lossWeightLabel = Helpers.createLabel("Loss Weight:",
			PANEL_NAME), c1);
		innerPanel.add(enableFields[2] =
			dataDriver.lossWeightDriver.createTextField(lossWeightLabel), c2);

		HelperRoutines.addEmptyRow(innerPanel);

		JLabel maxLossWeightLabel;
		innerPanel.add(maxLossWeightLabel =
			Helpers.createLabel("Max Loss Weight:", PANEL_NAME), c1);
		innerPanel.add(enableFields[3] =
			dataDriver.maxLossWeightDriver.createTextField(maxLossWeightLabel),
			c2);

		HelperRoutines.addEmptyRow(innerPanel);

		JLabel timeoutRatioLabel;
		innerPanel.add(timeoutRatioLabel =
			Helpers.createLabel("Timeout Ratio:", PANEL_NAME), c1);
		innerPanel.add(enableFields[4] =
			dataDriver.timeoutRatioDriver.createTextField(timeoutRatioLabel),
			c2);

		HelperRoutines.addEmptyRow(innerPanel);

		JLabel timeoutWeightLabel;
		innerPanel.add(timeoutWeightLabel =
			Helpers.createLabel("Timeout Weight:", PANEL_NAME), c1);
		innerPanel.add(enableFields[5] =
			dataDriver.timeoutWeightDriver.createTextField(timeoutWeightLabel),
			c2);

		HelperRoutines.addEmptyRow(innerPanel);

		JLabel maxTimeoutWeightLabel;
		innerPanel.add(maxTimeoutWeightLabel =
			Helpers.createLabel("Max Timeout Weight:", PANEL_NAME), c1);
		innerPanel.add(enableFields[6] =
			dataDriver.maxTimeoutWeightDriver.createTextField(maxTimeoutWeightLabel),
			c2);

		innerPanel.setBorder(new TitledBorder(""));

		setLayout(new GridBagLayout());

		// c1 is rebuilt for the outer layout so the checkbox gets a row to itself; the inner block
		// is added with c2, so it stretches sideways and ends its row.
		c1 = new GridBagConstraints();
		c1.gridwidth = GridBagConstraints.REMAINDER;
		c1.fill = GridBagConstraints.NONE;
		c1.anchor = GridBagConstraints.WEST;
		c1.weightx = 1.0;
		c1.insets = new Insets(2, 5, 2, 2);
		add(dataDriver.enableDisableDriver.createCheckBox(
			"Enable Performance Monitor for Sysplex Distributor and allow updates",
			"check.enableperfmon"), c1);
		add(innerPanel, c2);
		// The trailing empty label takes all spare height, keeping the form at the top.
		c1.weighty = 1.0;
		c1.gridheight = GridBagConstraints.REMAINDER;
		add(new JLabel(""), c1);

		// Registering first and then calling changed with the current box state makes the fields'
		// enabled state match the checkbox from the start.
		dataDriver.setEnableListener(this);
		changed(dataDriver.enableDisableDriver.getValue());
		resetButton.addActionListener(this);
	}

	/**
	 * The checkbox is not in enableFields, so it stays usable while the rest is disabled.
	 */
	public void changed(boolean flag)
	{
		for (int i = 0; i < enableFields.length; i++)
			enableFields[i].setEnabled(flag);
		resetButton.setEnabled(flag);
	}

	public void actionPerformed(ActionEvent e)
	{
		// A new PerformanceMonitorData serves only as the source of default values.
		PerformanceMonitorData obj = new PerformanceMonitorData();
		String str[] = new String[7];
		str[0] = obj.getSamplingInterval()+"";
		str[1] = obj.getLossRatio()+"";
		str[2] = obj.getLossWeight()+"";
		str[3] = obj.getMaxLossWeight()+"";
		str[4] = obj.getTimeoutRatio()+"";
		str[5] = obj.getTimeoutWeight()+"";
		str[6] = obj.getMaxTimeoutWeight()+"";

		// Walking from index 6 down to 0 sets each max field before its weight field (6 before 5,
		// 3 before 2), the same max-before-weight order dataCheck uses.
		for (int i = str.length-1; i >= 0; i--)
		{
			enableFields[i].setText(str[i]);
		}
	}
}
