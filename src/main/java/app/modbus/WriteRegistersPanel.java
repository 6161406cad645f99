/*
 * Builds the editing form for a write of several holding registers: slave ID, start address,
 * count, data type, radix and a table of values backed by a RegisterTableModel. The constructor
 * seeds the table model from the fields' starting values. It then attaches separate listeners for
 * type, radix, address, count and the device's register layout, so changes to those reach the
 * model. setCommand loads a saved WriteMultipleRegistersCommand into the fields and the model, or
 * resets both to defaults for null. buildCommand reads them back into a new command, along with
 * the last error that setResult recorded.
 */
package app.modbus;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import event.ChangeListener;
import event.EventThread;
import event.ListenerList;
import help.ui.StatusReporter;
import help.ui.FormField;
import help.ui.GridPanel;
import help.ui.UiUtil;
import help.ui.IntegerField;
import modbus.RegisterLayout;

/**
 * A class to represent a register write panel.
 */
public class WriteRegistersPanel implements CommandPanel {
    /* The model for the table */
    final RegisterTableModel valuesModel;
    final DataTypeField typeField;
    final RadixField radixField;
    final FormField countField;
    final FormField addressField;
    final ListenerList listeners;
    private final ValueTablePanel valuesPanel;
    /**
     * Error from the last result passed to setResult, or null when there was none or no result;
     * buildCommand hands it to each command it builds.
     */
    private modbus.ModbusException lastResponse;
    private final JPanel panel;
    private final StatusReporter context;
    private final Device device;
    private final FormField slaveIdField;

    /**
     * Initialise a new instance
     *
     * @param configHost
     *            The host for the configuration
     * @param device
     *            The device for the panel
     * @param context
     *            The Context for the new instance
     * @param readOnly
     *            True if command panel is read only
     */
    public WriteRegistersPanel(ConfigHost configHost,
            Device device,
            StatusReporter context,
            final boolean readOnly) {
        // Runs before any Swing component is created, so the whole form is built under the thread
        // check.
        EventThread.check();

        this.device = device;
        this.context = context;
        this.listeners = new ListenerList();
        this.lastResponse = null;

        panel = new JPanel();
        panel.setLayout(new BorderLayout());

        /* Title */

        String title = "16 Write Multiple Holding Registers";
        panel.add(UiUtil.createHeading(title, 16),
                BorderLayout.NORTH);

        /* Main panel */

        GridPanel mainPanel = new GridPanel();
        panel.add(mainPanel, BorderLayout.CENTER);
        GridPanel formPanel = new GridPanel();
        GridBagConstraints gbc = mainPanel.createConstraints();
        mainPanel.add(formPanel, gbc);

        /* Slave ID */

        SlaveSettings slaves = device.getSlaveSettings();
        int slaveId = (Integer) slaves.getSlaveId().getValue();
        // Range 0 to 255 here means a stored slave ID of 0 is shown as it is rather than being
        // raised to 1.
        int slaveMin = 0;
        int slaveMax = 255;

        slaveIdField =
                new IntegerField(context, "Slave ID", slaveMin,
                        slaveMax, slaveId);
        slaveIdField.setToolTip("Slave identifier");
        slaveIdField.setColumns(4);
        slaveIdField.setMnemonic(KeyEvent.VK_I);
        slaveIdField.setEditable(!readOnly);
        formPanel.addField(slaveIdField);

        addressField =
                new IntegerField(context, "Address", 0x0000, 0xFFFF, 0);
        addressField.setToolTip("Address of first register");
        addressField.setColumns(8);
        addressField.setMnemonic(KeyEvent.VK_A);
        addressField.setEditable(!readOnly);
        formPanel.addField(addressField);

        countField =
                new IntegerField(context, "Count", 1, 0xFFFF, 1);
        countField.setToolTip("Number of values");
        countField.setMnemonic(KeyEvent.VK_O);
        countField.setColumns(8);
        countField.setEditable(!readOnly);
        formPanel.addField(countField);

        typeField = new DataTypeField();
        typeField.setEditable(!readOnly);
        formPanel.addField(typeField);

        radixField = new RadixField(true);
        radixField.setRadix(10);
        radixField.setEditable(!readOnly);
        formPanel.addField(radixField);

        /* Values table */

        RegisterLayout layout = device.getLayoutSource().getOptions();
        // The model's start address, type, radix and size are read back from the fields just
        // configured, so the table starts matching the form (address 0, radix 10, one value).
        valuesModel =
                new RegisterTableModel(layout,
                        (Integer) addressField.getValue(),
                        (uk.co.norrotec.util.ValueType) typeField.getValue(),
                        (Integer) radixField.getValue(),
                        (Integer) countField.getValue(),
                        true,
                        false);
        valuesPanel = new ValueTablePanel("Values", valuesModel, context, 10);
        valuesPanel.setMnemonic(KeyEvent.VK_V);
        // Reuses the form's constraints with only gridx changed, which places the values table in
        // the column to the right of the form.
        gbc.gridx = 1;
        mainPanel.add(valuesPanel, gbc);

        /* Propagate value and status changes */

        WriteRegistersChangeForwarder forwarder = new WriteRegistersChangeForwarder(this);

        // Only slave ID and table edits go through the forwarder; the other fields get their own
        // listeners below, which receive this panel.
        slaveIdField.addListener(forwarder);
        valuesPanel.addListener(forwarder);

        /* Handle width and radix changes */

        typeField.addListener(new RegisterDataTypeListener(this));
        radixField.addListener(new WriteRegistersRadixListener(this));
        addressField.addListener(new WriteRegistersAddressListener(this));
        countField.addListener(new RegisterCountListener(this));
        device.getLayoutSource().addListener(new WriteRegistersLayoutListener(this, device));
    }

