package help.ui;

/**
 * A log of status and error messages.
 * See {@link StatusReporter}.
 */

public interface MessageLog extends StatusReporter {
}

// vim: set ts=4 sw=4 nu:
