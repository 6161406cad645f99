package help.ui;

/**
 * The message area of the application window.
 * See {@link StatusReporter}.
 */

public interface Messages extends MessageLog {
}

// vim: set ts=4 sw=4 nu:
