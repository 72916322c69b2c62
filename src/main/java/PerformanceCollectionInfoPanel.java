/*
 * Builds the Swing form for a PerformanceCollectionInfoDriver: an enable checkbox above a bordered
 * grid holding a reset button, the data collection list and five labelled text fields. Every input
 * widget is created by its matching child driver, so edits reach the driver through those widgets.
 * The panel registers itself as the driver's enable listener, and changed(boolean) switches the
 * fields, list and reset button on or off together. The reset button refills the fields and list
 * with the defaults of a new PerformanceCollectionData.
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

class PerformanceCollectionInfoPanel extends JPanel implements ActionListener {

  /**
   * Filled in creation order: minimum sampling interval, log sampling interval, performance log
   * file, number of log files, size of log file; actionPerformed depends on this order.
   */
  private JTextField[] enableFields = new JTextField[5];
  private MultipleSelectionPanel listPanel;
  private JButton resetButton;

  private ChangeUpdator changeUpdator;

  private static final String PANEL_NAME = "PerformanceCollection";
    
  PerformanceCollectionInfoPanel(PerformanceCollectionInfoDriver driver) {
    JLabel temp;
    // Next free slot in enableFields, advanced as each text field is created.
    int n = 0;
  	
    JPanel basePanel = new JPanel();
    basePanel.setLayout(new GridBagLayout());
	
    GridBagConstraints c = new GridBagConstraints();
    // c lays out the label column and cright lets each field fill the rest of its row.
    GridBagConstraints cright = new GridBagConstraints();
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.WEST;
    c.weightx = .1;
    c.insets = new Insets(2, 5, 2, 2);
    cright.fill = GridBagConstraints.HORIZONTAL;
    cright.anchor = GridBagConstraints.WEST;
    cright.weightx = 1;
    cright.gridwidth = GridBagConstraints.REMAINDER;
    cright.insets = new Insets(2, 5, 2, 2);

    //help annotation support
    TQOSGlobals.helpWrapper.setHelpID(this,"Performance_Collection");	
		
    // Puts the reset button alone on its row, aligned to the right.
    GridBagConstraints clast = new GridBagConstraints();
    clast.fill = GridBagConstraints.NONE;
    clast.anchor = GridBagConstraints.EAST;
    clast.gridwidth = GridBagConstraints.REMAINDER;

    resetButton = new JButton("Reset values to default");
    basePanel.add(resetButton, clast);
    TQOSGlobals.helpWrapper.setHelpID(resetButton,"reset_perfcoll");

    // The label is kept in temp so the following field can be created against it.
    basePanel.add(temp = Helpers.createLabel("Data Collection:", PANEL_NAME), c);
    basePanel.add(listPanel = driver.dataCollectionDriver.createListPanel(), cright);
    HelperRoutines.addEmptyRow(basePanel);

    basePanel.add(temp = Helpers.createLabel("Minimum Sampling Interval:", PANEL_NAME), c);
    basePanel.add((enableFields[n++] = driver.minSampIntervalDriver.createTextField(temp)), cright);
    HelperRoutines.addEmptyRow(basePanel);

    basePanel.add(temp = Helpers.createLabel("Log Sampling Interval:", PANEL_NAME), c);
    basePanel.add((enableFields[n++] = driver.logSampIntervalDriver.createTextField(temp)), cright);
    HelperRoutines.addEmptyRow(basePanel);

    basePanel.add(temp = Helpers.createLabel("Performance Log File:", PANEL_NAME), c);
    basePanel.add((enableFields[n++] = driver.perfLogFileDriver.createTextField(temp)), cright);
    HelperRoutines.addEmptyRow(basePanel);

    basePanel.add(temp = Helpers.createLabel("Number of Log Files:", PANEL_NAME), c);
    basePanel.add((enableFields[n++] = driver.numOfLogFilesDriver.createTextField(temp)), cright);
    HelperRoutines.addEmptyRow(basePanel);

    basePanel.add(temp = Helpers.createLabel("Size of Log File:", PANEL_NAME), c);
    basePanel.add((enableFields[n++] = driver.sizeOfLogFileDriver.createTextField(temp)), cright);
		
    basePanel.setBorder(new TitledBorder(""));

    setLayout(new GridBagLayout());
    GridBagConstraints basePanelc = new GridBagConstraints();
    basePanelc.gridwidth = GridBagConstraints.REMAINDER;
    basePanelc.fill = GridBagConstraints.NONE;
    basePanelc.anchor = GridBagConstraints.WEST;
    basePanelc.weightx = 1.0;
    basePanelc.insets = new Insets(2, 5, 2, 2);
	
    // The checkbox sits outside basePanel and changed never touches it, so it stays usable while
    // the fields are disabled.
    add(driver.enableDisableDriver.createCheckBox("Enable Performance Collection and allow updates",
                                                  "check.enableperfcoll"), basePanelc);
    add(basePanel, cright);
    // An empty label takes all spare vertical space, keeping the form at the top of the panel.
    basePanelc.weighty = 1;
    basePanelc.gridheight = GridBagConstraints.REMAINDER;
    add(new JLabel(""), basePanelc);

    // Registers as listener first, then applies the current checkbox state so the fields start
    // enabled or disabled to match.
    driver.setEnableListener(this);
    changed(driver.enableDisableDriver.getValue());
    resetButton.addActionListener(this);
  }
    
  /**
   * Expects all five enableFields and listPanel to exist, so it works only once the constructor
   * has built them.
   */
  public void changed(boolean enable) {
    for (int i = 0; i < enableFields.length; i++) {enableFields[i].setEnabled(enable);}
    resetButton.setEnabled(enable);
    listPanel.setEnabled(enable);
  }

  /**
   * values[0] holds the data collection default but is not written to a text field; the list
   * restores itself through listPanel.reset. The loop copies values[i+1] into enableFields[i], so
   * i = 0 receives the minimum sampling interval.
   */
  public void actionPerformed(ActionEvent e) {
    PerformanceCollectionData tester = new PerformanceCollectionData();
    String[] values = new String[6];

    values[0] = "" + tester.getDataCollection();
    values[1] = "" + tester.getMinSampInterval();
    values[2] = "" + tester.getLogSampInterval();
    values[3] = "" + tester.getPerfLogFile();
    values[4] = "" + tester.getNumOfLogFiles();
    values[5] = "" + tester.getSizeOfLogFile();

    for (int i = 0; i < 5; i++) {enableFields[i].setText(values[i+1]);}

    listPanel.reset();
  }
}
