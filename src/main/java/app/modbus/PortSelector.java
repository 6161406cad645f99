/*
 * Accepts a parsed port name only if it equals one of the known port names. Null is ignored. An
 * unknown name is reported as I201, but only while the parser is enabled.
 */
package app.modbus;

final class PortSelector
  implements xml.ValueListener
{
  private SerialSettingsParser owner;
  
  PortSelector(SerialSettingsParser owner)
  {
    this.owner = owner;
  }
  
  public final void accept(Object value)
  {
    String portName = (String)value;
    if (portName == null) {
      return;
    }
    for (String candidate : this.owner.settings.portNames) {
      if (candidate.equals(portName))
      {
        this.owner.settings.port = portName;
        return;
      }
    }
    if (this.owner.enabled) {
      this.owner.listener.error("I201", "No such port: " + portName);
    }
  }
}
