/*
 * Builds the form for a Modbus command whose function code and send bytes the user types in
 * directly, and converts between that form and CustomCommand objects. setCommand fills the fields
 * from a command, or from defaults when given null. showResponse fills the expected bytes,
 * setResult fills the received bytes and error, and buildCommand reads everything back into a new
 * CustomCommand. In read-only mode a third table shows the expected bytes, and each table is
 * handed the other's bytes through setExpectedData. In edit mode only the send and received tables
 * exist. Field edits reach change forwarders, while count edits go to a separate count listener.
 */
package app.modbus;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import event.ChangeListener;
import event.EventThread;
import event.ListenerList;
import help.ui.CheckBoxField;
import help.ui.StatusReporter;
import help.ui.GridPanel;
import help.ui.InputField;
import help.ui.IntegerField;
import help.ui.UiUtil;
import modbus.ModbusException;

public class CustomCommandEditor implements CommandPanel {

	private final Device					source;

	/**
	 * Package-visible, like sendDataField and countField, so other classes in this package that
	 * hold the editor can reach them.
	 */
	final ListenerList						listeners;
	private final boolean							readOnly;
	/**
	 * Error of the most recently shown result, or null. setResult sets it, and buildCommand copies
	 * it into each command it builds.
	 */
	private ModbusException							lastException;
	private final StatusReporter						errorDisplay;
	private final JPanel							panel;
	final DataTablePanel							sendDataField;
	private final DataTablePanel							receivedDataField;
	/**
	 * Null unless readOnly; every use of it below sits behind a readOnly check.
	 */
	private final DataTablePanel							expectedDataField;
	private final InputField						functionField;
	final InputField						countField;
	private final InputField						slaveIdField;
	private final InputField						compareCheckBox;

	/* Constructors */

	public CustomCommandEditor(final ConfigHost host,
			final Device source,
			final StatusReporter errorDisplay,
			final boolean readOnly) {
		EventThread.check();

		this.source = source;
		this.errorDisplay = errorDisplay;
		this.readOnly = readOnly;
		listeners = new ListenerList();
		lastException = null;

		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(UiUtil.createHeading("Custom Command", 16), BorderLayout.NORTH);

		final GridPanel mainForm = new GridPanel();
		panel.add(mainForm, BorderLayout.CENTER);

		final GridPanel leftForm = new GridPanel();
		GridBagConstraints mainConstraints = mainForm.createConstraints();
		mainForm.add(leftForm, mainConstraints);

		int mt;
		// The default slave ID comes from the device settings. This field allows 0 to 255, so,
		// unlike the discrete-inputs editor, it takes a settings value of 0 unchanged.
		mt = (Integer)source.getSettings().getSlaveId().getValue();
		slaveIdField = new IntegerField(errorDisplay, "Slave ID", 0, 255,
				mt);
		slaveIdField.setToolTip("Slave identifier");
		slaveIdField.setColumns(4);
		slaveIdField.setMnemonic(KeyEvent.VK_I);
		slaveIdField.setEditable(!readOnly);
		leftForm.addField(slaveIdField);

		functionField = new IntegerField(errorDisplay, "Function", 0, 255, 1);
		functionField.setToolTip("Modbus function code, in decimal");
		functionField.setColumns(4);
		functionField.setMnemonic(KeyEvent.VK_F);
		functionField.setEditable(!readOnly);
		leftForm.addField(functionField);

		countField = new IntegerField(errorDisplay, "Count", 0, 65533,
				0);
		countField.setToolTip("Number of data bytes to send");
		countField.setColumns(6);
		countField.setMnemonic(KeyEvent.VK_O);
		countField.setEditable(!readOnly);
		leftForm.addField(countField);

		compareCheckBox = new CheckBoxField("Received Data", "Check", true);
		compareCheckBox
				.setToolTip("Whether to compare expected and actual received data");
		compareCheckBox.setEditable(!readOnly);
		leftForm.addField(compareCheckBox);

		final JPanel rightForm = new JPanel();
		mainConstraints.gridx = 1;
		mainForm.add(rightForm, mainConstraints);

		rightForm.setLayout(new BoxLayout(rightForm, BoxLayout.Y_AXIS));

		// The send table is editable only outside read-only mode. In read-only mode all three
		// tables get 4 as their last argument; in edit mode the two tables get 5.
		sendDataField = new DataTablePanel("Send Data",
				0, !readOnly, errorDisplay, readOnly ? 4 : 5);
		rightForm.add(sendDataField);

		if (readOnly) {
			expectedDataField = new DataTablePanel("Expected Received Data",
					0, false, errorDisplay, 4);
			rightForm.add(expectedDataField);

			receivedDataField = new DataTablePanel("Actual Received Data",
					0, false, errorDisplay, 4);
			rightForm.add(receivedDataField);
		} else {
			receivedDataField = new DataTablePanel("Received Data",
					0, false, errorDisplay, 5);
			rightForm.add(receivedDataField);

			expectedDataField = null;
		}

		// One forwarder is shared by the slave ID, function and compare fields. The send table
		// gets its own forwarder, and countField gets a CustomCommandCountListener instead.
		final CustomCommandChangeForwarder listener;
		listener = new CustomCommandChangeForwarder(this);
		slaveIdField.addChangeListener(listener);
		functionField.addChangeListener(listener);
		compareCheckBox.addChangeListener(listener);
		sendDataField.addChangeListener(new CustomCommandChangeForwarder(this));

		countField.addChangeListener(new CustomCommandCountListener(this));
	}

