package app.modbus;

/**
 * Immutable set of access and display flags.
 */
public final class FlagSet {
	public final boolean readable;
	public final boolean writable;
	public final boolean enabled;
	public final boolean visible;

	public FlagSet(boolean readable, boolean writable, boolean enabled,
	    boolean visible) {
		this.readable = readable;
		this.writable = writable;
		this.enabled = enabled;
		this.visible = visible;
	}
}
