/*
 * Builds the Swing editor for reading holding registers. Slave ID, address, count, data type,
 * radix and a compare flag sit in a field column beside a value table backed by a
 * RegisterTableModel. Address, count, type and radix each get their own listener, and slave ID and
 * check share one forwarder. setCommand loads a ReadHoldingRegistersCommand, or defaults, into
 * both the fields and the model. setResult puts result values into the model and remembers the
 * error. buildCommand reads the fields, the error and the model's values back into a new command.
 */
package app.modbus;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;

import javax.swing.JPanel;

import help.ui.CheckBoxField;
import help.ui.StatusReporter;
import help.ui.FieldPanel;
import help.ui.Gui;
import help.ui.InputField;
import help.ui.IntegerField;
import modbus.ModbusException;

public class ReadHoldingRegistersPanel implements CommandPanel
{
  /**
   * Source of the default slave ID for the constructor and for setCommand(null).
   */
  private final Device connection;
  
  private final StatusReporter owner;
  private final JPanel panel;
  private final InputField slaveIdField;
  
  /**
   * Start address, 0 to 65535; the model is given the same value as its start address.
   */
  final InputField addressField;
  
  final InputField countField;
  /**
   * Data type; floating-point types and int1 make setEnabled force radix 10.
   */
  final DataTypeField formatField;
  /**
   * Holds the values shown in the table, plus expected values in read-only mode. buildCommand
   * takes its values rather than the last result's.
   */
  final RegisterTableModel registerReader;
  final RadixField lengthField;
  private final ValueTablePanel receivedDataView;
  private final InputField checkField;
  private final boolean readOnly;
  final event.ListenerList changeListeners;
  /**
   * Error of the last result passed to setResult, or null; buildCommand copies it into the new
   * command.
   */
  private ModbusException pendingError;
  
  /**
   * The heading goes North and the body goes Center. Inside the body, the field column and the
   * value table share one constraints object, in columns 0 and 1.
   */
  public ReadHoldingRegistersPanel(ConfigHost host, Device connection, StatusReporter owner, boolean readOnly)
  {
    event.ThreadGuard.check();
    this.connection = connection;
    this.owner = owner;
    this.readOnly = readOnly;
    this.changeListeners = new event.ListenerList();
    
    this.pendingError = null;
    this.panel = new JPanel();
    this.panel.setLayout(new BorderLayout());
    

    String title = "3 Read Holding Registers";
    this.panel.add(Gui.createHeading(title, 16), "North");
    

    FieldPanel body = new FieldPanel();
    this.panel.add(body, "Center");
    
    FieldPanel fieldsPanel = new FieldPanel();
    GridBagConstraints fieldsConstraints = body.createConstraints();
    body.add(fieldsPanel, fieldsConstraints);
    
    // A stored slave ID of 0 becomes 1, because the field accepts only 1 to 255.
    int defaultSlaveId = ((Integer)connection.getSettings().getSlaveId().getValue()).intValue();
    if (defaultSlaveId == 0) {
      defaultSlaveId = 1;
    }
    this.slaveIdField = new IntegerField(owner, "Slave ID", 1, 255, defaultSlaveId);
    this.slaveIdField.setToolTipText("Slave identifier");
    this.slaveIdField.setColumns(4);
    this.slaveIdField.setMnemonic(73);
    this.slaveIdField.setEditable(!readOnly);
    fieldsPanel.addField(this.slaveIdField);
    
    this.addressField = new IntegerField(owner, "Address", 0, 65535, 0);
    this.addressField.setToolTipText("Address of first register");
    this.addressField.setColumns(8);
    this.addressField.setMnemonic(65);
    this.addressField.setEditable(!readOnly);
    fieldsPanel.addField(this.addressField);
    
    this.countField = new IntegerField(owner, "Count", 1, 65535, 1);
    this.countField.setToolTipText("Number of values");
    this.countField.setColumns(8);
    this.countField.setMnemonic(79);
    this.countField.setEditable(!readOnly);
    fieldsPanel.addField(this.countField);
    
    this.formatField = new DataTypeField();
    this.formatField.setEditable(!readOnly);
    fieldsPanel.addField(this.formatField);
    
    this.lengthField = new RadixField(true);
    this.lengthField.setRadix(10);
    this.lengthField.setEditable(!readOnly);
    fieldsPanel.addField(this.lengthField);
    
    this.checkField = new CheckBoxField("Received Data", "Check", true);
    this.checkField.setToolTipText("Whether to compare expected and actual received data");
    this.checkField.setEditable(!readOnly);
    fieldsPanel.addField(this.checkField);
    
    // Built only after every field exists, because it takes its address, type, radix and count
    // from their initial values (address 0, radix 10, count 1) and its options from the
    // connection's layout source.
    this.registerReader = new RegisterTableModel(connection.getLayoutSource().getOptions(), (Integer)this.addressField.getValue(), (uk.co.norrotec.util.ValueType)this.formatField.getValue(), (Integer)this.lengthField.getValue(), (Integer)this.countField.getValue(), false, readOnly);
    

    this.receivedDataView = new ValueTablePanel("Received Data", this.registerReader, owner, 10);
    
    // Reuses the field column's constraints one column to the right, so the table sits beside the
    // fields.
    fieldsConstraints.gridx = 1;
    body.add(this.receivedDataView, fieldsConstraints);
    
    // Only slave ID and check use this plain forwarder; the fields that shape the model each get a
    // listener of their own.
    HoldingRegistersChangeForwarder defaultActionListener = new HoldingRegistersChangeForwarder(this);
    
    this.slaveIdField.addChangeListener(defaultActionListener);
    this.checkField.addChangeListener(defaultActionListener);
    
    this.formatField.addChangeListener(new DataTypeChangeListener(this));
    
    this.lengthField.addChangeListener(new HoldingRegistersRadixListener(this));
    
    this.addressField.addChangeListener(new HoldingRegistersAddressListener(this));
    
    this.countField.addChangeListener(new HoldingRegistersCountListener(this));
    
    // Registered on the connection's layout source and given the connection, so layout changes
    // there can reach this panel.
    connection.getLayoutSource().addListener(new HoldingRegistersLayoutListener(this, connection));
  }
  
