package license;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// closes the dialog and reports the registration state to the listener
final class ContinueAction extends AbstractAction {
    private LicenseState registration;
    private RegistrationCallback listener;
    private RegistrationDialog dialog;

    /**
     * Constructs a ContinueAction.
     *
     * @param dialog the dialog to hide
     */
    ContinueAction(RegistrationDialog dialog, LicenseState registration, RegistrationCallback listener) {
        this.dialog = dialog;
        this.registration = registration;
        this.listener = listener;
    }

	public final void actionPerformed(ActionEvent aevt) {
        dialog.window.setVisible(false);
        // Only evaluation (2) and full (4) states may continue. Any other state ends the program.
        boolean success = (registration.state == 2 || registration.state == 4);
        boolean licensed = (registration.state == 4);
        if (!success)
            System.exit(9);
        else
            listener.onResult(licensed);
    }

}
