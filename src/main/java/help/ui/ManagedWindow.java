package help.ui;

/**
 * A window that can be disposed of by a {@link WindowAction}.
 */

public interface ManagedWindow {
	/** Close the window and release its resources. */
	void dispose();
}

// vim: set ts=4 sw=4 nu:
