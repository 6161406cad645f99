package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action to exit the application
 * 
 */
@SuppressWarnings("serial")
final class ExitAction extends AbstractAction {
    private MainWindow mainWindow;

    /**
     * Constructor
     * 
     * @param m
     *            main window
     * @param n
     *            action name
     */
    ExitAction(MainWindow m, String n) {
        super(n);

        this.mainWindow = m;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The connection is shut down before the JVM exits so it can close cleanly.
        this.mainWindow.connection
            .shutdown();
        System
            .exit(0);
    }
}
