package license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Yes" on the reminder page: go on to the page where a full licence key
 * is entered.
 */
final class PurchaseListener implements ActionListener {
    private final ReminderPage page;

    PurchaseListener(ReminderPage page) {
        this.page = page;
    }

    public void actionPerformed(ActionEvent e) {
        // Goes through showPage, so the full key page is refreshed and its Register button becomes
        // the default.
        page.owner.showPage("full1");
    }
}
