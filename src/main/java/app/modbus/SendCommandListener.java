package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import port.Port;
import port.PortException;

/**
 * Change listener that applies the port settings to the port of its holder,
 * if there is one
 * 
 */
final class SendCommandListener implements ChangeListener {
    /**
     * Holder of the port to configure
     */
    private PortHolder owner;

    /**
     * Source of the port settings
     */
    private PortSettings source;

    private uk.co.norrotec.util.ErrorReporter errorHandler;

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
    SendCommandListener(PortHolder p, PortSettings s, uk.co.norrotec.util.ErrorReporter e) {
        this.owner = p;
        this.source = s;
        this.errorHandler = e;
    }

    @Override
    public void changed(ChangeEvent event) {
        Port client;

        // No port yet means nothing to configure; the settings are used when a port is later set.
        if ((client = this.owner.port) != null) {
            try {
                // Line parameters are set before flow control; if they fail, flow control is not
                // attempted.
                client.setParameters(this.source.getSpeed(),
                    this.source.getDataBits(),
                    this.source.getStopBits(),
                    this.source.getParity());

                client.setFlowControl(this.source.getFlowControl());
            }
            catch (PortException e) {
                // A port error is reported, not thrown, so the change event finishes normally.
                this.errorHandler
                    .report(e
                        .getTitle(),
                        uk.co.norrotec.util.Exceptions
                            .getMessage(e));
            }
        }
    }
}
