package help.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

/**
 * A tool window owned by the main window, such as the trace window. It
 * has its content in the centre and a row of buttons at the bottom, and
 * opens beside its owner. Closing it (window button or Escape) asks its
 * handler what to do; with no handler it is hidden.
 */

public class ToolFrame extends JDialog implements ToolWindow {
	private static final long serialVersionUID = 1L;

	private final ButtonBar buttons;
	private JComponent content;
	private ToolHandler handler;
	private boolean placed;
	private boolean needsPack;

	/**
	 * Create a tool window.
	 * @param owner Owner window, or null.
	 */

	protected ToolFrame(DialogOwner owner) {
		// A null owner gives an unowned dialog. Icons are copied only from a real owner.
		super(owner == null ? null : owner.getOwnerWindow());
		if (getOwner() != null)
			setIconImages(getOwner().getIconImages());
		// The close button does nothing by itself; CloseHandler sends it through windowClosing so
		// the handler decides.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		buttons = new ButtonBar();
		getContentPane().add(buttons, BorderLayout.SOUTH);
		super.addWindowListener(new CloseHandler(this));
		// Escape posts a WINDOW_CLOSING event, so it takes the same path as the close button.
		KeyBindings.bind(getRootPane(), "CLOSE_WINDOW", KeyEvent.VK_ESCAPE, 0, new CloseAction(this));
	}

	/**
	 * Create a tool window.
	 * @param owner Owner window, or null.
	 * @return The window.
	 */

	public static ToolFrame create(DialogOwner owner) {
		return new ToolFrame(owner);
	}

	/**
	 * Set the handler told when the user closes the window.
	 * @param handler Handler, or null to hide the window.
	 */

	public void setHandler(ToolHandler handler) {
		this.handler = handler;
	}

	/** Called when the user closes the window. */

	protected void windowClosing() {
		if (handler != null)
			handler.dismissWindow(this);
		else
			setVisible(false);
	}

	/**
	 * Add a button to the button row.
	 * @param text Text of the button.
	 * @param toolTip Tool tip, or null.
	 * @param listener Listener called when the button is pressed.
	 * @return The button.
	 */

	public JButton addButton(String text, String toolTip, ActionListener listener) {
		// Adding to the window marks it for packing on the next show. pack and setSize clear the
		// mark, so a size set after the content is added is kept.
		needsPack = true;
		return buttons.addButton(text, toolTip, listener);
	}

	/**
	 * Add a button for an action, such as Help, at the end of the button row.
	 * @param action Action; nothing is added if it is null.
	 */

	public void addAction(Action action) {
		needsPack = true;
		buttons.addAction(action);
	}

	/**
	 * Set the content of the window.
	 * @param component Content, shown in the centre.
	 */

	public void addComponent(JComponent component) {
		// Only one content at a time: the previous component is removed before the new one goes
		// into the centre.
		if (content != null)
			getContentPane().remove(content);
		content = component;
		getContentPane().add(component, BorderLayout.CENTER);
		needsPack = true;
	}

	/** Clear the text shown in the window. */

	public void clear() {
		// Only a text component is cleared; other content is left as it is.
		Component c = view();

		if (c instanceof JTextComponent)
			((JTextComponent)c).setText("");
	}

	/**
	 * Show a mouse cursor over the content of the window.
	 * @param cursor Cursor.
	 */

	public void showCursor(Cursor cursor) {
		Component c = view();

		if (c != null)
			c.setCursor(cursor);
	}

	/** @return The content, or the view of a scrolled content. */

	private Component view() {
		// For a scroll pane, the text and cursor go to the viewed component, not to the scroll
		// pane.
		if (content instanceof JScrollPane)
			return ((JScrollPane)content).getViewport().getView();
		return content;
	}

	@Override
	public void pack() {
		super.pack();
		needsPack = false;
	}

	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
		needsPack = false;
	}

	/** Packs content added since the last pack and opens the window beside its owner. */

	@Override
	@Deprecated
	public void show() {
		// Packed before placing, so the placement uses the final size.
		if (needsPack)
			pack();
		// Placed only on the first show; later shows keep wherever the user moved the window.
		if (!placed) {
			placed = true;
			placeBesideOwner();
		}
		super.show();
	}

	private void placeBesideOwner() {
		Window owner = getOwner();

		// With no visible owner there is nothing to stand beside, so the window is centred on the
		// screen.
		if (owner == null || !owner.isShowing()) {
			setLocationRelativeTo(null);
			return;
		}

		Rectangle o = owner.getBounds();
		Rectangle screen = owner.getGraphicsConfiguration().getBounds();
		// Opens to the right of the owner with the top edges aligned, then is pulled back inside
		// the owner's screen. Example: screen 1920 wide, owner at x 1200 and 600 wide, window 400
		// wide; x 1800 overflows, so it becomes 1520.
		int x = o.x + o.width;
		int y = o.y;

		// Math.max keeps the left or top edge on screen when the window is larger than the screen.
		if (x + getWidth() > screen.x + screen.width)
			x = Math.max(screen.x, screen.x + screen.width - getWidth());
		if (y + getHeight() > screen.y + screen.height)
			y = Math.max(screen.y, screen.y + screen.height - getHeight());
		setLocation(x, y);
	}

	/** Closes the window when its close button is pressed. */

	private static final class CloseHandler extends WindowAdapter {
		private final ToolFrame frame;

		CloseHandler(ToolFrame frame) {
			super();
			this.frame = frame;
		}

		@Override
		public void windowClosing(WindowEvent e) {
			frame.windowClosing();
		}
	}

	/** Closes the window on Escape. */

	private static final class CloseAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		private final ToolFrame frame;

		CloseAction(ToolFrame frame) {
			super("Close");
			this.frame = frame;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		}
	}
}

// vim: set ts=4 sw=4 nu:
