package app.modbus;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import event.ChangeListener;
import event.ListenerList;
import event.ThreadGuard;
import help.ui.ComboField;
import help.ui.FormField;
import help.ui.FormPanel;
import help.ui.StatusPanel;

/**
 * Panel to display and edit the serial settings of a connection.
 */

public final class SerialSettingsPanel implements ParameterEditor
{
    /**
     * Labels and values are parallel arrays: the label at index i is shown for the value at index
     * i. Keep both the same length and order.
     */
    private static final String[] BAUD_RATE_LABELS =
    {
        "1200", "2400", "4800", "9600", "19200", "38400",
        "57600", "115200"
    };
    private static final Integer[] BAUD_RATES =
    {
         1200,  2400,  4800,  9600,  19200,  38400,
        57600, 115200
    };
    /**
     * Display labels for parity. The stored strings come from PARITY_VALUES at the same index.
     */
    private static final String[] PARITY_LABELS =
    {
        "None", "Odd", "Even"
    };
    private static final String[] PARITY_VALUES =
    {
        "none", "odd", "even"
    };
    private static final String[] DATA_BIT_LABELS =
    {
        "7", "8"
    };
    private static final Integer[] DATA_BITS =
    {
        7, 8
    };
    private static final String[] STOP_BIT_LABELS =
    {
        "1", "2"
    };
    private static final Integer[] STOP_BITS =
    {
        1, 2
    };
    /**
     * These labels, FLOW_CONTROL_VALUES and the option descriptions given to flowControlField must
     * stay in the same order.
     */
    private static final String[] FLOW_CONTROL_LABELS =
    {
        "High", "Flow control", "RS485"
    };
    private static final String[] FLOW_CONTROL_VALUES =
    {
        "high", "flow", "rs485"
    };

    private ComboField portField;
    private FormField speedField;
    private FormField parityField;
    private FormField dataBitsField;
    private FormField stopBitsField;
    private FormField flowControlField;
    private FormPanel panel;
    final ListenerList changes;

////////////////////////////////////////////////////////////////////////

    /**
     * Create a panel.
     *
     * @param   host    config host window
     * @param   ports   list of available serial ports
     * @param   status  status panel
     */

    public SerialSettingsPanel(ConfigHost host, String[] ports,
        StatusPanel status)
    {
        // Swing components are created below, so construction is checked to run on the event
        // dispatch thread.
        ThreadGuard.check();
        changes = new ListenerList();
        panel = new FormPanel();

        // One listener instance is shared by all six fields.
        SerialSettingsChangeForwarder listener = new SerialSettingsChangeForwarder(this);

        // The same array is passed as values and labels, so the shown port name is the stored
        // value.
        portField = new ComboField("Port", ports, ports);
        portField.setColumns(6);
        portField.setToolTip("Name of serial port");
        portField.setMnemonic('P');
        portField.addListener(listener);
        panel.add(portField);

        speedField = new ComboField("Speed", BAUD_RATES, BAUD_RATE_LABELS);
        speedField.setColumns(7);
        speedField.setAlignment(SwingConstants.RIGHT);
        speedField.setToolTip("Speed in bits/second");
        speedField.setMnemonic('S');
        speedField.addListener(listener);
        panel.add(speedField);

        // Each ComboField starts on the first entry of its value array: "none", 7 data bits, 1 stop
        // bit and "high".
        parityField = new ComboField("Parity", PARITY_VALUES, PARITY_LABELS,
            PARITY_VALUES[0], false);
        parityField.setToolTip("Parity");
        parityField.setMnemonic('Y');
        parityField.addListener(listener);
        panel.add(parityField);

        dataBitsField = new ComboField("Data Bits", DATA_BITS, DATA_BIT_LABELS,
            DATA_BITS[0], false);
        dataBitsField.setToolTip("Number of data bits");
        dataBitsField.setMnemonic('D');
        dataBitsField.addListener(listener);
        panel.add(dataBitsField);

        stopBitsField = new ComboField("Stop Bits", STOP_BITS, STOP_BIT_LABELS,
            STOP_BITS[0], false);
        stopBitsField.setToolTip("Number of stop bits");
        stopBitsField.setMnemonic('O');
        stopBitsField.addListener(listener);
        panel.add(stopBitsField);

        flowControlField = new ComboField("RTS Control",
            FLOW_CONTROL_VALUES, FLOW_CONTROL_LABELS,
            FLOW_CONTROL_VALUES[0], false);
        flowControlField.setToolTip("What to do with RTS control line");
        flowControlField.setOptionDescriptions(new String[]
        {
            "Leave high - OK for most purposes",
            "Use for RTS/CTS hardware handshaking",
            "Use for RS485 converter control"
        });
        flowControlField.setMnemonic('C');
        flowControlField.addListener(listener);
        panel.add(flowControlField);

        // Fields are laid out only after all of them have been added.
        panel.finish();
        // Empty border of 5 pixels at the top, 20 on the left and right, and 0 at the bottom.
        panel.setBorder(BorderFactory.createEmptyBorder(5, 20, 0, 20));
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Return the contained GUI panel.
     *
     * @return  panel
     */

    @Override
    public JPanel getPanel()
    {
        return panel;
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Check state of panel.
     *
     * @return  true if all fields are valid
     */

    @Override
    public boolean isChanged()
    {
        // Returns true only when every one of the six fields holds a valid value.
        return portField.isValid() && speedField.isValid()
            && parityField.isValid() && dataBitsField.isValid()
            && stopBitsField.isValid() && flowControlField.isValid();
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Copy settings to panel.
     *
     * @param   obj     the serial settings
     */

    @Override
    public void markChanged(Object obj)
    {
        // Throws ClassCastException if the argument is not a SerialSettings. Every field is
        // overwritten from it.
        SerialSettings settings = (SerialSettings)obj;

        portField.setValue(settings.getPort());
        speedField.setValue(settings.getBaudRate());
        parityField.setValue(settings.getParity());
        dataBitsField.setValue(settings.getDataBits());
        stopBitsField.setValue(settings.getStopBits());
        flowControlField.setValue(settings.getRtsMode());
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Copy panel to settings.
     *
     * @param   obj     the serial settings to be updated
     */

    @Override
    public void setValue(Object obj)
    {
        // All six values are written before notifyChanged, so listeners are notified once and see
        // the complete new settings.
        SerialSettings settings = (SerialSettings)obj;

        settings.setPort((String)portField.getValue());
        settings.setBaudRate((Integer)speedField.getValue());
        settings.setParity((String)parityField.getValue());
        settings.setDataBits((Integer)dataBitsField.getValue());
        settings.setStopBits((Integer)stopBitsField.getValue());
        settings.setRtsMode((String)flowControlField.getValue());
        settings.notifyChanged();
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Check whether the settings differ from the panel.
     *
     * @param   obj     the settings to be compared
     *
     * @return  true if any setting differs from the panel
     */

    @Override
    public boolean accepts(Object obj)
    {
        SerialSettings settings = (SerialSettings)obj;
        String port = (String)portField.getValue();
        String oldPort = settings.getPort();

        // Null-safe port comparison: two null ports count as equal, and a null port differs from a
        // set one.
        boolean isDifferent = oldPort == null ? port != null
            : !oldPort.equals(port);

        // Short-circuits at the first field that differs, with the port checked first.
        return isDifferent
            || (settings.getBaudRate() != (Integer)speedField.getValue())
            || !settings.getParity().equals(parityField.getValue())
            || (settings.getDataBits() != (Integer)dataBitsField.getValue())
            || (settings.getStopBits() != (Integer)stopBitsField.getValue())
            || !settings.getRtsMode().equals(flowControlField.getValue());
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Get the label for this editor panel.
     *
     * @return  name of this editor
     */

    @Override
    public String getValue()
    {
        // Fixed label for this editor, not a settings value.
        return "Serial";
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Enable/disable editing.
     *
     * @param state true if editing is to be enabled
     * @param flags status flags
     */

    @Override
    public void setEditable(boolean state, FlagSet flags)
    {
        ThreadGuard.check();
        // The port additionally needs the writable flag. The other fields depend only on state.
        portField.setEnabled(state && flags.writable);
        speedField.setEnabled(state);
        parityField.setEnabled(state);
        dataBitsField.setEnabled(state);
        stopBitsField.setEnabled(state);
        flowControlField.setEnabled(state);
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Register a change listener.
     *
     * @param   listener    listener
     */

    @Override
    public void addChangeListener(ChangeListener listener)
    {
        // Listeners are held in changes.
        changes.addListener(listener);
    }
}
