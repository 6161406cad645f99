/*
 * Forwards report messages to the application's status reporter, which it takes from the
 * connection manager's context when constructed. Errors also count as communication errors on the
 * given Modbus slave.
 */
package app.modbus;

import help.ui.StatusReporter;
import modbus.ModbusSlave;

final class ForwardingLogger implements uk.co.norrotec.util.Reporter {
    private final ModbusSlave target;
    private final StatusReporter delegate;

    ForwardingLogger(ConnectionManager service, ModbusSlave target) {
        this.target = target;
        this.delegate = service.context.getMessages();
    }

    @Override
    public void error(String summary, String details) {
        // The error is recorded on the slave before it is reported; info and debug messages only
        // pass through to the reporter.
        this.target.recordCommError();
        this.delegate.error(summary, details);
    }

    @Override
    public void info(String summary, String details) {
        this.delegate.info(summary, details);
    }

    @Override
    public void debug(String summary, String details) {
        this.delegate.debug(summary, details);
    }
}
