/*
 * Builds the "Test Command" page, where the user picks a configured Modbus command, runs it
 * against the device and compares the actual outcome with the expected one. The selector lists the
 * commands from the profile's command list. Choosing one shows the matching editor panel in a
 * CardLayout, keyed by command key, and updateOutcomes refreshes the expected and actual fields
 * and the pass or fail message. The Test button calls runTest, which hands a TestJob to the
 * connection manager. Listeners on the status bar, the selector, the command list and the session
 * keep the page current.
 */
package app.modbus;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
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
import help.ui.FormPanel;
import help.ui.UiUtil;
import help.ui.PanelPage;
import help.ui.StatusPanel;
import modbus.ModbusException;
import modbus.RetryingTransactor;

/**
 * Panel for testing Modbus commands.
 */
public class TestCommandPanel implements PanelPage
{
	/**
	 * currentCommand is the editor panel on show, and currentSelection is the chosen command,
	 * which is null when nothing is chosen. commandMap maps each command key to its editor panel.
	 */
	private final ConfigHost session;
	final StatusPanel toolbar;
	private final JPanel panel;
	private final ErrorPanel actualField;
	private final ErrorPanel expectedField;
	private final JButton runButton;
	final CommandList commandRegistry;
	final CommandSelector selector;
	private final List commands;
	final Map commandMap;
	final ListenerList listeners;
	final ConnectionManager connection;
	final Device profile;
	final JPanel cards;
	CommandPanel currentCommand;
	ModbusCommand currentSelection;

