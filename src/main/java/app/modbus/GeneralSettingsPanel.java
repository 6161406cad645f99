/*
 * A settings page that mirrors the device's slave settings, each of which is a Variable, in input
 * fields. loadSettings copies every Variable into its field, saveSettings copies every field back,
 * and differsFromSettings compares the two sides. Field edits reach a shared GeneralFieldListener,
 * and each Variable gets its own listener that reacts to changes made elsewhere. A mode status
 * listener is also registered. setEditable drives the Apply and Reset buttons and fires a change
 * event so a container can query hasChanges and hasError again. Integer fields report problems to
 * the generalSection status panel, which hasError reads.
 */
package app.modbus;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import event.ChangeListener;
import event.ListenerList;
import help.ui.ButtonBar;
import help.ui.CheckBoxField;
import help.ui.GridPanel;
import help.ui.Gui;
import help.ui.IntegerField;
import help.ui.SettingsPanel;
import help.ui.StatusPanel;
import help.ui.ValueField;
import uk.co.norrotec.util.Variable;

public final class GeneralSettingsPanel implements SettingsPanel {
	final Variable modeSetting;
	final Variable slaveIdSetting;
	final Variable retriesSetting;
	final Variable timeoutSetting;
	final Variable delaySetting;
	final Variable extraSetting;
	final Variable maxPduSetting;
	final Variable enforceCountSetting;
	final Variable strictSetting;
	final Variable longMessagesSetting;
	private final ConfigHost settings;
	final ValueField modeField;
	final ValueField slaveIdField;
	final ValueField retriesField;
	final ValueField timeoutField;
	final ValueField delayField;
	final ValueField extraField;
	final ValueField maxPduField;
	final ValueField enforceCountField;
	final ValueField strictField;
	final ValueField longMessagesField;
	private final JButton applyButton;
	private final JButton resetButton;
	private final JPanel panel;
	final StatusPanel generalSection;
	private final ListenerList changeListeners;

