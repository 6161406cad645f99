package help.ui;

/**
 * A tool window that can be shown and hidden.
 */

public interface ToolWindow {
	/** @param visible true to show the window, false to hide it. */
	void setVisible(boolean visible);
}

// vim: set ts=4 sw=4 nu:
