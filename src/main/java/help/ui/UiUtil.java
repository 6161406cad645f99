package help.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Static helpers shared by the windows and pages of the user interface.
 */

public class UiUtil {
	/** Background of a field holding a bad or unexpected value. */
	public static final Color errorBackground = new Color(255, 200, 200);

	/** Background of an editable field. */
	public static final Color normalBackground = uiColor("TextField.background", Color.WHITE);

	/** Background of a field that only shows a value. */
	public static final Color inactiveBackground = uiColor("TextField.inactiveBackground",
			new Color(238, 238, 238));

	/** Colour used to highlight a line or a cell. */
	public static final Color highlightColor = new Color(255, 255, 170);

	/** Default heading size in points. */
	static final int HEADING_SIZE = 16;

	/**
	 * Protected so the classes that alias these helpers under other names can extend it.
	 */
	protected UiUtil() {
		super();
	}

	/**
	 * Read from the look and feel when the class is first loaded; a look and feel set later does
	 * not change these constants.
	 */
	private static Color uiColor(String key, Color fallback) {
		Color c = UIManager.getColor(key);

		// A copy, so a later change of look and feel does not swap a UIResource colour.
		return c == null ? fallback : new Color(c.getRGB());
	}

	/**
	 * Create a page heading.
	 * @param text Heading text.
	 * @return A bold label.
	 */

	public static JLabel createHeading(String text) {
		return createHeading(text, HEADING_SIZE);
	}

	/**
	 * Create a page heading.
	 * @param text Heading text.
	 * @param size Font size in points.
	 * @return A bold label.
	 */

	public static JLabel createHeading(String text, int size) {
		JLabel label = new JLabel(text, SwingConstants.LEFT);
		Font font = label.getFont();

		// The label's default font is kept, made bold at the given size.
		label.setFont(font.deriveFont(Font.BOLD, (float)size));
		// 4 pixels above and at the sides, 8 below to set the heading off from the page.
		label.setBorder(BorderFactory.createEmptyBorder(4, 4, 8, 4));
		return label;
	}

	/**
	 * Enable or disable a button.
	 * @param button Button to change, may be null.
	 * @param enabled true to enable.
	 */

	public static void setEnabled(AbstractButton button, boolean enabled) {
		if (button != null)
			button.setEnabled(enabled);
	}

	/**
	 * Width of a number of average characters in the default font.
	 * @param nChars Number of characters.
	 * @return Width in pixels.
	 */

	public static int charWidth(int nChars) {
		// Example: 10 characters with a '0' 7 pixels wide gives 10 * 7 + 4 = 74.
		return nChars * metrics().charWidth('0') + 4;
	}

	/**
	 * Width of a text in the default font, plus a small margin.
	 * @param text Text to measure.
	 * @return Width in pixels.
	 */

	public static int textWidth(String text) {
		// A null text measures as empty, giving just the 16-pixel margin.
		return metrics().stringWidth(text == null ? "" : text) + 16;
	}

	private static FontMetrics metrics() {
		// A fresh label, so the measure follows the current default font.
		JLabel label = new JLabel();

		return label.getFontMetrics(label.getFont());
	}

	/**
	 * Set the component used as the parent of dialogs that are shown without an owner.
	 * @param parent Parent component, may be null.
	 */

	public static void setParentComponent(Component parent) {
		// The frame that holds the parent becomes the root frame. Null hands the root frame back
		// to Swing's shared default.
		JOptionPane.setRootFrame(parent == null ? null : JOptionPane.getFrameForComponent(parent));
	}
}

// vim: set ts=4 sw=4 nu:
