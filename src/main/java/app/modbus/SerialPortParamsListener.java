package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import transport.SerialConnection;
import transport.TransportException;

/**
 * Change listener that applies the port settings to the port of its holder,
 * if there is one
 * 
 */
final class SerialPortParamsListener implements ChangeListener {
    /**
     * Holder of the port to configure
     */
    private CommPortConnection owner;

    /**
     * Source of the port settings
     */
    private SerialSettings source;

    /**
     * Receives port errors with their code, so a failed change is reported here rather than
     * thrown.
     */
    private uk.co.norrotec.util.Reporter errorHandler;

    /**
     * Constructor
     * 
     * @param p
     *            holder of the port
     * @param s
     *            port settings
     * @param e
     *            error reporter
     */
    SerialPortParamsListener(CommPortConnection p, SerialSettings s, uk.co.norrotec.util.Reporter e) {
        this.owner = p;
        this.source = s;
        this.errorHandler = e;
    }

    /**
     * Every setting is applied on each change, not only the one that changed.
     */
    @Override
    public void stateChanged(ChangeEvent event) {
        SerialConnection client;

        // No port yet means nothing to configure; the settings are used when a port is later set.
        if ((client = this.owner.port) != null) {
            try {
                // Line parameters are set before flow control; if they fail, flow control is not
                // attempted.
                client.setSerialParams(this.source.getBaudRate(),
                    this.source.getDataBits(),
                    this.source.getStopBits(),
                    this.source.getParity());

                // A flow control failure is reported the same way. The line parameters set above
                // stay applied; they are not rolled back.
                client.setFlowControl(this.source.getRtsMode());
            }
            catch (TransportException e) {
                // A port error is reported, not thrown, so the change event finishes normally.
                this.errorHandler
                    .report(e
                        .getCode(),
                        uk.co.norrotec.util.ExceptionUtil
                            .getMessage(e));
            }
        }
    }
}
