package help.ui;

/**
 * Action run when the user closes a window.
 */

public interface WindowAction {
	/**
	 * @param window The window being closed.
	 */
	void accept(ManagedWindow window);
}

// vim: set ts=4 sw=4 nu:
