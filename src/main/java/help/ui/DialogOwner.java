package help.ui;

import java.awt.Cursor;
import java.awt.Window;

/**
 * The application window as seen by the parts that open dialogs and
 * tool windows over it.
 */

public interface DialogOwner {
	/**
	 * Set the mouse cursor of the window, e.g. a wait cursor during a long task.
	 * @param cursor Cursor.
	 */
	void setCursor(Cursor cursor);

	/** @return The window, used as owner of dialogs; may be null. */
	default Window getOwnerWindow() {
		// Implementers that are not a Window get null as the owner of their dialogs.
		return this instanceof Window ? (Window)this : null;
	}
}

// vim: set ts=4 sw=4 nu:
