import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The OK and Cancel buttons at the foot of a form page. OK calls the receiver's save, Cancel its
 * cancel; the receiver makes its own checks and moves on by itself.
 */
class OkCancelPanel extends JPanel implements ActionListener {

    private OkCancelActionReceiver receiver;
    private JButton ok, cancel;

    OkCancelPanel(OkCancelActionReceiver receiver) {
        super(new FlowLayout(FlowLayout.CENTER));
        this.receiver = receiver;
        ok = new JButton("OK");
        cancel = new JButton("Cancel");
        ok.addActionListener(this);
        cancel.addActionListener(this);
        add(ok);
        add(cancel);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == ok)
            receiver.save();
        else
            receiver.cancel();
    }
}
