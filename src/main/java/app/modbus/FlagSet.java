package app.modbus;

/**
 * Immutable set of status flags: whether the connection is running, whether its settings may be
 * changed, whether the current mode sends requests to a slave and whether it listens as a slave.
 */
public final class FlagSet {
	public final boolean running;
	public final boolean writable;
	public final boolean sendsRequests;
	public final boolean listensAsSlave;

	public FlagSet(boolean running, boolean writable, boolean sendsRequests,
	    boolean listensAsSlave) {
		this.running = running;
		this.writable = writable;
		this.sendsRequests = sendsRequests;
		this.listensAsSlave = listensAsSlave;
	}
}
