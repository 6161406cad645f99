package app.modbus;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import event.ChangeListener;
import event.EventThread;
import event.ListenerList;
import help.ui.CheckBoxField;
import help.ui.ComboField;
import help.ui.StatusReporter;
import help.ui.FormField;
import help.ui.GridPanel;
import help.ui.UiUtil;
import help.ui.IntegerField;
import help.ui.StringField;
import modbus.DeviceIdObjects;
import modbus.ModbusException;

/**
 * A class to represent a read device identification request panel.
 */
public class ReadDeviceIdentificationPanel implements CommandPanel {
    private final Device device;
    final ListenerList listeners;
    private final boolean readOnly;
    private ModbusException lastError;
    private final StatusReporter context;
    private final JPanel panel;
    private final FormField code;
    private final StringField objectId;
    private final TableEditorPanel dataPanel;
    private final RegisterComparePanel dataPanelReadOnly;
    private final FormField slaveIdField;
    private final FormField checkReceived;

    /**
     * Initialise a new instance
     *
     * @param config
     *            The configuration for the device
     * @param device
     *            The Device for the panel
     * @param context
     *            The Context for the new instance
     * @param readOnly
     *            True if command panel is read only
     */
    public ReadDeviceIdentificationPanel(ConfigHost config,
            Device device,
            StatusReporter context,
            final boolean readOnly) {
        // Must be constructed on the event dispatch thread.
        EventThread.check();

        this.device = device;
        this.context = context;
        this.readOnly = readOnly;
        listeners = new ListenerList();
        lastError = null;

        panel = new JPanel();
        panel.setLayout(new BorderLayout());

        /* Title */

        JLabel label;
        final String title = "43/14 Read Device Identification";
        label = UiUtil.createHeading(title, 16);
        panel.add(label, BorderLayout.NORTH);

        /* Main panel */

        GridPanel mainPanel = new GridPanel();
        panel.add(mainPanel, BorderLayout.CENTER);
        GridPanel formPanel = new GridPanel();
        GridBagConstraints gbc = mainPanel.createConstraints();
        gbc.anchor = GridBagConstraints.CENTER;
        mainPanel.add(formPanel, gbc);

        /* Slave ID */

        SlaveSettings slaves = device.getSlaveSettings();
        int slaveId = (Integer) slaves.getSlaveId().getValue();
        // The field accepts only 1..255, so a configured slave ID of 0 is shown as 1.
        if (slaveId == 0) {
            slaveId = 1;
        }
        int slaveIdMin = 1;
        int slaveIdMax = 255;
        slaveIdField = new IntegerField(context, "Slave ID", slaveIdMin,
                slaveIdMax, slaveId);
        slaveIdField.setToolTip("Slave identifier");
        slaveIdField.setColumns(4);
        slaveIdField.setMnemonic(KeyEvent.VK_I);
        slaveIdField.setEditable(!readOnly);
        formPanel.addField(slaveIdField);

        /* Code */

        final Integer[] codes = { 1, 2, 3, 4 };
        final String[] codeNames = { "01 Basic", "02 Regular", "03 Extended",
                "04 Specific" };
        code = new ComboField("Code", codes, codeNames);

        final String[] tips = { "Get basic device identification (stream access)",
                "Get regular device identification (stream access)",
                "Get extended device identification (stream access)",
                "Get one specific identification object (individual access)" };
        code.setToolTip("Read Device ID code");
        code.setToolTips(tips);
        code.setMnemonic(KeyEvent.VK_D);
        code.setEditable(!readOnly);
        formPanel.addField(code);

        /* Object ID */

        objectId = new StringField(context, "Object ID");
        // The object ID is held as hex text without a prefix, so "0" here parses as 0.
        objectId.setText("0");
        objectId.setToolTip("Hex object ID");
        objectId.setColumns(4);
        objectId.setMnemonic(KeyEvent.VK_O);
        objectId.setEditable(!readOnly);
        // Only an editable panel gets a hex verifier, because read-only text is never parsed back
        // into a command.
        if (!readOnly) {
            objectId.setVerifier(new HexIdParser(this, context));
        }
        formPanel.addField(objectId);

        /* Result check */

        checkReceived =
                new CheckBoxField("Received Data", "Check", true);
        checkReceived.setToolTip("Whether to compare expected and actual received data");
        checkReceived.setEditable(!readOnly);
        formPanel.addField(checkReceived);

        /* Table panel */

        if (readOnly) {
            dataPanelReadOnly =
                    new RegisterComparePanel(new DeviceIdObjects(),
                            new DeviceIdObjects(),
                            null);
            gbc = mainPanel.createConstraints();
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.insets = new Insets(2, 5, 5, 5);
            mainPanel.add(dataPanelReadOnly, gbc);
            dataPanel = null;
        } else {
            dataPanel =
                    new TableEditorPanel(new DeviceIdObjects(),
                            null,
                            false,
                            context,
                            8);
            gbc = mainPanel.createConstraints();
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.insets = new Insets(2, 5, 5, 5);
            mainPanel.add(dataPanel, gbc);
            dataPanelReadOnly = null;
        }

        /* Propagate value and status changes */

        ReadDeviceIdChangeForwarder forwarder = new ReadDeviceIdChangeForwarder(this);

        // Only the form fields are forwarded. Edits in the data table do not go through this
        // forwarder.
        slaveIdField.addListener(forwarder);
        code.addListener(forwarder);
        objectId.addListener(forwarder);
        checkReceived.addListener(forwarder);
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
        return "43/14 Read Device Identification";
    }

