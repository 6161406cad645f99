package help.ui;

/**
 * Receives the errors of a command panel.
 * See {@link StatusReporter}.
 */

public interface ErrorListener extends StatusReporter {
}

// vim: set ts=4 sw=4 nu:
