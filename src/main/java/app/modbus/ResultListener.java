package app.modbus;

/**
 * Receives the status flags of the connection and of the main window.
 */
public interface ResultListener
{
    /**
     * Called with the current status flags.
     *
     * @param flags the status flags
     */
    void statusChanged(FlagSet flags);
}
