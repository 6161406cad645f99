/*
 * Opens serial connections through javax.comm, using the port and line settings from a
 * SerialSettings source. The constructor fails at once when javax.comm cannot be loaded. open
 * builds and configures a SerialConnection and keeps it in the port field until close is called.
 * execute opens the port and then hands it to a ServiceTask on the given executor.
 */
package app.modbus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.comm.CommPortIdentifier;
import transport.Connection;
import transport.ConnectionHandler;
import transport.SerialConnection;
import transport.ServiceTask;
import transport.TransportException;
import uk.co.norrotec.util.Reporter;

public final class CommPortConnection
  implements ConnectionFactory
{
  private final AppDescriptor settings;
  private final SerialSettings portSource;
  SerialConnection port;

  public CommPortConnection(
    AppDescriptor settings,
    Reporter monitor,
    SerialSettings portSource)
    throws ClassNotFoundException
  {
    // Throws ClassNotFoundException when javax.comm is not on the class path, so callers learn
    // this before any port is used.
    Class.forName("javax.comm.CommPort");
    this.settings = settings;
    this.portSource = portSource;
    port = null;
    // A listener is attached to the serial settings so it can act when the user changes port
    // parameters.
    portSource.addChangeListener(new SerialPortParamsListener(this, portSource, monitor));
  }

  /**
   * Returns null when javax.comm is missing and an empty array when no serial ports exist, so
   * callers can tell the two cases apart.
   */
  public static String[] listPortNames()
  {
    try
    {
      Class.forName("javax.comm.CommPort");
    }
    catch(ClassNotFoundException ignore)
    {
      return null;
    }
    List<String> list = new ArrayList<String>();

    Enumeration e = CommPortIdentifier.getPortIdentifiers();

    while (e.hasMoreElements())
    {
      CommPortIdentifier cpi = (CommPortIdentifier) e.nextElement();

      // Only serial ports are listed; ports of any other type are skipped.
      if (cpi.getPortType() == CommPortIdentifier.PORT_SERIAL)
        list.add(cpi.getName());
    }
    return list.toArray(new String[list.size()]);
  }

  /**
   * Clearing port after closing makes a second call do nothing.
   */
  public final void close()
  {
    if (port != null)
    {
      port.close();
      port = null;
    }
  }

  public final Connection open(Reporter monitor)
    throws IOException
  {
    String name = portSource.getPort();
    // With no port chosen, the call fails with TransportException I119 before any port is created.
    if (name == null)
      throw new TransportException("I119", "No port selected");

    port = new SerialConnection(name, settings.getConfig());
    port.connect(monitor);
    // If applying the baud rate, framing or flow control fails, the port is closed and the field
    // is cleared before the exception is rethrown.
    try
    {
      port.setSerialParams(
        portSource.getBaudRate(),
        portSource.getDataBits(),
        portSource.getStopBits(),
        portSource.getParity());
      port.setFlowControl(portSource.getRtsMode());
    }
    catch (IOException ex)
    {
      close();
      throw ex;
    }
    return port;
  }

  public final void execute(
    ExecutorService runner, ConnectionHandler handler, Reporter monitor)
    throws IOException
  {
    // open stores the new connection in port, and that field is what ServiceTask receives.
    open(monitor);
    runner.execute(new ServiceTask(port, handler, monitor));
  }
}
