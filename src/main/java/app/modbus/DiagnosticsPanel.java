/*
 * Builds the Swing editor for the "8 Diagnostics" command: slave ID, sub-function, a radix
 * selector, data to send, a compare flag and the received value, in a three-column GridBagLayout.
 * setCommand loads a DiagnosticsCommand, or defaults, into the fields. setResult shows a result's
 * value and remembers its error. buildCommand reads the fields, that error and the received value
 * back into a new DiagnosticsCommand. In read-only mode an extra expected-result column is added,
 * and the received field is coloured by comparing it with the expected one.
 */
package app.modbus;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import help.ui.CheckBoxField;
import help.ui.ComboField;
import help.ui.StatusReporter;
import help.ui.Gui;
import help.ui.InputField;
import help.ui.IntegerField;
import modbus.ModbusException;

public final class DiagnosticsPanel
  implements CommandPanel
{
  /**
   * Source of the default slave ID, read both by the constructor and by setCommand(null).
   */
  private final Device connection;
  
  /**
   * Receives error reports from setResult and is passed to the integer fields and to the radix
   * listener.
   */
  private final StatusReporter owner;
  private final JPanel panel;
  private final InputField slaveIdField;
  
  private final InputField subFunctionField;
  /**
   * Accepts 0 to 65535 and is shown in the radix taken from byteCountField.
   */
  final IntegerField sendDataField;
  private final InputField checkField;
  /**
   * Never editable; setResult fills it and buildCommand reads it back as the received value.
   */
  final IntegerField receivedField;
  /**
   * Created only in read-only mode and null otherwise, so every use below is guarded by readOnly.
   */
  final IntegerField expectedField;
  /**
   * RadixField whose value is copied as the radix of the send, received and expected fields and
   * stored in the built command.
   */
  final RadixField byteCountField;
  /**
   * This label and actualLabel exist only in read-only mode, as column headers above the expected
   * and received fields.
   */
  private final JLabel expectedLabel;
  private final JLabel actualLabel;
  /**
   * Fixed at construction; it chooses the layout and whether expected values are shown and
   * compared.
   */
  private final boolean readOnly;
  final event.ListenerList changeListeners;
  /**
   * Error of the last result given to setResult, or null. buildCommand stores it in the new
   * command, so the result must be set before building.
   */
  private ModbusException pendingError;
  
  /**
   * Places one row per field: the label goes in column 0 and the input spans columns 1 and 2, and
   * gridy advances after each row.
   */
  public DiagnosticsPanel(ConfigHost host, Device connection, StatusReporter owner, boolean readOnly)
  {
    event.ThreadGuard.check();
    this.connection = connection;
    this.owner = owner;
    this.readOnly = readOnly;
    this.changeListeners = new event.ListenerList();
    this.pendingError = null;
    this.panel = new JPanel();
    this.panel.setLayout(new GridBagLayout());
    
    // One constraints object is reused for every add. GridBagLayout copies constraints when a
    // component is added, so later changes to gridx, gridy or gridwidth leave placed components
    // alone.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;constraints.gridy = 0;
    constraints.gridwidth = 1;constraints.gridheight = 1;
    constraints.weightx = 0.0D;constraints.weighty = 0.0D;
    constraints.insets = new Insets(3, 5, 3, 5);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    

    String title = "8 Diagnostics";
    JLabel titleLabel = Gui.createHeading(title, 16);
    constraints.gridwidth = 3;
    // The title spans all three columns and fills horizontally.
    constraints.fill = GridBagConstraints.HORIZONTAL;
    this.panel.add(titleLabel, constraints);
    constraints.gridy += 1;
    
    // A stored slave ID of 0 becomes 1 because the field accepts only 1 to 255. For example,
    // settings value 0 gives a default of 1, while 17 stays 17.
    int defaultSlaveId = ((Integer)connection.getSettings().getSlaveId().getValue()).intValue();
    if (defaultSlaveId == 0) {
      defaultSlaveId = 1;
    }
    this.slaveIdField = new IntegerField(owner, "Slave ID", 1, 255, defaultSlaveId);
    this.slaveIdField.setToolTipText("Slave identifier");
    this.slaveIdField.setColumns(4);
    this.slaveIdField.setMnemonic(KeyEvent.VK_I);
    this.slaveIdField.setEditable(!readOnly);
    constraints.gridx = 0;constraints.gridwidth = 1;
    this.panel.add(this.slaveIdField.getLabelComponent(), constraints);
    constraints.gridx = 1;constraints.gridwidth = 2;
    this.panel.add(this.slaveIdField.getFieldComponent(), constraints);
    constraints.gridy += 1;
    
    // Codes and display strings are matched by index, so both arrays must keep the same length and
    // order. For example, index 5 pairs code 10 with "10 Clear Counters".
    Integer[] subFunctionValues = { Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(10), Integer.valueOf(11), Integer.valueOf(12), Integer.valueOf(13), Integer.valueOf(14), Integer.valueOf(15), Integer.valueOf(16), Integer.valueOf(17), Integer.valueOf(18), Integer.valueOf(19), Integer.valueOf(20) };
    

    String[] subFunctionDisplay = { "00 Query Data", "01 Restart Comm", "02 Diagnostic Register", "03 Change ASCII Delimiter", "04 Listen Only", "10 Clear Counters", "11 Bus Message Count", "12 Bus Comm Error Count", "13 Bus Exception Count", "14 Slave Message Count", "15 Slave No Response Count", "16 Slave NAK Count", "17 Slave Busy Count", "18 Bus Char Overrun Count", "19 Overrun Error Count", "20 Clear Overrun Counter" };
    

    this.subFunctionField = new ComboField("Sub-function", subFunctionValues, subFunctionDisplay);
    this.subFunctionField.setToolTipText("Diagnostic sub-function code");
    // These item tooltips follow the same index order as the two arrays above.
    this.subFunctionField.setItemToolTips(new String[] { "00 Return Query Data", "01 Restart Comm Option", "02 Return Diagnostic Register", "03 Change ASCII Input Delimiter", "04 Force Listen Only Mode", "10 Clear Counters", "11 Return Bus Message Count", "12 Return Bus Comm Error Count", "13 Return Bus Exception Count", "14 Return Slave Message Count", "15 Return Slave No Response Count", "16 Return Slave NAK Count", "17 Return Slave Busy Count", "18 Return Bus Character Overrun Count", "19 Return Overrun Error Count", "20 Clear Overrun Counter" });
    

    this.subFunctionField.setMnemonic(KeyEvent.VK_F);
    this.subFunctionField.setEditable(!readOnly);
    constraints.gridx = 0;constraints.gridwidth = 1;
    this.panel.add(this.subFunctionField.getLabelComponent(), constraints);
    constraints.gridx = 1;constraints.gridwidth = 2;
    this.panel.add(this.subFunctionField.getFieldComponent(), constraints);
    constraints.gridy += 1;
    
    // Must be created before the value fields, because each of them reads its starting radix from
    // this field's value.
    this.byteCountField = new RadixField(false);
    this.byteCountField.setRadix(0);
    this.byteCountField.setEditable(!readOnly);
    constraints.gridx = 0;constraints.gridwidth = 1;
    this.panel.add(this.byteCountField.getLabelComponent(), constraints);
    constraints.gridx = 1;constraints.gridwidth = 2;
    this.panel.add(this.byteCountField.getFieldComponent(), constraints);
    constraints.gridy += 1;
    
    this.sendDataField = new IntegerField(owner, "Send Data", 0, 65535, 0);
    
    // The radix is taken once here from byteCountField; setCommand sets it again from each loaded
    // command.
    this.sendDataField.setRadix(((Integer)this.byteCountField.getValue()).intValue());
    this.sendDataField.setToolTipText("Data to send in request");
    this.sendDataField.setMnemonic(KeyEvent.VK_D, 5);
    this.sendDataField.setEditable(!readOnly);
    constraints.gridx = 0;constraints.gridwidth = 1;
    this.panel.add(this.sendDataField.getLabelComponent(), constraints);
    constraints.gridx = 1;constraints.gridwidth = 2;
    this.panel.add(this.sendDataField.getFieldComponent(), constraints);
    constraints.gridy += 1;
    
    // Shares the "Received Data" label with the received row; its value is the compare flag passed
    // to buildCommand.
    this.checkField = new CheckBoxField("Received Data", "Check", true);
    this.checkField.setToolTipText("Whether to compare expected and actual received data");
    this.checkField.setEditable(!readOnly);
    constraints.gridx = 0;constraints.gridwidth = 1;
    this.panel.add(this.checkField.getLabelComponent(), constraints);
    constraints.gridx = 1;constraints.gridwidth = 2;
    this.panel.add(this.checkField.getFieldComponent(), constraints);
    constraints.gridy += 1;
    
    this.receivedField = new IntegerField(owner, "Received Data", 0, 65535, 0);
    
    this.receivedField.setRadix(((Integer)this.byteCountField.getValue()).intValue());
    this.receivedField.setToolTipText("Data received in response");
    // Output only: the user cannot type here, so it has no change listener below.
    this.receivedField.setEditable(false);
    this.receivedField.setColumns(17);
    // The read-only layout adds a header row with Expected Result over column 1 and Actual Result
    // over column 2. It then adds one row with the shared label, the expected field and the
    // received field, each one column wide.
    if (readOnly)
    {
      constraints.gridwidth = 1;
      
      this.actualLabel = new JLabel("Actual Result");
      this.expectedLabel = new JLabel("Expected Result");
      // Created without a label, since only its field component is placed and the row label comes
      // from receivedField.
      this.expectedField = new IntegerField(owner, null, 0, 65535, 0);
      
      this.expectedField.setRadix(((Integer)this.byteCountField.getValue()).intValue());
      this.expectedField.setToolTipText("Expected data received in response");
      this.expectedField.setEditable(false);
      this.expectedField.setColumns(17);
      
      constraints.gridx = 1;
      this.panel.add(this.expectedLabel, constraints);
      constraints.gridx = 2;
      this.panel.add(this.actualLabel, constraints);
      constraints.gridy += 1;
      constraints.gridx = 0;
      this.panel.add(this.receivedField.getLabelComponent(), constraints);
      constraints.gridx = 1;
      this.panel.add(this.expectedField.getFieldComponent(), constraints);
      constraints.gridx = 2;
      this.panel.add(this.receivedField.getFieldComponent(), constraints);
      constraints.gridy += 1;
    }
    else
    {
      // The editable layout has no expected column, so the three final fields for it are set to
      // null here.
      this.actualLabel = null;
      this.expectedLabel = null;
      this.expectedField = null;
      constraints.gridx = 0;constraints.gridwidth = 1;
      this.panel.add(this.receivedField.getLabelComponent(), constraints);
      constraints.gridx = 1;constraints.gridwidth = 2;
      this.panel.add(this.receivedField.getFieldComponent(), constraints);
      constraints.gridy += 1;
    }
    // One forwarder serves slave ID, sub-function, send data and check. The radix field gets its
    // own listener, which is also given the reporter and the readOnly flag.
    DiagnosticsEventForwarder defaultChangeListener = new DiagnosticsEventForwarder(this);
    this.slaveIdField.addChangeListener(defaultChangeListener);
    this.subFunctionField.addChangeListener(defaultChangeListener);
    this.sendDataField.addChangeListener(defaultChangeListener);
    this.checkField.addChangeListener(defaultChangeListener);
    this.byteCountField.addChangeListener(new DiagnosticsRadixFieldListener(this, owner, readOnly));
  }
  
  public final JPanel getPanel()
  {
    return this.panel;
  }
  
  public final String getTitle()
  {
    return "8 Diagnostics";
  }
  
  public final String getCommandKey()
  {
    return "cmd_8";
  }
  
  public final String getLabel()
  {
    return "8 Diagnostics";
  }
  
  /**
   * expectedField is touched only in read-only mode because it is null otherwise.
   */
  public final void setEnabled(boolean enabled)
  {
    this.slaveIdField.setEnabled(enabled);
    this.subFunctionField.setEnabled(enabled);
    this.sendDataField.setEnabled(enabled);
    this.checkField.setEnabled(enabled);
    this.receivedField.setEnabled(enabled);
    if (this.readOnly) {
      this.expectedField.setEnabled(enabled);
    }
    this.byteCountField.setEnabled(enabled);
  }
  
  /**
   * Checks slave ID, sub-function, send data and check in that order and stops at the first
   * failure. Neither the radix field nor the received field is checked.
   */
  public final boolean isValid()
  {
    event.ThreadGuard.check();
    if (!this.slaveIdField.checkValue()) {
      return false;
    }
    if (!this.subFunctionField.checkValue()) {
      return false;
    }
    if (!this.sendDataField.checkValue()) {
      return false;
    }
    if (!this.checkField.checkValue()) {
      return false;
    }
    return true;
  }
  
  /**
   * Maps 0 to 1, as the constructor does, because the field's range starts at 1; any other value
   * goes straight to the field.
   */
  public final void setSlaveId(int slaveId)
  {
    if (slaveId == 0) {
      slaveId = 1;
    }
    this.slaveIdField.setValue(Integer.valueOf(slaveId));
  }
  
  /**
   * Null resets every field: the settings slave ID (0 becomes 1), sub-function 0, radix 0 on all
   * value fields, send data 0 and check on, then clears the expected and actual results.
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
      this.subFunctionField.setValue(Integer.valueOf(0));
      this.byteCountField.setValue(Integer.valueOf(0));
      
      this.sendDataField.setRadix(0);
      this.sendDataField.setValue(Integer.valueOf(0));
      this.checkField.setValue(Boolean.valueOf(true));
      this.receivedField.setRadix(0);
      if (this.readOnly) {
        this.expectedField.setRadix(0);
      }
      setExpectedResult(null);
      setResult((CommandResult)null);
    }
    else
    {
      // Any non-null command must be a DiagnosticsCommand; another type fails this cast with
      // ClassCastException.
      DiagnosticsCommand diagCommand = (DiagnosticsCommand)command;
      this.slaveIdField.setValue(Integer.valueOf(diagCommand.getSlaveId()));
      this.subFunctionField.setValue(Integer.valueOf(diagCommand.getSubFunction()));
      // The command's radix goes to byteCountField and to each value field before the values are
      // loaded.
      int radix = diagCommand.getRadix();
      
      this.byteCountField.setValue(Integer.valueOf(radix));
      this.sendDataField.setRadix(radix);
      this.sendDataField.setValue(Integer.valueOf(diagCommand.getSendData()));
      this.checkField.setValue(Boolean.valueOf(diagCommand.isCompareValues()));
      this.receivedField.setRadix(radix);
      if (this.readOnly) {
        this.expectedField.setRadix(radix);
      }
      // Expected is loaded before setResult, because setResult in read-only mode compares the
      // received value with expectedField to pick the colour. For example, expected 5 and actual 7
      // gives ERROR_COLOR, while 5 and 5 gives NORMAL_COLOR.
      setExpectedResult(diagCommand.getExpectedResult());
      setResult(diagCommand.getActualResult());
    }
  }
  
  /**
   * Null shows 0 with the normal colour and clears the pending error. Otherwise the result must be
   * an DiagnosticsResult, and its slot is shown. In read-only mode the field turns ERROR_COLOR when
   * actual and expected differ.
   */
  public final void setResult(CommandResult result)
  {
    if (result == null)
    {
      this.receivedField.setValue(Integer.valueOf(0));
      this.receivedField.setBackgroundColor(Gui.NORMAL_COLOR);
      this.pendingError = null;
    }
    else
    {
      DiagnosticsResult errorResult = (DiagnosticsResult)result;
      this.receivedField.setValue(Integer.valueOf(errorResult.getSlot()));
      if (this.readOnly)
      {
        // Both values are read back from the fields, so the comparison is between the ints as the
        // fields hold them.
        int actual = this.receivedField.getInt();
        int expected = this.expectedField.getInt();
        this.receivedField.setBackgroundColor(actual != expected ? Gui.ERROR_COLOR : Gui.NORMAL_COLOR);
      }
      // Any error is remembered for buildCommand and also reported through owner.
      this.pendingError = result.getError();
      if (this.pendingError != null) {
        this.owner.showError(this.pendingError);
      }
    }
  }
  
  /**
   * Has no effect outside read-only mode. Null shows 0; otherwise the result must be a
   * DiagnosticsResult, and its slot becomes the expected value.
   */
  private void setExpectedResult(CommandResult result)
  {
    if (this.readOnly) {
      if (result == null)
      {
        this.expectedField.setValue(Integer.valueOf(0));
      }
      else
      {
        DiagnosticsResult errorResult = (DiagnosticsResult)result;
        this.expectedField.setValue(Integer.valueOf(errorResult.getSlot()));
      }
    }
  }
  
  public final void addChangeListener(event.ChangeListener listener)
  {
    this.changeListeners.addListener(listener);
  }
  
  /**
   * Reads every field as it stands and does not call isValid itself. The received value and
   * pendingError carry the last shown result into the new command.
   */
  public final ModbusCommand buildCommand(String name)
  {
    return new DiagnosticsCommand(name, (Integer)this.slaveIdField.getValue(), (Integer)this.subFunctionField.getValue(), (Integer)this.byteCountField.getValue(), this.sendDataField.getInt(), (Boolean)this.checkField.getValue(), this.pendingError, this.receivedField.getInt());
  }
}
