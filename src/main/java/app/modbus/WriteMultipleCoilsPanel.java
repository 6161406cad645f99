/*
 * Builds and drives the editor panel for the Modbus Write Multiple Coils command (function 15):
 * slave ID, start address and coil count fields sit beside a bit table of coil values. Slave-ID
 * and table edits are relayed to listeners through one shared forwarder, while address and count
 * changes go to their own listeners, each given this panel. setCommand loads a command or resets
 * to defaults, setResult keeps the response error, and buildCommand packs the fields, the table
 * bits and that error into a new command.
 */
package app.modbus;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import event.ChangeListener;
import event.ListenerList;
import event.ThreadGuard;
import help.ui.StatusReporter;
import help.ui.FormPanel;
import help.ui.IntegerField;
import help.ui.UiHelper;
import help.ui.ValueField;
import modbus.ModbusException;

/**
 * Dialogue box for "write multiple coils" commands
 */
public final class WriteMultipleCoilsPanel implements CommandPanel
{
	/**
	 * Supplies the default slave ID when setCommand is called with null.
	 */
	private final Device device;
	final ListenerList listeners;
	/**
	 * Error from the last setResult, or null; it is passed into the command that buildCommand
	 * creates.
	 */
	private ModbusException error;

	private final StatusReporter errors;

	// UI components
	private final JPanel panel;
	/**
	 * Bit model behind the values table. It is sized from the count, offset by the start address,
	 * and its bytes become the command data.
	 */
	final BitTableModel model;
	private final ValueTablePanel valuesTable;
	final ValueField addressField;
	final ValueField countField;

	private final ValueField slaveIdField;

	/**
	 * Construct dialogue box for Write Multiple Coils command
	 *
	 * @param host
	 *            Host that owns this panel
	 * @param device
	 *            Edited Modbus device
	 * @param errors
	 *            Location for error messages
	 * @param readOnly
	 *            Whether to make the panel read-only
	 */
	public WriteMultipleCoilsPanel(final ConfigHost host, final Device device,
		final StatusReporter errors, final boolean readOnly)
	{
		ThreadGuard.check();
		this.device = device;
		this.errors = errors;

		listeners = new ListenerList();
		error = null;

		// Initialise the panel
		panel = new JPanel();
		panel.setLayout(new BorderLayout());

		// Set up title label
		panel.add(
			UiHelper.createHeading("15 Write Multiple Coils", 16), "North");

		FormPanel fp = new FormPanel();
		panel.add(fp, "Center");

		FormPanel fp1 = new FormPanel();
		GridBagConstraints cc = fp.createConstraints();
		fp.add(fp1, cc);

		// A device slave ID of 0 is used as it is here, because this field accepts 0 to 255.
		int slaveId = (Integer) device.getSettings().getSlaveId().getValue();

		slaveIdField = new IntegerField(errors, "Slave ID", 0, 255, slaveId);
		slaveIdField.setToolTip("Slave identifier");
		slaveIdField.setColumns(4);
		slaveIdField.setMnemonic(KeyEvent.VK_I);
		slaveIdField.setEditable(!readOnly);
		fp1.addField(slaveIdField);

		addressField =
			new IntegerField(errors, "Address", 0, 65535, 0);
		addressField.setToolTip("Address of first coil");
		addressField.setColumns(8);
		addressField.setMnemonic(KeyEvent.VK_A);
		addressField.setEditable(!readOnly);
		fp1.addField(addressField);

		// Count ranges from 1 to 65535 and starts at 1, so the model starts with one coil.
		countField =
			new IntegerField(errors, "Count", 1, 65535, 1);
		countField.setToolTip("Number of coils");
		countField.setColumns(8);
		countField.setMnemonic(KeyEvent.VK_O);
		countField.setEditable(!readOnly);
		fp1.addField(countField);

		// Set up the values table
		model = new BitTableModel((Integer) addressField.getValue(),
			(Integer) countField.getValue(), true, false);
		valuesTable = new ValueTablePanel("Values", model, errors, 10);
		valuesTable.setMnemonic(KeyEvent.VK_V);
		cc.gridx = 1;
		fp.add(valuesTable, cc);

		// Set up flush listener to detect changes in fields
		WriteCoilsChangeForwarder fl = new WriteCoilsChangeForwarder(this);
		slaveIdField.addChangeListener(fl);
		valuesTable.addChangeListener(fl);

		// Address and count each get a dedicated listener that is given this panel, rather than
		// the shared forwarder.
		addressField.addChangeListener(new WriteMultipleCoilsAddressListener(this));
		countField.addChangeListener(new CoilCountListener(this));
	}

