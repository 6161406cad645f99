package help.ui;

/**
 * The application window that shows the settings; see {@link DialogOwner}.
 */

public interface SettingsView extends DialogOwner {
}

// vim: set ts=4 sw=4 nu:
