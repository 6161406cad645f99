package help.ui;

/**
 * Asks the user for configuration files; see {@link FileChooser}.
 */

public class FileDialogs extends FileChooser {
	/**
	 * Create the file dialogs.
	 * @param parent Window over which the dialogs are shown, or null.
	 */

	public FileDialogs(DialogOwner parent) {
		super(parent);
	}
}

// vim: set ts=4 sw=4 nu:
