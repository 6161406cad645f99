package help.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import event.ChangeListener;
import event.ListenerList;
import modbus.ModbusException;
import uk.co.norrotec.util.ExceptionUtil;
import uk.co.norrotec.util.ValueException;

/**
 * A one or two line message area at the bottom of a page or window.
 * Information is shown plain and errors are highlighted. A message may
 * show action buttons (for example the buttons of a prompt), and a
 * message with a help topic shows a Help button that opens the topic
 * through the help manager. The topic is the message code if it has
 * one, else the topic set with {@link #setContext(String)}.
 * The methods may be called from any thread; the display is updated on
 * the event dispatch thread.
 */

public class StatusPanel extends JPanel implements StatusReporter {
	private static final long serialVersionUID = 1L;

	private final HelpManager helpManager;
	private final JTextArea text;
	private final JPanel buttonPanel;
	private final JButton helpButton;
	private final Color normalBackground;
	private final ListenerList listeners;

	/** Help topic of messages that have no code. */
	private volatile String context;
	/** Help topic of the message shown, or null. */
	private volatile String topic;
	private volatile boolean error;
	/**
	 * The array is replaced whole, never changed in place, so getActions may read it from any
	 * thread.
	 */
	private volatile Action[] actions;

	/**
	 * Create a status panel.
	 * @param id Name of the panel.
	 * @param helpManager Help manager to show help topics; may be null.
	 */

	public StatusPanel(String id, HelpManager helpManager) {
		super(new BorderLayout(4, 0));
		setName(id);
		this.helpManager = helpManager;
		listeners = new ListenerList();
		// An empty array means getActions never returns null.
		actions = new Action[0];

		text = new JTextArea(2, 40);
		text.setEditable(false);
		text.setFocusable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		// Information uses the panel background, so only errors stand out.
		normalBackground = UIManager.getColor("Panel.background");
		text.setBackground(normalBackground);
		text.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		add(text, BorderLayout.CENTER);

		buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 2));
		add(buttonPanel, BorderLayout.EAST);
		// This button is created once and added only while the message has a topic.
		helpButton = new JButton(new TopicHelpAction());
		helpButton.setFocusable(false);
		setBorder(BorderFactory.createLoweredBevelBorder());
	}

	/* Display */

	/**
	 * Show a message. Runs on the event dispatch thread.
	 * @param message Text, or null to show nothing.
	 * @param code Code of the message, used as its help topic; may be null.
	 * @param isError true for an error.
	 * @param newActions Actions to show as buttons; may be null.
	 */

	private void display(final String message, final String code, final boolean isError,
			final Action[] newActions) {
		// Swing components may only be changed on the event dispatch thread, so other threads
		// re-post the call.
		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					display(message, code, isError, newActions);
				}
			});
			return;
		}

		// This is read before it is overwritten, so listeners are told only when the error state
		// flips.
		boolean wasError = error;
		String shown = message;

		// A code always wins and prefixes the text, for example code "X1" with "Timeout" shows
		// "X1: Timeout". An empty code counts as none. An error without a code uses the context
		// topic, and information without one has no topic.
		if (message == null)
			topic = null;
		else if (code != null && code.length() != 0) {
			topic = code;
			shown = code + ": " + message;
		} else
			topic = isError ? context : null;
		error = isError;
		// The array is copied so later changes to the caller's array do not change the buttons
		// shown.
		actions = newActions == null ? new Action[0] : newActions.clone();

		text.setText(shown == null ? "" : shown);
		// The caret is reset so a long message shows from its first line.
		text.setCaretPosition(0);
		text.setBackground(isError ? UiUtil.errorBackground : normalBackground);

		// Buttons are rebuilt for every message, which drops the actions of the previous one.
		buttonPanel.removeAll();
		for (Action a : actions) {
			JButton b = new JButton(a);
			b.setFocusable(false);
			buttonPanel.add(b);
		}
		if (topic != null && helpManager != null)
			buttonPanel.add(helpButton);
		buttonPanel.revalidate();
		buttonPanel.repaint();

		if (wasError != isError)
			listeners.fire(this, false);
	}

	/**
	 * The help topic of the message shown.
	 * @return Topic, or null if the message has none.
	 */

	public String getHelpTopic() {
		return topic;
	}

	/** Open the help topic of the message shown. */

	public void showHelp() {
		// This reads the volatile field once, so the check and the use see the same topic.
		String t = topic;

		if (t != null && helpManager != null)
			helpManager.openTopic(t);
	}

	/* Clearing */

	@Override
	public void clear() {
		display(null, null, false, null);
	}

	@Override
	public void clearMessage(String key) {
		clear();
		// The context is kept for the next error that has no code.
		setContext(key);
	}

	/* State */

	@Override
	public boolean hasError() {
		return error;
	}

	@Override
	public void addListener(ChangeListener l) {
		listeners.addListener(l);
	}

	@Override
	public void setContext(String topic) {
		context = topic;
	}

	/* Errors */

	@Override
	public void showError(String message) {
		display(message, null, true, null);
	}

	@Override
	public void showError(ModbusException ex) {
		display(ex.getMessage(), ex.getCode(), true, null);
	}

	@Override
	public void showError(ValueException ex) {
		display(ex.getMessage(), null, true, null);
	}

	@Override
	public void showError(String code, String message, Action[] actions) {
		display(message, code, true, actions);
	}

	/* Messages */

	@Override
	public void showMessage(String message) {
		display(message, null, false, null);
	}

	@Override
	public void showMessage(String message, Action[] actions) {
		display(message, null, false, actions);
	}

	@Override
	public void showPrompt(String code, String message, Action[] actions) {
		display(message, code, false, actions);
	}

	@Override
	public void confirm(String message, Action ok, Action cancel) {
		// With a null code, the prompt shows no Help button.
		showPrompt(null, message, new Action[] { ok, cancel });
	}

	@Override
	public Action[] getActions() {
		// A copy is returned, so callers cannot change the buttons shown.
		return actions.clone();
	}

	/* Reporter */

	@Override
	public void error(String code, String message) {
		display(message, code, true, null);
	}

	@Override
	public void info(String code, String message) {
		display(message, code, false, null);
	}

	/** Debug messages are not shown in the status line. */

	@Override
	public void debug(String code, String message) {
	}

	@Override
	public void report(Exception ex) {
		showError(ExceptionUtil.getMessage(ex));
	}

	/** Action of the Help button: opens the topic of the message shown. */

	private final class TopicHelpAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		TopicHelpAction() {
			super("Help");
			putValue(SHORT_DESCRIPTION, "Show help on this message");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			showHelp();
		}
	}
}

// vim: set ts=4 sw=4 nu:
