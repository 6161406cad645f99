package app.modbus;

/**
 * Task to pass the integer value of a field on to the owner's target, if any
 * 
 */
final class SliderUpdateTask implements Runnable {
    private ValueForwarder cxHandler;

    /**
     * Constructor
     * 
     * @param h
     *            value forwarder
     */
    SliderUpdateTask(ValueForwarder h) {
        this.cxHandler = h;
    }

    @Override
    public void run() {
        // Nothing happens when the owner has no target; a null field value would throw when
        // unboxed.
        if (this.cxHandler.owner.target != null) {
            this.cxHandler.owner.target
                .setValue(((Integer) this.cxHandler.field
                    .getValue())
                    .intValue());
        }
    }
}
