/*
 * Builds and edits a high-level read command from two inputs: the first register and a count from
 * 1 to 65535. The first register is taken from the device register table's shared selection.
 * setCommand loads a command into these inputs, and setResult records the error of a response.
 * buildCommand turns the current inputs plus that recorded error back into a command. Changes to
 * the selection and to the count both go to one forwarding listener.
 */
package app.modbus;

import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import event.ChangeListener;
import event.EventThread;
import event.ListenerList;
import help.ui.InputField;
import help.ui.IntegerField;
import help.ui.StatusReporter;
import help.ui.FieldPanel;
import modbus.ModbusException;
import uk.co.norrotec.util.Variable;

/** Panel for the high-level read command. */
public final class HighLevelReadPanel
        implements CommandPanel {
    private final RegisterTable registerSource;
    private final FieldPanel panel;
    private final AddressSelector addressField;
    private final InputField countField;
    private final Variable registerList;

    final ListenerList listeners;

    // Error of the last response
    private ModbusException selectedRegister;

    // Report error
    private final StatusReporter messages;

    public HighLevelReadPanel(ConfigHost settings, Device device,
            StatusReporter messages) {
        // The constructor builds Swing components, so it checks that it is running on the event
        // thread.
        EventThread.check();

        this.messages = messages;
        listeners = new ListenerList();
        selectedRegister = null;
        registerSource = device.getRegisters();
        // This is a reference to the register table's own selection variable, so a register picked
        // here or elsewhere is one shared value.
        registerList = registerSource.selection;

        // Basic settings
        panel = new FieldPanel();
        panel.setTitle("High-level Read");

        // Start address
        addressField = new AddressSelector(registerSource);
        addressField.setEnabled(true);
        addressField.setToolTip("Address of first register");
        addressField.setMnemonic(KeyEvent.VK_A);
        panel.addField(addressField);

        // Count
        countField = new IntegerField(messages, 
                "Count", 1, 0xffff, 1);
        // The count accepts 1 to 0xffff (65535) and starts at 1.
        countField.setToolTip("Number of values");
        countField.setColumns(8);
        countField.setMnemonic(KeyEvent.VK_O);
        panel.addField(countField);

        // Listen for changes
        final HighLevelReadChangeForwarder saveHandler = new HighLevelReadChangeForwarder(this);
        // One forwarder serves both inputs, so a register pick and a count edit are reported the
        // same way.
        registerList.addListener(saveHandler);
        countField.addChangeListener(saveHandler);
    }

    @Override
    public final JPanel getPanel() {
        return panel;
    }

    @Override
    public final String getTitle() {
        return "High-level Read";
    }

    @Override
    public final String getCommandKey() {
        return "cmd_read";
    }

    @Override
    public final String getLabel() {
        return getTitle();
    }

    @Override
    public final void setEnabled(boolean editable) {
        countField.setEnabled(editable);
        addressField.setEnabled(editable);
    }

    @Override
    public final boolean isValid() {
        // The count is checked before the register selection, and validation stops at the first
        // failure.
        if (!countField.checkValue()) {
            return false;
        }

        // A first register must be selected
        final Register selectedRegister = (Register) registerList.getValue();
        if (selectedRegister == null) {
            messages.showError("Address: Must select first register");
            return false;
        }

        return true;
    }

    @Override
    public final void setSlaveId(int slaveId) {
        // Nothing to do
    }

    @Override
    public final void setCommand(ModbusCommand c) {
        // A null command resets only the count to 1 and leaves the current register selection as
        // it is.
        if (c == null) {
            countField.setValue(1);
            return;
        }
        
        // Select the first register
        final HighLevelReadCommand read = (HighLevelReadCommand)c;
        try {
            // Looks up the register at the command's address and selects it in the shared
            // selection; if the lookup throws, the previous selection stays.
            Register register = registerSource.getRegister(read.getAddress());
            registerList.setValue(register);
        }
        catch (ModbusException e) {
            // Invalid address. Ignore.
        }

        // Show count on count field
        countField.setValue(read.getCount());
    }

    @Override
    public final void setResult(CommandResult result) {
        // A null result also clears the stored error, so the next command built carries no error.
        if (result == null) {
            selectedRegister = null;
            return;
        }
        
        // The response's error, which may be null, is kept for buildCommand and shown to the user
        // only when present.
        selectedRegister = result.getError();
        if (selectedRegister != null) {
            messages.showError(selectedRegister);
        }
    }

    @Override
    public final void addChangeListener(ChangeListener l) {
        listeners.addListener(l);
    }

    @Override
    public final ModbusCommand buildCommand(String name) {
        final Register selectedRegister = 
                (Register)registerList.getValue();
        // No command can be built without a selected register, so null is returned; isValid
        // reports this case to the user.
        if (selectedRegister == null) {
            return null;
        }

        // The register's address becomes the start address, and the error of the last response is
        // passed into the command.
        return new HighLevelReadCommand(name, 
                selectedRegister.getAddress(), 
                (Integer)countField.getValue(),
                this.selectedRegister);
    }
}
