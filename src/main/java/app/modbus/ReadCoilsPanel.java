/*
 * Builds the form for Modbus function 1, Read Coils: slave ID, start address, count, a check box
 * for comparing received data, and a bit table of the received coils. Address and count have their
 * own listeners, and the other fields share a forwarder to the panel's listeners. setCommand loads
 * a stored command or defaults into the fields and the table, and setResult shows received bytes
 * and keeps any error. buildCommand turns the fields, that error and the table's bytes back into a
 * ReadCoilsCommand. In read-only mode the fields are not editable and the table also holds tester
 * bytes.
 */
package app.modbus;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import event.ChangeListener;
import event.EdtGuard;
import event.ListenerList;
import help.ui.CheckBoxField;
import help.ui.GridPanel;
import help.ui.InputField;
import help.ui.IntegerField;
import help.ui.StatusReporter;
import help.ui.UiUtil;
import modbus.ModbusException;

public final class ReadCoilsPanel implements CommandPanel {
	final ListenerList listeners;
	final InputField addressField;
	final InputField countField;
	final BitTableModel dataModel;
	private ModbusException error;

	private final boolean readOnly;
	private final InputField slaveIdField;
	private final InputField checkField;
	private final ValueTablePanel receivedDataView;
	private final JPanel panel;
	private final Device device;
	private final StatusReporter messages;

	public ReadCoilsPanel(ConfigHost host, Device device,
	    StatusReporter messages, boolean readOnly) {
		EdtGuard.check();
		this.device = device;
		this.messages = messages;
		this.readOnly = readOnly;

		listeners = new ListenerList();

		error = null;

		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(UiUtil.createHeading("1 Read Coils", 16), BorderLayout.NORTH);

		GridPanel gpanel = new GridPanel();
		panel.add(gpanel, BorderLayout.CENTER);

		GridPanel sub1 = new GridPanel();
		GridBagConstraints gbc1 = gpanel.createConstraints();
		gpanel.add(sub1, gbc1);

		// The slave ID field accepts 1 to 0xFF, so a device slave ID of 0 is shown as 1.
		// setSlaveId and setCommand apply the same mapping.
		int slaveId = ((Integer) device.getSettings().getSlaveId().getValue()).intValue();
		if (slaveId == 0)
			slaveId = 1;
		slaveIdField = new IntegerField(messages, "Slave ID", 1, 0xFF, slaveId);
		slaveIdField.setToolTip("Slave identifier");
		slaveIdField.setColumns(4);
		slaveIdField.setMnemonic(KeyEvent.VK_I);
		slaveIdField.setEditable(!readOnly);
		sub1.addField(slaveIdField);

		addressField = new IntegerField(messages, "Address", 0, 0xFFFF, 0);
		addressField.setToolTip("Address of first coil");
		addressField.setColumns(8);
		addressField.setMnemonic(KeyEvent.VK_A);
		addressField.setEditable(!readOnly);
		sub1.addField(addressField);

		countField = new IntegerField(messages, "Count", 1, 0xFFFF, 1);
		countField.setToolTip("Number of coils");
		countField.setColumns(8);
		countField.setMnemonic(KeyEvent.VK_O);
		countField.setEditable(!readOnly);
		sub1.addField(countField);

		checkField = new CheckBoxField("Received Data", "Check", true);
		checkField
		    .setToolTip("Whether to compare expected and actual received data");
		checkField.setEditable(!readOnly);
		sub1.addField(checkField);

		// The table starts at the fields' initial address and count, 0 and 1. setCommand later
		// moves its offset and size.
		dataModel = new BitTableModel((Integer) addressField.getValue(),
		    (Integer) countField.getValue(), false, readOnly);
		receivedDataView = new ValueTablePanel("Received Data", dataModel,
		    messages, 10);

		// Moving the shared constraints one column right places the received-data table beside the
		// field group.
		gbc1.gridx = 1;
		gpanel.add(receivedDataView, gbc1);

		ReadCoilsChangeForwarder lis1 = new ReadCoilsChangeForwarder(this);
		slaveIdField.addListener(lis1);
		checkField.addListener(lis1);
		addressField.addListener(new ReadCoilsAddressListener(this));
		countField.addListener(new ReadCoilsCountListener(this));
	}