  public final JPanel getPanel()
  {
    return this.panel;
  }
  
  public final String getTitle()
  {
    return "3 Read Holding Registers";
  }
  
  public final String getCommandKey()
  {
    return "cmd_3";
  }
  
  public final String getLabel()
  {
    return "3 Read Holding Registers";
  }
  
  /**
   * Floating-point types and int1 disable the radix field and force radix 10 on both the field and
   * the model, whatever enabled is. For example, enabling with a floating-point type still leaves
   * the radix disabled at 10. Other types follow enabled.
   */
  public final void setEnabled(boolean enabled)
  {
    this.slaveIdField.setEnabled(enabled);
    this.formatField.setEnabled(enabled);
    this.checkField.setEnabled(enabled);
    uk.co.norrotec.util.ValueType format = (uk.co.norrotec.util.ValueType)this.formatField.getValue();
    if ((format.isFloatingPoint()) || (format == uk.co.norrotec.util.ValueType.int1))
    {
      this.lengthField.setEnabled(false);
      this.lengthField.setRadix(10);
      this.registerReader.setRadix(10);
    }
    else
    {
      this.lengthField.setEnabled(enabled);
    }
    this.countField.setEnabled(enabled);
    this.addressField.setEnabled(enabled);
    this.receivedDataView.setEnabled(enabled);
  }
  
  public final boolean isValid()
  {
    // This thread check is an assert, so it runs only when assertions are on. The fields are then
    // checked in order, and the first failure ends the check.
    assert (EventQueue.isDispatchThread());
    if (!this.slaveIdField.checkValue()) {
      return false;
    }
    if (!this.formatField.checkValue()) {
      return false;
    }
    if (!this.lengthField.checkValue()) {
      return false;
    }
    if (!this.checkField.checkValue()) {
      return false;
    }
    if (!this.countField.checkValue()) {
      return false;
    }
    if (!this.addressField.checkValue()) {
      return false;
    }
    return true;
  }
  
  /**
   * Maps 0 to 1 because the field's range starts at 1.
   */
  public final void setSlaveId(int slaveId)
  {
    if (slaveId == 0) {
      slaveId = 1;
    }
    this.slaveIdField.setValue(Integer.valueOf(slaveId));
  }
  
