package help.ui;

import javax.swing.JButton;

/**
 * Enables and disables buttons.
 */
public final class ComponentEnabler {

	private ComponentEnabler() {
	}

	public static void apply(JButton button, boolean enabled) {
		UiUtil.setEnabled(button, enabled);
	}
}
