/*
 * Builds and drives the Swing form for a raw data command: a byte count, a check box for comparing
 * received data, and tables of send bytes, received bytes and, with checking enabled, expected
 * bytes. setCommand loads a command into the fields, setResult shows a response, and buildCommand
 * turns the edited fields back into a command. Listeners on the check box, send table and count
 * field are attached in the constructor, and addChangeListener adds to the listeners list.
 */
package app.modbus;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import event.ChangeListener;
import event.ListenerList;
import event.ThreadGuard;
import help.ui.CheckBoxField;
import help.ui.FormField;
import help.ui.StatusReporter;
import help.ui.FormPanel;
import help.ui.IntegerField;
import help.ui.UiUtil;
import modbus.ModbusException;

/**
 * Editing form for raw data commands.
 */
public final class RawDataPanel implements CommandPanel {
    private final JPanel panel;
    final FormField countField;
    final DataTablePanel sendData;
    private final DataTablePanel actualData;
    private final DataTablePanel expectedData;
    private final FormField checkField;
    final ListenerList listeners;
    /**
     * Error of the last shown response. buildCommand stores it as the new command's result, and
     * setResult with null clears it.
     */
    private ModbusException lastResponse;
    private final StatusReporter sendListener;
    /**
     * When true, the panel shows separate expected and actual tables and makes count and check
     * read-only; expectedData is null otherwise.
     */
    private final boolean checkEnabled;

    /**
     * Builds the form.
     * 
     * @param config configuration data
     * @param listener receives errors
     * @param checkEnabled true if the comparison between expected response and actual is enabled
     *                     in the GUI
     */
    public RawDataPanel(ConfigHost config, StatusReporter listener,
                        boolean checkEnabled) {
        FormPanel form;
        GridBagConstraints con;
        JPanel pan;
        FormPanel fmt;

        ThreadGuard.check();
        sendListener = listener;
        this.checkEnabled = checkEnabled;
        listeners = new ListenerList();
        lastResponse = null;
        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(UiUtil.createHeading("Send Raw Data", 16),
                  BorderLayout.NORTH);
        form = new FormPanel();
        panel.add(form, BorderLayout.CENTER);
        fmt = new FormPanel();
        con = form.createConstraints();
        form.add(fmt, con);
        // The count may range from 1 to 65541 and starts at 1.
        countField = new IntegerField(listener, "Count", 1, 65541, 1);
        countField.setDescription("Number of data bytes to send");
        countField.setColumns(6);
        countField.setMnemonic(79);
        // The count and check fields are read-only when checking is enabled (the test page).
        countField.setReadOnly(checkEnabled);
        fmt.addField(countField);
        checkField = new CheckBoxField("Received Data", "Check", true);
        checkField.setDescription("Whether to compare expected and actual received data");
        checkField.setReadOnly(checkEnabled);
        fmt.addField(checkField);
        pan = new JPanel();
        con.gridx = 1;
        form.add(pan, con);
        pan.setLayout(new BoxLayout(pan, BoxLayout.Y_AXIS));
        // The send table is editable only when checking is disabled. The last argument is 4 when
        // three tables are stacked and 5 when there are two.
        sendData = new DataTablePanel("Send data", 1,
                                      !checkEnabled, listener,
                                      checkEnabled ? 4 : 5);
        pan.add(sendData);
        // With checking enabled, both expected and actual tables are added. Otherwise a single
        // received table is used and expectedData stays null, which is why later methods test
        // checkEnabled before using it.
        if (checkEnabled) {
            expectedData = new DataTablePanel("Expected Received Data",
                                              0, false, listener, 4);
            pan.add(expectedData);
            actualData = new DataTablePanel("Actual Received Data",
                                            0, false, listener, 4);
            pan.add(actualData);
        }
        else {
            actualData = new DataTablePanel("Received Data",
                                            0, false, listener, 5);
            pan.add(actualData);
            expectedData = null;
        }
        checkField.addListener(new RawDataChangeListener(this));
        sendData.addChangeListener(new LengthObserver(this));
        countField.addListener(new RawDataCountListener(this));
    }

    public final JPanel getPanel() {
        return panel;
    }

    public final String getTitle() {
        return "Send Raw Data";
    }

    public final String getCommandKey() {
        return "cmd_raw";
    }

    public final String getLabel() {
        return "Send Raw Data";
    }

    /**
     * Enables or disables all fields and buttons.
     * 
     * @param active true if they should be active
     */
    public final void setEnabled(boolean active) {
        sendData.setEnabled(active);
        countField.setEnabled(active);
        checkField.setEnabled(active);
        actualData.setEnabled(active);
        // expectedData exists only when checking is enabled, hence the guard.
        if (checkEnabled)
            expectedData.setEnabled(active);
    }

    /**
     * Checks the fields of the form for validity. Error reporting is delegated
     * to the fields.
     * 
     * @return true if all fields are valid
     */
    public final boolean isValid() {
        ThreadGuard.check();
        // The send table's pending edit is committed first. Validation stops at the first failing
        // field, so later fields are neither checked nor reported.
        if (!sendData.commitEdit())
            return false;
        if (!countField.isValid())
            return false;
        if (!checkField.isValid())
            return false;
        return true;
    }

    /**
     * Ignored: the form has no slave id field.
     */
    public final void setSlaveId(int id) {
    }

    /**
     * @param cmd command to show
     */
    public final void setCommand(final ModbusCommand cmd) {
        RawDataCommand request;

        // A null command resets the form: count 1, checking on, one cleared send byte, and no
        // expected or actual data.
        if (cmd == null) {
            countField.setValue(1);
            checkField.setValue(true);
            sendData.resize(1);
            sendData.clearData();
            setExpectedResponse(null);
            setResult(null);
        }
        else {
            request = (RawDataCommand)cmd;
            // The count comes from the send data length. The send bytes are cloned, so edits in
            // the table do not write into the command's array.
            countField.setValue(request.getSendData().length);
            checkField.setValue(request.isCompareValues());
            sendData.setData((byte[])(request.getSendData().clone()));
            setExpectedResponse(request.getExpectedResult());
            setResult(request.getActualResult());
        }
    }

    /**
     * @param response result whose output data should be shown when looking at
     *            the panel
     */
    public final void setResult(final CommandResult response) {
        byte [] data;
        RawDataResult resp;

        // Without a response, the received data and the stored error are cleared.
        if (response == null) {
            actualData.clearData();
            lastResponse = null;
            if (checkEnabled)
                expectedData.setExpectedData(null);
        }
        else {
            // The cast expects a RawDataResult. Its bytes fill the actual table and, when
            // checking, are handed to the expected table for comparison.
            resp = (RawDataResult)response;
            data = resp.getData();
            actualData.setData(data);
            if (checkEnabled)
                expectedData.setExpectedData(data);
            lastResponse = response.getError();
            // A response error is also shown through the status reporter given to the constructor.
            if (lastResponse != null)
                sendListener.showError(lastResponse);
        }
    }

    private void setExpectedResponse(final CommandResult response) {
        byte [] data;
        RawDataResult resp;

        // Only the checking layout has an expected table, so the expected response is otherwise
        // ignored. The expected bytes fill that table and become the actual table's comparison
        // data.
        if (checkEnabled) {
            if (response == null) {
                expectedData.clearData();
                actualData.setExpectedData(null);
            }
            else {
                resp = (RawDataResult)response;
                data = resp.getData();
                expectedData.setData(data);
                actualData.setExpectedData(data);
            }
        }
    }
    
    /**
     * @param listener listener to be notified of changes to this form
     */
    public final void addChangeListener(ChangeListener listener) {
        listeners.addListener(listener);
    }

    /**
     * Based on the edited fields, generate a raw data command.
     * 
     * @param name new command's name
     * @return a fully-initialized raw data command
     */
    public final ModbusCommand buildCommand(String name) {
        RawDataCommand cmd;

        // The actual received bytes become the command's expected data and the last response error
        // becomes its result, so a command built after a run records what was received.
        cmd = new RawDataCommand(name, sendData.getData(),
                                 (Boolean)checkField.getValue(), lastResponse,
                                 actualData.getData());
            return cmd;
    }
}
