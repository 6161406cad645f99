package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that starts or stops the owner's connection, as Run does.
 */
final class DelegatingRunAction extends AbstractAction {
    private MainWindow owner;

    /**
     * The title is only the label; all behaviour comes from the owner's runAction at click time.
     */
    DelegatingRunAction(final MainWindow owner, final String title) {
        super(title);
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Starts or stops the connection as the Run action does.
        owner.runAction.actionPerformed(event);
    }
}
