/*
 * Builds and shows an About dialog each time the action fires. It reads the application descriptor
 * and the dialog owner from the main window, then opens an InfoDialog that holds a vertically
 * stacked panel. The panel shows an image, the title and version in a large font, two fixed notice
 * lines, and one HTML label. That label lists the registration details, the operating system and
 * Java runtime, and whether a serial communications class can be loaded.
 */
package app.modbus;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import help.ui.InfoDialog;
import license.RegistrationManager;
import uk.co.norrotec.util.ClassUtil;

/**
 * Action to display the About dialog.
 */

final class AboutAction extends AbstractAction
{
    /**
     * Set once by the constructor; it supplies both the application descriptor and the owner of
     * the dialog.
     */
    private MainWindow window;

////////////////////////////////////////////////////////////////////////

    /**
     * Create the action.
     *
     * @param   window  the main window
     * @param   label   label for action button
     */

    AboutAction(MainWindow window, String label)
    {
        super(label);
        this.window = window;
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Display the About dialog.
     *
     * @param   ev  ignored
     */

    @Override
    public void actionPerformed(ActionEvent ev)
    {
        AppDescriptor app = window.getAppInfo();

        // The disposer is registered before the dialog is shown, so it receives every window event
        // of the dialog.
        WindowDisposer winCloser = new WindowDisposer();
        InfoDialog dialog = InfoDialog.create(window.getDialogOwner());
        dialog.addWindowListener(winCloser);
        dialog.setTitle(app.getTitle() + " - About");
        dialog.pack();

        JPanel pane = new JPanel();
        dialog.setContent(pane);
        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));

        Font bigFont = new Font("SansSerif", Font.BOLD, 24);
        Font smallFont = new Font("SansSerif", Font.PLAIN, 12);

        // The image path goes to the class loader of the descriptor's class, so it is resolved
        // from the classpath root and not from a package directory.
        Class<?> cls = app.getClass();
        ClassLoader loader = cls.getClassLoader();
        URL url = loader.getResource("image/norrotec.png");

        JLabel label = new JLabel(new ImageIcon(url));
        // An X alignment of 0.5 centres each label in the Y_AXIS BoxLayout; all labels use the
        // same value so they share one centre line.
        label.setAlignmentX(0.5f);
        pane.add(label);

        label = new JLabel(app.getTitle() + " " + app.getVersion());
        label.setFont(bigFont);
        label.setAlignmentX(0.5f);
        pane.add(label);

        label = new JLabel("Copyright (C) Example Software 2002-2010");
        label.setAlignmentX(0.5f);
        pane.add(label);

        label = new JLabel("All Rights Reserved");
        label.setAlignmentX(0.5f);
        pane.add(label);

        StringBuilder buf = new StringBuilder();
        // A JLabel whose text starts with "<html>" is rendered as HTML, which makes the lists and
        // line breaks below possible.
        buf.append("<html><br>");

        String[] info = RegistrationManager.getDetails(37, 1);
        buf.append("Registration details:<ul>");
        // The loop starts at index 1, so the first entry of the details array is never listed; an
        // array of length 0 or 1 still gives the heading with an empty list.
        for (int i = 1; i < info.length; i++)
            buf.append("<li>" + info[i] + "</li>");
        buf.append("</ul>");

        buf.append("Environment:<ul>");
        buf.append("<li>" + System.getProperty("os.name")
            + " " + System.getProperty("os.version")
            + " " + System.getProperty("os.arch")
            + "</li>");
        buf.append("<li>" + System.getProperty("java.vendor")
            + " " + System.getProperty("java.version") + "</li>");
        buf.append("<li>" + System.getProperty("java.home") + "</li>");
        // Whether the class can be loaded decides if "not " is inserted; if it is absent the line
        // reads "Communications API is not installed".
        buf.append("<li>Communications API is "
            + (ClassUtil.isAvailable("javax.comm.CommPort") ? "" : "not ")
            + "installed</li>");
        buf.append("</ul>");

        buf.append("Web site: http://vendor.example<br>");
        buf.append("Email: support@vendor.example<br>");
        buf.append("<br>");

        label = new JLabel(buf.toString());
        // Horizontal alignment centres the HTML text inside the label, while alignmentX only
        // places the label within the box.
        label.setHorizontalAlignment(JLabel.CENTER);
        label.setAlignmentX(0.5f);
        pane.add(label);

        // Content was added after pack, so this fixed 500 by 400 size replaces whatever size pack
        // computed.
        dialog.setSize(500, 400);
        dialog.show();
    }
}
