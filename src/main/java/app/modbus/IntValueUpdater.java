package app.modbus;

/**
 * Pushes the handler's integer into whichever of the display, input table and output table exist.
 * Null ones are skipped.
 */
final class IntValueUpdater implements Runnable {
    private ExecuteListener2 source;

    IntValueUpdater( ExecuteListener2 argSource ) {
        super();
        source = argSource;
    }

    public void run() {
        // The handler's value must be an Integer.
        int value = ( (Integer) source.handler.getValue() )
                .intValue();
        if ( source.owner.display != null )
            source.owner.display.showValue(
                    value );
        if ( source.owner.inputTable != null )
            source.owner.inputTable.setValue(
                    value );
        if ( source.owner.outputTable != null )
            source.owner.outputTable.setValue(
                    value );
    }
}
