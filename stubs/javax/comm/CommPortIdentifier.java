/*
 * Stand-in for the javax.comm API, which no package registry serves. Only the members this
 * program calls are present; the serial work is handed on to com.fazecast:jSerialComm.
 */
package javax.comm;

import java.io.File;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Names a serial port. The ports are those jSerialComm lists, plus the names in the system
 * property "modtest.ports" (comma-separated), such as pseudo-terminals, which jSerialComm does
 * not list.
 */
public class CommPortIdentifier {
	public static final int PORT_SERIAL = 1;

	private final String name;

	private CommPortIdentifier(String name) {
		this.name = name;
	}

	private static Set<String> portNames() {
		Set<String> names = new LinkedHashSet<String>();

		for (com.fazecast.jSerialComm.SerialPort p :
				com.fazecast.jSerialComm.SerialPort.getCommPorts())
			names.add(p.getSystemPortPath());

		String extra = System.getProperty("modtest.ports");
		if (extra != null) {
			for (String n : extra.split(",")) {
				n = n.trim();
				if (!n.isEmpty())
					names.add(n);
			}
		}
		return names;
	}

	public static Enumeration getPortIdentifiers() {
		Vector<CommPortIdentifier> ids = new Vector<CommPortIdentifier>();

		for (String n : portNames())
			ids.add(new CommPortIdentifier(n));
		return ids.elements();
	}

	/**
	 * A listed port, or any device that exists by that path (a bare name is looked for in /dev).
	 */
	public static CommPortIdentifier getPortIdentifier(String name) throws NoSuchPortException {
		if (name == null)
			throw new NoSuchPortException();
		if (portNames().contains(name) || new File(name).exists()
				|| (!name.startsWith("/") && new File("/dev/" + name).exists()))
			return new CommPortIdentifier(name);
		throw new NoSuchPortException(name);
	}

	public String getName() {
		return name;
	}

	/**
	 * Always serial; javax.comm can also name parallel ports.
	 */
	public int getPortType() {
		return PORT_SERIAL;
	}

	/**
	 * Opens the port for the named owner. The wait for another owner to let go is not kept.
	 */
	public CommPort open(String appName, int timeout) throws PortInUseException {
		com.fazecast.jSerialComm.SerialPort port;

		try {
			port = com.fazecast.jSerialComm.SerialPort.getCommPort(name);
		} catch (RuntimeException ex) {
			throw new PortInUseException(name + ": " + ex.getMessage());
		}
		// Every open failure is reported as in use, not only another owner holding it.
		if (!port.openPort())
			throw new PortInUseException(name);
		return new SerialPort(port);
	}
}
