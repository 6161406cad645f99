package help.ui;

/**
 * A place where a command panel shows its errors.
 * See {@link StatusReporter}.
 */

public interface ErrorReporter extends StatusReporter {
}

// vim: set ts=4 sw=4 nu:
