package help.ui;

import java.awt.Window;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Asks the user for a file to load or save. It remembers the directory
 * and the file last chosen. Saving asks before a file is overwritten;
 * loading needs a file that exists.
 */

public class FileChooser {
	private final DialogOwner parent;
	/**
	 * Made on first use and kept, so the dialog opens in the directory last shown.
	 */
	private JFileChooser chooser;
	private File currentFile;

	/**
	 * Create a file chooser.
	 * @param parent Window over which the dialogs are shown, or null.
	 */

	public FileChooser(DialogOwner parent) {
		super();
		this.parent = parent;
	}

	/**
	 * Set the file proposed by the next dialog.
	 * @param file File, or null.
	 */

	public void setCurrentFile(File file) {
		currentFile = file;
	}

	/**
	 * Ask for a file to save to.
	 * @param title Title of the dialog.
	 * @param approveText Text of the approve button.
	 * @param approveToolTip Tool tip of the approve button.
	 * @return The file, or null if the user cancelled.
	 */

	public File chooseSaveFile(String title, String approveText, String approveToolTip) {
		return choose(title, approveText, approveToolTip, true);
	}

	/**
	 * Ask for a file to load.
	 * @param title Title of the dialog.
	 * @param approveText Text of the approve button.
	 * @param approveToolTip Tool tip of the approve button.
	 * @return The file, or null if the user cancelled.
	 */

	public File chooseOpenFile(String title, String approveText, String approveToolTip) {
		return choose(title, approveText, approveToolTip, false);
	}

	private Window window() {
		return parent == null ? null : parent.getOwnerWindow();
	}

	private File choose(String title, String approveText, String approveToolTip, boolean save) {
		if (chooser == null)
			chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		chooser.setDialogType(save ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
		chooser.setApproveButtonToolTipText(approveToolTip);
		// With no current file, the chooser keeps its previous selection.
		if (currentFile != null)
			chooser.setSelectedFile(currentFile);

		Window w = window();

		// The dialog is shown again until the user cancels or approves an acceptable file.
		for (;;) {
			if (chooser.showDialog(w, approveText) != JFileChooser.APPROVE_OPTION)
				return null;

			File file = chooser.getSelectedFile();

			// Approving with no file selected just shows the dialog again.
			if (file == null)
				continue;
			if (save) {
				// Declining to replace a file returns to the dialog rather than cancelling.
				if (file.exists() && !confirmOverwrite(w, file, title))
					continue;
			} else if (!file.isFile()) {
				// isFile is false for a directory as well as for a missing path.
				JOptionPane.showMessageDialog(w, "File " + file + " does not exist.", title,
						JOptionPane.ERROR_MESSAGE);
				continue;
			}
			// Remembered only on success, so the next dialog proposes this file.
			currentFile = file;
			return file;
		}
	}

	private static boolean confirmOverwrite(Window w, File file, String title) {
		// Only Yes counts; No or closing the dialog keeps the existing file.
		return JOptionPane.showConfirmDialog(w, "File " + file + " already exists.\nReplace it?",
				title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)
				== JOptionPane.YES_OPTION;
	}
}

// vim: set ts=4 sw=4 nu:
