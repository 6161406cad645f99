package app.modbus;

import event.ChangeListener;
import event.EdtGuard;
import event.ListenerList;
import help.ui.FormPanel;
import help.ui.IntegerField;
import help.ui.FormField;
import help.ui.StatusReporter;
import help.ui.TypedField;
import java.awt.event.KeyEvent;
import javax.swing.JPanel;
import modbus.ModbusException;
import uk.co.norrotec.util.ValueType;

/**
 * Panel for configuring the Mask Write Holding Register command.
 */
public final class MaskWriteRegisterPanel
	implements CommandPanel {

	/**
	 * The device whose settings supply the default slave ID, both when the panel is built and on
	 * reset.
	 */
	private final Device context;

	/**
	 * Fired by the field handlers, which reach it through package access.
	 */
	final ListenerList listeners;
	/**
	 * The error from the last result. setResult sets it, and it is copied into every built
	 * command.
	 */
	private ModbusException error;
	private final StatusReporter messages;
	private final FormPanel panel;

	//spinner for Slave ID field
	private final FormField slaveId;
	//Referencial widget for address field
	private final FormField address;
	//Referencial widget for data type field
	final DataTypeField dataField;
	//Parameter for setting the radix
	final RadixField radix;
	//Field for setting an "or" mask
	final TypedField orMask;
	//Field for setting an "and" mask
	final TypedField andMask;
	/**
	 * Constructor.
	 *
	 * GUIを構成し、リスナーを初期化する。
	 *
	 * @param config the configuration host.
	 * @param context context for the command.
	 * @param reporter status reporter for messages.
	 * @param readOnly true to create panel in read only mode.
	 */
	public MaskWriteRegisterPanel(ConfigHost config, Device context,
			StatusReporter reporter, boolean readOnly) {

		// Must run on the event dispatch thread, because the Swing fields below are built and
		// wired here.
		EdtGuard.check();
		this.context = context;
		messages = reporter;
		// Created before any field, because the handlers wired below fire through it.
		listeners = new ListenerList();
		error = null;
		panel = new FormPanel();

		// getTitle returns the same title, so change both together.
		panel.setTitle("22 Mask Write Holding Register");
		//Building the field for the Slave ID
		 int slaveID = (Integer)context.getSettings().getSlaveId().getValue();
		 // The slave ID is limited to 0..255 and starts at the device's configured ID, whose value
		 // must be an Integer.
		 slaveId = new IntegerField(reporter,"Slave ID",0,255,slaveID);
		 slaveId.setToolTip("Slave identifier");
		 slaveId.setWidth(4);
		 // The mnemonics I, A, M and O are distinct, so each field has its own key.
		 slaveId.setMnemonic(KeyEvent.VK_I);
		 slaveId.setEditable(! readOnly);
		 panel.addField(slaveId);
		 //The pattern for building a spinner for setting an address to be written
		 address = new IntegerField(reporter,"Address",0,65535,0);
		 // The address field above accepts 0..65535 and starts at 0.
		 address.setToolTip("Address of register");
		 address.setWidth(8);
		 address.setMnemonic(KeyEvent.VK_A);
		 address.setEditable(! readOnly);
		 panel.addField(address);
		 //Building panel for select data type
		 dataField = new DataTypeField(true);
		 dataField.setEditable(!readOnly);
		 panel.addField(dataField);
		 //Building a panel for setting number base
		 radix = new RadixField(false);
		 // The panel opens in radix 16, while setCommand(null) resets the radix to 10.
		 radix.setRadix(16);
		 radix.setEditable(!readOnly);
		 panel.addField(radix);
		 //The pattern for building a panel for masking an "and" value
		 andMask = new TypedField(reporter,"And Mask");
		 // Both masks take the type and radix the selectors show now, so their first values use
		 // the same format as the selectors.
		 andMask.setType((ValueType) dataField.getValue());
		 // The radix value must be an Integer. It is 16 here because of the setRadix call above.
		 andMask.setRadix((Integer) radix.getValue());
		 andMask.setToolTip("And Mask");
		 andMask.setMnemonic(KeyEvent.VK_M);
		 andMask.setEditable(! readOnly);
		 panel.addField(andMask);
		 //The pattern for building a panel for masking an "or" value
		 orMask = new TypedField(reporter,"Or Mask");
		 orMask.setType((ValueType) dataField.getValue());
		 orMask.setRadix((Integer) radix.getValue());
		 orMask.setToolTip("Or Mask");
		 orMask.setMnemonic(KeyEvent.VK_O);
		 orMask.setEditable(! readOnly);
		 panel.addField(orMask);
		 //ChangeEventHandling object will get ChangeEvent as a parameter.
		 /**
		  * Listener shared by the slave ID, address and mask fields.
		  */
		 MaskWriteChangeForwarder f1 = new MaskWriteChangeForwarder(this);
	     // This one MaskWriteChangeForwarder is shared by the slave ID, address and both mask fields. Data
	     // type and radix get their own handlers.
	     slaveId.addChangeListener(f1);
		 /*====
	     * Handling when the data type has been changed.
	     */
	     dataField.addChangeListener(new MaskTypeChangeListener(this));
	     /*=========
		  * Handling when radix has been changed.
		  */
		 radix.addChangeListener(new RadixFieldListener(this));
		 // Wired only after every field holds its first value, so those initial settings reach no
		 // listener added here.
		 address.addChangeListener(f1);
		 andMask.addChangeListener(f1);
		 orMask.addChangeListener(f1);
	}

	/**
	 * Get the panel.
	 *
	 * @return the panel.
	 */
	public JPanel getPanel() {

		return panel;
	}

	/**
	 * Get the command title.
	 *
	 * @return the title.
	 */
	public String getTitle() {

		return "22 Mask Write Holding Register";
	}

	/**
	 * Get the command key.
	 *
	 * @return the key.
	 */
	public String getCommandKey() {

		// 22 is the Modbus function code for Mask Write Register, and it matches the title and
		// label.
		return "cmd_22";
	}

	/**
	 * Get the label of the command.
	 *
	 * @return the command label.
	 */
	public String getLabel() {

		// The label is shorter than the title because it leaves out "Holding".
		return "22 Mask Write Register";
	}

	/**
	 * Enable or disable the fields of the panel.
	 * 変更できないように設定
	 * @param enabled true to enable the panel.
	 */
	public void setEnabled(boolean enabled) {

		// This only enables or disables the fields; the editable flag set from readOnly is left as
		// it is.
		slaveId.setEnabled(enabled);
		dataField.setEnabled(enabled);
		radix.setEnabled(enabled);
		address.setEnabled(enabled);
		andMask.setEnabled(enabled);
		orMask.setEnabled(enabled);
	}

	/**
	 * Check that all fields hold valid values.
	 *
	 * 値を確認し、結果を返信。
	 * @return true if all fields are valid.
	 */
	public boolean isValid() {

		// Fields are checked in panel order and checking stops at the first failure, so later
		// fields are not checked.
		EdtGuard.check();
		// Each check may report its own message, so only the first invalid field is reported.
		if (! slaveId.checkValue())
			return false;
		if (! dataField.checkValue())
			return false;
		if (! radix.checkValue())
			return false;
		if (! address.checkValue())
			return false;
		if (! andMask.checkValue())
			return false;
		if (! orMask.checkValue())
			return false;
		return true;
	}

	/**
	 * Set the slave ID.
	 *
	 * @param slaveId the slave ID.
	 */
	public void setSlaveId(int slaveId) {

		this.slaveId.setValue(slaveId);
	}

	/**
	 * Display the specified command in the panel, or the defaults if it is null.
	 *
	 * @param command the command to display.
	 */
	public void setCommand(ModbusCommand command) {
		// no command: reset to the defaults
		if (command == null) {
			 // With no command, the fields reset to the device's slave ID, address 0, int16, radix
			 // 10 and zero masks.
			 int slaveID = ((Integer)context.getSettings().getSlaveId().getValue()).intValue();
			 slaveId.setValue(slaveID);
			 address.setValue(0);
			 dataField.setValue(ValueType.int16);
			 // Type and radix go to the masks before their values, so the values are set into
			 // fields that already have the matching format.
			 andMask.setType(ValueType.int16);
			 orMask.setType(ValueType.int16);
			 radix.setValue(10);
			 andMask.setRadix(10);
			 orMask.setRadix(10);
			 // The zero masks are built as int16 to match the type set on the masks above.
			 andMask.setValue(ValueType.int16.fromLong(0L));
			 orMask.setValue(ValueType.int16.fromLong(0L));
		} else {
			// Any other ModbusCommand type fails here with ClassCastException.
			MaskWriteRegisterCommand command2 =(MaskWriteRegisterCommand) command;
			// Every field is overwritten from the command, so nothing keeps its previous value.
			slaveId.setValue(command2.getSlaveId());
			address.setValue(command2.getAddress());
			dataField.setValue(command2.getType());
			andMask.setType(command2.getType());
			orMask.setType(command2.getType());
			// The radix is set before the mask values, for the same reason as in the null branch.
			radix.setValue(command2.getRadix());
			andMask.setRadix(command2.getRadix());
			orMask.setRadix(command2.getRadix());
			andMask.setValue(command2.getAndMask());
			orMask.setValue(command2.getOrMask());
		}
	}

	/**
	 * Set the result of executing the command and report its error, if any.
	 * a response data is 実行されたコマンドからの出力内容。
 	 * @param commandResult a response data from the executed command.
	 */
	public void setResult(CommandResult commandResult) {

		// A null result clears the stored error. Otherwise the result's error replaces it, which
		// may be null, and only a non-null error is shown.
		if (commandResult == null)
			error = null;
		else {
			error = commandResult.getError();
			if (error != null)
				messages.showError(error);
		}
	}

	/**
	 * Add the specified listener to this command panel.
	 * コマンド・パネルに指定したthe ChangeListenerを追加す。
	 * @param listener the ChangeListener object.
	 */
	public void addChangeListener(ChangeListener listener) {

		// Listeners receive field changes through the forwarder and the type and radix handlers
		// wired in the constructor.
		listeners.addListener(listener);
	}

	/**
	 * Build a command from the data in this panel.
	 *
	 * @param name the name for the command.
	 * @return the command.
	 */
	public ModbusCommand buildCommand(String name) {
		// The or mask is passed before the and mask. The error from the last setResult goes into
		// the built command.
		return new MaskWriteRegisterCommand(name,
		                                (Integer)slaveId.getValue(),
			                            (Integer)address.getValue(),
			                            (ValueType) dataField.getValue(),
			                            (Integer)radix.getValue(),
			                            orMask.getTypedValue(),
			                            andMask.getTypedValue(),
			                            error
			                            );
	}
}
