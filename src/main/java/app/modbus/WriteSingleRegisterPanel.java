package app.modbus;

import modbus.ModbusException;
import event.ChangeListener;
import event.ListenerList;
import event.ThreadGuard;
import help.ui.FormField;
import help.ui.FieldPanel;
import help.ui.StatusReporter;
import help.ui.IntegerField;
import help.ui.TypedField;
import uk.co.norrotec.util.ValueType;

import javax.swing.JPanel;

/**
 * Model for command 06 view.
 */
public final class WriteSingleRegisterPanel implements CommandPanel {
    /**
     * Context supplying the current settings.
     */
    private final Device runContext;

    /**
     * Listeners that will be notified when the status of the panel
     * is changed.
     */
    final ListenerList listeners;

    /**
     * Exception that accompanies the last result from the transaction.
     */
    private ModbusException lastException;

    private final StatusReporter formPanel;
    private final FieldPanel panel;
    private final FormField slaveIdField;
    private final FormField addressField;
    final TypedField valueField;
    final DataTypeField typeField;
    final RadixField radixField;

    /**
     * Create the editor panel.
     * @param l the creating application
     * @param context definition of the application in terms of
     * its non-dynamic properties
     * @param formPanel holder for individual fields
     * @param readonly TRUE if user is unable to modify fields
     */
    public WriteSingleRegisterPanel(ConfigHost l, Device context,
        StatusReporter formPanel, boolean readonly) {
        // The constructor builds UI components, so the thread is checked first.
        ThreadGuard.check();
        this.runContext = context;
        this.formPanel = formPanel;
        // Package-private so WriteSingleRegisterChangeForwarder can fire on it.
        listeners = new ListenerList();
        // Initialise view with field values.
        lastException = null;

        panel = new FieldPanel();
        panel.setTitle("6 Write Single Holding Register");

        // The initial slave id comes from the current settings and must be an Integer.
        int slaveId = (Integer)context.getSettings().getSlaveId().getValue();

        // Add the slave field.
        slaveIdField = new IntegerField(formPanel, "Slave ID", 0, 255, slaveId);
        // The range 0..255 matches a single-byte slave id.
        slaveIdField.setDescription("Slave identifier");
        slaveIdField.setColumns(4);
        slaveIdField.setMnemonic('I');
        slaveIdField.setEditable(!readonly);
        panel.add(slaveIdField);

        // Add the address field.
        addressField = new IntegerField(formPanel, "Address", 0, 65535, 0);
        // The range 0..65535 is the 16-bit register address space.
        addressField.setDescription("Address of register");
        addressField.setColumns(8);
        addressField.setMnemonic('A');
        addressField.setEditable(!readonly);
        panel.add(addressField);

        // Add a type field.
        typeField = new DataTypeField();
        typeField.setEditable(!readonly);
        panel.add(typeField);

        // Add a radix field.
        radixField = new RadixField(true);
        // Radix 10 is set here, before valueField reads the radix below.
        radixField.setRadix(10);
        radixField.setEditable(!readonly);
        panel.add(radixField);

        // Add a value field.
        valueField =
            new TypedField(formPanel,
                "Value");
        // Set after the type and radix fields exist, so the value field starts with their values.
        valueField.setType((ValueType)typeField.getValue());
        valueField.setRadix(((Integer)radixField.getValue()).intValue());
        valueField.setDescription("Value to write to register");
        valueField.setMnemonic('V');
        valueField.setEditable(!readonly);
        panel.add(valueField);

        // Get notification when any field changes.
        WriteSingleRegisterChangeForwarder changeListener = new WriteSingleRegisterChangeForwarder(this);
        // Type and radix changes have their own handlers; the other fields share one.
        slaveIdField.addListener(changeListener);
        // All listeners are added only after every field exists and holds its initial value.
        typeField.addListener(new RegisterTypeChangeHandler(this));
        radixField.addListener(new RadixChangeHandler(this));
        addressField.addListener(changeListener);
        valueField.addListener(changeListener);
    }

    /**
     * Get the panel that is managed by this object.
     */
    public final JPanel getPanel() {
        return panel;
    }

    public final String getTitle() {
        return "6 Write Single Holding Register";
    }

    public final String getCommandKey() {
        return "cmd_6";
    }

