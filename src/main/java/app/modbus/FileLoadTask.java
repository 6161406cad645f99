package app.modbus;

import java.awt.Cursor;
import java.io.File;

import javax.swing.Action;

/**
 * Task to load a configuration from file while showing the wait cursor
 * 
 */
final class FileLoadTask implements Runnable {
    private ConfigFileManager configManager;
    private File file;

    /**
     * Constructor
     * 
     * @param m
     *            configuration file manager
     * @param f
     *            file to load
     */
    FileLoadTask(ConfigFileManager m, File f) {
        this.configManager = m;
        this.file = f;
    }

    @Override
    public void run() {
        // The wait cursor is restored in finally so a failing load never leaves it stuck.
        this.configManager.dialogOwner
            .setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try {
            // "Done" is shown only on success; on failure the manager reports the error itself.
            if (this.configManager
                .loadFile(this.file)) {
                this.configManager.messages
                    .showMessage("Done", new Action[0]);
            }
        }
        finally {
            this.configManager.dialogOwner
                .setCursor(Cursor.getDefaultCursor());
        }
    }
}
