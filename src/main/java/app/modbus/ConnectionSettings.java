package app.modbus;

import java.io.IOException;

/**
 * The connection settings.
 */
public final class ConnectionSettings implements xml.ConfigElementSource {
    /**
     * These fields are package-visible, so code in this package can change them without going
     * through the setters.
     */
    String host;
    int port;
    private final event.ListenerList listeners;

    /**
     * Initialise a new instance
     *
     * @param name
     *            The host name
     */
    public ConnectionSettings(String name) {
        host = name;
        // 502 is the standard Modbus TCP port.
        port = 502;
        listeners = new event.ListenerList();
    }

    /**
     * @return The host
     */
    public String getHost() {
        return host;
    }

    /**
     * Set the host address
     *
     * @param host
     *            The host address
     */
    public void setHost(String host) {
        // A null host throws NullPointerException. Neither setter fires an event, so callers must
        // call fireChanged themselves.
        if (!host.equals(this.host)) {
            this.host = host;
        }
    }

    /**
     * @return The TCP port number
     */
    public int getPort() {
        return port;
    }

    /**
     * Set the TCP port number
     *
     * @param port
     *            The TCP port number
     */
    public void setPort(int port) {
        if (port != this.port) {
            this.port = port;
        }
    }

    /**
     * Fire a change event
     */
    public void fireChanged() {
        listeners.fire(this, false);
    }

    /*
     * ConfigElementSource methods
     */

    /**
     * Save the settings in XML
     *
     * @param out
     *            The writer to write to
     *
     * @exception java.io.IOException
     *                if an I/O error occurs
     *
     */
    @Override
    public void save(xml.ConfigFileWriter out) throws IOException {
        out.writeString("host", host);
        out.writeInt("port", port);
    }
}
