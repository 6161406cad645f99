/*
 * Contract for one command's editor panel: it shows a command and its results, reports whether its
 * fields are valid, and builds a new command from them.
 */
package app.modbus;

import javax.swing.JPanel;

public interface CommandPanel
{
  String getTitle();
  
  String getCommandKey();
  
  String getLabel();
  
  JPanel getPanel();
  
  void setEnabled(boolean enabled);
  
  boolean isValid();
  
  void setSlaveId(int slaveId);
  
  void setCommand(ModbusCommand command);
  
  void setResult(CommandResult result);
  
  void addChangeListener(event.ChangeListener listener);
  
  ModbusCommand buildCommand(String name);
}
