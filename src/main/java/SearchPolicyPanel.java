/*
 * Creates a "Search Policy" panel with a titled border and 10-pixel inner padding, and adds itself
 * to the parent as a full-width row. It uses constraints set on the parent's GridBagLayout.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

class SearchPolicyPanel extends JPanel
{

  public SearchPolicyPanel (SearchPolicyDriver searchPolicyModel, GridBagLayout gbl
                                                                   , JPanel parent)
  {
    CompoundBorder eb =
      new CompoundBorder (BorderFactory.createTitledBorder ("Search Policy"),
          BorderFactory.createEmptyBorder (10,10,10,10));
    this.setBorder (eb);
    this.setLayout ( new GridBagLayout() );
    GridBagConstraints gbc = new GridBagConstraints();

    GridBagConstraints gbc1 = new GridBagConstraints();
    gbc1.weightx = 1.0;
    gbc1.gridwidth = GridBagConstraints.REMAINDER;
    gbc1.fill = GridBagConstraints.HORIZONTAL;
    // The constraints are set on gbl before parent.add, so gbl must be the parent's layout manager
    // for them to apply. REMAINDER with horizontal fill makes the panel a full row.
    gbl.setConstraints (this, gbc1);
    parent.add (this);
	}
}
