/*
 * Builds and drives the editor panel for the Modbus Read Exception Status command (function 7).
 * Field changes reach the registered listeners: status-field changes pass through
 * ExceptionStatusRadixListener, which also re-radixes the result fields, while slave-ID and check
 * changes are only relayed. setCommand loads a command or resets to defaults, setResult shows a
 * response and keeps its error, and buildCommand packs the field values and that error into a new
 * command. In read-only mode an expected-result column is added, and setResult compares the actual
 * value against it.
 */
package app.modbus;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import event.ChangeListener;
import event.ListenerList;
import event.ThreadGuard;
import help.ui.CheckBoxField;
import help.ui.StatusReporter;
import help.ui.IntegerField;
import help.ui.UiHelper;
import help.ui.ValueField;
import modbus.ModbusException;

/**
 * Dialogue box for read exception status command.
 */
public class ReadExceptionStatusPanel implements CommandPanel
{
	/**
	 * Source of the default slave ID; it is read again each time setCommand is called with null.
	 */
	private final Device device;
	/**
	 * Fired by the radix listener and the change forwarder, so panel listeners see every field
	 * change.
	 */
	final ListenerList listeners;
	/**
	 * In read-only mode the panel shows expected and actual results side by side; the fields tied
	 * to that layout are null otherwise.
	 */
	private final boolean readOnly;
	/**
	 * Error from the last result passed to setResult, or null; buildCommand copies it into the new
	 * command.
	 */
	private ModbusException error;

	private final StatusReporter errors;

	// UI components
	private final JPanel panel;
	/**
	 * Shows the actual status value (0 to 255). It is never user-editable and is filled by
	 * setResult.
	 */
	final IntegerField resultField;
	/**
	 * Exists only in read-only mode and holds the expected status that setResult compares against.
	 */
	final IntegerField expectedResultField;

	private final ValueField slaveIdField;
	/**
	 * Its value is an Integer radix. Changing it re-radixes the result fields, and it round-trips
	 * with the command's radix in setCommand and buildCommand.
	 */
	final RadixField statusField;
	private final ValueField checkField;
	/**
	 * Column headings for the read-only layout; both are null when the panel is editable.
	 */
	private final JLabel actualLabel;
	private final JLabel expectedLabel;

	/**
	 * Construct dialogue box for Read Exception Status command.
	 *
	 * @param host
	 *            Host that owns this panel
	 * @param device
	 *            Edited Modbus device
	 * @param errors
	 *            Location for error messages
	 * @param readOnly
	 *            Whether to make panel read-only
	 */
	public ReadExceptionStatusPanel(final ConfigHost host, final Device device,
		final StatusReporter errors, final boolean readOnly)
	{
		ThreadGuard.check();
		this.device = device;
		this.errors = errors;
		this.readOnly = readOnly;

		listeners = new ListenerList();
		error = null;

		// Initialise the panel
		panel = new JPanel();
		panel.setLayout(new GridBagLayout());

		GridBagConstraints cc;
		cc = new GridBagConstraints();
		cc.gridx = 0;
		cc.gridy = 0;
		cc.gridwidth = 1;
		cc.gridheight = 1;
		cc.weightx = 0;
		cc.weighty = 0;
		// Every cell shares these insets and the north-west anchor; later steps change only gridx,
		// gridy, gridwidth and fill.
		cc.insets = new Insets(3, 5, 3, 5);
		cc.anchor = GridBagConstraints.NORTHWEST;
		cc.fill = GridBagConstraints.NONE;

		JLabel label;
		label =
			UiHelper.createHeading("7 Read Exception Status", 16);
		// The heading spans all three grid columns. Fill is never reset after this, so every later
		// cell also fills horizontally.
		cc.gridwidth = 3;
		cc.fill = GridBagConstraints.HORIZONTAL;
		panel.add(label, cc);
		++cc.gridy;

		// A device slave ID of 0 is replaced with 1, because the field below accepts only 1 to
		// 255. For example, device ID 0 shows as 1, while ID 17 shows as 17.
		int slaveId = ((Integer) device.getSettings().getSlaveId().getValue()).intValue();
		if (slaveId == 0)
			slaveId = 1;

		slaveIdField = new IntegerField(errors, "Slave ID", 1, 255, slaveId);
		slaveIdField.setToolTip("Slave identifier");
		slaveIdField.setColumns(4);
		slaveIdField.setMnemonic(KeyEvent.VK_I);
		slaveIdField.setEditable(!readOnly);
		cc.gridx = 0;
		cc.gridwidth = 1;
		panel.add(slaveIdField.getLabelComponent(), cc);
		cc.gridx = 1;
		cc.gridwidth = 2;
		panel.add(slaveIdField.getFieldComponent(), cc);
		++cc.gridy;

		// The radix selector starts at 0, and that same value seeds the result fields below.
		statusField = new RadixField(false);
		statusField.setRadix(0);
		statusField.setEditable(!readOnly);
		cc.gridx = 0;
		cc.gridwidth = 1;
		panel.add(statusField.getLabelComponent(), cc);
		cc.gridx = 1;
		cc.gridwidth = 2;
		panel.add(statusField.getFieldComponent(), cc);
		++cc.gridy;

		// Defaults to checked; its value round-trips with the command's compare-values flag.
		checkField = new CheckBoxField("Received Data", "Check", true);
		checkField
			.setToolTip("Whether to compare expected and actual received data");
		checkField.setEditable(!readOnly);
		cc.gridx = 0;
		cc.gridwidth = 1;
		panel.add(checkField.getLabelComponent(), cc);
		cc.gridx = 1;
		cc.gridwidth = 2;
		panel.add(checkField.getFieldComponent(), cc);
		++cc.gridy;

		resultField = new IntegerField(errors, "Status", 0, 255, 0);
		resultField.setIntValue(((Integer) statusField.getValue()).intValue());
		resultField.setToolTip("Returned exception status");
		resultField.setEditable(false);
		resultField.setColumns(10);

		// Read-only layout: a header row with the Expected and Actual labels over columns 1 and 2,
		// then a row with the Status label, the expected value and the actual value.
		if (readOnly)
		{
			cc.gridwidth = 1;

			actualLabel = new JLabel("Actual Result");
			expectedLabel = new JLabel("Expected Result");

			expectedResultField = new IntegerField(errors, null, 0, 255, 0);
			expectedResultField.setIntValue(((Integer) statusField.getValue()).intValue());
			expectedResultField.setToolTip("Expected exception status");
			expectedResultField.setEditable(false);
			expectedResultField.setColumns(10);

			cc.gridx = 1;
			panel.add(expectedLabel, cc);
			cc.gridx = 2;
			panel.add(actualLabel, cc);

			++cc.gridy;

			cc.gridx = 0;
			panel.add(resultField.getLabelComponent(), cc);
			cc.gridx = 1;
			panel.add(expectedResultField.getFieldComponent(), cc);
			cc.gridx = 2;
			panel.add(resultField.getFieldComponent(), cc);
			++cc.gridy;
		}
		else
		{
			// The editable layout has no expected column, so these stay null; every later use of
			// expectedResultField is guarded by readOnly.
			actualLabel = null;
			expectedLabel = null;
			expectedResultField = null;

			cc.gridx = 0;
			cc.gridwidth = 1;
			panel.add(resultField.getLabelComponent(), cc);
			cc.gridx = 1;
			cc.gridwidth = 2;
			panel.add(resultField.getFieldComponent(), cc);
			++cc.gridy;
		}

		// Set up change-listener to detect changes in fields.
		statusField.addChangeListener(new ExceptionStatusRadixListener(this, errors, readOnly));
		// Slave ID and check changes are only forwarded. Status changes also refresh the result
		// fields, through ExceptionStatusRadixListener.
		ExceptionStatusChangeForwarder fl = new ExceptionStatusChangeForwarder(this);
		slaveIdField.addChangeListener(fl);
		checkField.addChangeListener(fl);
	}

	/** {@inheritDoc} */
	@Override
	public final JPanel getPanel()
	{
		return (panel);
	}

	/** {@inheritDoc} */
	@Override
	public final String getTitle()
	{
		return ("7 Read Exception Status");
	}

	/** {@inheritDoc} */
	@Override
	public final String getCommandKey()
	{
		return ("cmd_7");
	}

	/** {@inheritDoc} */
	@Override
	public final String getLabel()
	{
		return ("7 Read Exception Status");
	}

