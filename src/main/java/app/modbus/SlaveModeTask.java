package app.modbus;

import java.io.IOException;

import modbus.SlaveResponder;

/** A task to execute in <i>Slave</i> mode. */
final class SlaveModeTask
    implements Task
{

    /** The owning connection manager */
    private ConnectionManager connection;

    //********************************************************************
    // Package Constructor
    //********************************************************************

    /** Constructor.  Initialises the object with the given data.
     @param connection the owning connection manager */
    SlaveModeTask(ConnectionManager connection) {
        this.connection = connection;
    }

    @Override
    public final boolean isFinished() {
        // Slave mode never reports itself finished and always reports running, so the status flags
        // show it as active for as long as it is the current mode.
        return false;
    }

    @Override
    public final boolean isRunning() {
        return true;
    }

    /**
     * Each run builds a new slave, codec and responder, replacing any the connection held.
     */
    @Override
    public final void execute() throws IOException {
    	
        // The slave and its codec must exist before the responder is
        // built from them; false is passed to the slave as the monitor flag.
        connection.createSlaveCodec(false);
    	// The interface is looked up once. The same interface receives the responder at the end of
    	// this method.
    	ConnectionFactory ifc = connection.primarySettings.getCurrentInterface();
        connection.sender = new SlaveResponder(connection.primaryProtocol, connection.primaryCodec, null,
                connection.primarySettings.isAlwaysRespond(), new ForwardingLogger(connection, connection.primaryProtocol));
        // The response delay current at start is applied before the responder is handed over. The
        // cast expects the setting to hold an Integer.
        connection.sender.setResponseDelay((Integer)connection.config.getSettings
                ().getResponseDelay().getValue());
        // The responder is handed to the selected interface on the I/O executor, with messages
        // going to the host's log.
        ifc.execute(connection.ioExecutor, connection.sender, connection.context
                .getMessages());
    }

    @Override
    public final void abort() {
    	// Closes the interface before dropping the slave, responder and codec, so the next execute
    	// builds fresh ones.
    	connection.primarySettings.getCurrentInterface().close();
        connection.primaryProtocol = null;
        connection.sender = null;
        connection.primaryCodec = null;
    }

}
