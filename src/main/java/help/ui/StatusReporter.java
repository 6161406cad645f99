package help.ui;

import javax.swing.Action;

import event.ChangeListener;
import modbus.ModbusException;
import uk.co.norrotec.util.Reporter;
import uk.co.norrotec.util.ValueException;

/**
 * A place to show status messages, prompts and errors to the user.
 * Messages may carry a code or topic; help on it is shown through the
 * help manager. Listeners are told when the error state changes.
 * Each group of methods with the same meaning is provided under the
 * names the pages use.
 */

public interface StatusReporter extends Reporter {
	/* Clearing */

	/** Remove the message, its actions and the error state. */
	void clear();

	/** Same as {@link #clear()}. */
	default void clearError() {
		clear();
	}

	/** Same as {@link #clear()}. */
	default void clearMessage() {
		clear();
	}

	/**
	 * Remove the message and set the help topic for the next one.
	 * @param key Help topic.
	 */
	void clearMessage(String key);

	/** End a prompt: remove its message and buttons. */
	default void stopEditing() {
		clear();
	}

	/* State */

	/** @return true if an error is shown. */
	boolean hasError();

	/**
	 * Add a listener told when the error state changes.
	 * @param l Listener.
	 */
	void addListener(ChangeListener l);

	/* Help topic of messages without a code of their own */

	/** @param topic Help topic, or null for none. */
	void setContext(String topic);

	/** @param topic Help topic, or null for none. */
	default void setTopic(String topic) {
		setContext(topic);
	}

	/** @param topic Help topic, or null for none. */
	default void setKey(String topic) {
		setContext(topic);
	}

	/* Errors */

	void showError(String message);

	void showError(ModbusException ex);

	void showError(ValueException ex);

	/**
	 * Show an error with a code and action buttons.
	 * @param code Message code, used as help topic; may be null.
	 * @param message Message text.
	 * @param actions Actions to show as buttons.
	 */
	void showError(String code, String message, Action[] actions);

	default void setError(String message) {
		showError(message);
	}

	default void setError(ModbusException ex) {
		showError(ex);
	}

	default void show(ModbusException ex) {
		showError(ex);
	}

	default void onError(ModbusException ex) {
		showError(ex);
	}

	default void showException(ModbusException ex) {
		showError(ex);
	}

	default void showException(ValueException ex) {
		showError(ex);
	}

	default void error(String code, String message, Action[] actions) {
		showError(code, message, actions);
	}

	default void error(ModbusException ex) {
		showError(ex);
	}

	/* Messages */

	void showMessage(String message);

	void showMessage(String message, Action[] actions);

	default void showStatus(String message, Action[] actions) {
		showMessage(message, actions);
	}

	default void setStatus(String message, Action[] actions) {
		showMessage(message, actions);
	}

	default void info(String message, Action[] actions) {
		showMessage(message, actions);
	}

	/**
	 * Show a prompt with a code and action buttons.
	 * @param code Message code, used as help topic; may be null.
	 * @param message Prompt text.
	 * @param actions Actions to show as buttons.
	 */
	void showPrompt(String code, String message, Action[] actions);

	/**
	 * Ask for a confirmation.
	 * @param message Question.
	 * @param ok Action of the confirm button.
	 * @param cancel Action of the cancel button.
	 */
	void confirm(String message, Action ok, Action cancel);

	default void showConfirmation(String message, Action ok, Action cancel) {
		confirm(message, ok, cancel);
	}

	/** @return The actions shown with the current message. */
	Action[] getActions();

	/* Log of command results */

	default void log(String message, Action[] actions) {
		showMessage(message, actions);
	}

	default void log(ModbusException ex) {
		showError(ex);
	}

	default void log(Exception ex) {
		report(ex);
	}

	/* Reports */

	void report(Exception ex);
}

// vim: set ts=4 sw=4 nu:
