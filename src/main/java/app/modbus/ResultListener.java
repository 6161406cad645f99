package app.modbus;

/**
 * Receives the status flags of the connection and of the main window.
 * Callers and implementers use several names for the one method; each
 * default passes the flags on to the next name, so an implementer
 * overrides the one name it uses and every caller reaches it.
 */
public interface ResultListener
{
    /**
     * Called with the current status flags.
     *
     * @param flags the status flags
     */
    default void dispatch(FlagSet flags) {
        stateChanged(flags);
    }

    default void stateChanged(FlagSet flags) {
        onStatus(flags);
    }

    default void onStatus(FlagSet flags) {
        statusChanged(flags);
    }

    default void statusChanged(FlagSet flags) {
        onStateChanged(flags);
    }

    default void onStateChanged(FlagSet flags) {
        onFlagsChanged(flags);
    }

    default void onFlagsChanged(FlagSet flags) {
        onResult(flags);
    }

    default void onResult(FlagSet flags) {
        accept(flags);
    }

    default void accept(FlagSet flags) {
        dispatch(flags);
    }
}
