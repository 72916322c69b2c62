/*
 * Static GridBagLayout helpers that stack components, each in its own full-width row of a panel,
 * and add blank spacer rows.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

class HelperRoutines {

    public static void addInNewRow(JComponent compToAdd, JPanel panelToAdd, GridBagConstraints constraints, GridBagLayout gridBag,
            boolean isFirst) {

        // isFirst places the component in row 0; otherwise RELATIVE puts it below the previous
        // one.
        if (isFirst)
            constraints.gridy = 0;
        else
            constraints.gridy = GridBagConstraints.RELATIVE;

        // These settings change the caller's constraints object and remain on it for the caller's
        // later adds.
        constraints.gridx = 0;
        constraints.weightx = 1.0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.BOTH;
        // The constraints are registered on gridBag and not passed to add, so gridBag must be the
        // panel's layout for them to take effect.
        gridBag.setConstraints(compToAdd, constraints);
        panelToAdd.add(compToAdd);
    }

    public static void addInNewRow(JComponent compToAdd, JPanel panelToAdd, GridBagConstraints constraints, GridBagLayout gridBag) {

        addInNewRow(compToAdd, panelToAdd, constraints, gridBag, false);
    }

    public static void addEmptyRow(JPanel panelToAdd) {
        // Uses fresh constraints, so the caller's object is untouched; the single-space label
        // fills a full-width row as a gap.
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        panelToAdd.add(new JLabel(" "), constraints);
    }

}
