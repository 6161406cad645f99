package license;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A registration dialog page on which a key is entered: the user's name and
 * company, the request code made from them, and the key.
 * The evaluation page ("eval1") registers any valid key; the full key page
 * ("full1") takes an evaluation key only during the evaluation period.
 */
final class KeyEntryPanel implements Page, DocumentListener {

    final RegistrationDialog dialog;

    /** The key entry field. */
    final JTextField keyField = new JTextField(36);

    private final JTextField nameField = new JTextField(36);

    private final JTextField companyField = new JTextField(36);

    private final JTextField requestField = new JTextField(36);

    private final String pageName;

    private final JPanel panel = new JPanel(new BorderLayout());

    private final JButton button;

    /**
     * @param dialog   the registration dialog
     * @param pageName page name
     * @param full     true for the full key page
     */
    KeyEntryPanel(RegistrationDialog dialog, String pageName, boolean full) {
        this.dialog = dialog;
        this.pageName = pageName;

        JPanel main = new JPanel(new GridBagLayout());
        panel.add(main, BorderLayout.CENTER);
        // The page text differs only in the kind of key asked for.
        if (full)
            dialog.appendTip(main, 0, "To go on using " + dialog.productName + " you need a full licence key.<br>"
                    + "Enter your name and company, send the request code<br>"
                    + "to your supplier and enter the key you receive.");
        else
            dialog.appendTip(main, 0, "To evaluate " + dialog.productName + " you need an evaluation key.<br>"
                    + "Enter your name and company, send the request code<br>"
                    + "to your supplier and enter the key you receive.");
        addRow(main, 1, "Name:", nameField);
        addRow(main, 2, "Company:", companyField);
        addRow(main, 3, "Request code:", requestField);
        addRow(main, 4, "Key:", keyField);
        // The request code is computed, never typed.
        requestField.setEditable(false);
        // Only name and company changes recompute the request code; typing a key does not.
        nameField.getDocument().addDocumentListener(this);
        companyField.getDocument().addDocumentListener(this);

        ButtonBar bbar = new ButtonBar(dialog);
        panel.add(bbar, BorderLayout.SOUTH);
        // Both buttons read Register. The full page submits through SubmitKeyListener, the
        // evaluation page through RegisterListener.
        if (full)
            button = bbar.addButton("Register", new SubmitKeyListener(this, dialog));
        else
            button = bbar.addButton("Register", new RegisterListener(this, dialog));
        // Continue uses the dialog's exit listener, the same as closing the window.
        bbar.addButton("Continue", dialog.exitListener);
    }

    /**
     * Label in the first column, field stretched across the rest, with a 10-pixel margin on the
     * outer sides.
     */
    private static void addRow(JPanel main, int row, String label, JTextField field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 10, 2, 5);
        main.add(new JLabel(label), c);
        c.insets = new Insets(2, 0, 2, 10);
        c.fill = GridBagConstraints.HORIZONTAL;
        main.add(field, c);
    }

    /** Show the record's contact details and the request code made from them. */
    public void refresh() {
        nameField.setText(dialog.registration.mail);
        companyField.setText(dialog.registration.address);
        updateRequest();
    }

    private void updateRequest() {
        // Stored trimmed. Every change to name or company recomputes the request code from the
        // record and the older registration.
        dialog.registration.mail = nameField.getText().trim();
        dialog.registration.address = companyField.getText().trim();
        // older is null when there is no full registration of an earlier version.
        requestField.setText(dialog.registration.computeKey(dialog.older));
    }

    public void insertUpdate(DocumentEvent e) {
        updateRequest();
    }

    public void removeUpdate(DocumentEvent e) {
        updateRequest();
    }

    public void changedUpdate(DocumentEvent e) {
        updateRequest();
    }

    public JPanel getPanel() {
        return panel;
    }

    public String getPageName() {
        return pageName;
    }

    public JButton getButton() {
        return button;
    }
}
