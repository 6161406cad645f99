/*
 * Builds a three-field form for a write single coil command (slave ID, coil address and an OFF/ON
 * value) and converts between that form and WriteSingleCoilCommand objects. setCommand fills the
 * fields from a command, or resets them to defaults when given null, and buildCommand reads them
 * back into a new command under a key chosen by the caller. The error from the latest setResult
 * call is kept in lastError and copied into each command built after it. One change listener,
 * created with this panel, is attached to all three fields.
 */
package app.modbus;

import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import event.ChangeListener;
import event.ListenerList;
import event.ThreadGuard;
import help.ui.ComboField;
import help.ui.FieldPanel;
import help.ui.FormField;
import help.ui.IntegerField;
import help.ui.StatusReporter;
import modbus.ModbusException;

/** Builds a command definition form for a write single coil command */
public final class WriteSingleCoilPanel
    implements CommandPanel
{

    //********************************************************************
    // Private Fields
    //********************************************************************

    /** Holds the various setting groups */
    private final Device config;

    /** Receives error messages */
    private final StatusReporter log;

    /** Signals changes */
    final ListenerList listeners;

    /** The last received error or null */
    private ModbusException lastError;

    /** The user interface component */
    private final FieldPanel panel;

    /** Form field for corresponding setting */
    private final FormField valueField;

    /** Form field for corresponding setting */
    private final FormField addressField;

    /** Form field for the slave ID, defaulted to the Slave ID setting */
    private final FormField slaveIdField;

    //********************************************************************
    // Public Constructor
    //********************************************************************

    /** Constructor.  Initialises the panel with the given settings.
     @param context the configuration host
     @param config the settings to bind
     @param log receives error messages
     @param monitor true to make the fields non-editable */
    public WriteSingleCoilPanel(ConfigHost context,
    		Device config, StatusReporter log, boolean monitor) {
        ThreadGuard.check();
        this.config = config;
        this.log = log;
        listeners = new ListenerList();
        lastError = null;

        panel = new FieldPanel();
        panel.setTitle("5 Write Single Coil");


        // The default comes from the Slave ID setting as it stands now. A later change to that
        // setting reaches the field only through setSlaveId or setCommand(null).
        int defaultSlaveId = (Integer)config.getSettings().getSlaveId().getValue();
        slaveIdField = new IntegerField(log, "Slave ID", 0, 255, defaultSlaveId);
        slaveIdField.setHelpText("Slave identifier");
        slaveIdField.setColumns(4);
        slaveIdField.setMnemonic(KeyEvent.VK_I);
        slaveIdField.setEditable(! monitor);
        panel.add(slaveIdField);

        // Coil addresses are limited to the 16-bit range 0..65535, and the field starts at 0.
        addressField = new IntegerField(log, "Address", 0, 65535, 0);
        addressField.setHelpText("Address of coil");
        addressField.setColumns(8);
        addressField.setMnemonic(KeyEvent.VK_A);
        addressField.setEditable(! monitor);
        panel.add(addressField);

        // The value and label arrays are parallel: false is shown as "0 (OFF)" and true as "1
        // (ON)". getValue then yields the Boolean that buildCommand needs.
        valueField =
            new ComboField("Value",
                    new Boolean[] {false, true},
                    new String[] {"0 (OFF)", "1 (ON)"},
                    false, false);
        valueField.setHelpText("Set coil to 1 (ON) or 0 (OFF)");
        valueField.setMnemonic(KeyEvent.VK_V);
        valueField.setEditable(! monitor);
        panel.add(valueField);

        // A single forwarder instance serves all three fields, so any field edit takes the same
        // path.
        ChangeListener listener = new WriteSingleCoilChangeForwarder(this);
        slaveIdField.addChangeListener(listener);
        addressField.addChangeListener(listener);
        valueField.addChangeListener(listener);
    }

    //********************************************************************
    // Implementing Public Methods Of CommandPanel
    //********************************************************************

    @Override
    public final JPanel getPanel() {
        return panel;
    }

    @Override
    public final String getTitle() {
        // This must match the title given to the panel in the constructor.
        return "5 Write Single Coil";
    }

    @Override
    public final String getCommandKey() {
        return "cmd_5";
    }

    @Override
    public final String getLabel() {
        return "5 Write Coil";
    }

    @Override
    public final void setSlaveId(int value) {
        slaveIdField.setValue(value);
    }

    @Override
    public final void setEnabled(boolean flag) {
        slaveIdField.setEnabled(flag);
        addressField.setEnabled(flag);
        valueField.setEnabled(flag);
    }

    @Override
    public final boolean isValid() {
        // The fields are checked in form order, and the method returns false at the first invalid
        // one.
        ThreadGuard.check();
        if (! slaveIdField.isValid()) {
            return false;
        }
        if (! addressField.isValid()) {
            return false;
        }
        if (! valueField.isValid()) {
            return false;
        }
        return true;
    }

    @Override
    public final void setCommand(ModbusCommand command) {
        // With null, the slave ID is re-read from the settings, so it can differ from the value
        // used at construction. The address is reset to 0 and the value to OFF.
        if (command == null) {
            int slaveId = (Integer)config.getSettings().getSlaveId().getValue();
            slaveIdField.setValue(slaveId);
            addressField.setValue(0);
            valueField.setValue(false);
            return;
        }
        // Any other command type fails this cast, so callers must pass only write single coil
        // commands or null.
        WriteSingleCoilCommand definedCommand = (WriteSingleCoilCommand)command;
        slaveIdField.setValue(definedCommand.getSlaveId());
        addressField.setValue(definedCommand.getAddress());
        valueField.setValue(definedCommand.isValue());
    }

    @Override
    public final void setResult(CommandResult result) {
        // Clearing lastError means the next built command carries no error.
        if (result == null) {
            lastError = null;
            return;
        }
        // A non-null error is both kept for buildCommand and shown to the user through the log.
        lastError = result.getError();
        if (lastError != null) {
            log.showError(lastError);
        }
    }

    @Override
    public final void addChangeListener(ChangeListener listener) {
        listeners.addListener(listener);
    }

    @Override
    public final ModbusCommand buildCommand(String key) {
        // The field values are cast to Integer, Integer and Boolean. For example, slave 1, address
        // 10 and "1 (ON)" give a command with (key, 1, 10, true, lastError), where lastError may
        // be null.
        WriteSingleCoilCommand command =
            new WriteSingleCoilCommand(key,
                    (Integer)slaveIdField.getValue(),
                    (Integer)addressField.getValue(),
                    (Boolean)valueField.getValue(),
                    lastError);
        return command;
    }

}
