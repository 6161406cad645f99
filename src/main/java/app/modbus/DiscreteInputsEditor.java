/*
 * Builds the form for a read-discrete-inputs command and converts between that form and
 * ReadDiscreteInputsCommand objects. The address and count fields drive the offset and size of a
 * BitTableModel that holds the input bits. setCommand fills the fields and the model from a
 * command or from defaults, and setResult loads the received bytes into the model. In read-only
 * mode, showResponse loads the command's expected bytes as tester data. buildCommand reads the
 * fields, the last error and the model's bytes back into a new command. The slave ID is kept
 * within 1 to 255: a value of 0 is raised to 1 in the constructor, in setSlaveId and in
 * setCommand.
 */
package app.modbus;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;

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

public final class DiscreteInputsEditor implements CommandPanel {

	private final Device					source;

	final ListenerList						listeners;
	private final boolean							readOnly;
	/**
	 * Error of the most recently shown result, or null. setResult sets it, and buildCommand copies
	 * it into each built command.
	 */
	private ModbusException							lastException;
	private final StatusReporter						errorDisplay;
	private final JPanel							panel;
	/**
	 * Package-visible, like addressField and countField, so other classes in this package that
	 * hold the editor can reach them.
	 */
	final BitTableModel					inputsModel;
	private final ValueTablePanel						receivedField;
	final InputField						addressField;
	final InputField						countField;
	private final InputField						slaveIdField;
	private final InputField						compareCheckBox;

	/* Constructors */

	public DiscreteInputsEditor(final ConfigHost host,
			final Device source,
			final StatusReporter errorDisplay,
			final boolean readOnly) {
		EventThread.check();

		this.source = source;
		this.errorDisplay = errorDisplay;
		this.readOnly = readOnly;
		listeners = new ListenerList();
		this.lastException = null;

		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(UiUtil.createHeading("2 Read Discrete Inputs", 16), BorderLayout.NORTH);

		final GridPanel mainForm = new GridPanel();
		panel.add(mainForm, BorderLayout.CENTER);

		final GridPanel leftForm = new GridPanel();
		GridBagConstraints mainConstraints = mainForm.createConstraints();
		mainForm.add(leftForm, mainConstraints);

		int mt;
		mt = (Integer)source.getSettings().getSlaveId().getValue();
		// The field's minimum is 1, so a settings slave ID of 0 is shown as 1.
		if (mt == 0)
			mt = 1;
		slaveIdField = new IntegerField(errorDisplay, "Slave ID", 1, 255,
				mt);
		slaveIdField.setToolTip("Slave identifier");
		slaveIdField.setColumns(4);
		slaveIdField.setMnemonic(KeyEvent.VK_I);
		slaveIdField.setEditable(!readOnly);
		leftForm.addField(slaveIdField);

		addressField = new IntegerField(errorDisplay, "Address",
				0,
				65535, 0);
		addressField.setToolTip("Address of first discrete input");
		addressField.setColumns(8);
		addressField.setMnemonic(KeyEvent.VK_A);
		addressField.setEditable(!readOnly);
		leftForm.addField(addressField);

		countField = new IntegerField(errorDisplay, "Count",
				1,
				65535, 1);
		countField.setToolTip("Number of discrete inputs");
		countField.setColumns(8);
		countField.setMnemonic(KeyEvent.VK_O);
		countField.setEditable(!readOnly);
		leftForm.addField(countField);

		compareCheckBox = new CheckBoxField("Received Data", "Check", true);
		compareCheckBox
				.setToolTip("Whether to compare expected and actual received data");
		compareCheckBox.setEditable(!readOnly);
		leftForm.addField(compareCheckBox);

		// The model starts from the fields' initial values, address 0 and count 1.
		inputsModel = new BitTableModel((Integer)addressField.getValue(),
				(Integer)countField.getValue(), false, readOnly);
		receivedField = new ValueTablePanel("Received Data",
				inputsModel, errorDisplay, 10);
		mainConstraints.gridx = 1;
		mainForm.add(receivedField, mainConstraints);

		// One forwarder is shared by the slave ID and compare fields. Address and count edits go
		// to their own listeners.
		final DiscreteInputsChangeForwarder listener;
		listener = new DiscreteInputsChangeForwarder(this);
		slaveIdField.addChangeListener(listener);
		compareCheckBox.addChangeListener(listener);
		addressField.addChangeListener(new AddressChangeListener(this));
		countField.addChangeListener(new DiscreteInputsCountListener(this));
	}

	/* Methods */

	@Override public JPanel getPanel() {
		return panel;
	}

	public String getTitle() {
		return "2 Read Discrete Inputs";
	}

	public String getCommandKey() {
		return "cmd_2";
	}

	public String getLabel() {
		return "2 Read Discrete Inputs";
	}

	@Override public void setEnabled(final boolean editable) {
		slaveIdField.setEnabled(editable);
		countField.setEnabled(editable);
		addressField.setEnabled(editable);
		compareCheckBox.setEnabled(editable);
		receivedField.setEnabled(editable);
	}

	/**
	 * Only the four input fields are checked, and checking stops at the first invalid one.
	 */
	@Override public boolean isValid() {
		EventThread.check();

		if (!slaveIdField.isValueValid())
			return false;
		if (!countField.isValueValid())
			return false;
		if (!addressField.isValueValid())
			return false;
		if (!compareCheckBox.isValueValid())
			return false;
		return true;
	}

	public void setSlaveId(int slaveId) {
		if (slaveId == 0)
			slaveId = 1;
		slaveIdField.setValue(slaveId);
	}

	/**
	 * With null, the fields are reset to defaults and the model is set to offset 0 and size 1 to
	 * match them. The received data is cleared before the tester data is reset. Otherwise the
	 * command must be a ReadDiscreteInputsCommand. The model is positioned and sized from the
	 * command before its result bytes are loaded, so address 100 with count 16 gives offset 100
	 * and size 16.
	 */
	@Override public void setCommand(final ModbusCommand command) {
		final ReadDiscreteInputsCommand commandCopy;

		if (command == null) {
			int mt;
			mt = (Integer)source.getSettings().getSlaveId().getValue();
			if (mt == 0)
				mt = 1;
			slaveIdField.setValue(mt);
			addressField.setValue(0);
			countField.setValue(1);
			compareCheckBox.setValue(true);
			inputsModel.setOffset(0);
			inputsModel.resize(1);
			setResult((CommandResult)null);
			showResponse(null);
		} else {
			commandCopy = (ReadDiscreteInputsCommand)command;
			slaveIdField.setValue(commandCopy.getSlaveId());
			addressField.setValue(commandCopy.getAddress());
			countField.setValue(commandCopy.getCount());
			compareCheckBox.setValue(commandCopy.isCompareValues());
			inputsModel.setOffset(commandCopy.getAddress());
			inputsModel.resize(commandCopy.getCount());
			setResult(commandCopy.getResult());
			showResponse(commandCopy.getDefaultResult());
		}
	}

	/**
	 * Null clears the model and lastException. Otherwise the response must be a
	 * DiscreteInputsResult. Its bytes are loaded into the model, and a non-null error is reported
	 * through errorDisplay.
	 */
	@Override public void setResult(final CommandResult response) {
		if (response == null) {
			inputsModel.clear();
			lastException = null;
		} else {
			final DiscreteInputsResult responseCopy;

			responseCopy = (DiscreteInputsResult)response;
			inputsModel.setBytes(responseCopy.getData());
			lastException = response.getError();
			if (lastException != null)
				errorDisplay.showError(lastException);
		}
	}

	/**
	 * Does nothing in edit mode. In read-only mode, null resets the tester data, and otherwise the
	 * expected bytes are loaded into it.
	 */
	private void showResponse(final CommandResult response) {
		if (readOnly) {
			if (response == null)
				inputsModel.initTester();
			else {
				final DiscreteInputsResult responseCopy;

				responseCopy = (DiscreteInputsResult)response;
				inputsModel.setTesterBytes(responseCopy.getData());
			}
		}
	}

	@Override public void addChangeListener(final ChangeListener listener) {
		listeners.addListener(listener);
	}

	@Override public ModbusCommand buildCommand(final String title) {
		return new ReadDiscreteInputsCommand(title,
				(Integer)slaveIdField.getValue(),
				(Integer)addressField.getValue(), (Integer)countField.getValue(),
				(Boolean)compareCheckBox.getValue(),
				lastException, inputsModel.getBytes());
	}
}
