package help.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import event.EdtGuard;
import uk.co.norrotec.util.ExceptionUtil;

/**
 * A simple help browser.
 */

public class HelpBrowser implements PageHost {
	/**
	 * urlHistory and scrollHistory are parallel lists. historyIndex points at the current entry,
	 * or -1 when empty, and historyCount marks the end of the forward history.
	 */
	HelpFrame frame;
	JEditorPane pageView;
	private ArrayList urlHistory;
	private ArrayList scrollHistory;
	int historyIndex;
	int historyCount;
	private Action backAction;
	private Action forwardAction;
	private JScrollPane scrollPane;
	JScrollBar scrollBar;

	/* Constructor */

	public HelpBrowser(HelpOwner owner) {
		super();
		EdtGuard.check();

		/* Create a frame to hold the text */

		frame = HelpFrame.create(owner);

		/* Create the text editor */

		resetHistory();
		pageView = new JEditorPane();
		pageView.setEditable(false);
		pageView.setDragEnabled(true);
		pageView.setEditorKit(new HelpEditorKit());
		pageView.addHyperlinkListener(new HyperlinkHandler(this));
		pageView.setBorder(BorderFactory.createLoweredBevelBorder());
		scrollPane = new JScrollPane(pageView);
		scrollBar = scrollPane.getVerticalScrollBar();

		/* Fill the content pane */

		Container contentPane = frame.getContentPane();
		contentPane.add(scrollPane);

		/* Add a toolbar */

		JToolBar toolBar = new JToolBar();
		backAction = new BackAction(this, "Back");
		backAction.putValue(Action.SHORT_DESCRIPTION, "Go back one page");
		backAction.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_B);
		JButton button = new JButton(backAction);
		button.setFocusable(false);
		toolBar.add(button);
		forwardAction = new ForwardAction(this, "Forward");
		forwardAction.putValue(Action.SHORT_DESCRIPTION, "Go forward one page");
		forwardAction.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_F);
		button = new JButton(forwardAction);
		button.setFocusable(false);
		toolBar.add(button);
		toolBar.addSeparator();
		Action a = new CloseAction(this, "Close");
		button = new JButton(a);
		button.setFocusable(false);
		toolBar.add(button);
		contentPane.add(toolBar, BorderLayout.NORTH);

		/* Create some key bindings */

		JRootPane rootPane = frame.getRootPane();
		KeyBindings.bind(rootPane, "BACK_KEY", KeyEvent.VK_LEFT, InputEvent.ALT_MASK, backAction);
		KeyBindings.bind(rootPane, "FORWARD_KEY", KeyEvent.VK_RIGHT, InputEvent.ALT_MASK, forwardAction);
		KeyBindings.bind(rootPane, "ESCAPE_KEY", KeyEvent.VK_ESCAPE, 0, a);
		KeyBindings.install(rootPane);

		/* Handle Window events */

		frame.addWindowListener(new WindowHandler(this));

		/* Set an initial size */

		frame.setSize(725, 550);
	}

	/* Methods */

	/** Method to set the window title.
	 * @param title Window title.
	 */

	public final void setTitle(String title) {
		frame.setTitle(title);
	}

	/** Method to show the current page and enable/disable the navigation buttons. */

	final void showCurrentPage() {
		assert EventQueue.isDispatchThread();

		// Requires a current entry, meaning historyIndex >= 0.
		URL page = (URL)urlHistory.get(historyIndex);
		Integer ss = (Integer)scrollHistory.get(historyIndex);

		try {
			pageView.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			pageView.setPage(page);
			// Restore the scroll position after all pending events.
			EventQueue.invokeLater(new ScrollRestore(this, ss));
			backAction.setEnabled(historyIndex > 0);
			forwardAction.setEnabled(historyIndex < historyCount - 1);
		} catch (Exception ex) {
			pageView.setCursor(Cursor.getDefaultCursor());
			pageView.setContentType("text/plain");
			pageView.setText("Can't display page " + page);
		}
		// Brings a minimised window back when a page is shown.
		frame.setExtendedState(JFrame.NORMAL);
		frame.setVisible(true); // ensure the window is visible
	}

	/** Method to save scroller position in scroll history. */

	final void saveScrollPosition() {
		assert EventQueue.isDispatchThread();

		// With no current page there is nothing to save.
		if (historyIndex >= 0) {
			Integer value = new Integer(scrollBar.getValue());

			scrollHistory.set(historyIndex, value);
		}
	}

	/** Method to reset the back/forward history. */

	final void resetHistory() {
		assert EventQueue.isDispatchThread();

		urlHistory = new ArrayList();
		scrollHistory = new ArrayList();
		historyIndex = -1;
		historyCount = 0;
	}

	void pushPage(URL page) {
		assert EventQueue.isDispatchThread();

		saveScrollPosition();
		++historyIndex;
		// Moving to a new page cuts off the forward history. Old entries beyond historyCount may
		// stay in the lists but are never reached.
		historyCount = historyIndex + 1;
		urlHistory.add(historyIndex, page);
		// A null scroll position means the page opens without restoring a position.
		scrollHistory.add(historyIndex, null);
		showCurrentPage();
	}

	/** Method to go back one page in the history. */

	void goBack() {
		assert EventQueue.isDispatchThread();

		if (historyIndex > 0) {
			saveScrollPosition();
			--historyIndex;
			showCurrentPage();
		}
	}

	/** Method to go forward one page in the history. */

	void goForward() {
		assert EventQueue.isDispatchThread();

		if (historyIndex < historyCount - 1) {
			saveScrollPosition();
			++historyIndex;
			showCurrentPage();
		}
	}

	/** Method to clear the history and hide the window. */

	void close() {
		assert EventQueue.isDispatchThread();

		resetHistory();
		frame.setVisible(false);
	}

	@Override
	public final void openPage(String page, String anchor) {
		EdtGuard.check();

		/* Get the URL for a given Java resource */

		try {
			// Looks for a classpath resource first and treats the name as a full URL only if that
			// fails.
			URL pageUrl = HelpBrowser.class.getClassLoader().getResource(page);

			if (pageUrl == null)
				pageUrl = new URL(page);
			if (anchor != null)
				pageUrl = new URL(pageUrl, "#" + anchor);

			pushPage(pageUrl);
		} catch (MalformedURLException ex) {
			pageView.setContentType("text/plain");
			pageView.setText("Bad page '" + page + "': " + ExceptionUtil.getMessage(ex));
			frame.setExtendedState(JFrame.NORMAL);
			frame.setVisible(true); // ensure the window is visible
		}
	}
}

// vim: set ts=4 sw=4 nu:
