package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that starts or stops the owner's connection, as Run does.
 */
final class RunAction2 extends AbstractAction {
    private MainWindow owner;

    RunAction2(final MainWindow owner, final String title) {
        super(title);
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Starts or stops the connection as the Run action does.
        owner.runAction.actionPerformed(event);
    }
}