	/* Methods */

	@Override public JPanel getPanel() {
		return panel;
	}

	public String getTitle() {
		return "Custom Command";
	}

	public String getCommandKey() {
		return "cmd_custom";
	}

	public String getLabel() {
		return "Custom Command";
	}

	@Override public void setEnabled(final boolean editable) {
		slaveIdField.setEnabled(editable);
		sendDataField.setEnabled(editable);
		functionField.setEnabled(editable);
		countField.setEnabled(editable);
		compareCheckBox.setEnabled(editable);
		receivedDataField.setEnabled(editable);
		if (readOnly)
			expectedDataField.setEnabled(editable);
	}

	/**
	 * Checks the inputs in turn and stops at the first invalid one; the received and expected
	 * tables are not checked.
	 */
	@Override public boolean isValid() {
		assert EventQueue.isDispatchThread();

		if (!slaveIdField.isValueValid())
			return false;
		if (!sendDataField.isDataValid())
			return false;
		if (!functionField.isValueValid())
			return false;
		if (!countField.isValueValid())
			return false;
		if (!compareCheckBox.isValueValid())
			return false;
		return true;
	}

	public void setSlaveId(int slaveId) {
		slaveIdField.setValue(slaveId);
	}

	/**
	 * With null, the form is reset to the settings slave ID, function 1, count 0, compare on and
	 * an empty send table, and both result tables are cleared. Otherwise the command must be a
	 * CustomCommand. Count is set to the send data's length, for example 3 bytes gives count 3.
	 * The send data is cloned, so edits in the table leave the command's own array untouched.
	 */
	@Override public void setCommand(final ModbusCommand command) {
		final CustomCommand commandCopy;

		if (command == null) {
			int mt;
			mt = (Integer)source.getSettings().getSlaveId().getValue();
			slaveIdField.setValue(mt);
			functionField.setValue(1);
			countField.setValue(0);
			compareCheckBox.setValue(true);
			sendDataField.resize(0);
			sendDataField.clearData();
			showResponse(null);
			setResult(null);
		} else {
			commandCopy = (CustomCommand)command;
			slaveIdField.setValue(commandCopy.getSlaveId());
			functionField.setValue(commandCopy.getFunction());
			countField.setValue(commandCopy.getSendData().length);
			compareCheckBox
					.setValue(commandCopy.isCompareValues());
			sendDataField.setData(commandCopy.getSendData().clone());
			showResponse(commandCopy.getDefaultResult());
			setResult(commandCopy.getResult());
		}
	}

	/**
	 * Null clears the received bytes and lastException, and also the expected table's comparison
	 * data. Otherwise the response must be a CustomCommandResult. Its bytes are shown as received,
	 * in read-only mode they are also passed to the expected table, and a non-null error is
	 * reported through errorDisplay.
	 */
	@Override public void setResult(final CommandResult response) {
		if (response == null) {
			receivedDataField.clearData();
			lastException = null;
			if (readOnly)
				expectedDataField.setExpectedData(null);
		} else {
			final CustomCommandResult responseCopy;
			final byte[] data;

			responseCopy = (CustomCommandResult)response;
			data = responseCopy.getData();
			receivedDataField.setData(data);
			if (readOnly)
				expectedDataField.setExpectedData(data);
			lastException = response.getError();
			if (lastException != null)
				errorDisplay.showError(lastException);
		}
	}

	/**
	 * Does nothing in edit mode. In read-only mode the command's default result fills the expected
	 * table and is passed to the received table as its expected data.
	 */
	private void showResponse(final CommandResult response) {
		if (readOnly) {
			if (response == null) {
				expectedDataField.clearData();
				receivedDataField.setExpectedData(null);
			} else {
				final CustomCommandResult responseCopy;
				final byte[] data;

				responseCopy = (CustomCommandResult)response;
				data = responseCopy.getData();
				expectedDataField.setData(data);
				receivedDataField.setExpectedData(data);
			}
		}
	}

	@Override public void addChangeListener(final ChangeListener listener) {
		listeners.addListener(listener);
	}

	/**
	 * The title may be null, as SendActionListener passes it. The last error and the received
	 * bytes go into the new command along with the request fields.
	 */
	@Override public ModbusCommand buildCommand(final String title) {
		return new CustomCommand(title, (Integer)slaveIdField.getValue(),
				(Integer)functionField.getValue(),
				sendDataField.getData(),
				(Boolean)compareCheckBox.getValue(), lastException,
				receivedDataField.getData());
	}
}
