package app.modbus;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import event.ChangeListener;
import event.EventThread;
import event.ListenerList;
import help.ui.ButtonBar;
import help.ui.ComboField;
import help.ui.FormPanel;
import help.ui.UiUtil;
import help.ui.NameField;
import help.ui.PanelPage;
import help.ui.StatusPanel;
import modbus.RetryingTransactor;

/**
 * Panel for defining new Modbus commands. The user chooses a command type, fills in its panel,
 * and adds the command under a new name. A command can also be sent once without being saved.
 */
public final class DefineCommandPanel implements PanelPage
{
	private final ConfigHost session;
	final ConnectionManager connection;
	final Device device;
	final StatusPanel commandForm;
	private final JPanel panel;
	final ComboField commandTypeSelector;
	final NameField nameField;
	final JButton addButton;
	private final JButton clearButton;
	final JButton sendButton;
	/**
	 * Command panels in selector order. The first one is the type shown when the page opens.
	 */
	private final List commands;
	/**
	 * Keyed by each panel's command key. If two panels had the same key, only the later one would
	 * be kept here.
	 */
	private final Map commandMap;
	final JPanel cards;
	final ListenerList listeners;
	CommandPanel currentCommand;
	/**
	 * Transport of the command being sent; set when a send starts.
	 */
	RetryingTransactor transport;

	/**
	 * Must be called on the event thread. Every command panel is built up front, and the type
	 * selector switches between them with a CardLayout.
	 */
	public DefineCommandPanel (ConfigHost session,
							   ConnectionManager connection,
							   Device device)
	{
		JLabel title;
		JPanel inner;
		FormPanel typeArea;
		FormPanel nameArea;
		ButtonBar buttonBar;
		Iterator iter;

		EventThread.check ();

		this.session = session;
		this.connection = connection;
		this.device = device;
		listeners = new ListenerList ();
		transport = null;

		// Messages of this page

		commandForm = new StatusPanel ("comdef", session.getHelpManager ());

		// Create the command panels, editable

		commands = new ArrayList ();
		// The order of this list is the order of the type selector entries and of their labels.
		commands.add (new CustomCommandEditor (session, device, commandForm, false));
		commands.add (new RawDataPanel (session, commandForm, false));
		commands.add (new ReadCoilsPanel (session, device, commandForm, false));
		commands.add (new DiscreteInputsEditor (session, device, commandForm, false));
		commands.add (new ReadHoldingRegistersPanel (session, device, commandForm, false));
		commands.add (new ReadInputRegistersPanel (session, device, commandForm, false));
		commands.add (new WriteSingleCoilPanel (session, device, commandForm, false));
		commands.add (new WriteSingleRegisterPanel (session, device, commandForm, false));
		commands.add (new ReadExceptionStatusPanel (session, device, commandForm, false));
		commands.add (new DiagnosticsPanel (session, device, commandForm, false));
		commands.add (new EventCounterPanel (session, device, commandForm, false));
		commands.add (new WriteMultipleCoilsPanel (session, device, commandForm, false));
		commands.add (new WriteRegistersPanel (session, device, commandForm, false));
		commands.add (new ReportSlaveIdPanel (session, device, commandForm, false));
		commands.add (new MaskWriteRegisterPanel (session, device, commandForm, false));
		commands.add (new ReadWriteRegistersPanel (session, device, commandForm, false));
		commands.add (new ReadDeviceIdentificationPanel (session, device, commandForm, false));

		// Command key to panel, for commands copied from the Edit page

		commandMap = new HashMap ();
		// labels[i] is the title of commands.get(i), so the labels line up with the array given to
		// the selector.
		String[] labels = new String[commands.size ()];
		for (int i = 0; i < commands.size (); i++)
		{
			CommandPanel panel1 = (CommandPanel) commands.get (i);

			commandMap.put (panel1.getCommandKey (), panel1);
			labels[i] = panel1.getTitle ();
		} // for i

		// Build the page

		this.panel = new JPanel ();
		this.panel.setLayout (new BorderLayout ());
		title = UiUtil.createHeading ("Define Command");
		this.panel.add (title, BorderLayout.NORTH);
		this.panel.add (commandForm, BorderLayout.SOUTH);
		inner = new JPanel ();
		this.panel.add (inner, BorderLayout.CENTER);
		inner.setLayout (new BoxLayout (inner, BoxLayout.Y_AXIS));

		// Command type selector

		typeArea = new FormPanel ();
		inner.add (typeArea);
		// The selector's values are the panels themselves, so setValue and the listener work with
		// CommandPanel objects.
		commandTypeSelector = new ComboField ("Command Type", commands.toArray (), labels);
		commandTypeSelector.setToolTip ("Select type of Modbus command");
		commandTypeSelector.setMnemonic (KeyEvent.VK_T);
		typeArea.addField (commandTypeSelector);
		commandTypeSelector.addListener (new CommandSelectionListener (this));

		// The command panels

		cards = new JPanel ();
		cards.setLayout (new CardLayout ());
		inner.add (cards);
		for (iter = commands.iterator (); iter.hasNext (); )
		{
			CommandPanel panel1 = (CommandPanel) iter.next ();

			// Cards are named by command key, the same key that selectCommandType shows.
			cards.add (panel1.getPanel (), panel1.getCommandKey ());
		} // for iter

		// Name of the new command

		nameArea = new FormPanel ();
		inner.add (nameArea);
		nameField = new NameField (commandForm, "Name");
		nameField.setToolTip ("Name for new command");
		nameField.setMnemonic (KeyEvent.VK_N);
		nameField.setColumns (20);
		nameArea.addField (nameField);

		// Buttons

		buttonBar = new ButtonBar ();
		inner.add (buttonBar);
		addButton = buttonBar.addButton ("Add", "Add command to list",
			new AddCommandAction (this, nameField, device.getCommands ()));
		addButton.setMnemonic ('A');
		// Add starts disabled. onActivate enables it again from the typed name.
		addButton.setEnabled (false);
		clearButton = buttonBar.addButton ("Clear", null, new ClearActionListener (this));
		clearButton.setMnemonic ('C');
		sendButton = buttonBar.addButton ("Send", "Send command once, without saving it",
			new DefineCommandSendListener (this));
		sendButton.setMnemonic ('S');
		buttonBar.addAction (getHelpAction ());

		// The verifier enables the Add button and refuses taken names
		nameField.setVerifier (new CommandNameChecker (this, device.getCommands ()));

		// Show the first command type
		currentCommand = (CommandPanel) commands.get (0);
		// The selector and the card are set together. selectCommandType also clears messages and
		// notifies listeners.
		commandTypeSelector.setValue (currentCommand);
		selectCommandType (currentCommand);

		// Changes in the command list may make the typed name a duplicate
		device.getCommands ().addChangeListener (new DefineCommandRefresher (this));

		// Send needs a running connection
		session.addStatusListener (new DefineCommandSendButtonUpdater (this));
	} // DefineCommandPanel

