package app.modbus;

import xml.ValueListener;

final class ConnectionTypeListener implements ValueListener {
	private LinkSettingsNode handler;

	ConnectionTypeListener(LinkSettingsNode handler) {
this.handler = handler;
	}

	public final void setValue(Object value) {
		String connType = (String)value;

		// socket and udpsocket are stored as tcp and udp. An unmatched string leaves
		// the selected interface unchanged, and null throws NullPointerException.
		if (connType.equals("socket") || connType.equals("tcp")) {
			handler.selectedInterface = "tcp";
		}
		if (connType.equals("udpsocket") || connType.equals("udp")) {
			handler.selectedInterface = "udp";
		}
		if (connType.equals("serial")) {
			handler.selectedInterface = "serial";
		}
	}
}