    /**
     * @return The key for the command in the Commands resource bundle
     *
     */
    @Override
    public String getCommandKey() {
        return "cmd_43";
    }

    /**
     * @return The label for the CommandPanel
     *
     */
    @Override
    public String getLabel() {
        return "43/14 Read Device ID";
    }

    @Override
    public void setEnabled(boolean enabled) {
        slaveIdField.setEnabled(enabled);
        code.setEnabled(enabled);
        objectId.setEnabled(enabled);
        checkReceived.setEnabled(enabled);
        if (readOnly) {
            dataPanelReadOnly.setEnabled(enabled);
        } else {
            dataPanel.setEnabled(enabled);
        }
    }

    @Override
    public boolean isValid() {
        EventThread.check();

        if (!slaveIdField.checkValue()) {
            return false;
        }
        if (!code.checkValue()) {
            return false;
        }
        if (!objectId.checkValue()) {
            return false;
        }
        if (!checkReceived.checkValue()) {
            return false;
        }

        return true;
    }

    /**
     * Change the slave ID.
     *
     * @param id
     *            The new slave ID
     */
    @Override
    public void setSlaveId(int id) {
        // Uses the same 0 to 1 mapping as the constructor, to stay inside the field's 1..255
        // range.
        if (id == 0) {
            id = 1;
        }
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
        if (command == null) {
            SlaveSettings slaves = device.getSlaveSettings();
            int slaveId = (Integer) slaves.getSlaveId().getValue();
            if (slaveId == 0) {
                slaveId = 1;
            }
            slaveIdField.setValue(slaveId);
            code.setValue(1); /* Basic read */
            objectId.setText("0");
            checkReceived.setValue(true);
            setResult(null);
            setExpectedResult(null);
        } else {
            ReadDeviceIdCommand cmd = (ReadDeviceIdCommand) command;
            slaveIdField.setValue(cmd.getSlaveId());
            code.setValue(cmd.getCode());
            // Shown in hex with no prefix, for example 135 appears as "87", matching the base-16
            // parse in buildCommand.
            objectId.setText(Integer.toString(cmd.getObjectId(), 16));
            checkReceived.setValue(cmd.isCompareValues());
            // Read-only, the result shown is the actual one; the expected one is the left side.
            setResult(readOnly ? cmd.getActualResult() : cmd.getExpectedResult());
            setExpectedResult(cmd.getExpectedResult());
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
        // A null result resets the data (read-only, the actual side) to empty objects and
        // clears the remembered error.
        if (result == null) {
            if (readOnly) {
                dataPanelReadOnly.setRightRegisters(new DeviceIdObjects());
            } else {
                dataPanel.setData(new DeviceIdObjects());
            }
            lastError = null;
            return;
        }
        // A non-null result must be an DeviceIdResult, otherwise this throws ClassCastException.
        // Its getName value supplies the table data.
        DeviceIdResult exResult = (DeviceIdResult) result;
        if (readOnly) {
            dataPanelReadOnly.setRightRegisters(exResult.getObjects());
        } else {
            dataPanel.setData(exResult.getObjects());
        }
        lastError = result.getError();
        if (lastError != null) {
            // The error is shown every time a result carrying one is set.
            context.showError(lastError);
        }
    }

    private void setExpectedResult(CommandResult response) {
        // Only the read-only panel displays the expected result. An editable panel ignores it.
        if (readOnly) {
            if (response == null) {
                dataPanelReadOnly.setLeftRegisters(new DeviceIdObjects());
            } else {
                DeviceIdResult exResult = (DeviceIdResult) response;
                dataPanelReadOnly.setLeftRegisters(exResult.getObjects());
            }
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
        // Valid only for an editable panel, because dataPanel is null when readOnly.
        assert !readOnly;

        ModbusCommand command =
                new ReadDeviceIdCommand(name,
                        (Integer) slaveIdField.getValue(),
                        (Integer) code.getValue(),
                        Integer.parseInt(objectId.getText().trim(), 16),
                        (Boolean) checkReceived.getValue(),
                        lastError,
                        dataPanel.getData());

        return command;
    }
}
