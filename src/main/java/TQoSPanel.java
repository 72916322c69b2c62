/*
 * Right-side panel that fills one grid cell with rightside.gif, loaded from this class's
 * resources, inside a border with an empty title. Activation does nothing.
 */
import java.awt.GridLayout;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

/**
 *
 * A panel showing the right-side image
 *
 */
public class TQoSPanel extends RightSidePanel {
	
	public TQoSPanel() throws IOException {
        super();
		this.setLayout(new GridLayout(1,1,0,0));
        ImageIcon stdImage = new ImageIcon(getClass().getResource("rightside.gif"));
        add(new JLabel(stdImage), "North");

        setBorder(new TitledBorder(""));

    }
    public void activated() {    
    }
}
