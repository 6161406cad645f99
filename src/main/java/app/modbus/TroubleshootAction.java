package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Shows the troubleshoot section. */
final class TroubleshootAction
        extends AbstractAction {
    private MainWindow owner;

    TroubleshootAction(MainWindow owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        // The section key must match a help page (doc/troubleshoot.html).
        owner.helpManager.openHelpPage("troubleshoot");
    }
}
