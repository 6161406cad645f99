package app.modbus;

import javax.swing.JPanel;

/**
 * Common contract for the per-function command editor panels.
 */
public abstract interface CommandPanel
{
  public abstract String getTitle();
  
  public abstract String getCommandKey();
  
  public abstract String getLabel();
  
  public abstract JPanel getPanel();
  
  public abstract void setEnabled(boolean paramBoolean);
  
  public abstract boolean isValid();
  
  public abstract void setSlaveId(int paramInt);
  
  public abstract void setCommand(ModbusCommand paramModbusCommand);
  
  /**
   * A null result clears the displayed result and any pending error.
   */
  public abstract void setResult(CommandResult paramCommandResult);
  
  public abstract void addChangeListener(event.ChangeListener paramChangeListener);
  
  public abstract ModbusCommand buildCommand(String paramString);
}
