package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Help key in the trace window: open the help for the line at the caret.
 */
final class HelpKeyListener extends AbstractAction {
    private final TraceView owner;

    HelpKeyListener(TraceView owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The static helper takes the view explicitly; the event itself is not used.
        TraceView.showHelpAtCaret(this.owner);
    }
}