	public TestCommandPanel (ConfigHost session,
							 ConnectionManager connection,
							 Device profile)
	{
		JLabel title;
		FormPanel commandArea;
		JPanel panel;
		FormPanel resultArea;
		GridBagConstraints gbc;
		ButtonBar buttonBar;

		// The panel must be built on the Swing event thread.
		EventThread.check ();

		// Initialise variables

		this.session = session;
		this.connection = connection;
		this.profile = profile;
		listeners = new ListenerList();

		// Construct the status bar

		toolbar = new StatusPanel("comtest", session.getHelpManager());

		// Catch changes in the status bar

		toolbar.addListener(new StatusChangeListener(this));

		// Get the command list
		commandRegistry = (profile.getCommandList());

		// Create the command panels

		commands = new ArrayList();
		// Each command type has one editor panel. The first panel in this list is what
		// currentCommand starts as.
		commands.add(new CustomCommandEditor(session, profile, toolbar, true));
		commands.add(new RawDataPanel(session, toolbar, true));
		commands.add(new ReadCoilsPanel(session, profile, toolbar, true));
		commands.add(new DiscreteInputsEditor(session, profile, toolbar, true));
		commands.add(new ReadHoldingRegistersPanel(session, profile, toolbar, true));
		commands.add(new ReadInputRegistersPanel(session, profile, toolbar, true));
		commands.add(new WriteSingleCoilPanel(session, profile, toolbar, true));
		commands.add(new WriteSingleRegisterPanel(session, profile, toolbar, true));
		commands.add(new ReadExceptionStatusPanel(session, profile, toolbar, true));
		commands.add(new DiagnosticsPanel(session, profile, toolbar, true));
		commands.add(new EventCounterPanel(session, profile, toolbar, true));
		commands.add(new WriteMultipleCoilsPanel(session, profile, toolbar, true));
		commands.add(new WriteRegistersPanel(session, profile, toolbar, true));
		commands.add(new ReportSlaveIdPanel(session, profile, toolbar, true));
		commands.add(new MaskWriteRegisterPanel(session, profile, toolbar, true));
		commands.add(new ReadWriteRegistersPanel(session, profile, toolbar, true));
		commands.add(new ReadDeviceIdentificationPanel(session, profile, toolbar, true));

		// Select the first panel and disable it

		currentCommand = (CommandPanel) commands.get(0);
		// currentCommand already points at the first panel, but it stays disabled until a command
		// is selected.
		currentCommand.setEnabled(false);

		// Construct a table that matches command name to panel

		commandMap = new HashMap();

		Iterator iter;

		for (iter = commands.iterator(); iter.hasNext(); )
		{
			CommandPanel panel1;

			panel1 = (CommandPanel) iter.next();
			// A panel whose command key repeats an earlier one replaces that panel in the map.
			commandMap.put(panel1.getCommandKey(), panel1);
		} // for iter

		// Default to no selection

		currentSelection = null;

		// Create a container for the UI elements

		this.panel = new JPanel ();
		this.panel.setLayout (new BorderLayout ());
		title = UiUtil.createHeading ("Test Command");
		this.panel.add (title, BorderLayout.NORTH);
		this.panel.add (toolbar, BorderLayout.SOUTH);
		// This local panel holds the stacked content, while this.panel is the outer page component
		// returned by getComponent.
		panel = new JPanel ();
		this.panel.add (panel, BorderLayout.CENTER);
		panel.setLayout (new BoxLayout (panel, BoxLayout.Y_AXIS));

		// Create the command selector

		commandArea = new FormPanel ();
		panel.add (commandArea);
		// The selector stays disabled until updateOutcomes finds at least one command in the list.
		selector = commandRegistry.createSelectionModel ();
		commandArea.addField (selector);
		selector.setToolTip ("Select Modbus command to be tested");
		selector.setEnabled (false);
		selector.addListener (new TestCommandSelectionListener(this));

		// Add all the command panels

		this.cards = new JPanel();
		this.cards.setLayout(new CardLayout());
		panel.add(this.cards);
		for (iter = commands.iterator(); iter.hasNext(); )
		{
			CommandPanel panel1;

			panel1 = (CommandPanel) iter.next();
			// Cards are named by command key, so selectionChanged can show a panel using only the
			// key of the selected command.
			this.cards.add(panel1.getPanel(), panel1.getCommandKey());
		} // for iter

		// Add the result panel

		resultArea = new FormPanel ();
		panel.add (resultArea);
		// Both outcome fields use the same row layout: label in the first column, field stretched
		// across the second.
		expectedField = new ErrorPanel ("Expected Outcome", session.getHelpManager ());
		expectedField.setColumns (20);
		gbc = resultArea.createConstraints ();
		resultArea.add (expectedField.getLabel (), gbc);
		gbc.gridx = 1;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		resultArea.add (expectedField.getField (), gbc);
		actualField = new ErrorPanel ("Actual Outcome", session.getHelpManager ());
		actualField.setColumns (20);
		gbc = resultArea.createConstraints ();
		resultArea.add (actualField.getLabel (), gbc);
		gbc.gridx = 1;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		resultArea.add (actualField.getField (), gbc);

		// Create a panel for the buttons

		buttonBar = new ButtonBar ();
		panel.add (buttonBar);

		// Create the "Test" button

		runButton = buttonBar.addButton ("Test", null, new RunTestListener(this));
		// The help action is placed beside the Test button.
		buttonBar.addAction (getHelpAction ());

		// Catch changes in the command list

		commandRegistry.addChangeListener(new TestOutcomesRefresher(this));

		// Register with the session

		session.addStatusListener (new UpdateRunButtonListener(this));
	} // TestCommandPanel

	@Override
	public JComponent getComponent ()
	{
		return panel;
	} // getComponent

	@Override
	public String getId ()
	{
		return "command.test";
	} // getId

	@Override
	public String getTitle ()
	{
		return "Test Command";
	} // getTitle

	public JButton getRunButton ()
	{
		return runButton;
	} // getRunButton

	public Action getHelpAction ()
	{
		return session.getAction ("commands#command_test");
	} // getHelpAction

	@Override
	public String getSubtitle ()
	{
		return null;
	} // getSubtitle

	/**
	 * The outcome fields are refreshed each time the page becomes active, because results may have
	 * changed while it was hidden.
	 */
	@Override
	public void onActivate ()
	{
		// Refresh the outcome fields

		updateOutcomes ();
	} // onActivate

	@Override
	public boolean hasChanges ()
	{
		// This page holds no unsaved edits, so it never reports changes.
		return false;
	} // hasChanges

	@Override
	public boolean hasError ()
	{
		return toolbar.hasError ();
	} // hasError

