package license;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A row of buttons along the bottom of a registration dialog page.
 */
final class ButtonBar extends JPanel {
    /**
     * The owner is not kept. Buttons line up on the right in the order they are added.
     */
    ButtonBar(RegistrationDialog owner) {
        super(new FlowLayout(FlowLayout.RIGHT));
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
