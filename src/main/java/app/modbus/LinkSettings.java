package app.modbus;

import java.io.IOException;

import event.ChangeListener;
import event.ListenerList;
import xml.ConfigFileWriter;
import xml.ConfigElementSource;
import xml.SettingsNode;

/**
 * Holds the settings for the Modbus link.
 */
public final class LinkSettings
implements ConfigElementSource
{

	/** All available Modbus packet types */
	static final String[] PACKET_TYPES = {
		"tcp", "rtu", "ascii",
	};

	//********************************************************************
	// Private Fields
	//********************************************************************

	/** Settings for the TCP interface */
	private final TcpSocketConnector tcpSettings;

	/** Settings for the UDP interface */
	private final UdpSocketConnector udpSettings;

	/**
	 * The serial interface. Null if serial support is not available
	 */
	CommPortConnection serialSettings;

	/** Serial port settings */
	final SerialSettings serialPorts;

	/** Socket interface settings */
	final ConnectionSettings socketSettings;

	/** UDP interface settings */
	final ConnectionSettings udpSocketSettings;

	//********************************************************************
	// Package Fields
	//********************************************************************

	/**
	 * Holds the current interface tag: one of "tcp", "serial" or "udp".
	 */
	String interfaceTag;

	/**
	 * Holds the packet tag - one of <i>tcp</i>, <i>rtu</i> or
	 * <i>ascii</i>.
	 */
	String packetTag;

	/** End-of-message timeout in milliseconds */
	int eomTimeout;

	/** Always respond flag */
	boolean alwaysRespond;

	/** Classes interested in being notified of changes */
	private final ListenerList listeners;

	//********************************************************************
	// Public Constructor
	//********************************************************************

	/**
	 * Constructor.  Creates the settings objects for the socket, UDP and
	 * serial connection types.  The serial interface is null if it
	 * cannot be created.
	 *
	 * @param context the application descriptor
	 * @param monitor passed to the serial interface
	 * @param master true to leave the default host empty
	 */
	public LinkSettings(
			AppDescriptor context, uk.co.norrotec.util.Reporter monitor, boolean master) {
		// Master settings start with an empty default host; otherwise the default host is
		// localhost.
		String address = master ? "" : "localhost";
		// TCP and UDP each get their own settings object with the same default host, so editing
		// one host leaves the other unchanged.
		socketSettings = new ConnectionSettings(address);
		// Each connector wraps the settings object created just before it. writeTo later saves
		// that same settings object.
		tcpSettings = new TcpSocketConnector(socketSettings);
		udpSocketSettings = new ConnectionSettings(address);
		udpSettings = new UdpSocketConnector(udpSocketSettings);
		// Created before the serial attempt, so serialPorts is never null, even when serial
		// support is absent.
		serialPorts = new SerialSettings();

		/* Serial support may not be available */
		try {
			// ClassNotFoundException means serial support is absent; serialSettings then stays
			// null and getInterface("serial") returns null.
			serialSettings =
				new CommPortConnection(context, monitor, serialPorts);
			// Port names are set only when the serial interface was created.
			String[] portNames = CommPortConnection.listPortNames();
			// If listPortNames throws ClassNotFoundException, the catch resets serialSettings to
			// null even though the connection was built.
			serialPorts.setPortNames(portNames);
		}
		catch (ClassNotFoundException e) {
			serialSettings = null;
		}

		// Defaults are the TCP interface with TCP framing, a 100 ms end-of-message timeout and
		// always respond on.
		interfaceTag = "tcp";
		packetTag = "tcp";
		eomTimeout = 100;
		alwaysRespond = true;
		// No listener can be registered until construction ends, so the defaults above reach no
		// listener.
		listeners = new ListenerList();
	}

	//********************************************************************
	// Public Methods
	//********************************************************************

	/**
	 * Reports the socket settings
	 *
	 * @return the socket settings
	 */
	public final ConnectionSettings getSocketSettings() {
		return socketSettings;
	}

	/**
	 * Reports the UDP socket settings
	 *
	 * @return the socket settings
	 */
	public final ConnectionSettings getUdpSocketSettings() {
		return udpSocketSettings;
	}

	/**
	 * Reports the serial port settings
	 *
	 * @return the serial port settings
	 */
	public final SerialSettings getSerialPorts() {
		return serialPorts;
	}

	/**
	 * Reports the interface tag.
	 *
	 * @return the interface tag
	 */
	public final String getInterfaceTag() {
		return interfaceTag;
	}

	/**
	 * Sets the interface tag.
	 *
	 * @param interfaceTag the new value
	 */
	public final void setInterfaceTag(String interfaceTag) {
		// The setters only assign the value; they never notify listeners, so callers must call
		// notifyListeners themselves.
		if (! interfaceTag.equals(this.interfaceTag)) {
			this.interfaceTag = interfaceTag;
		}
	}

	/**
	 * Reports the connection for the given interface tag
	 *
	 * @param ifcTag the interface tag
	 * @return the corresponding interface
	 */
	public final ConnectionFactory getInterface(String ifcTag) {
		// Accepted tags are "tcp", "udp" and "serial"; any other tag throws IllegalStateException,
		// and "serial" may return null.
		if (ifcTag.equals("tcp")) {
			return tcpSettings;
		}
		if (ifcTag.equals("udp")) {
			return udpSettings;
		}
		if (ifcTag.equals("serial")) {
			// Null when serial support was absent at construction, so callers must check before
			// use.
			return serialSettings;
		}
		throw new IllegalStateException("Invalid interface tag: " + ifcTag);
	}

	/**
	 * Reports the selected connection
	 *
	 * @return the selected connection
	 */
	public final ConnectionFactory getCurrentInterface() {
		// Throws IllegalStateException if interfaceTag holds an unknown value.
		return getInterface(interfaceTag);
	}

	/**
	 * Reports the serial interface
	 *
	 * @return the serial interface, or null
	 */
	public final CommPortConnection getSerialSettings() {
		return serialSettings;
	}

	/**
	 * Reports the packet tag
	 *
	 * @return the packet tag
	 */
	public final String getPacketTag() {
		return packetTag;
	}

	/**
	 * Sets the packet tag. One of <i>tcp</i>, <i>rtu</i> or
	 * <i>ascii</i>.
	 *
	 * @param tag the new value
	 */
	public final void setPacketTag(String tag) {
		// Any string is stored here. Nothing checks it against PACKET_TYPES, and a null tag throws
		// NullPointerException.
		if (! tag.equals(packetTag)) {
			packetTag = tag;
		}
	}

	/**
	 * Reports the end-of-message timeout in milliseconds.
	 *
	 * @return the timeout in milliseconds
	 */
	public final int getEomTimeout() {
		return eomTimeout;
	}

	/**
	 * Sets the end-of-message timeout
	 *
	 * @param value the new timeout
	 */
	public final void setEomTimeout(int value) {
		// Any int is stored, including zero or negative values. The 1 to 10000 range is applied by
		// the settings node, not here.
		if (value != eomTimeout) {
			eomTimeout = value;
		}
	}

	/**
	 * Reports the 'always respond' flag
	 * @return the always respond setting
	 */
	public final boolean isAlwaysRespond() {
		return alwaysRespond;
	}

	/**
	 * Sets the 'always respond' flag.
	 *
	 * @param value the new value
	 */
	public final void setAlwaysRespond(boolean value) {
		if (value != alwaysRespond) {
			alwaysRespond = value;
		}
	}

	//********************************************************************
	// Overriding Public Methods Of Settings
	//********************************************************************

	@Override
	public final void writeTo(ConfigFileWriter writer)
			throws IOException {
		/* over-ride tag */
		String ifc;
		// The saved tag differs from the in-memory one only for "tcp", which is written as
		// "socket"; every other tag is written unchanged.
		if (interfaceTag.equals("tcp")) {
			ifc = "socket";
		}
		else if (interfaceTag.equals("udp")) {
			ifc = "udp";
		}
		else {
			ifc = interfaceTag;
		}
		// Scalar settings are written before the interfaces object, so they come first in the
		// file.
		writer.write("interface", ifc);
		writer.write("packet", packetTag);
		writer.write("eomTimeout", eomTimeout);
		writer.write("alwaysRespond", alwaysRespond);

		// Settings for all three interfaces are saved, not only those of the current one.
		writer.beginObject("interfaces");
		// The section names socket, udpsocket and serial are also accepted as interface values by
		// the settings node.
		writer.write("socket", socketSettings);
		writer.write("udpsocket", udpSocketSettings);
		writer.write("serial", serialPorts);
		writer.endObject("interfaces");
	}

	@Override
	public final SettingsNode createView(
			uk.co.norrotec.util.Reporter typePanel) {
		// Each call creates a new view that reads into these settings and reports errors through
		// the given reporter.
		return new LinkSettingsNode(this, typePanel);
	}

	//********************************************************************
	// Public Methods
	//********************************************************************

	/**
	 * Allows interested classes to subscribe to changes
	 *
	 * @param listener the subscribing listener
	 */
	public final void addListener(ChangeListener listener) {
		listeners.addListener(listener);
	}

	/**
	 * Notifies the listeners of a change
	 */
	public final void notifyListeners() {
		// Fired with this object as the event source.
		listeners.fire(this, false);
	}

	
}
