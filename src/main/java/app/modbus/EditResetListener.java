package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that resets the edited command of the execution context
 * 
 */
final class EditResetListener implements ActionListener {
    private EditCommandPanel panel;

    /**
     * Constructor
     *
     * @param p     execution context which the listener serves
     */
    EditResetListener(EditCommandPanel p) {
        super();

        this.panel = p;
    }

    /**
     * With no command selected this does nothing. Otherwise the edits and the typed name are
     * dropped.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Runs on the event thread, as action listeners are called there.
        EditCommandPanel.resetCommand(this.panel);
    }
}