	@Override
	public JPanel getPanel() {
		return panel;
	}

	@Override
	public String getTitle() {
		return "1 Read Coils";
	}

	@Override
	public String getCommandKey() {
		return "cmd_1";
	}

	@Override
	public String getLabel() {
		return "1 Read Coils";
	}

	@Override
	public void setEnabled(boolean flag) {
		slaveIdField.setEnabled(flag);
		countField.setEnabled(flag);
		addressField.setEnabled(flag);
		checkField.setEnabled(flag);
		receivedDataView.setEnabled(flag);
	}

	@Override
	public boolean isValid() {
		EdtGuard.check();

		if (!slaveIdField.isValid())
			return false;

		if (!countField.isValid())
			return false;

		if (!addressField.isValid())
			return false;

		if (!checkField.isValid())
			return false;

		return true;
	}

	@Override
	public void setSlaveId(int slaveId) {
		if (slaveId == 0)
			slaveId = 1;
		slaveIdField.setValue(slaveId);
	}

	@Override
	public void setCommand(ModbusCommand command) {
		// With no command, the form returns to defaults and both the received data and the tester
		// bytes are reset.
		if (command == null) {
			int slaveId = ((Integer) device.getSettings().getSlaveId().getValue()).intValue();
			if (slaveId == 0)
				slaveId = 1;
			slaveIdField.setValue(slaveId);
			addressField.setValue(0);
			countField.setValue(1);
			checkField.setValue(true);

			dataModel.setOffset(0);
			dataModel.resize(1);
			setResult(null);
			setRawResponse(null);
		} else {
			ReadCoilsCommand cmd = (ReadCoilsCommand) command;

			slaveIdField.setValue(cmd.getSlaveId());
			addressField.setValue(cmd.getAddress());
			countField.setValue(cmd.getCount());
			checkField.setValue(cmd.isCompareValues());

			// The offset and size are set before the bytes are loaded, so the table matches the
			// command's address range when setResult fills it.
			dataModel.setOffset(cmd.getAddress());
			dataModel.resize(cmd.getCount());
			setResult(cmd.getResult());
			// The command's default result supplies the tester bytes; in editable mode
			// setRawResponse ignores it.
			setRawResponse(cmd.getDefaultResult());
		}
	}

	/**
	 * Null clears the received data and the stored error. Otherwise the result must be a
	 * ReadCoilsResult, and any error it carries is shown and kept for createCommand.
	 */
	@Override
	public void setResult(CommandResult result) {
		if (result == null) {
			dataModel.clear();
			error = null;
		} else {
			ReadCoilsResult rawdata = (ReadCoilsResult) result;
			dataModel.setBytes(rawdata.getData());
			error = result.getError();
			if (error != null)
				messages.showError(error);
		}
	}

	private void setRawResponse(ReadCoilsResult rawData) {
		// Only a read-only panel keeps tester bytes. Null resets them through initTester.
		if (readOnly) {
			if (rawData == null)
				dataModel.initTester();
			else
				dataModel.setTesterBytes(rawData.getData());
		}
	}

	@Override
	public void addChangeListener(ChangeListener listener) {
		listeners.addListener(listener);
	}

	@Override
	public ModbusCommand buildCommand(String title) {
		// The error kept by the last setResult and the table's current bytes become the new
		// command's result.
		return new ReadCoilsCommand(title, (Integer) slaveIdField.getValue(),
		    (Integer) addressField.getValue(), (Integer) countField.getValue(),
		    (Boolean) checkField.getValue(), error, dataModel.getBytes());
	}
}
