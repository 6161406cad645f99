package license;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * The registration dialog. It holds the pages "eval1" (evaluation key
 * entry), "remind" (evaluation reminder) and "full1" (full key entry)
 * and shows one of them at a time.
 */
final class RegistrationDialog {

    /** Name of the product being registered. */
    final String productName;

    /** The registration record being edited. */
    final LicenseState registration;

    /** The same record as registration. */
    final LicenseState state;

    /** Full registration of an earlier version, or null. */
    final LicenseState older;

    /** Told the result once the dialog is done. */
    final RegistrationCallback listener;

    /** The same callback as listener. */
    final RegistrationCallback callback;

    /** The dialog window. */
    final JFrame window;

    /** The same window as window. */
    final JFrame frame;

    /** Closes the dialog and goes on, or exits, as the registration state allows. */
    final ActionListener exitListener;

    private final CardLayout layout = new CardLayout();

    private final JPanel cards = new JPanel(layout);

    private final Map<String, Page> pages = new HashMap<String, Page>();

    RegistrationDialog(String productName, LicenseState registration, LicenseState older, RegistrationCallback callback) {
        this.productName = productName;
        this.registration = registration;
        // state, frame and callback alias other fields, so code using either name sees the same
        // object.
        this.state = registration;
        this.older = older;
        this.listener = callback;
        this.callback = callback;
        this.window = new JFrame(productName + " Registration");
        this.frame = window;
        // Must be set before the pages are built, because each key entry page gives exitListener
        // to its Continue button.
        this.exitListener = new ContinueAction(this, registration, callback);

        // Names must be unique, since addPage keys both the map and the card layout by page name.
        addPage(new KeyEntryPanel(this, "eval1", false));
        addPage(new ReminderPage(this));
        addPage(new KeyEntryPanel(this, "full1", true));

        window.getContentPane().add(cards, BorderLayout.CENTER);
        // Closing the window is the same as Continue.
        window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // The Continue action runs with a null event.
                exitListener.actionPerformed(null);
            }
        });
    }

    private void addPage(Page page) {
        pages.put(page.getPageName(), page);
        cards.add(page.getPanel(), page.getPageName());
    }

    /**
     * Show the page with the given name, showing the dialog if it is hidden.
     *
     * @param name page name
     */
    void showPage(String name) {
        // The name must be one of the pages added in the constructor; an unknown name gives null
        // here.
        Page page = pages.get(name);
        page.refresh();
        layout.show(cards, name);
        // The page's own button becomes the default for Enter; a null button clears it.
        window.getRootPane().setDefaultButton(page.getButton());
        // Packed on every switch so the window fits the page shown.
        window.pack();
        // Centred only when first shown; a window already visible stays where it is.
        if (!window.isVisible()) {
            window.setLocationRelativeTo(null);
            window.setVisible(true);
        }
    }

    /**
     * Add a line of explanatory text to a page.
     *
     * @param panel page panel, with a GridBagLayout
     * @param row   grid row
     * @param text  text, which may contain HTML line breaks
     */
    void appendTip(JPanel panel, int row, String text) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = row;
        // Spans the whole row, so the tip sits above the label and field columns.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(10, 10, 10, 10);
        // Wrapped in HTML so the <br> tags in the text break lines.
        panel.add(new JLabel("<html>" + text + "</html>"), c);
    }
}
