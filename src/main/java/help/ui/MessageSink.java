package help.ui;

/**
 * A place where a command panel shows its messages.
 * See {@link StatusReporter}.
 */

public interface MessageSink extends StatusReporter {
}

// vim: set ts=4 sw=4 nu:
