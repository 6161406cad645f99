/*
 * Opens the owning error panel's help topic through the help manager when the action fires, and
 * must run on the event thread.
 */
package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import event.ThreadGuard;
import help.ui.HelpManager;

final class ErrorPanelHelpAction extends AbstractAction {
    private HelpManager callback;
    private ErrorPanel owner;

    ErrorPanelHelpAction(ErrorPanel owner, String caption, HelpManager callback) {
        super(caption);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ThreadGuard.check();
        // Does nothing when there is no help manager or the panel has no topic set.
        if (this.callback != null && this.owner.helpTopic != null)
            this.callback.openTopic(this.owner.helpTopic);
    }
}
