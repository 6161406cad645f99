package app.modbus;

/**
 * Passes a change of the allow-long-messages setting on to the codecs and the slave.
 */
final class LongMessagesUpdateTask implements Runnable {
    /** The listener */
    private ConnectionLongMessagesListener owner;

    /**
     * Initialise a new instance
     *
     * @param owner
     *            The instance that owns this LongMessagesUpdateTask
     */
    LongMessagesUpdateTask(ConnectionLongMessagesListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The setting value must be a Boolean. Each part may be absent, and absent parts are
        // skipped.
        boolean enabled = (Boolean) owner.model.getValue();
        // Every part receives the same flag. The codecs take it as allowing long messages, and the
        // protocol as variable length.
        if (owner.connection.secondaryCodec != null) {
            owner.connection.secondaryCodec.setAllowLongMessages(enabled);
        }
        if (owner.connection.primaryCodec != null) {
            owner.connection.primaryCodec.setAllowLongMessages(enabled);
        }
        if (owner.connection.primaryProtocol != null) {
            owner.connection.primaryProtocol.setVariableLength(enabled);
        }
    }
}