	/** {@inheritDoc} */
	@Override
	public final void setEnabled(final boolean flag)
	{
		slaveIdField.setEnabled(flag);
		statusField.setEnabled(flag);
		checkField.setEnabled(flag);
		resultField.setEnabled(flag);
		if (readOnly)
			expectedResultField.setEnabled(flag);
	}

	/** {@inheritDoc} */
	@Override
	public final boolean isValid()
	{
		// Only the slave ID and check fields are validated here; the status and result fields are
		// not consulted.
		assert (EventQueue.isDispatchThread());

		if (!slaveIdField.isValid())
			return (false);

		else if (!checkField.isValid())
			return (false);

		return (true);
	}

	/** {@inheritDoc} */
	@Override
	public final void setSlaveId(final int slaveId)
	{
		// If panel is reset to 0, use 1 as default ID
		int id = (slaveId == 0) ? 1 : slaveId;
		slaveIdField.setValue(id);
	}

	/** {@inheritDoc} */
	@Override
	public final void setCommand(final ModbusCommand cmd)
	{
		// A null command resets the panel: device slave ID (0 mapped to 1), radix 0, check on, and
		// cleared actual and expected results.
		if (cmd == null)
		{
			// Clear the dialogue for new information
			int slaveId = ((Integer) device.getSettings().getSlaveId().getValue()).intValue();
			if (slaveId == 0)
				slaveId = 1;

			slaveIdField.setValue(slaveId);
			statusField.setValue(0);
			checkField.setValue(true);
			resultField.setRadix(0);
			if (readOnly)
				expectedResultField.setRadix(0);
			setResult(null);
			setCheckResult(null);
			return;
		}

		// Copy information from command to dialogue
		ReadExceptionStatusCommand command = (ReadExceptionStatusCommand) cmd;
		slaveIdField.setValue(command.getSlaveId());

		int radix = command.getRadix();
		statusField.setValue(radix);

		checkField.setValue(command.isCompareValues());
		// The result fields show the status in the radix. The expected result is set first,
		// because setResult compares against it.
		resultField.setRadix(radix);
		if (readOnly)
			expectedResultField.setRadix(radix);
		setCheckResult(command.getExpectedResult());
		setResult(command.getResult());
	}

	/** {@inheritDoc} */
	@Override
	public final void setResult(final CommandResult result)
	{
		// A null result sets the actual value to 0, styles it as a match and drops the stored
		// error, so a command built next carries no error.
		if (result == null)
		{
			resultField.setValue(0);
			resultField.setStyle(UiHelper.MATCH);
			error = null;
			return;
		}

		// A non-null result must be an ExceptionStatusResult.
		ExceptionStatusResult r = (ExceptionStatusResult) result;
		resultField.setValue(r.getValue());
		if (readOnly)
		{
			// Highlight match or mismatch of actual and expected results
			int r1 = resultField.getIntValue();
			int r2 = expectedResultField.getIntValue();
			resultField.setStyle((r1 != r2) ? UiHelper.MISMATCH : UiHelper.MATCH);
		}
		// The result's error replaces any previous one and is shown to the user; a null error
		// shows nothing and leaves the status area as it was.
		error = result.getError();
		if (error != null)
			errors.showError(error);
	}

	/**
	 * Set expected result in dialogue.
	 *
	 * @param result
	 *            Expected result, used to verify operation
	 */
	private void setCheckResult(final CommandResult result)
	{
		// Does nothing when the panel is editable, because there is no expected field.
		if (!readOnly)
			return;

		if (result == null)
		{
			expectedResultField.setValue(0);
			return;
		}
		// A non-null expected result must be an ExceptionStatusResult.
		ExceptionStatusResult r = (ExceptionStatusResult) result;
		expectedResultField.setValue(r.getValue());
	}

	/** {@inheritDoc} */
	@Override
	public final void addChangeListener(final ChangeListener listener)
	{
		listeners.addListener(listener);
	}

	/** {@inheritDoc} */
	@Override
	public final ModbusCommand buildCommand(final String name)
	{
		// Builds a fresh command from the current state: slave ID, radix, compare flag, the last
		// stored error and the displayed actual result.
		return (new ReadExceptionStatusCommand(name, (Integer) slaveIdField.getValue(),
			(Integer) statusField.getValue(), (Boolean) checkField.getValue(), error,
			resultField.getIntValue()));
	}
}