	/**
	 * Takes the expected and current results from the selected command, hands the current one to
	 * the editor panel, and fills both outcome fields. A null result leaves its field blank, and a
	 * result without an error shows ModbusException.NONE. It also sets the status message, the
	 * Test button and whether the controls are enabled.
	 */
	final void updateOutcomes ()
	{
		if (currentSelection != null)
		{
			CommandResult expectedResult;

			expectedResult = currentSelection.getInitialResult ();

			CommandResult actualResult;

			actualResult = currentSelection.getCurrentResult ();

			// Update the command

			currentCommand.setResult(actualResult);

			// Update the fields

			ModbusException expectedError;
			ModbusException actualError;

			expectedError =
				expectedResult == null ? null : expectedResult.getError ();
			actualError =
				actualResult == null ? null : actualResult.getError ();
			expectedField.setError (
				expectedResult == null ? null :
				(expectedError == null ? ModbusException.NONE : expectedError));
			// The actual field is flagged when its error differs from the expected one. For
			// example, if an error was expected but none occurred, actualError is null and
			// expectedError is not, so the flag is true.
			actualField.setErrorStyled (
				actualResult == null ? null :
				(actualError == null ? ModbusException.NONE : actualError),
				actualResult != null &&
					expectedResult != null &&
					(actualError == null ? expectedError != null :
					 !actualError.equals (expectedError)));

			// Display a status message

			toolbar.clear ();
			if (actualResult != null && expectedResult != null)
			{
				// Pass or fail comes from the result's own equals, which can also compare values
				// as well as errors.
				if (expectedResult.equals (actualResult))
					toolbar.showMessage("Test passed", new Action[0]);
				else
					toolbar.showError("Test failed");
			} // if
		} // if
		else
		{
			expectedField.setError ((ModbusException) null);
			actualField.setError ((ModbusException) null);

			// Clear any message

			toolbar.clear ();
		} // else

		// Update the "Test" button

		updateRunButton ();

		// Enable or disable the controls

		selector.setEnabled (commandRegistry.size () != 0);
		// The editor panel is enabled only while a command is selected.
		currentCommand.setEnabled (currentSelection != null);
	} // updateOutcomes

	final void updateRunButton ()
	{
		// Running needs both a selected command and a running session.
		UiUtil.setEnabled (runButton,
							 currentSelection != null && session.isRunning ());
	} // updateRunButton

	@Override
	public void addListener(ChangeListener listener)
	{
		listeners.addListener(listener);
	} // addListener

	final void fireChanged ()
	{
		// Notifies listeners registered through addListener, passing this page as the source.
		listeners.fire (this, false);
	} // fireChanged

	/**
	 * Called when the selector changes. It uses a reference comparison, so choosing the same
	 * command object again does nothing. When the selection becomes null, the panel already on
	 * show stays and is given a null command.
	 */
	final void selectionChanged ()
	{
		ModbusCommand settings;

		settings = (ModbusCommand) selector.getValue ();
		if (settings != currentSelection)
		{
			currentSelection = settings;
			if (settings != null)
			{
				String key;
				CardLayout layout;

				// Show the panel for the selected command

				key = settings.getCommandKey ();
				// Assumes every command in the list has a panel registered under its key.
				currentCommand = (CommandPanel) commandMap.get (key);
				layout = (CardLayout) cards.getLayout ();
				layout.show (cards, key);
			} // if
			currentCommand.setCommand (settings);
			updateOutcomes ();
		} // if
	} // selectionChanged

	/**
	 * A null transactor means there is no open connection, so an error is shown and nothing is
	 * sent. Otherwise the command runs inside a TestJob through the connection manager.
	 */
	final void runTest (ModbusCommand settings)
	{
		RetryingTransactor transactor;

		transactor = connection.getTransactor ();
		if (transactor == null)
		{
			toolbar.showError ("Connection closed");
			return;
		} // if

		toolbar.showMessage ("Sending command ...", new Action[0]);
		connection.execute (new TestJob (this, settings, transactor));
	} // runTest

} // TestCommandPanel