	/**
	 * Show the panel of the given command type.
	 */
	final void selectCommandType (CommandPanel panel1)
	{
		CardLayout layout;

		currentCommand = panel1;
		layout = (CardLayout) cards.getLayout ();
		// The key must be one registered as a card in the constructor. CardLayout ignores an
		// unknown name and leaves the current card shown.
		layout.show (cards, panel1.getCommandKey ());
		commandForm.clear ();
		fireChanged ();
	} // selectCommandType

	/**
	 * Send the command once over the running connection; the outcome is shown in the panel.
	 */
	final void dispatchCommand (ModbusCommand command)
	{
		RetryingTransactor trans;

		// A null transactor means there is no running connection, and nothing is sent.
		trans = connection.getTransactor ();
		if (trans == null)
		{
			commandForm.showError ("I100", "Connection closed", new Action[0]);
			return;
		} // if
		// Recorded before the task is queued, so transport is already set when the send task runs.
		transport = trans;
		commandForm.clear ();
		commandForm.showMessage ("Sending command ...", new Action[0]);
		connection.execute (new DefineCommandSendTask (this, command, trans));
	} // dispatchCommand

	/**
	 * Put a copy of a saved command into this page: its type and fields, with an empty name.
	 */
	final void setCommand (ModbusCommand command)
	{
		CommandPanel panel1;

		// Command types with no panel here are ignored, and the page stays as it was.
		panel1 = (CommandPanel) commandMap.get (command.getCommandKey ());
		if (panel1 == null)
			return;
		commandTypeSelector.setValue (panel1);
		selectCommandType (panel1);
		// The fields are filled after the card is switched. The name is cleared so the copy must
		// be given a new one.
		panel1.setCommand (command);
		nameField.setText ("");
	} // setCommand

	@Override
	public JComponent getComponent ()
	{
		return panel;
	} // getComponent

	@Override
	public String getId ()
	{
		return "command.define";
	} // getId

	@Override
	public String getTitle ()
	{
		return "Define Command";
	} // getTitle

	@Override
	public String getSubtitle ()
	{
		return null;
	} // getSubtitle

	/**
	 * Check the typed name again, since the command list may have changed.
	 */
	@Override
	public void onActivate ()
	{
		String name;

		name = nameField.getText ();
		// Any non-empty name enables Add. Taken names are refused by the name verifier.
		addButton.setEnabled (!name.equals (""));
		fireChanged ();
	} // onActivate

	@Override
	public boolean hasChanges ()
	{
		// Nothing on this page is saved, so it never reports unsaved changes.
		return false;
	} // hasChanges

	@Override
	public boolean hasError ()
	{
		return commandForm.hasError ();
	} // hasError

	@Override
	public void addListener (ChangeListener listener)
	{
		listeners.addListener (listener);
	} // addListener

	final void fireChanged ()
	{
		listeners.fire (this, false);
	} // fireChanged

	@Override
	public JButton getRunButton ()
	{
		// Add serves as this page's run button.
		return addButton;
	} // getRunButton

	@Override
	public Action getHelpAction ()
	{
		return session.getAction ("commands#command_define");
	} // getHelpAction
} // DefineCommandPanel
