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
 */

public interface StatusReporter extends Reporter {
	/* Clearing */

	/** Remove the message, its actions and the error state. */
	void clear();

	/** Same as {@link #clear()}. */
	default void clearError() {
		// This clears the whole message, not only an error.
		clear();
	}

	/**
	 * Remove the message and set the help topic for the next one.
	 * @param key Help topic.
	 */
	void clearMessage(String key);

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

	/* Errors */

	void showError(String message);

	/**
	 * The exception's code is shown with the message and used as its help topic.
	 */
	void showError(ModbusException ex);

	void showError(ValueException ex);

	/**
	 * Show an error with a code and action buttons.
	 * @param code Message code, used as help topic; may be null.
	 * @param message Message text.
	 * @param actions Actions to show as buttons.
	 */
	void showError(String code, String message, Action[] actions);

	/* Messages */

	void showMessage(String message);

	/**
	 * Actions become buttons beside the message until the next message replaces them.
	 */
	void showMessage(String message, Action[] actions);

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

	/** @return The actions shown with the current message. */
	Action[] getActions();

	/* Reports */

	void report(Exception ex);
}

// vim: set ts=4 sw=4 nu:
