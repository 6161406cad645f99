package app.modbus;

import java.io.IOException;

import event.ChangeListener;
import event.ListenerList;
import uk.co.norrotec.util.Reporter;
import xml.ConfigFileWriter;
import xml.ConfigElementSource;
import xml.SettingsNode;

/**
 * A settings object used for storing a collection of serial settings.
 */
public final class SerialSettings implements ConfigElementSource {
	static final String[] baudRates = {
		"1200",
		"2400",
		"4800",
		"9600",
		"19200",
		"38400",
		"57600",
		"115200"
	};
	static final String[] parityValues = {
		"none",
		"odd",
		"even"
	};
	static final String[] dataBitsValues = { "7", "8" };
	static final String[] stopBitsValues = { "1", "2" };
	static final String[] rtsModes = { "high", "flow", "rs485" };
	
	/**
	 * The available port names.
	 */
	String[] portNames;
	/**
	 * The name of the port to be used.
	 */
	String port;
	/**
	 * The baud rate used on the serial connection.
	 */
	int baudRate;
	/**
	 * The parity mode used on the serial connection.
	 */
	String parity;
	/**
	 * The number of data bits in each character.
	 */
	int dataBits;
	/**
	 * The number of stop bits in each character.
	 */
	int stopBits;
	/**
	 * The mode used on the RTS (Request To Send) output signal.
	 */
	String rtsMode;
	/**
	 * Listeners who are interested in changes to the settings.
	 */
	private final ListenerList listeners;

	/**
	 * Construct a settings object.
	 */
	public SerialSettings() {
		listeners = new ListenerList();
		portNames = new String[0];
		port = null;
		baudRate = 19200;
		parity = "even";
		dataBits = 8;
		stopBits = 1;
		rtsMode = "high";
	}

	/**
	 * Selects the first port, or null when the list is empty; the array is stored, not copied.
	 */
	public void setPortNames(String[] ports) {
		portNames = ports;
		// Any port chosen earlier is replaced, even if it is still in the new list.
		port = portNames.length == 0 ? null : portNames[0];
	}

	/**
	 * @return The name of the port to be used.
	 */
	public String getPort() {
		return port;
	}

	/**
	 * Set the name of the port to be used.
	 * 
	 * @param port
	 *            The port name.
	 */
	public void setPort(String port) {
		// A null argument throws NullPointerException here, so this method never sets the port
		// back to null.
		if (!port.equals(this.port)) {
			this.port = port;
		}
	}

	/**
	 * @return The baud rate used on the serial connection.
	 */
	public int getBaudRate() {
		return baudRate;
	}

	/**
	 * Set the baud rate used on the serial connection.
	 * 
	 * @param rate
	 *            The baud rate.
	 */
	public void setBaudRate(int rate) {
		// The setters do not notify listeners; callers must call notifyChanged themselves.
		if (rate != baudRate) {
			baudRate = rate;
		}
	}

	/**
	 * @return The number of data bits in each character.
	 */
	public int getDataBits() {
		return dataBits;
	}

	/**
	 * Set the number of data bits in each character.
	 * 
	 * @param dataBits
	 *            The number of data bits.
	 */
	public void setDataBits(int dataBits) {
		if (dataBits != this.dataBits) {
			this.dataBits = dataBits;
		}
	}

	/**
	 * @return The number of stop bits in each character.
	 */
	public int getStopBits() {
		return stopBits;
	}

	/**
	 * Set the number of stop bits in each character.
	 * 
	 * @param stopBits
	 *            The number of stop bits.
	 */
	public void setStopBits(int stopBits) {
		if (stopBits != this.stopBits) {
			this.stopBits = stopBits;
		}
	}

	/**
	 * @return The parity mode used on the serial connection.
	 */
	public String getParity() {
		return parity;
	}

	/**
	 * Set the parity mode used on the serial connection.
	 * 
	 * @param mode
	 *            The parity mode.
	 */
	public void setParity(String mode) {
		// This compares references, not contents; an equal String held in a different object is
		// still assigned.
		if (mode != parity) {
			parity = mode;
		}
	}

	/**
	 * @return The mode used on the RTS output signal.
	 */
	public String getRtsMode() {
		return rtsMode;
	}

	/**
	 * Set the mode used on the RTS output signal.
	 * 
	 * @param mode
	 *            The RTS mode.
	 */
	public void setRtsMode(String mode) {
		if (mode != rtsMode) {
			rtsMode = mode;
		}
	}

	/**
	 * Add a listener to be notified of changes to these settings.
	 * 
	 * @param listener
	 *            The listener.
	 */
	public void addChangeListener(ChangeListener listener) {
		listeners.addListener(listener);
	}

	/**
	 * Notify listeners of changes to these settings.
	 */
	public void notifyChanged() {
		listeners.fire(this, false);
	}

	@Override
	public void save(ConfigFileWriter mw) throws IOException {
		// A null port is written as an empty string.
		mw.write("port", port == null ? "" : port);
		mw.write("speed", baudRate);
		mw.write("parity", parity);
		mw.write("databits", dataBits);
		mw.write("stopbits", stopBits);
		mw.write("rts", rtsMode);
	}

	@Override
	public SettingsNode createNode(boolean comment, Reporter listener) {
		return new SerialSettingsParser(this, comment, listener);
	}
}
