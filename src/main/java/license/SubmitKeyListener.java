/*
 * Handles the registration-key form. The entered key is checked against the dialog's registration
 * record; an accepted key is stored in that record, saved to disk, and the dialog is hidden with a
 * full or evaluation result passed to the dialog's listener. Rejected input shows an error and
 * leaves the dialog open.
 */
package license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class SubmitKeyListener implements ActionListener {
    private KeyEntryPanel panel;

    SubmitKeyListener(KeyEntryPanel panel, RegistrationDialog dialog) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent aevt) {
        String code = panel.keyField.getText().trim();
        // Input made only of blanks counts as empty.
        if (code.equals("")) {
            JOptionPane.showMessageDialog(panel.dialog.window, "You must enter a registration key", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        LicenseKey key = LicenseKey.parse(code);
        // The key must parse and match the record, with its mail and address fields.
        if (key == null || !key.matches(panel.dialog.registration, panel.dialog.registration.mail, panel.dialog.registration.address)) {
            JOptionPane.showMessageDialog(panel.dialog.window, "Invalid key", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // A key that is neither full nor an extension is only taken during an evaluation. If its
        // licenseType differs from the current key's, the dialog closes with false and nothing is
        // saved.
        if (!key.isFull() && !key.hasExtension()) {
            if (panel.dialog.registration.state != 2) {
                JOptionPane.showMessageDialog(panel.dialog.window, "Your evaluation period for\n" + "this product has expired.", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (key.licenseType != panel.dialog.registration.key.licenseType) {
                panel.dialog.window.setVisible(false);
                panel.dialog.listener.onResult(false);
                return;
            }
        }

        // The mail and address fields become user and org before saving, so the text file's name
        // columns hold them.
        panel.dialog.registration.user = panel.dialog.registration.mail;
        panel.dialog.registration.org = panel.dialog.registration.address;
        panel.dialog.registration.key = key;
        panel.dialog.registration.refreshStatus();
        // The key's seed is what the file writers encode in the modification times.
        panel.dialog.registration.timeSeed = panel.dialog.registration.key.timeSeed;
        RegistrationManager.saveRegistration(panel.dialog.registration);
        // refreshStatus decides the outcome: state 4 reports true, state 2 reports false, and any
        // other state shows an error and returns to the full1 page.
        if (panel.dialog.registration.state == 4) {
            panel.dialog.window.setVisible(false);
            panel.dialog.listener.onResult(true);
        } else if (panel.dialog.registration.state == 2) {
            panel.dialog.window.setVisible(false);
            panel.dialog.listener.onResult(false);
        } else {
            JOptionPane.showMessageDialog(panel.dialog.window, "Your evaluation period for\n" + panel.dialog.productName + " has expired.", "Error", JOptionPane.ERROR_MESSAGE);
            panel.dialog.showPage("full1");
        }

    }

}