	public GeneralSettingsPanel(ConfigHost settings, Device device) {
		this.settings = settings;
		// The Variables are taken from the device's settings object and kept as references, so
		// saveSettings writes straight into that object.
		SlaveSettings defaults = device.getSettings();
		changeListeners = new ListenerList();

		slaveIdSetting = defaults.getSlaveId();
		retriesSetting = defaults.getRetries();
		timeoutSetting = defaults.getReplyTimeout();
		delaySetting = defaults.getRequestDelay();
		maxPduSetting = defaults.getMaxPdu();
		enforceCountSetting = defaults.getEnforceCountLimits();
		strictSetting = defaults.getStrictChecking();
		longMessagesSetting = defaults.getAllowLongMessages();

		// The same status panel is passed to every IntegerField below as well as being shown at
		// the bottom, so field errors appear there and hasError sees them.
		generalSection = new StatusPanel("general", settings.getHelpManager());
		generalSection.addListener(new GeneralStatusListener(this));

		panel = new JPanel();
		panel.setLayout(new BorderLayout());

		JLabel title = Gui.createHeading("General");
		panel.add(title, BorderLayout.NORTH);

		panel.add(generalSection, BorderLayout.SOUTH);

		JPanel content = new JPanel();
		panel.add(content, BorderLayout.CENTER);
		content.setLayout(new BorderLayout());

		ButtonBar buttons = new ButtonBar();
		content.add(buttons, BorderLayout.SOUTH);

		GridPanel optionsPanel = new GridPanel();
		content.add(optionsPanel, BorderLayout.CENTER);

		// the mode and extra settings are not offered
		modeSetting = null;
		modeField = null;

		// The slave id is limited to 0 to 255 and starts from the stored value.
		slaveIdField = new IntegerField(
			generalSection,
			"Slave ID",
			0,
			255,
			((Integer) slaveIdSetting.getValue()).intValue()
		);
		slaveIdField.setToolTipText("Default slave identifier");
		slaveIdField.setMnemonic(KeyEvent.VK_S);
		slaveIdField.setColumns(8);
		optionsPanel.addField(slaveIdField);

		// The starting values 2, 1000 and 0 for retries, timeout and delay are replaced by the
		// stored values when loadSettings runs at the end of the constructor.
		retriesField = new IntegerField(
			generalSection,
			"Number of Retries",
			0,
			100,
			2
		);
		retriesField.setToolTipText("Number of retries after request failure");
		retriesField.setMnemonic(KeyEvent.VK_N);
		retriesField.setColumns(10);
		optionsPanel.addField(retriesField);

		timeoutField = new IntegerField(
			generalSection,
			"Response Timeout",
			0,
			Integer.MAX_VALUE,
			1000
		);
		timeoutField.setToolTipText("Response timeout in milliseconds");
		timeoutField.setMnemonic(KeyEvent.VK_T);
		timeoutField.setColumns(10);
		optionsPanel.addField(timeoutField);

		delayField = new IntegerField(
			generalSection,
			"Request Delay",
			0,
			Integer.MAX_VALUE,
			0
		);
		delayField.setToolTipText("Delay (in milliseconds) between transfer requests");
		delayField.setMnemonic(KeyEvent.VK_Q);
		delayField.setColumns(10);
		optionsPanel.addField(delayField);

		extraSetting = null;
		extraField = null;

		// The allowed range runs from 5 * 4 = 20 up to 0xfffe = 65534 bytes, well above the 253
		// that the tooltip gives as the standard.
		maxPduField = new IntegerField(
			generalSection,
			"Max PDU Size",
			5 * 4,
			0xfffe,
			((Integer) maxPduSetting.getValue()).intValue()
		);
		maxPduField.setToolTipText("<html>Maximum number of bytes in Modbus message PDU<br>(standard maximum is " + 253 + " bytes)");
		maxPduField.setMnemonic(KeyEvent.VK_P);
		optionsPanel.addField(maxPduField);

		enforceCountField = new CheckBoxField(
			"Enforce Count Limits",
			(Boolean) enforceCountSetting.getValue()
		);
		enforceCountField
			.setToolTipText("Enforce arbitrary count limits for Modbus requests");
		enforceCountField.setMnemonic(KeyEvent.VK_E);
		optionsPanel.addField(enforceCountField);

		strictField = new CheckBoxField("Strict Checking", (Boolean) strictSetting.getValue());
		strictField
			.setToolTipText("Check Modbus messages for strict conformance to the standard");
		// The second argument picks which character is underlined: index 7 of "Strict Checking" is
		// the C of "Checking", because the C at index 4 is lower case.
		strictField.setMnemonic(KeyEvent.VK_C, 7);
		optionsPanel.addField(strictField);

		longMessagesField = new CheckBoxField(
			"Allow Long Messages",
			(Boolean) longMessagesSetting.getValue()
		);
		longMessagesField
			.setToolTipText("Allow Modbus messages to contain more than 255 data bytes");
		// Index 6 of "Allow Long Messages" is the L of "Long", not the l at index 1.
		longMessagesField.setMnemonic(KeyEvent.VK_L, 6);
		optionsPanel.addField(longMessagesField);

		if (modeField != null) {
			modeField.addValueListener(new ModeFieldListener(this));
		}

		// A single listener instance is attached to every field that is offered.
		GeneralFieldListener whenChanged = new GeneralFieldListener(this);
		slaveIdField.addValueListener(whenChanged);
		retriesField.addValueListener(whenChanged);
		timeoutField.addValueListener(whenChanged);
		delayField.addValueListener(whenChanged);
		if (extraField != null) {
			extraField.addValueListener(whenChanged);
		}
		maxPduField.addValueListener(whenChanged);
		enforceCountField.addValueListener(whenChanged);
		strictField.addValueListener(whenChanged);
		longMessagesField.addValueListener(whenChanged);

		applyButton = buttons.addButton("Apply", null, new GeneralApplyAction(this));
		resetButton = buttons.addButton("Reset", null, new GeneralResetAction(this));
		resetButton.setMnemonic(KeyEvent.VK_R);
		buttons.addAction(getHelpAction());

		settings.addStatusListener(new GeneralModeListener(this));

		if (modeField != null) {
			modeSetting.addListener(new ModeSettingListener(this));
		}
		// Each setting gets its own listener object, added once all the fields exist.
		slaveIdSetting.addListener(new SlaveIdSettingListener(this));
		retriesSetting.addListener(new RetriesSettingListener(this));
		timeoutSetting.addListener(new TimeoutSettingListener(this));
		delaySetting.addListener(new DelaySettingListener(this));
		if (extraSetting != null) {
			extraSetting.addListener(new ExtraSettingListener(this));
		}
		maxPduSetting.addListener(new MaxPduSettingListener(this));
		enforceCountSetting.addListener(new EnforceCountSettingListener(this));
		strictSetting.addListener(new StrictSettingListener(this));
		longMessagesSetting.addListener(new LongMessagesSettingListener(this));
		
		// Fills every field from its Variable and leaves Apply and Reset disabled.
		loadSettings();
	}

	@Override
	public String getCommandId() {
		return "general";
	}

