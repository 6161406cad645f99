package help.ui;

/**
 * Decides what happens when the user closes a tool window.
 */

public interface ToolHandler {
	/**
	 * Called when the user closes a tool window.
	 * @param window The window.
	 */
	void dismissWindow(ToolWindow window);
}

// vim: set ts=4 sw=4 nu:
