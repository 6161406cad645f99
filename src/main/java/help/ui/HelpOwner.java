package help.ui;

/**
 * A window that owns help and tool windows. The windows it owns take
 * its icon.
 */

public interface HelpOwner {
}

// vim: set ts=4 sw=4 nu:
