package app.modbus;

/**
 * Pushes the max PDU setting into whichever of the master codec, slave codec and slave exist.
 * Null ones are skipped.
 */
final class MaxPduUpdateTask implements Runnable {
    /**
     * Its handler holds the new value, and its owner holds the codecs and protocol to update.
     */
    private ConnectionMaxPduListener source;

    MaxPduUpdateTask( ConnectionMaxPduListener argSource ) {
        super();
        source = argSource;
    }

    public void run() {
        // The handler's value must be an Integer.
        int value = ( (Integer) source.handler.getValue() )
                .intValue();
        // Each target is checked on its own, so a partly built connection still gets the value.
        if ( source.owner.secondaryCodec != null )
            source.owner.secondaryCodec.setMaxPduSize(
                    value );
        if ( source.owner.primaryCodec != null )
            source.owner.primaryCodec.setMaxPduSize(
                    value );
        if ( source.owner.primaryProtocol != null )
            source.owner.primaryProtocol.setMaxPduLength(
                    value );
    }
}
