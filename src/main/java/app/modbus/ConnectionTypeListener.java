package app.modbus;

import config.ValueListener;

final class ConnectionTypeListener implements ValueListener {
	private ConnectionHandler handler;

	ConnectionTypeListener(ConnectionHandler handler) {
this.handler = handler;
	}

	public final void setValue(Object value) {
		String connType = (String)value;

		// socket and udpsocket are stored as tcp and udp. An unmatched string leaves
		// connectionType unchanged, and null throws NullPointerException.
		if (connType.equals("socket") || connType.equals("tcp")) {
			handler.connectionType = "tcp";
			handler.manager.modes = true;
		}
		if (connType.equals("udpsocket") || connType.equals("udp")) {
			handler.connectionType = "udp";
			handler.manager.modes = true;
		}
		if (connType.equals("serial")) {
			handler.connectionType = "serial";
			// modes is cleared for serial only when a context exists.
			if (handler.manager.context != null)
				handler.manager.modes = false;
		}
	}
}
