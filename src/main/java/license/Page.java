package license;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A page of the registration dialog.
 */
interface Page {

    /** Update the page's contents before it is shown. */
    void refresh();

    /** @return the panel holding the page */
    JPanel getPanel();

    /** @return the page name used by RegistrationDialog.showPage */
    String getPageName();

    /** @return the page's default button, or null */
    JButton getButton();
}