    /**
     * Get the label for the menu item that selects this view.
     */
    public final String getLabel() {
        return "6 Write Holding Register";
    }

    /**
     * Enable or disable the fields.
     * @param enable TRUE to allow fields to be changed, FALSE to prevent it
     */
    public final void setEnabled(boolean enable) {
        slaveIdField.setEnabled(enable);
        typeField.setEnabled(enable);
        ValueType type = (ValueType)typeField.getValue();
        // Decimal-only types and int1 always force radix 10 and a disabled radix field, whatever
        // enable says.
        if (type.isDecimalOnly() || type == ValueType.int1) {
            // These types are shown in decimal only.
            radixField.setEnabled(false);
            radixField.setRadix(10);
            // The value field gets radix 10 too, so it agrees with the radix field.
            valueField.setRadix(10);
        } else {
            // Only this branch passes enable to the radix field. Changing to another type leaves
            // the radix at 10, not the earlier value.
            radixField.setEnabled(enable);
        }
        addressField.setEnabled(enable);
        valueField.setEnabled(enable);
    }

    /**
     * Check that all fields hold valid values.
     */
    public final boolean isValid() {
        ThreadGuard.check();
        // Checks stop at the first invalid field.
        if (!slaveIdField.isValid())
            return false;
        if (!typeField.isValid())
            return false;
        if (!radixField.isValid())
            return false;
        if (!addressField.isValid())
            return false;
        if (!valueField.isValid())
            return false;
        return true;
    }

    public final void setSlaveId(int id) {
        slaveIdField.setValue(Integer.valueOf(id));
    }

    /**
     * Set the state of the fields to match the given command.
     * If the command is null, the fields are set to their defaults.
     */
    public final void setCommand(ModbusCommand command) {
        // Defaults are the current slave id, address 0, int16, radix 10 and value 0.
        if (command == null) {
            // Read again on each reset, so a changed Slave ID setting is shown. A non-Integer
            // setting throws ClassCastException.
            int curSlaveId =
                (Integer)runContext.getSettings().getSlaveId().getValue();
            slaveIdField.setValue(Integer.valueOf(curSlaveId));
            addressField.setValue(Integer.valueOf(0));
            ValueType dt = ValueType.int16;
// Type and radix reach the value field before its value is set, so the value is held under the
// right type.
typeField.setValue(dt);
valueField.setType(dt);
radixField.setValue(Integer.valueOf(10));
valueField.setRadix(10);

// Zero is built through the type, so the value matches int16.
valueField.setValue(dt.fromLong(0L));
        } else {
        // The command must be a WriteSingleRegisterCommand; any other type throws ClassCastException.
        WriteSingleRegisterCommand c = (WriteSingleRegisterCommand)command;

        slaveIdField.setValue(Integer.valueOf(c.getSlaveId()));
        addressField.setValue(Integer.valueOf(c.getAddress()));

        typeField.setValue(c.getType());
        valueField.setType(c.getType());

        radixField.setValue(Integer.valueOf(c.getRadix()));
        valueField.setRadix(c.getRadix());

        // Set last, after type and radix, for the same reason as in the default branch.
        valueField.setValue(c.getXValue());
        }
    }

    /**
     * Receive notification that a new result is available.
     * A null result clears the last exception.
     */
    public final void setResult(CommandResult result) {
        // A null result only clears lastException and leaves the form panel untouched.
        if (result == null) {
            lastException = null;
        } else {
            // A success result gives a null error, so it also clears an earlier exception.
            lastException = result.getError();
            if (lastException != null) {
                // Only a non-null error is shown.
                formPanel.showError(lastException);
            }
        }
    }

    public final void addChangeListener(ChangeListener l) {
        // Slave ID, address and value changes reach these listeners through the shared forwarder.
        listeners.addListener(l);
    }

    /**
     * Create a command based on the current data fields.
     */
    public final ModbusCommand buildCommand(String name) {
        // lastException becomes the new command's loaded result, so a command built after a failed
        // run carries that exception.
        return
            new WriteSingleRegisterCommand(name,
                (Integer)slaveIdField.getValue(),
                (Integer)addressField.getValue(),
                (ValueType)typeField.getValue(),
                (Integer)radixField.getValue(),
                valueField.getTypedValue(),
                lastException
                );
    }
}
