package app.modbus;

/**
 * Task to pass the response delay setting on to the owner's responder, if any
 * 
 */
final class ResponseDelayUpdateTask implements Runnable {
    private ConnectionResponseDelayListener cxHandler;

    /**
     * Constructor
     * 
     * @param h
     *            the response delay listener
     */
    ResponseDelayUpdateTask(ConnectionResponseDelayListener h) {
        this.cxHandler = h;
    }

    /**
     * The responder is looked up when the task runs, not when it is created.
     */
    @Override
    public void run() {
        // Nothing happens when the owner has no responder; a null field value would throw when
        // unboxed.
        if (this.cxHandler.owner.sender != null) {
            // The setting must hold an Integer; any other type fails the cast.
            this.cxHandler.owner.sender
                .setResponseDelay(((Integer) this.cxHandler.task
                    .getValue())
                    .intValue());
        }
    }
}
