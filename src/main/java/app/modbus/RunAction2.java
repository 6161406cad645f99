package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that starts the owner's command runner.
 */
final class RunAction2 extends AbstractAction {
    private MainWindow owner;

    RunAction2(final MainWindow owner, final String title) {
        super(title);
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        // The runner starts on whatever thread fires the action.
        owner.runner.run();
    }
}