	/** {@inheritDoc} */
	@Override
	public JPanel getPanel()
	{
		return (panel);
	}

	/** {@inheritDoc} */
	@Override
	public String getTitle()
	{
		return ("15 Write Multiple Coils");
	}

	/** {@inheritDoc} */
	@Override
	public String getCommandKey()
	{
		return ("cmd_15");
	}

	/** {@inheritDoc} */
	@Override
	public String getLabel()
	{
		return ("15 Write Coils");
	}

	/** {@inheritDoc} */
	@Override
	public void setEnabled(final boolean flag)
	{
		slaveIdField.setEnabled(flag);
		countField.setEnabled(flag);
		addressField.setEnabled(flag);
		valuesTable.setEnabled(flag);
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValid()
	{
		// Clears earlier messages, then stops at the first invalid item, checked in this order:
		// slave ID, count, address, table data.
		ThreadGuard.check();
		errors.clear();
		if (!slaveIdField.isValid())
			return (false);

		else if (!countField.isValid())
			return (false);

		else if (!addressField.isValid())
			return (false);

		else if (!valuesTable.isDataValid())
			return (false);

		return (true);
	}

	/** {@inheritDoc} */
	@Override
	public void setSlaveId(final int slaveId)
	{
		slaveIdField.setValue(slaveId);
	}

	/** {@inheritDoc} */
	@Override
	public void setCommand(final ModbusCommand cmd)
	{
		// The table is cleared on both paths, before either the defaults or the command's values
		// are loaded.
		valuesTable.clear();
		if (cmd == null)
		{
			// Set up defaults
			int slaveId = (Integer) device.getSettings().getSlaveId().getValue();
			slaveIdField.setValue(slaveId);
			addressField.setValue(0);
			countField.setValue(1);
			model.setOffset(0);
			model.resize(((Integer) countField.getValue()).intValue());
			model.clear();
			return;
		}

		// Set up values from command
		WriteCoilsCommand command = (WriteCoilsCommand) cmd;
		slaveIdField.setValue(command.getSlaveId());
		addressField.setValue(command.getAddress());
		// Count is set to the length of the command's data array. The model's offset follows the
		// command's start address, and the model gets a clone of that array rather than the
		// command's own array.
		countField.setValue(command.getData().length);
		model.setOffset(command.getAddress());
		model.setBytes(command.getData().clone());
	}

	/** {@inheritDoc} */
	@Override
	public void setResult(final CommandResult result)
	{
		// A null result drops the stored error, so the next built command carries none.
		if (result == null)
		{
			error = null;
			return;
		}

		// Otherwise the result's error replaces the stored one and, when it is non-null, it is
		// shown to the user.
		error = result.getError();
		if (error != null)
			errors.showError(error);
	}

	/** {@inheritDoc} */
	@Override
	public void addChangeListener(final ChangeListener listener)
	{
		listeners.addListener(listener);
	}

	/** {@inheritDoc} */
	@Override
	public ModbusCommand buildCommand(final String key)
	{
		// The data comes from the model's bytes, not from the count field; slave ID and address
		// are taken from their fields.
		return (new WriteCoilsCommand(key, (Integer) slaveIdField.getValue(),
			(Integer) addressField.getValue(), model.getBytes(), error));
	}
}
