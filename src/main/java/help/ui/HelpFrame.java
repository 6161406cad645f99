package help.ui;

import java.awt.Window;

import javax.swing.JFrame;

/**
 * A frame that takes its icon from the window that owns it.
 */

public class HelpFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	/**
	 * Create a frame.
	 * @param owner Owner window, or null.
	 */

	protected HelpFrame(HelpOwner owner) {
		super();
		// Only an owner that is also a Window has icons. A null owner or any other owner leaves
		// the default icon.
		if (owner instanceof Window)
			setIconImages(((Window)owner).getIconImages());
	}

	/**
	 * Create a frame.
	 * @param owner Owner window, or null.
	 * @return The frame.
	 */

	public static HelpFrame create(HelpOwner owner) {
		return new HelpFrame(owner);
	}
}

// vim: set ts=4 sw=4 nu:
