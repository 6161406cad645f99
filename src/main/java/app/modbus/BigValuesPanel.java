/*
 * Lets the user edit the three flags of a register layout (word order, addressing per word and
 * what the packet count counts), then hands them to the connection. The fields are filled from
 * connection.getOptions() when the panel is built and again on each reset. Apply builds a new
 * RegisterLayout from the fields and passes it to connection.setOptions. Nothing tracks a dirty
 * flag: hasChanges rebuilds a layout from the fields and compares it with the connection's layout
 * each time it is asked. setEditable enables or disables Apply and Reset and fires a change event,
 * so any container listening can query hasChanges and hasError again.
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
import event.EventThread;
import event.ListenerList;
import help.ui.ButtonBar;
import help.ui.CheckBoxField;
import help.ui.GridPanel;
import help.ui.Gui;
import help.ui.SettingsPanel;
import help.ui.StatusPanel;
import help.ui.ValueField;
import modbus.RegisterLayout;

public final class BigValuesPanel implements SettingsPanel {
	private final ConfigHost settings;
	final RegisterLayoutSource connection;
	private final ListenerList changeListeners;
	final ValueField littleEndianField;
	final ValueField wordRegistersField;
	final ValueField wordCountField;
	private final JButton applyButton;
	private final JButton resetButton;
	private final JPanel panel;
	final StatusPanel statusBar;

	public BigValuesPanel(ConfigHost settings, RegisterLayoutSource connection, RegisterTable registers) {
		// The constructor builds Swing components and registers listeners, so it first checks that
		// it is running on the event thread.
		EventThread.check();
		this.settings = settings;
		this.connection = connection;
		changeListeners = new ListenerList();

		// The status bar is keyed "bigvalue"; loadSettings later clears its "bvf2" message, and
		// hasError reads its error state.
		statusBar = new StatusPanel("bigvalue", settings.getHelpManager());
		statusBar.addListener(new BigValueStatusListener(this));
		
		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		
		JLabel title = Gui.createHeading("32/64-bit Values");
		panel.add(title, BorderLayout.NORTH);
		
		panel.add(statusBar, BorderLayout.SOUTH);

		JPanel content = new JPanel();
		panel.add(content, BorderLayout.CENTER);
		content.setLayout(new BorderLayout());

		ButtonBar buttons = new ButtonBar();
		content.add(buttons, BorderLayout.SOUTH);

		// A single listener instance serves all three check boxes, so each field edit follows the
		// same path.
		final BigValueFieldListener whenChanged = new BigValueFieldListener(this);

		GridPanel optionsPanel = new GridPanel();
		content.add(optionsPanel, BorderLayout.CENTER);

		littleEndianField = new CheckBoxField("Little-endian", false);
		littleEndianField
			.setToolTipText("<html>Whether least-significant word (16 bit)<br>of 32 and 64 bit values is sent first</html>");
		littleEndianField.setMnemonic(KeyEvent.VK_L);
		optionsPanel.addField(littleEndianField);
		littleEndianField.addValueListener(whenChanged);

		wordRegistersField = new CheckBoxField("Word Registers", false);
		wordRegistersField
			.setToolTipText("<html>Whether each 16-bit word of a value has its own address (selected)<br>or a single address is used for the whole value (unselected)</html>");
		wordRegistersField.setMnemonic(KeyEvent.VK_W);
		optionsPanel.addField(wordRegistersField);
		wordRegistersField.addValueListener(whenChanged);

		wordCountField = new CheckBoxField("Word Count", false);
		wordCountField
			.setToolTipText("<html>Whether count in packet is number of 16-bit words (selected)<br>or values (unselected)</html>");
		wordCountField.setMnemonic(KeyEvent.VK_C);
		optionsPanel.addField(wordCountField);
		wordCountField.addValueListener(whenChanged);

		applyButton = buttons.addButton("Apply", null, new BigValueApplyAction(this, null));
		resetButton = buttons.addButton("Reset", null, new BigValueResetAction(this));
		resetButton.setMnemonic(KeyEvent.VK_R);
		buttons.addAction(getHelpAction());

		// The listeners for mode and connection changes are added only after every field and
		// button exists, because ModeChangeHandler reads the fields and calls setEditable as soon
		// as it fires.
		settings.addStatusListener(new ModeChangeHandler(this));
		connection.addListener(new BigValueFormatListener(this));

		// Runs last, so the panel starts out showing the connection's layout with Apply and Reset
		// disabled.
		loadSettings();
	}

	@Override
	public String getCommandId() {
		return "big_values";
	}

	@Override
	public String getTitle() {
		return "32/64-bit Values";
	}

	@Override
	public Action getHelpAction() {
		return settings.getAction("settings#big_values");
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
		return statusBar.hasError();
	}

	/**
	 * Both buttons always change together, and the change event fires even when the enabled state
	 * stays the same.
	 */
	void setEditable(boolean edit) {
		Gui.setEnabled(applyButton, edit);
		Gui.setEnabled(resetButton, edit);
		notifyChanged();
	}

	/**
	 * The local variable shadows the settings field; it holds the connection's current layout.
	 * Ending with setEditable(false) makes a reset leave the panel with no pending edit.
	 */
	void loadSettings() {
		statusBar.clearMessage("bvf2");
		RegisterLayout settings = connection.getOptions();
		littleEndianField.setValue(settings.isLittleEndian());
		wordRegistersField.setValue(settings.hasWordRegisters());
		wordCountField.setValue(settings.isWordCount());
		setEditable(false);
	}

	/**
	 * Builds a layout from the fields; it stores nothing.
	 */
	RegisterLayout layoutFromFields() {
		RegisterLayout settings = new RegisterLayout(
			(Boolean) littleEndianField.getValue(),
			(Boolean) wordRegistersField.getValue(),
			(Boolean) wordCountField.getValue()
		);
		return settings;
	}

	/**
	 * The result depends only on RegisterLayout.equals and holds no memory of edits. For example,
	 * ticking Little-endian and then unticking it again counts as no change.
	 */
	boolean differsFromSettings() {
		RegisterLayout settings = layoutFromFields();
		if (!settings.equals(connection.getOptions())) {
			return true;
		}
		return false;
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

	// passes the field values to the connection
	void apply() {
		connection.setOptions(layoutFromFields());
		setEditable(false);
	}
}
