package app.modbus;

import app.AppInfo;

import help.ui.HelpManager;
import help.ui.Messages;
import help.ui.DialogOwner;

import javax.swing.Action;

/**
 * What a configuration manager takes from its host: settings, messages, actions and help.
 */
public interface ConfigHost {
	void addStatusListener(ResultListener l);

	boolean isRunning();

	boolean modeSendsRequests();

	DialogOwner getDialogOwner();

	AppInfo getAppInfo();

	HelpManager getHelpManager();

	Action getAction(String key);

	Messages getMessages();

	void saveTrace();

	void showPage(String pageName);
}
