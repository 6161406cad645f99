/*
 * Copies a parsed string value into the host of the TcpSettingsParser's owner.
 */
package app.modbus;

final class HostSetter
  implements xml.ValueListener
{
  private TcpSettingsParser target;
  
  HostSetter(TcpSettingsParser target)
  {
    this.target = target;
  }
  
  public final void accept(Object value)
  {
    String string = (String)value;
    this.target.owner.host = string;
  }
}