  /**
   * Besides setting the fields, both branches give the model the same address, type, radix and
   * count directly.
   */
  public final void setCommand(ModbusCommand command)
  {
    if (command == null)
    {
      int defaultSlaveId = ((Integer)this.connection.getSettings().getSlaveId().getValue()).intValue();
      if (defaultSlaveId == 0) {
        defaultSlaveId = 1;
      }
      this.slaveIdField.setValue(Integer.valueOf(defaultSlaveId));
      this.addressField.setValue(Integer.valueOf(0));
      this.countField.setValue(Integer.valueOf(1));
      
      // The defaults are int16, radix 10, address 0 and count 1, matching the model's resize(1)
      // below.
      uk.co.norrotec.util.ValueType format = uk.co.norrotec.util.ValueType.int16;
      this.formatField.setValue(format);
      this.lengthField.setValue(Integer.valueOf(10));
      this.checkField.setValue(Boolean.valueOf(true));
      
      this.registerReader.setStartAddress(0);
      this.registerReader.setDataType(format);
      this.registerReader.setRadix(10);
      this.registerReader.resize(1);
      
      setResult((CommandResult)null);
      setExpectedResult(null);
    }
    else
    {
      // Any non-null command must be a ReadHoldingRegistersCommand; another type fails this cast.
      ReadHoldingRegistersCommand readCommand = (ReadHoldingRegistersCommand)command;
      this.slaveIdField.setValue(Integer.valueOf(readCommand.getSlaveId()));
      this.addressField.setValue(Integer.valueOf(readCommand.getAddress()));
      this.countField.setValue(Integer.valueOf(readCommand.getCount()));
      this.formatField.setValue(readCommand.getType());
      this.lengthField.setValue(Integer.valueOf(readCommand.getRadix()));
      this.checkField.setValue(Boolean.valueOf(readCommand.isCompareValues()));
      
      this.registerReader.setStartAddress(readCommand.getAddress());
      this.registerReader.setDataType(readCommand.getType());
      this.registerReader.setRadix(readCommand.getRadix());
      this.registerReader.resize(readCommand.getCount());
      
      setResult(readCommand.getActualResult());
      setExpectedResult(readCommand.getExpectedResult());
    }
  }
  
  /**
   * Null reloads the model's values and clears the pending error. Otherwise the result must be an
   * HoldingRegistersResult, and its error is kept for buildCommand and shown to the user.
   */
  public final void setResult(CommandResult result)
  {
    if (result == null)
    {
      this.registerReader.reloadValues();
      this.pendingError = null;
    }
    else
    {
      HoldingRegistersResult arrayResult = (HoldingRegistersResult)result;
      this.registerReader.setValues(arrayResult.getValues());
      this.pendingError = result.getError();
      if (this.pendingError != null) {
        this.owner.showError(this.pendingError);
      }
    }
  }
  
  /**
   * Has no effect outside read-only mode. Null reloads the model's expected values; otherwise the
   * result must be a HoldingRegistersResult, and its values become the expected ones.
   */
  private void setExpectedResult(CommandResult result)
  {
    if (this.readOnly) {
      if (result == null)
      {
        this.registerReader.reloadExpectedValues();
      }
      else
      {
        HoldingRegistersResult arrayResult = (HoldingRegistersResult)result;
        this.registerReader.setExpectedValues(arrayResult.getValues());
      }
    }
  }
  
  public final void addChangeListener(event.ChangeListener listener)
  {
    this.changeListeners.addListener(listener);
  }
  
  /**
   * Reads every field as it stands without calling isValid. The values come from the model, so the
   * command keeps whatever the table currently holds.
   */
  public final ModbusCommand buildCommand(String name)
  {
    return new ReadHoldingRegistersCommand(name, (Integer)this.slaveIdField.getValue(), (Integer)this.addressField.getValue(), (Integer)this.countField.getValue(), (uk.co.norrotec.util.ValueType)this.formatField.getValue(), (Integer)this.lengthField.getValue(), (Boolean)this.checkField.getValue(), this.pendingError, this.registerReader.getValues());
  }
}
