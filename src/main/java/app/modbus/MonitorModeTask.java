package app.modbus;

import java.io.IOException;

import modbus.MonitorRequestForwarder;
import modbus.SlaveResponder;

/**
 * Monitor mode task: joins a listening slave to the transport and reports itself running.
 */
final class MonitorModeTask implements Task {

	private ConnectionManager owner;
	
	
	MonitorModeTask(ConnectionManager owner) {
		this.owner = owner;
	}
	
	//
	// Implement Task
	//
	public boolean isFinished() {
		// Both flags are always true for this task.
		return true;
	}

	public boolean isRunning() {
		return true;
	}

	public void execute() throws IOException {
		MonitorRequestForwarder session;
		ConnectionFactory cf;
		
		// Logging is skipped when no listener is attached.
		if (owner.listener != null)
			owner.listener.log("S");
		// Marked running and reset before the new session is built from primary settings.
		owner.running = true;
		owner.postStatus();
		// The link to the real slave and the listening slave with its codec must exist before
		// the session joins them; true is passed to the slave as the monitor flag.
		owner.openTransport();
		owner.createSlaveCodec(true);
		session = new MonitorRequestForwarder(owner.transport, owner.primaryProtocol);
		// The interface is fetched here but connected only once the responder is built and
		// configured.
		cf = owner.primarySettings.getCurrentInterface();
		owner.sender = new SlaveResponder(
				session,
				owner.primaryCodec,
				null,
				owner.primarySettings.isAlwaysRespond(),
				new ForwardingLogger(owner, owner.primaryProtocol));
		// The response delay is set before connecting, so the responder has it from the first
		// request.
		owner.sender.setResponseDelay(
				(Integer)owner.config.getGeneral().getResponseDelay().getValue());
		// The responder also serves as the connect listener.
		cf.execute(
				owner.ioExecutor,
				owner.sender,
				owner.context.getMessages());
	}

	/**
	 * Once these are cleared, a max PDU update skips every codec and the protocol, as all are
	 * null.
	 */
	public void abort() {
		// Both interfaces are closed before the codecs, protocol, responder and transport are
		// cleared.
		owner.secondarySettings.getCurrentInterface().close();
		owner.primarySettings.getCurrentInterface().close();
		owner.primaryCodec = null;
		owner.primaryProtocol = null;
		owner.sender = null;
		owner.secondaryCodec = null;
		// With the transport null, a later master mode abort closes nothing.
		owner.transport = null;
	}
}
