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

/**
 * Editor for function 17 Report Slave ID; in read-only mode expected and actual received data are
 * shown one above the other.
 */
public class ReportSlaveIdPanel implements CommandPanel {

	/**
	 * Supplies the default slave ID whenever the fields are reset.
	 */
	private final Device					source;

	final ListenerList						listeners;
	private final boolean							readOnly;
	/**
	 * Kept from the last setResult so that buildCommand can put it into the new command's initial
	 * result.
	 */
	private ModbusException							lastException;
	private final StatusReporter						errorDisplay;
	private final JPanel							panel;
	private final DataTablePanel							receivedDataField;
	private final DataTablePanel							expectedDataField;
	private final InputField						slaveIdField;
	private final InputField						compareCheckBox;

	/* Constructors */

	public ReportSlaveIdPanel(final ConfigHost host,
			final Device source,
			final StatusReporter errorDisplay,
			final boolean readOnly) {
		// Must be constructed on the event thread because it builds Swing components.
		EventThread.check();

		this.source = source;
		this.errorDisplay = errorDisplay;
		this.readOnly = readOnly;
		listeners = new ListenerList();
		lastException = null;

		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(UiUtil.createHeading(getTitle(), 16), BorderLayout.NORTH);

		final GridPanel mainForm = new GridPanel();
		panel.add(mainForm, BorderLayout.CENTER);

		final GridPanel leftForm = new GridPanel();
		GridBagConstraints mainConstraints = mainForm.createConstraints();
		mainForm.add(leftForm, mainConstraints);

		// The range 0 to 255 matches the range the command parser accepts for slaveid.
		slaveIdField = new IntegerField(errorDisplay, "Slave ID", 0, 255,
				getDefaultSlaveId());
		slaveIdField.setToolTip("Slave identifier");
		slaveIdField.setColumns(4);
		slaveIdField.setMnemonic(KeyEvent.VK_I);
		slaveIdField.setEditable(!readOnly);
		leftForm.addField(slaveIdField);

		compareCheckBox = new CheckBoxField("Received Data", "Check", true);
		compareCheckBox
				.setToolTip("Whether to compare expected and actual received data");
		compareCheckBox.setEditable(!readOnly);
		leftForm.addField(compareCheckBox);

		final JPanel rightForm = new JPanel();
		mainConstraints.gridx = 1;
		mainForm.add(rightForm, mainConstraints);

		rightForm.setLayout(new BoxLayout(rightForm, BoxLayout.Y_AXIS));

		// The expected data table exists only in read-only mode, so every use of it checks
		// readOnly first.
		if (readOnly) {
			expectedDataField = new DataTablePanel("Expected Received Data",
					0, false, errorDisplay, 5);
			rightForm.add(expectedDataField);

			receivedDataField = new DataTablePanel("Actual Received Data",
					0, false, errorDisplay, 5);
			rightForm.add(receivedDataField);
		} else {
			receivedDataField = new DataTablePanel("Received Data",
					0, false, errorDisplay, 10);
			rightForm.add(receivedDataField);

			expectedDataField = null;
		}

		// One listener serves both fields and passes their events on to this panel's listeners.
		final ReportSlaveIdChangeForwarder listener;
		listener = new ReportSlaveIdChangeForwarder(this);
		slaveIdField.addChangeListener(listener);
		compareCheckBox.addChangeListener(listener);
	}

	/* Methods */

	private int getDefaultSlaveId() {
		// Read again on each call, so a reset takes the device's current slave ID.
		return (Integer)source.getSettings().getSlaveId().getValue();
	}

	@Override public JPanel getPanel() {
		return panel;
	}

	public String getTitle() {
		return "17 Report Slave ID";
	}

	public String getCommandKey() {
		return "cmd_17";
	}

	public String getLabel() {
		return "17 Report Slave ID";
	}

	@Override public void setEnabled(final boolean editable) {
		slaveIdField.setEnabled(editable);
		compareCheckBox.setEnabled(editable);
		receivedDataField.setEnabled(editable);
		if (readOnly)
			expectedDataField.setEnabled(editable);
	}

	/**
	 * Must be called on the event dispatch thread. Returns false as soon as any field holds an
	 * invalid value.
	 */
	@Override public boolean isValid() {
		assert EventQueue.isDispatchThread();

		if (!slaveIdField.isValueValid())
			return false;
		if (!compareCheckBox.isValueValid())
			return false;
		return true;
	}

	public void setSlaveId(int slaveId) {
		slaveIdField.setValue(slaveId);
	}

	/**
	 * A null command resets the fields to defaults and clears both the expected and received data.
	 */
	@Override public void setCommand(final ModbusCommand command) {
		final ReportSlaveIdCommand commandCopy;

		// A reset also clears lastException through setResult(null), so a following buildCommand
		// carries no earlier error.
		if (command == null) {
			slaveIdField.setValue(getDefaultSlaveId());
			compareCheckBox.setValue(true);
			receivedDataField.resize(0);
			showResponse(null);
			setResult((CommandResult)null);
		} else {
			// The cast requires a ReportSlaveIdCommand. The expected data comes from the initial
			// result and the received data from the current result.
			commandCopy = (ReportSlaveIdCommand)command;
			slaveIdField.setValue(commandCopy.getSlaveId());
			compareCheckBox.setValue(commandCopy.isCompareValues());
			showResponse(commandCopy.getInitialResult());
			setResult(commandCopy.getCurrentResult());
		}
	}

	/**
	 * Shows a run result; any Modbus error is kept so the next created command carries it, and it
	 * is reported.
	 */
	@Override public void setResult(final CommandResult response) {
		if (response == null) {
			receivedDataField.clearData();
			lastException = null;
			if (readOnly)
				expectedDataField.setExpectedData(null);
		} else {
			final byte[] data;

			// In read-only mode the actual data also becomes the expected table's expected data,
			// so each table holds the other's data as its expected data.
			data = ((ReportSlaveIdResult)response).getBytes();
			receivedDataField.setData(data);
			if (readOnly)
				expectedDataField.setExpectedData(data);
			// A null error clears any earlier one.
			lastException = response.getError();
			if (lastException != null)
				errorDisplay.showError(lastException);
		}
	}

	/**
	 * Shows the expected result; nothing happens outside read-only mode.
	 */
	private void showResponse(final CommandResult response) {
		if (readOnly) {
			if (response == null) {
				expectedDataField.resize(0);
				// The received table's expected data is cleared as well, so it keeps nothing from
				// the previous command.
				receivedDataField.setExpectedData(null);
			} else {
				final byte[] data;

				data = ((ReportSlaveIdResult)response).getBytes();
				expectedDataField.setData(data);
				receivedDataField.setExpectedData(data);
			}
		}
	}

	@Override public void addChangeListener(final ChangeListener listener) {
		listeners.addListener(listener);
	}

	/**
	 * The command takes the last exception and the received data as its initial result.
	 */
	@Override public ModbusCommand buildCommand(final String title) {
		// The casts rely on the integer field holding an Integer and the check box holding a
		// Boolean.
		return new ReportSlaveIdCommand(title, (Integer)slaveIdField.getValue(),
				(Boolean)compareCheckBox.getValue(), lastException,
				receivedDataField.getData());
	}
}
