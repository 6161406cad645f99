package app.modbus;

import java.awt.Cursor;
import java.io.File;

import javax.swing.Action;

/** Processes a file while showing the wait cursor */
final class ConfigFileSaveTask implements Runnable {
	/** The file to process */
	private File file;
	/** The owner of this object */
	private ConfigFileManager owner;

	/**
	 * Constructor.  Initialises the required fields.
	 *
	 * @param owner the owning file manager
	 * @param file the file to process
	 */
	ConfigFileSaveTask(ConfigFileManager owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	/**
	 * Processes {@link #file} and reports "Done" on success.
	 */
	public final void run() {
		// The wait cursor is set before saveFile is called, so it stays up for the whole save.
		owner.dialogOwner.setCursor(Cursor.getPredefinedCursor(
				Cursor.WAIT_CURSOR));
		// The finally block restores the default cursor even when saveFile throws; "Done" is
		// reported only when saveFile returns true.
		try {
			if (owner.saveFile(file)) {
				// The message is shown with an empty action array, so no actions are offered with
				// it.
				owner.messages.showMessage("Done", new Action[0]);
			}
		}
		finally {
			owner.dialogOwner.setCursor(Cursor.getDefaultCursor());
		}
	}

}
