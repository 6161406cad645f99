package license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class RegisterListener implements ActionListener {
  private KeyEntryPanel panel;

  RegisterListener(KeyEntryPanel thePanel, RegistrationDialog theDialog) {
    panel = thePanel;
  }

  public final void actionPerformed(ActionEvent ev) {
    String keyString = panel.keyField.getText().trim();
    if (keyString.equals("")) {
      JOptionPane.showMessageDialog(panel.dialog.frame, 
                                    "You must enter a registration key", 
                                    "Error", 
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    LicenseKey key = LicenseKey.parse(keyString);
    if (key == null || !key.matches(panel.dialog.state, panel.dialog.state.mail, panel.dialog.state.address)) {
      JOptionPane.showMessageDialog(panel.dialog.frame, "Invalid key", "Error", JOptionPane.ERROR_MESSAGE);
      return;
    }

    panel.dialog.state.user = panel.dialog.state.mail;
    panel.dialog.state.org = panel.dialog.state.address;
    panel.dialog.state.key = key;
    panel.dialog.state.refreshStatus();
    panel.dialog.state.timeSeed = key.timeSeed;

    RegistrationManager.saveRegistration(panel.dialog.state);
    switch (panel.dialog.state.state) {
      case 2:
        panel.dialog.frame.setVisible(false);
        panel.dialog.callback.onRegistrationChanged(false);
        break;
      case 4:
        panel.dialog.frame.setVisible(false);
        panel.dialog.callback.onRegistrationChanged(true);
        break;
      default:
        JOptionPane.showMessageDialog(
            panel.dialog.frame,
            "Your evaluation period for\n" + panel.dialog.productName + " has expired.",
            "Error", JOptionPane.ERROR_MESSAGE
        );
        panel.dialog.showPage("full1");
        break;
    }
  }
}
