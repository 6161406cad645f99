package license;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A row of buttons along the bottom of a registration dialog page.
 */
final class ButtonBar extends JPanel {
    final RegistrationDialog owner;

    ButtonBar(RegistrationDialog owner) {
        super(new FlowLayout(FlowLayout.RIGHT));
        this.owner = owner;
    }

    /**
     * Add a button.
     *
     * @param text     button text
     * @param listener action listener
     * @return the button
     */
    JButton addButton(String text, ActionListener listener) {
        JButton b = new JButton(text);
        b.addActionListener(listener);
        add(b);
        return b;
    }
}