	@Override
	public String getTitle() {
		return "General";
	}

	@Override
	public Action getHelpAction() {
		return settings.getAction("settings#general_settings");
	}

	@Override
	public JButton getDefaultButton() {
		return applyButton;
	}
	
	@Override
	public String getSubtitle() {
		return null;
	}
	
	@Override
	public void onActivate() {
	}

	@Override
	public boolean hasChanges() {
		return differsFromSettings();
	}

	@Override
	public boolean hasError() {
		return generalSection.hasError();
	}

	/**
	 * Stops at the first invalid field. The fields are checked in a fixed order, but only the true
	 * or false result matters.
	 */
	public boolean isValid() {
		if (extraField != null) {
			if (!extraField.isValid()) {
				return false;
			}
		}
		if (!slaveIdField.isValid()) {
			return false;
		}
		if (!retriesField.isValid()) {
			return false;
		}
		if (!timeoutField.isValid()) {
			return false;
		}
		if (!delayField.isValid()) {
			return false;
		}
		if (!maxPduField.isValid()) {
			return false;
		}
		if (!enforceCountField.isValid()) {
			return false;
		}
		if (!strictField.isValid()) {
			return false;
		}
		if (!longMessagesField.isValid()) {
			return false;
		}
		return true;
	}

	void setEditable(boolean edit) {
		Gui.setEnabled(applyButton, edit);
		Gui.setEnabled(resetButton, edit);
		notifyChanged();
	}

	/**
	 * The status panel is cleared first, so messages about values that are being replaced do not
	 * remain.
	 */
	public void loadSettings() {
		generalSection.clear();
		if (modeField != null) {
			modeField.setValue(modeSetting.getValue());
		}
		slaveIdField.setValue(slaveIdSetting.getValue());
		retriesField.setValue(retriesSetting.getValue());
		timeoutField.setValue(timeoutSetting.getValue());
		delayField.setValue(delaySetting.getValue());
		if (extraSetting != null) {
			extraField.setValue(extraSetting.getValue());
		}
		maxPduField.setValue(maxPduSetting.getValue());
		enforceCountField.setValue(enforceCountSetting.getValue());
		strictField.setValue(strictSetting.getValue());
		longMessagesField.setValue(longMessagesSetting.getValue());
		setEditable(false);
	}

	/**
	 * Every Variable is written, changed or not, and the fields are not validated here, so a
	 * caller that needs valid input must check isValid first.
	 */
	public void saveSettings() {
		if (modeField != null) {
			modeSetting.setValue(modeField.getValue());
		}
		slaveIdSetting.setValue(slaveIdField.getValue());
		retriesSetting.setValue(retriesField.getValue());
		timeoutSetting.setValue(timeoutField.getValue());
		delaySetting.setValue(delayField.getValue());
		if (extraSetting != null) {
			extraSetting.setValue(extraField.getValue());
		}
		maxPduSetting.setValue(maxPduField.getValue());
		enforceCountSetting.setValue(enforceCountField.getValue());
		strictSetting.setValue(strictField.getValue());
		longMessagesSetting.setValue(longMessagesField.getValue());
		setEditable(false);
	}

	/**
	 * The negated conjunction is true as soon as any single field differs. For example, if only
	 * the retries field changed from 2 to 3, its term becomes false, the conjunction is false, and
	 * the method returns true.
	 */
	public boolean differsFromSettings() {
		if (modeField != null) {
			if (modeField.differsFrom(modeSetting.getValue())) {
				return true;
			}
		}
		if (extraField != null) {
			if (extraField.differsFrom(extraSetting.getValue())) {
				return true;
			}
		}
		return !(!slaveIdField.differsFrom(slaveIdSetting.getValue()) &&
		!retriesField.differsFrom(retriesSetting.getValue()) &&
		!timeoutField.differsFrom(timeoutSetting.getValue()) &&
		!delayField.differsFrom(delaySetting.getValue()) &&
		!maxPduField.differsFrom(maxPduSetting.getValue()) &&
		!enforceCountField.differsFrom(enforceCountSetting.getValue()) &&
		!strictField.differsFrom(strictSetting.getValue()) &&
		!longMessagesField.differsFrom(longMessagesSetting.getValue()));
	}

	/**
	 * Every listener added through addChangeListener receives this panel as the event source.
	 */
	void notifyChanged() {
		changeListeners.fire(this, false);
	}

	@Override
	public void addChangeListener(ChangeListener listener) {
		changeListeners.addListener(listener);
	}
	
	@Override
	public JComponent getPanel() {
		return panel;
	}
}