    /*
     * CommandPanel methods
     */

    /**
     * @return The JPanel for this CommandPanel.
     *
     */
    @Override
    public JPanel getPanel() {
        return panel;
    }

    /* Get the title of the panel */
    @Override
    public String getTitle() {
        return "16 Write Multiple Holding Registers";
    }

    /**
     * @return The key for the command in the Commands resource bundle
     *
     */
    @Override
    public String getCommandKey() {
        return "cmd_16";
    }

    /**
     * @return The label for the CommandPanel
     *
     */
    @Override
    public String getLabel() {
        return "16 Write Registers";
    }

    @Override
    public void setEnabled(boolean enabled) {
        slaveIdField.setEnabled(enabled);
        typeField.setEnabled(enabled);
        // Floating point and int1 values are always shown in decimal. For these types the radix
        // field stays disabled even when enabled is true, and both the field and the model are
        // reset to radix 10.
        uk.co.norrotec.util.ValueType mode = (uk.co.norrotec.util.ValueType) typeField.getValue();
        if (mode.isFloatingPoint() || (mode == uk.co.norrotec.util.ValueType.int1)) {
            radixField.setEnabled(false);
            radixField.setRadix(10);
            valuesModel.setRadix(10);
        } else {
            radixField.setEnabled(enabled);
        }
        countField.setEnabled(enabled);
        addressField.setEnabled(enabled);
        valuesPanel.setEnabled(enabled);
    }

    @Override
    public boolean isValid() {
        // The check only runs when assertions are enabled.
        assert EventQueue.isDispatchThread();

        // Fields are checked in form order, and the first invalid one ends the check with false;
        // the table data is checked last.
        if (!slaveIdField.checkValue()) {
            return false;
        }
        if (!typeField.checkValue()) {
            return false;
        }
        if (!radixField.checkValue()) {
            return false;
        }
        if (!countField.checkValue()) {
            return false;
        }
        if (!addressField.checkValue()) {
            return false;
        }
        if (!valuesPanel.isDataValid()) {
            return false;
        }
        return true;
    }

    /**
     * Change the slave ID.
     *
     * @param id
     *            The slave ID
     */
    @Override
    public void setSlaveId(int id) {
        slaveIdField.setValue(id);
    }

    /**
     * Change the register values.
     *
     * @param command
     *            The command, or null if a new command with default values
     *
     */
    @Override
    public void setCommand(ModbusCommand command) {
        // Any open cell edit is ended before the fields and model are overwritten, so it is not
        // left over the new command's values.
        valuesPanel.stopEditing();
        if (command == null) {
            SlaveSettings slaves = device.getSlaveSettings();
            int slaveId = (Integer) slaves.getSlaveId().getValue();
            slaveIdField.setValue(slaveId);
            // Default form values: address 0, count 1, int16, radix 10.
            addressField.setValue(0);
            countField.setValue(1);
            typeField.setValue(uk.co.norrotec.util.ValueType.int16);
            radixField.setValue(10);
            // The model is set explicitly from the fields just assigned. This keeps the order
            // address, type, radix, then resize to the count before values are reloaded.
            valuesModel.setStartAddress(0);
            valuesModel.setDataType((uk.co.norrotec.util.ValueType) typeField.getValue());
            valuesModel.setRadix((Integer) radixField.getValue());
            valuesModel.resize((Integer) countField.getValue());
            valuesModel.reloadValues();
        } else {
            // A command that is not a WriteMultipleRegistersCommand throws ClassCastException
            // here.
            WriteMultipleRegistersCommand cmd = (WriteMultipleRegistersCommand) command;
            slaveIdField.setValue(cmd.getSlaveId());
            addressField.setValue(cmd.getAddress());
            // Count comes from the saved values array; for example, a command with three values
            // sets Count to 3.
            countField.setValue(cmd.getValues().length);
            typeField.setValue(cmd.getType());
            radixField.setValue(cmd.getRadix());
            valuesModel.setStartAddress(cmd.getAddress());
            valuesModel.setDataType(cmd.getType());
            valuesModel.setRadix(cmd.getRadix());
            // The cloned array gives the model its own array, so table edits do not write into the
            // command's array.
            valuesModel.setValues(cmd.getValues().clone());
        }
    }

    /**
     * Set the result of the last time the command was executed.
     *
     * @param result
     *            The last result
     */
    @Override
    public void setResult(CommandResult result) {
        // Null clears the remembered error without showing anything. Otherwise the result's error
        // is stored, and it is reported to the status reporter only when it is non-null.
        if (result == null) {
            lastResponse = null;
            return;
        }
        lastResponse = result.getError();
        if (lastResponse != null) {
            context.showError(lastResponse);
        }
    }

    /**
     * Add a ChangeListener.
     *
     * @param listener
     *            The new listener
     */
    @Override
    public void addChangeListener(ChangeListener listener) {
        listeners.addListener(listener);
    }

    @Override
    public ModbusCommand buildCommand(String name) {
        // The casts assume the fields hold an Integer and a ValueType. The values come straight
        // from the table model, and the last recorded error is stored with the new command.
        ModbusCommand command =
                new WriteMultipleRegistersCommand(name,
                        (Integer) slaveIdField.getValue(),
                        (Integer) addressField.getValue(),
                        (uk.co.norrotec.util.ValueType) typeField.getValue(),
                        (Integer) radixField.getValue(),
                        valuesModel.getValues(),
                        lastResponse);

        return command;
    }
}
