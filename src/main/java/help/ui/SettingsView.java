package help.ui;

/**
 * The application window that shows the settings; see {@link Preferences}.
 */

public interface SettingsView extends Preferences {
}

// vim: set ts=4 sw=4 nu:
