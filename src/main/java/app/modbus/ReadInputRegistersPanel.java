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
import uk.co.norrotec.util.ValueType;

/**
 * Editor panel for function 4, laid out like the panel for function 3. The valueField holds the
 * radix.
 */
public class ReadInputRegistersPanel implements CommandPanel
{
  private final Device connection;
  
  /**
   * Reports field and result errors; it is also passed to each IntegerField and the data view.
   */
  private final StatusReporter owner;
  private final JPanel panel;
  private final InputField slaveIdField;
  
  final InputField addressField;
  
  final InputField countField;
  final DataTypeField typeField;
  final RegisterTableModel registerModel;
  final RadixField valueField;
  private final ValueTablePanel receivedDataView;
  private final InputField checkField;
  private final boolean readOnly;
  final event.ListenerList listeners;
  /**
   * Error from the last non-null setResult, carried into buildCommand.
   */
  private ModbusException pendingError;
  /**
   * Last value given to setEnabled. setEditable combines it with its argument, so the radix field
   * stays off while the panel is disabled.
   */
  private boolean enabled;
  
  /**
   * Must be constructed on the thread ThreadGuard checks. connection supplies the default slave
   * ID, the layout options and layout change events.
   */
  public ReadInputRegistersPanel(ConfigHost host, Device connection, StatusReporter owner, boolean readOnly)
  {
    event.ThreadGuard.check();
    this.connection = connection;
    this.owner = owner;
    this.readOnly = readOnly;
    this.listeners = new event.ListenerList();
    
    this.pendingError = null;
    this.enabled = true;
    this.panel = new JPanel();
    this.panel.setLayout(new BorderLayout());
    
    // getTitle returns a constant, so it can be called before the fields exist.
    this.panel.add(Gui.createHeading(getTitle(), 16), "North");
    
    FieldPanel body = new FieldPanel();
    this.panel.add(body, "Center");
    
    FieldPanel fieldsPanel = new FieldPanel();
    GridBagConstraints fieldsConstraints = body.createConstraints();
    body.add(fieldsPanel, fieldsConstraints);
    
    // A configured slave ID of 0 becomes 1, because the field only accepts 1 to 255.
    this.slaveIdField = new IntegerField(owner, "Slave ID", 1, 255, getDefaultSlaveId());
    this.slaveIdField.setToolTipText("Slave identifier");
    this.slaveIdField.setColumns(4);
    // Mnemonics 73, 65 and 79 are the key codes for I, A and O.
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
    
    this.typeField = new DataTypeField();
    this.typeField.setEditable(!readOnly);
    fieldsPanel.addField(this.typeField);
    
    this.valueField = new RadixField(true);
    // Radix starts at 10, and the table model's initial radix is read from this field.
    this.valueField.setRadix(10);
    this.valueField.setEditable(!readOnly);
    fieldsPanel.addField(this.valueField);
    
    this.checkField = new CheckBoxField("Received Data", "Check", true);
    this.checkField.setToolTipText("Whether to compare expected and actual received data");
    this.checkField.setEditable(!readOnly);
    fieldsPanel.addField(this.checkField);
    
    // The table model is built from the fields' initial values; later edits reach it through the
    // listeners added below.
    this.registerModel = new RegisterTableModel(connection.getLayoutSource().getOptions(), (Integer)this.addressField.getValue(), (ValueType)this.typeField.getValue(), (Integer)this.valueField.getValue(), (Integer)this.countField.getValue(), false, readOnly);
    
    this.receivedDataView = new ValueTablePanel("Received Data", this.registerModel, owner, 10);
    
    fieldsConstraints.gridx = 1;
    // The same constraints with gridx 1 place the table to the right of the fields.
    body.add(this.receivedDataView, fieldsConstraints);
    
    // Slave ID and check box edits need no model update, so they share one listener.
    InputRegistersChangeForwarder forwarder = new InputRegistersChangeForwarder(this);
    this.slaveIdField.addChangeListener(forwarder);
    this.checkField.addChangeListener(forwarder);
    
    // Type, radix, address and count each get their own listener, because the table model follows
    // each of them.
    this.typeField.addChangeListener(new RegisterTypeListener(this));
    this.valueField.addChangeListener(new RadixChangeListener(this));
    this.addressField.addChangeListener(new RegisterListener(this));
    this.countField.addChangeListener(new InputCountListener(this));
    
    // Layout changes on the device are followed for the whole life of the panel.
    connection.getLayoutSource().addListener(new InputRegistersLayoutListener(this, connection));
  }
  
  /**
   * Settings slave ID with 0 replaced by 1, shared by the constructor and setCommand.
   */
  private int getDefaultSlaveId()
  {
    int slaveId = ((Integer)this.connection.getSettings().getSlaveId().getValue()).intValue();
    if (slaveId == 0) {
      slaveId = 1;
    }
    return slaveId;
  }
  
  public final JPanel getPanel()
  {
    return this.panel;
  }
  
  public final String getTitle()
  {
    return "4 Read Input Registers";
  }
  
  public final String getCommandKey()
  {
    return "cmd_4";
  }
  
  public final String getLabel()
  {
    return "4 Read Input Registers";
  }
  
  public final void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
    this.slaveIdField.setEnabled(enabled);
    this.typeField.setEnabled(enabled);
    this.checkField.setEnabled(enabled);
    // setEditable runs after this.enabled is updated, because it reads that field for the radix
    // field.
    setEditable(enabled);
    this.countField.setEnabled(enabled);
    this.addressField.setEnabled(enabled);
    this.receivedDataView.setEnabled(enabled);
  }
  
  /**
   * Floating-point types and int1 always use radix 10, so for them the radix field stays disabled
   * and the table is forced to radix 10. Other types enable it while the panel is enabled.
   */
  final void setEditable(boolean editable)
  {
    ValueType type = (ValueType)this.typeField.getValue();
    // Example: with int1 selected, setEditable(true) still leaves the radix field disabled at 10.
    if ((type.isFloatingPoint()) || (type == ValueType.int1))
    {
      this.valueField.setEnabled(false);
      this.valueField.setRadix(10);
      this.registerModel.setRadix(10);
    }
    else
    {
      // The radix field is enabled only when both the argument and the panel's own enabled state
      // are true.
      this.valueField.setEnabled(editable && this.enabled);
    }
  }
  
  /**
   * This must run on the event dispatch thread. It stops at the first field that fails its check.
   */
  public final boolean isValid()
  {
    // The assert runs only with assertions enabled; otherwise no thread check happens.
    assert (EventQueue.isDispatchThread());
    return this.slaveIdField.checkValue() && this.typeField.checkValue() && this.valueField.checkValue()
        && this.checkField.checkValue() && this.countField.checkValue() && this.addressField.checkValue();
  }
  
  public final void setSlaveId(int slaveId)
  {
    // 0 becomes 1, as in getDefaultSlaveId, because the field's range starts at 1.
    if (slaveId == 0) {
      slaveId = 1;
    }
    this.slaveIdField.setValue(Integer.valueOf(slaveId));
  }
  
  /**
   * A null command resets to slave ID from settings, address 0, count 1, int16, radix 10 and
   * compare on.
   */
  public final void setCommand(ModbusCommand command)
  {
    if (command == null)
    {
      this.slaveIdField.setValue(Integer.valueOf(getDefaultSlaveId()));
      this.addressField.setValue(Integer.valueOf(0));
      this.countField.setValue(Integer.valueOf(1));
      this.typeField.setValue(ValueType.int16);
      this.valueField.setValue(Integer.valueOf(10));
      this.checkField.setValue(Boolean.valueOf(true));
      
      // The model is reset directly alongside the fields, without depending on their listeners.
      this.registerModel.setStartAddress(0);
      this.registerModel.setDataType(ValueType.int16);
      this.registerModel.setRadix(10);
      this.registerModel.resize(1);
      
      setResult((CommandResult)null);
      setExpectedResult(null);
    }
    else
    {
      // Any other command type throws ClassCastException.
      ReadInputRegistersCommand readCommand = (ReadInputRegistersCommand)command;
      this.slaveIdField.setValue(Integer.valueOf(readCommand.getSlaveId()));
      this.addressField.setValue(Integer.valueOf(readCommand.getAddress()));
      this.countField.setValue(Integer.valueOf(readCommand.getCount()));
      this.typeField.setValue(readCommand.getDataType());
      this.valueField.setValue(Integer.valueOf(readCommand.getRadix()));
      this.checkField.setValue(Boolean.valueOf(readCommand.isCompareValues()));
      
      this.registerModel.setStartAddress(readCommand.getAddress());
      this.registerModel.setDataType(readCommand.getDataType());
      this.registerModel.setRadix(readCommand.getRadix());
      this.registerModel.resize(readCommand.getCount());
      
      setResult(readCommand.getResult());
      // The initial result feeds the expected values, which are shown only in read-only mode.
      setExpectedResult(readCommand.getInitialResult());
    }
  }
  
  /**
   * Null reloads the model's values and clears the pending error. Otherwise the result must be a
   * InputRegistersResult, and its error is kept for buildCommand and shown to the user.
   */
  public final void setResult(CommandResult result)
  {
    if (result == null)
    {
      this.registerModel.reloadValues();
      this.pendingError = null;
    }
    else
    {
      // Any other result type throws ClassCastException.
      InputRegistersResult response = (InputRegistersResult)result;
      this.registerModel.setValues(response.getRoutes());
      this.pendingError = result.getError();
      if (this.pendingError != null) {
        this.owner.showError(this.pendingError);
      }
    }
  }
  
  /**
   * Expected values are only shown in read-only mode. Otherwise this does nothing.
   */
  private void setExpectedResult(CommandResult result)
  {
    if (this.readOnly) {
      if (result == null) {
        this.registerModel.reloadExpectedValues();
      } else {
        this.registerModel.setExpectedValues(((InputRegistersResult)result).getRoutes());
      }
    }
  }
  
  public final void addChangeListener(event.ChangeListener listener)
  {
    // Listeners receive the events forwarded by the field listeners attached in the constructor.
    this.listeners.addListener(listener);
  }
  
  /**
   * The last result's error and the table's current values are carried into the new command.
   */
  public final ModbusCommand buildCommand(String name)
  {
    // The casts follow the field types: Integer for the integer and radix fields, ValueType for
    // the type field and Boolean for the check box.
    return new ReadInputRegistersCommand(name, (Integer)this.slaveIdField.getValue(), (Integer)this.addressField.getValue(), (Integer)this.countField.getValue(), (ValueType)this.typeField.getValue(), (Integer)this.valueField.getValue(), (Boolean)this.checkField.getValue(), this.pendingError, this.registerModel.getValues());
  }
}
