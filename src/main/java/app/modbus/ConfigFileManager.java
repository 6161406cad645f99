/*
 * Loading first saves the current configuration to a temporary backup, then reads the chosen file
 * into the same Device. On failure it clears registers and commands, reloads the backup and
 * deletes it; the backup is deleted on success too. The prompt methods ask for a file, show a
 * progress message and defer the work to the event queue through task objects that call back into
 * loadFile and saveFile.
 */
package app.modbus;

import app.AppInfo;

import help.ui.FileChooser;
import help.ui.StatusReporter;
import help.ui.DialogOwner;
import uk.co.norrotec.util.ExceptionUtil;
import uk.co.norrotec.util.ValueException;
import xml.ConfigFiles;

import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;

import javax.swing.Action;

/**
 * Loads and saves the configuration of a {@link Device} using files
 * chosen by the user.
 */
public final class ConfigFileManager {
	private final Device config;
	private final RegisterTable registers;
	private final AppInfo app;
	final StatusReporter messages;
	final DialogOwner dialogOwner;
	private final FileChooser dialogs;

	public ConfigFileManager(final Device aConfig, final AppInfo anApp,
			final ConfigHost host) {
		config = aConfig;
		app = anApp;
		dialogOwner = host.getDialogOwner();
		messages = host.getMessages();
		registers = config.getRegisters();
		dialogs = new FileChooser(dialogOwner);
	}

	private void readFile(final File aFile) throws IOException,
			ValueException {
		ConfigFiles.load("modsak", new ConfigReader(config, messages), aFile);
	}

	/**
	 * A null return means no backup exists, and restoreBackup then leaves the partly loaded
	 * configuration as it is.
	 */
	private File createBackup() {
		try {
			final File f = File.createTempFile(app.getName(), null);
			if (saveFile(f))
				return f;
			f.delete();
			return null;
		} catch (final IOException ioex) {
			return null;
		}
	}

	private void restoreBackup(final File aFile) {
		if (aFile == null)
			return;
		// Registers and commands are emptied first, so the backup is read into a clean
		// configuration rather than on top of the failed load.
		if (registers != null)
			registers.clear();
		config.getCommands().clear();
		try {
			readFile(aFile);
		} catch (final Exception ex) {
			/*
			 * Can't restore the backup.
			 */
		}
	}

	public final boolean loadFile(final File aFile) {
		// The file is remembered first, so the next dialog starts at it even if loading fails.
		dialogs.setCurrentFile(aFile);
		final File backupFile = createBackup();
		try {
			readFile(aFile);
			if (registers != null)
				registers.rebuild();
		} catch (final ValueException ex) {
			restoreBackup(backupFile);
			messages.showError("Can't load from " + aFile.getPath() + "\n"
					+ ex.getMessage());
			return false;
		} catch (final IOException ioex) {
			restoreBackup(backupFile);
			messages.showError("Can't load configuration\n"
					+ ExceptionUtil.getMessage(ioex));
			return false;
		} finally {
			// The backup is removed on success and on failure alike.
			if (backupFile != null)
				backupFile.delete();
		}
		return true;
	}

	public final void promptLoad() {
		messages.setContext("4");
		final String title = app.getName() + ": Load Configuration";
		File file;
		if ((file = dialogs.chooseOpenFile(title, "Load",
				"Load configuration from selected file")) != null) {
			messages.clear();
			messages.showMessage("Loading configuration ...", new Action[0]);
			// Deferring the load with invokeLater lets the current event finish first, so the
			// progress message can be painted before the file is read.
			EventQueue.invokeLater(new FileLoadTask(this, file));
		}
	}

	final boolean saveFile(final File aFile) {
		try {
			ConfigFiles.save("modsak", config, aFile);
		} catch (final IOException ioex) {
			messages.showError("Can't save configuration\n"
					+ ExceptionUtil.getMessage(ioex));
			return false;
		}
		return true;
	}

	public final void promptSave() {
		messages.setContext("5");
		final String title = app.getName() + ": Save Configuration";
		File file;
		if ((file = dialogs.chooseSaveFile(title, "Save",
				"Save configuration to selected file")) != null) {
			messages.clear();
			messages.showMessage("Saving configuration ...", new Action[0]);
			EventQueue.invokeLater(new ConfigFileSaveTask(this, file));
		}
	}
}
