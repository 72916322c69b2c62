import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// Panel showing list of PolicyRuleKeywords. It has a PolicyRuleKeywordsPane, and
// a small Panel with Add, Edit and Delete buttons.
//
class PolicyRuleKeywordsPanel extends JPanel
			      implements ActionListener, ListSelectionListener
{
  /**
   * The driver holds both the rows and the selected index, and this panel keeps its buttons in
   * step with them.
   */
  private PolicyRuleKeywordsDriver dataDriver;

  private PolicyRuleKeywordsPane listPane;
  private JButton addButton;
  private JButton deleteButton;
  private JButton editButton;

  // Constructor
  //
  public PolicyRuleKeywordsPanel(
    PolicyRuleKeywordsDriver dataDriver,
    GridBagLayout gbl,
    JPanel tab)
  {
    this.dataDriver = dataDriver;

    // The pane receives this panel and the same driver, so the list and the buttons work on one
    // data source.
    listPane = PolicyRuleKeywordsPane.newPolicyRuleKeywordsPane(this, dataDriver);

    addButton = new JButton("Add new");
    editButton = new JButton("Edit");
    deleteButton = new JButton("Delete");
    // All three buttons share one listener; actionPerformed tells them apart by source, and
    // anything that is not add or edit is treated as delete.
    addButton.addActionListener(this);
    deleteButton.addActionListener(this);
    editButton.addActionListener(this);
    JPanel addPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    addPanel.add(addButton);
    addPanel.add(editButton);
    addPanel.add(deleteButton);

    JLabel l = Helpers.createLabel("Policy Rule Keywords:", "LDAP Configuration");

    JPanel gadgetPanel = new JPanel();
    gadgetPanel.setLayout(new BorderLayout());
    gadgetPanel.add(listPane, BorderLayout.CENTER);
    gadgetPanel.add(addPanel, BorderLayout.SOUTH);
    
    // layout
    GridBagConstraints a = new GridBagConstraints();
    // These constraints apply to the label only; GridBagLayout copies constraints when a component
    // is added, so changing a afterwards affects later components only.
    a.weightx = 0.5;
    a.fill = GridBagConstraints.NONE;
    a.anchor = GridBagConstraints.NORTHWEST;
    a.insets = new Insets(2,5,2,2);
    tab.add(l, a);
    a.weightx = 1;
    a.fill = GridBagConstraints.HORIZONTAL;
    // REMAINDER ends the grid row, so whatever is added to tab next starts on a new row.
    a.gridwidth = GridBagConstraints.REMAINDER;
    tab.add(gadgetPanel, a);

    // delete and edit buttons initially disabled
    deleteButton.setEnabled(false);    
    editButton.setEnabled(false);

    this.setBorder(new EmptyBorder(0,20,0,20));

    // If the data is already full then disable the add button
    //
    if (dataDriver.isFull())
    {
      // This covers data that is already full when the panel is built; only deleteAction turns add
      // back on.
      maxDataFilled();
    }
  }

  // If the value of the list are changed by some external event
  // then update the UI
  //
  public void updateList()
  {
    listPane.table.updateUI();
  }

  // Highlights the given row
  //
  void highlight(int row)
  {
    // setRowSelectionInterval throws IllegalArgumentException for a row outside the table; the
    // buttons and the driver's selection are then left unchanged.
    try 
    {
      listPane.table.setRowSelectionInterval(row,row);  
      listPane.table.updateUI();
      deleteButton.setEnabled(true);
      editButton.setEnabled(true);
      dataDriver.setSelectedIndex(row);
    }
    catch(IllegalArgumentException e)  
    {
      e.printStackTrace();
    }
  }

  // An Add button was pressed. Open a dialog to edit the PolicyRuleKeywords.
  //
  private void addAction()
  {
    // Passes -1 where editAction passes the selected index.
    new EditPolicyRuleKeywordsDialog(TQOSGlobals.mainFrame, dataDriver, this, -1);
  }

  // Max allowed data filled in so disable the add button
  //
  public void maxDataFilled()
  {
    // Public so code outside this panel can disable add once the driver is full; deleteAction is
    // the only place that enables it again.
    addButton.setEnabled(false);
  }

  // The Delete button has been pressed. Get the selected String and delete the row.
  //
  private void deleteAction()
  {
    // delete entry
    dataDriver.delRow(dataDriver.getSelectedIndex());
    // With no rows left nothing can be selected, so edit and delete are turned off.
    if (dataDriver.getRowCount() == 0)
    {
      deleteButton.setEnabled(false);      
      editButton.setEnabled(false);      
    }
    else
    {
      // An IllegalArgumentException from the selection is ignored, leaving the list unselected.
      try 
      {
        // highlight first row in list
        listPane.table.setRowSelectionInterval(0,0); 
      }
      catch(IllegalArgumentException e)  
      {
      }
    }
    
    // A delete has just removed a row, so add is enabled again without checking isFull.
    addButton.setEnabled(true);
    listPane.table.updateUI();
  }

  // The Edit button has been pressed 
  // Get the selected String and modify it
  //
  private void editAction()
  {
    new EditPolicyRuleKeywordsDialog(
      TQOSGlobals.mainFrame, 
      dataDriver, 
      this, 
      dataDriver.getSelectedIndex()
      );
  }

  ////////////////////////////////////////////////////////////////////////
  //
  // ActionListener implementation
  //
  ////////////////////////////////////////////////////////////////////////
  //
  public void actionPerformed(ActionEvent ae)
  {
    if (ae.getSource() == addButton)
    {
      addAction();
    }    
    else if (ae.getSource() == editButton)
    {
      editAction();
    }
    else
    {
      deleteAction();
    }
  }

  ////////////////////////////////////////////////////////////////////////
  //  
  // ListListener implementation
  //
  ////////////////////////////////////////////////////////////////////////
  //
  public void valueChanged(ListSelectionEvent lse)
  {
    // at least one item in the table so can delete something
    if (dataDriver.getRowCount() != 0)
    {
      // When the selection is cleared, getMinSelectionIndex returns -1, and that value is passed
      // to the driver unchanged.
      int index = ((ListSelectionModel) lse.getSource()).getMinSelectionIndex();

      deleteButton.setEnabled(index >= 0);
      editButton.setEnabled(index >= 0);

      dataDriver.setSelectedIndex(index);
    }
  }
}
