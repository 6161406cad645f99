package app.modbus;

import app.AppInfo;

import help.ui.HelpManager;
import help.ui.StatusReporter;
import help.ui.DialogOwner;

import javax.swing.Action;

/**
 * What the pages, the trace window and the connection take from the main window: status flags,
 * dialog owner, application information, messages, help, trace saving and page selection.
 */
public interface ConfigHost {
	/** Adds a listener for the status flags; it is told the current flags at once. */
	void addStatusListener(ResultListener l);

	/** Tells whether the connection is running. */
	boolean isRunning();

	/** Tells whether the current mode sends requests to a slave. */
	boolean modeSendsRequests();

	/** Returns the window that owns dialogs and tool windows. */
	DialogOwner getDialogOwner();

	/** Returns the name, version and description of the application. */
	AppInfo getAppInfo();

	/** Returns the help manager. */
	HelpManager getHelpManager();

	/** Returns the help action for a help topic. */
	Action getAction(String key);

	/** Returns the panel that shows status and error messages. */
	StatusReporter getMessages();

	/** Asks for a file and saves the trace to it. */
	void saveTrace();

	/** Shows the settings page with the given name. */
	void showPage(String pageName);
}
