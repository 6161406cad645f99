package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save button of the trace window: ask for a file and save the trace to it.
 */
final class SaveAction implements ActionListener {
    private final TraceView owner;

    SaveAction(TraceView owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        // Choosing the file and saving are left to the context; this only forwards the click.
        this.owner.context.saveTrace();
    }
}
