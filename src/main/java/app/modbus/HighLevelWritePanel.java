/*
 * Builds the form for a high-level write command: a register picker tied to the device's register
 * selection, and a count field. Edits to either are forwarded to the panel's listeners. setCommand
 * fills the form from a stored command, setResult keeps any error from the last run, and
 * buildCommand combines the selected register's address, the count and that error into a new
 * HighLevelWriteCommand. The constructor checks through EdtGuard that it runs on the event thread.
 */
package app.modbus;

import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import event.ChangeListener;
import event.EdtGuard;
import event.ListenerList;
import help.ui.GridPanel;
import help.ui.InputField;
import help.ui.IntegerField;
import help.ui.StatusReporter;
import modbus.ModbusException;
import uk.co.norrotec.util.Selection;

public final class HighLevelWritePanel implements CommandPanel {
	final ListenerList listeners;

	private final AddressSelector registerField;
	private final InputField countField;
	private final GridPanel panel;
	private ModbusException error;
	private final StatusReporter messages;
	private final RegisterTable registers;
	private final Selection selection;

	public HighLevelWritePanel(ConfigHost host, Device device,
	    StatusReporter messages) {
		EdtGuard.check();
		this.messages = messages;

		listeners = new ListenerList();

		error = null;

		registers = device.getRegisters();
		// The selection comes from the register table instead of being created here. The picker,
		// isValid and buildCommand all read this one shared object.
		selection = registers.selection;

		panel = new GridPanel();
		panel.setTitle("High-level Write");

		registerField = new AddressSelector(registers);
		registerField.setEnabled(true);
		registerField.setToolTip("Address of first register");
		registerField.setMnemonic(KeyEvent.VK_A);
		panel.addField(registerField);

		// Count accepts 1 to 0xFFFF and starts at 1.
		countField = new IntegerField(messages, "Count", 1, 0xFFFF, 1);
		countField.setToolTip("Number of values");
		countField.setColumns(8);
		countField.setMnemonic(KeyEvent.VK_O);
		panel.addField(countField);

		HighLevelWriteChangeForwarder lis = new HighLevelWriteChangeForwarder(this);
		selection.addListener(lis);
		countField.addListener(lis);
	}

	@Override
	public JPanel getPanel() {
		return panel;
	}

	@Override
	public String getTitle() {
		return "High-level Write";
	}

	@Override
	public String getCommandKey() {
		return "cmd_write";
	}

	@Override
	public String getLabel() {
		return "High-level Write";
	}

	@Override
	public void setEnabled(boolean flag) {
		countField.setEnabled(flag);
		registerField.setEnabled(flag);
	}

	@Override
	public boolean isValid() {
		if (!countField.isValid())
			return false;

		// The count is checked first. A missing register gets its own message through the status
		// reporter.
		Register selected = (Register) selection.getValue();
		if (selected == null) {
			messages.showMessage("Address: Must select first register");
			return false;
		}

		return true;
	}

	/**
	 * The panel has no slave ID field, so the value is ignored.
	 */
	@Override
	public void setSlaveId(int slaveId) {
	}

	@Override
	public void setCommand(ModbusCommand command) {
		if (command == null) {
			countField.setValue(1);
		} else {
			HighLevelWriteCommand cmd = (HighLevelWriteCommand) command;

			// If the stored address has no register in the table, the exception is swallowed and
			// the selection is left as it was. Only the count is restored.
			try {
				Register e = registers.getRegister(cmd.getAddress());
				selection.setValue(e);
			} catch (ModbusException e) /* CHECKSTYLE:IGNORE EmptyBlock */ {
			}

			countField.setValue(cmd.getCount());
		}
	}

	@Override
	public void setResult(CommandResult result) {
		if (result == null) {
			error = null;
		} else {
			// The error is kept so that buildCommand stores it in the next command it creates.
			error = result.getError();
			if (error != null)
				messages.showError(error);
		}
	}

	@Override
	public void addChangeListener(ChangeListener listener) {
		listeners.addListener(listener);
	}

	@Override
	public ModbusCommand buildCommand(String title) {
		// With no register selected this returns null, which is the same case isValid reports as
		// invalid.
		Register selected = (Register) selection.getValue();
		if (selected == null)
			return null;
		else
			return new HighLevelWriteCommand(title, selected.getAddress(),
			    (Integer) countField.getValue(), error);
	}
}
