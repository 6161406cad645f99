/*
 * Edits a Modbus function 23 command, which writes one block of holding registers and reads
 * another in a single command. Scalar fields sit beside two register tables: slave ID, write and
 * read address and count, data type, radix and a compare flag. The write table holds the values to
 * send. The read table shows the response and, in read-only mode, the expected response.
 * setCommand loads a command into the fields and tables, setResult shows a response and remembers
 * its error, and buildCommand assembles a command from the current fields, both tables and that
 * error.
 */
package app.modbus;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import event.ChangeListener;
import event.EventThread;
import event.ListenerList;
import help.ui.CheckBoxField;
import help.ui.InputField;
import help.ui.IntegerField;
import help.ui.StatusReporter;
import help.ui.FieldPanel;
import help.ui.Theme;
import modbus.ModbusException;
import uk.co.norrotec.util.ValueType;

/** Panel for reading and writing holding registers in the same command. */
public final class ReadWriteRegistersPanel
        implements CommandPanel {
    private final Device device;
    /**
     * When true, every input field is made non-editable, and loading a command also fills the read
     * table's expected values.
     */
    private final boolean readOnly;
    private final JPanel panel;
    private final ValueTablePanel writeDataPanel;
    private final ValueTablePanel readDataPanel;
    private final InputField slaveId;
    final InputField writeAddress;
    final RegisterTableModel writeRequest;
    final InputField writeCount;
    final InputField readCount;
    final RegisterTableModel readRequest;
    final InputField readAddress;
    private final InputField checkReceived;
    final DataTypeField byteOrder;
    final RadixField dataType;
    final ListenerList listeners;
    private final StatusReporter messages;
    /**
     * Error of the last response shown; buildCommand passes it into the command, and setResult
     * replaces it, with null when cleared.
     */
    private ModbusException lastError;

    public ReadWriteRegistersPanel(ConfigHost settings, Device device,
            StatusReporter messages, boolean readOnly) {
        // The constructor builds Swing components, so it checks that it is running on the event
        // thread.
        EventThread.check();

        this.device = device;
        this.messages = messages;
        this.readOnly = readOnly;

        listeners = new ListenerList();
        lastError = null;

        // Basic settings
        panel = new JPanel();
        panel.setLayout(new BorderLayout());

        // Heading
        panel.add(Theme.createHeading("23 Read/Write Multiple Holding Registers", 
                16), BorderLayout.NORTH);

        // Input
        final FieldPanel rightPanel = new FieldPanel();
        panel.add(rightPanel, BorderLayout.CENTER);

        // Controls
        final FieldPanel descriptionPanel = new FieldPanel();
        final GridBagConstraints constraints = 
            rightPanel.createConstraints();
        rightPanel.add(descriptionPanel, constraints);

        // Slave identifier
        int id = (Integer)device.getParameters().getSlaveId().getValue();
        // The field's range starts at 1, so a device slave ID of 0 is shown as 1.
        if (id == 0)
            id = 1;
        // Slave IDs accept 1 to 0xff (255).
        slaveId = new IntegerField(messages, "Slave ID", 1, 0xff, id);
        slaveId.setToolTip("Slave identifier");
        slaveId.setColumns(4);
        slaveId.setMnemonic(KeyEvent.VK_I);
        slaveId.setEditable(!readOnly);
        descriptionPanel.addField(slaveId);

        // Address to write
        writeAddress = new IntegerField(messages, "Write Address", 
                0, 0xffff, 0);
        // Both addresses accept 0 to 0xffff, and both counts accept 1 to 0xffff; each starts at
        // its minimum.
        writeAddress.setToolTip("Address of first register to write to");
        writeAddress.setEditable(!readOnly);
        descriptionPanel.addField(writeAddress);

        // Count of registers to write
        writeCount = new IntegerField(messages, "Write Count", 
                1, 0xffff, 1);
        writeCount.setToolTip("Number of values to write");
        writeCount.setEditable(!readOnly);
        descriptionPanel.addField(writeCount);
        
        // Address to read
        readAddress = new IntegerField(
                messages,
                "Read Address",
                0,
                0xffff,
                0);
        readAddress.setToolTip("Address of first register to read from");
        readAddress.setEditable(!readOnly);
        descriptionPanel.addField(readAddress);

        // Count of registers to read
        readCount = new IntegerField(
                messages,
                "Read Count",
                1,
                0xffff,
                1);
        readCount.setToolTip("Number of values to read");
        readCount.setEditable(!readOnly);
        descriptionPanel.addField(readCount);

        // Data type
        byteOrder = new DataTypeField();
        byteOrder.setEditable(!readOnly);
        descriptionPanel.addField(byteOrder);

        // Radix
        dataType = new RadixField(true);
        // The radix starts at 10, and both tables read their initial radix from this field below.
        dataType.setRadix(10);
        dataType.setEditable(!readOnly);
        descriptionPanel.addField(dataType);

        // Compare
        checkReceived = new CheckBoxField("Received Data",
                "Check", true);
        checkReceived.setToolTip(
                "Whether to compare expected and actual received data");
        checkReceived.setEditable(!readOnly);
        descriptionPanel.addField(checkReceived);

        // Data tables
        final JPanel dataPanel = new JPanel();
        // The data tables go in a second grid column, to the right of the settings, reusing the
        // same constraints object.
        constraints.gridx = 1;
        rightPanel.add(dataPanel, constraints);
        dataPanel.setLayout(new BoxLayout(dataPanel, BoxLayout.Y_AXIS));

        // Read data panel
        readRequest = new RegisterTableModel(
                device.getOptionsHolder().getOptions(), 
                (Integer)readAddress.getValue(), 
                (ValueType)byteOrder.getValue(), 
                (Integer)dataType.getValue(), 
                (Integer)readCount.getValue(), 
                false, 
                readOnly);
        // Both tables are built from the current field values, so each starts with one register at
        // address 0 in radix 10.
        readDataPanel = new ValueTablePanel(
                "Read Data",
                readRequest,
                messages, 
                5);

        // Write data panel
        writeRequest = new RegisterTableModel(
                device.getOptionsHolder().getOptions(), 
                (Integer)writeAddress.getValue(),
                (ValueType)byteOrder.getValue(), 
                (Integer)dataType.getValue(), 
                (Integer)writeCount.getValue(),
                true, 
                false);
        writeDataPanel = new ValueTablePanel(
                "Write Data",
                writeRequest,
                messages, 
                5);
        writeDataPanel.setMnemonic(KeyEvent.VK_D);

        // The write table is added first, so it appears above the read table in the vertical box.
        dataPanel.add(writeDataPanel);
        dataPanel.add(readDataPanel);

        // Add listeners

        final ReadWriteRegistersChangeForwarder changeListener = new ReadWriteRegistersChangeForwarder(this);
        // These three inputs share one forwarding listener; the type, radix, address and count
        // fields each get a listener of their own below.
        slaveId.addChangeListener(changeListener);
        writeDataPanel.addChangeListener(changeListener);
        checkReceived.addChangeListener(changeListener);

        byteOrder.addChangeListener(new ReadWriteTypeChangeHandler(this));

        // Apply radix to both data tables
        dataType.addChangeListener(new ReadWriteRadixListener(this));

        writeAddress.addChangeListener(new WriteAddressListener(this));

        writeCount.addChangeListener(new WriteCountChangeListener(this));

        readAddress.addChangeListener(new ReadAddressListener(this));

        readCount.addChangeListener(new ReadCountListener(this));

        // Listen for changes of the device options
        device.getOptionsHolder().addListener(new ReadWriteLayoutListener(this, device));
    }

    @Override
    public final JPanel getPanel() {
        return panel;
    }

    @Override
    public final String getTitle() {
        return "23 Read/Write Multiple Holding Registers";
    }

    @Override
    public final String getCommandKey() {
        return "cmd_23";
    }

    @Override
    public final String getLabel() {
        return "23 Read/Write Registers";
    }

    @Override
    public final void setEnabled(boolean editable) {
        slaveId.setEnabled(editable);
        checkReceived.setEnabled(editable);

        // Radix is fixed at 10 for these data types
        byteOrder.setEnabled(editable);
        // This check runs on every enable or disable call, so with a float or int1 type the radix
        // stays locked at 10 and both tables stay decimal even when editable is true. For example,
        // with int16 the radix field simply follows editable.
        final ValueType order = (ValueType)byteOrder.getValue();
        if (order.isFloat() || order == ValueType.int1) {
            dataType.setEnabled(false);
            dataType.setRadix(10);
            readRequest.setRadix(10);
            writeRequest.setRadix(10);
        }
        else {
            dataType.setEnabled(editable);
        }

        writeDataPanel.setEnabled(editable);
        readAddress.setEnabled(editable);
        readCount.setEnabled(editable);
        writeAddress.setEnabled(editable);
        writeCount.setEnabled(editable);
        readDataPanel.setEnabled(editable);
    }

    @Override
    public final boolean isValid() {
        // Each check returns at the first invalid field, so this order decides which problem the
        // user sees first.
        EventThread.check();

        // Validate device id
        if (!slaveId.checkValue())
            return false;

        // Validate data type
        if (!byteOrder.checkValue())
            return false;

        // Validate radix
        if (!dataType.checkValue())
            return false;

        // Compare values validation
        if (!checkReceived.checkValue())
            return false;

        // Validate values
        if (!writeDataPanel.isDataValid()) {
            return false;
        }

        // The four address and count fields are checked last; the status message is cleared only
        // when every check passes, so an earlier error stays visible after a failed call.
        if (readAddress.checkValue() && readCount.checkValue() && 
                writeAddress.checkValue() && writeCount.checkValue()) {
            messages.clear();
            return true;
        }

        return false;
    }

    @Override
    public final void setSlaveId(int slaveId) {
        // 0 is outside the field's 1 to 255 range, so it is mapped to 1, as in the constructor.
        if (slaveId == 0) {
            slaveId = 1;
        }
        this.slaveId.setValue(slaveId);
    }

    @Override
    public final void setCommand(ModbusCommand c) {
        // Ends any cell edit in the write table before its contents are replaced below.
        writeDataPanel.stopEditing();

        // Create default settings
        if (c == null) {
            // A null command restores all defaults: the device slave ID (0 becoming 1), one int16
            // register at address 0 for both read and write, radix 10, and comparison on.
            int id = (Integer)device.getParameters().getSlaveId().getValue();
            if (id == 0)
                id = 1;
            slaveId.setValue(id);

            readAddress.setValue(0);
            readRequest.setStartAddress(0);
            readCount.setValue(1);

            writeAddress.setValue(0);
            writeRequest.setStartAddress(0);
            writeCount.setValue(1);

            checkReceived.setValue(true);

            final ValueType byteOrder = ValueType.int16;
            this.byteOrder.setValue(byteOrder);
            writeRequest.setDataType(byteOrder);
            readRequest.setDataType(byteOrder);
            dataType.setValue(10);
            writeRequest.setRadix(10);
            readRequest.setRadix(10);

            // Create empty write registers
            writeRequest.resize((Integer)writeCount.getValue());
            writeRequest.reloadValues();

            readRequest.resize((Integer)readCount.getValue());

            // Show nothing on response and check panels
            setResult((CommandResult)null);
            loadCheckResponse((CommandResult)null);
            return;
        }

        // Copy settings to panel
        final ReadWriteRegistersCommand readWrite = (ReadWriteRegistersCommand)c;
        // Both addresses are set on their fields and also directly as the tables' start addresses.
        slaveId.setValue(readWrite.getSlaveId());

        readAddress.setValue(readWrite.getReadAddress());

        readRequest.setStartAddress(readWrite.getReadAddress());

        readCount.setValue(readWrite.getReadCount());

        writeAddress.setValue(readWrite.getWriteAddress());

        writeRequest.setStartAddress(readWrite.getWriteAddress());

        // The write count is taken from the length of the write data, so the count field and the
        // table size agree.
        writeCount.setValue(readWrite.getWriteData().length);

        checkReceived.setValue(readWrite.isCompareValues());

        final ValueType byteOrder = readWrite.getType();
        this.byteOrder.setValue(byteOrder);
        writeRequest.setDataType(byteOrder);

        final int dataType = readWrite.getRadix();
        this.dataType.setValue(dataType);
        writeRequest.setRadix(dataType);

        // Fill write registers
        writeRequest.setValues(readWrite.getWriteData().clone());

        // Show response
        setResult(readWrite.getResult());
        // The latest result fills the read table and the stored error; the command's default
        // result supplies the expected read values, which are used only in read-only mode.
        loadCheckResponse(readWrite.getDefaultResult());
    }

    @Override
    public final void setResult(CommandResult c) {
        // A null result reloads the read table's values and drops the remembered error.
        if (c == null) {
            readRequest.reloadValues();
            lastError = null;
            return;
        }

        // Show response in read panel
        final ReadWriteRegistersResult readWrite = (ReadWriteRegistersResult)c;
        // The read table shows the response data as received; the read count field is not changed
        // to match.
        readRequest.setValues(readWrite.getData());

        // Show error if any
        lastError = c.getError();
        // The error, which may be null, is kept for buildCommand and shown to the user only when
        // present.
        if (lastError != null) {
            messages.showError(lastError);
        }
    }

    /**
     * Expected values are loaded only in read-only mode; in edit mode this method does nothing.
     */
    private void loadCheckResponse(CommandResult c) {
        if (readOnly) {
            // A null result reloads the expected values; otherwise the result's data become the
            // expected values.
            if (c == null) {
                readRequest.reloadExpectedValues();
            }
            else {
                final ReadWriteRegistersResult readWrite = (ReadWriteRegistersResult)c;
                readRequest.setExpectedValues(readWrite.getData());
            }
        }
    }

    @Override
    public final void addChangeListener(ChangeListener l) {
        listeners.addListener(l);
    }

    @Override
    public final ModbusCommand buildCommand(String name) {

        // The read table's current values and the last response error become the command's result
        // data, so a command built right after a run carries that run's response.
        final ReadWriteRegistersCommand read = new ReadWriteRegistersCommand(
                name,
                (Integer)slaveId.getValue(),
                (Integer)readAddress.getValue(),
                (Integer)readCount.getValue(),
                (Integer)writeAddress.getValue(),
                writeRequest.getValues(),
                (ValueType)byteOrder.getValue(),
                (Integer)dataType.getValue(),
                (Boolean)checkReceived.getValue(),
                lastError, readRequest.getValues());
        return read;
    }
}
