package help.ui;

/**
 * The message context of a command panel.
 * See {@link StatusReporter}.
 */

public interface Context extends StatusReporter {
}

// vim: set ts=4 sw=4 nu:
