/*
 * Tab for editing saved Modbus commands. A selector picks a command from the device's command
 * list, a card layout shows the CommandPanel for that command's function, and buttons apply, copy,
 * reset or send it. refreshSelection swaps in the panel by command key and loads the command.
 * refreshButtons shows the command's last result. updateButtons enables each button depending on
 * whether the form differs from the stored command, then fires this tab's listeners. Listeners on
 * the command list, the host status and each command panel call back into these methods.
 */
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
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import event.ChangeListener;
import event.EventThread;
import event.ListenerList;
import help.ui.ButtonBar;
import help.ui.FieldPanel;
import help.ui.StatusPanel;
import help.ui.StringField;
import help.ui.TabPanel;
import help.ui.UiUtil;
import modbus.RetryingTransactor;

public final class EditCommandPanel implements TabPanel {
    private final ConfigHost session;

    /**
     * Set to true in the constructor and read only there, to choose which panels exist.
     */
    private final boolean advanced;

    /**
     * Supplies the Modbus client for sendCommand and runs the send task.
     */
    final ConnectionManager connection;

    final Device commandSet;

    /**
     * Status panel shared by each command panel built here; sendCommand and refreshButtons clear
     * it before writing new messages.
     */
    final StatusPanel editor;

    private final JPanel panel;

    private final JPanel cardPanel;

    final StringField nameField;

    private final JButton sendButton;

    private final JButton applyButton;

    private final JButton resetButton;

    private final JButton copyButton;

    /**
     * Command panels in card order; entry 0 is the active editor until a command is selected.
     */
    private final List commandList;

    final CommandList selectorModel;

    private final CommandSelector selection;

    /**
     * Maps command key to panel; refreshSelection uses it to find the editor for the selected
     * command, and a duplicate key would leave only the later panel reachable.
     */
    private final Map panelsByName;

    /**
     * Panel now on show; it is left unchanged when the selection becomes null.
     */
    CommandPanel activeEditor;

    /**
     * Stored command being edited, or null; refreshSelection compares it by identity with the
     * selector value.
     */
    ModbusCommand currentCommand;

    private final ListenerList listeners;

    public EditCommandPanel( final ConfigHost argConfig,
            final ConnectionManager argModbus,
            final Device argCommandSet,
            final DefineCommandPanel argCommandsTab ) {
        super();
        EventThread.check();
        session = argConfig;
        connection = argModbus;
        commandSet = argCommandSet;
        advanced = true;
        ChangeListener listener;
        Iterator it;

        listeners = new ListenerList();

        editor = new StatusPanel( "comedit", session.getHelpManager() );
        editor.addListener( new EditCommandFireListener( this ) );

        final CommandList cmdList = commandSet.getCommands();
        selectorModel = cmdList;
        commandList = new ArrayList();
        // advanced is set to true above, so the two high-level panels are skipped and the custom
        // command editor becomes entry 0.
        if ( !advanced ) {
            commandList.add( new HighLevelReadPanel( session, commandSet, editor ) );
            commandList.add( new HighLevelWritePanel( session, commandSet, editor ) );
        }
        commandList.add( new CustomCommandEditor( session, argCommandSet, editor, false ) );
        commandList.add( new RawDataPanel( session, editor, false ) );
        commandList.add( new ReadCoilsPanel( session, commandSet, editor, false ) );
        commandList.add( new DiscreteInputsEditor( session, commandSet, editor, false ) );
        commandList.add( new ReadHoldingRegistersPanel( session, commandSet, editor, false ) );
        commandList.add( new ReadInputRegistersPanel( session, commandSet, editor, false ) );
        commandList.add( new WriteSingleCoilPanel( session, commandSet, editor, false ) );
        commandList.add(
                new WriteSingleRegisterPanel( session, commandSet, editor, false ) );
        commandList.add( new ReadExceptionStatusPanel( session, commandSet, editor, false ) );
        commandList.add( new DiagnosticsPanel( session, commandSet, editor, false ) );
        commandList.add( new EventCounterPanel( session, commandSet, editor, false ) );
        commandList.add( new WriteMultipleCoilsPanel( session, commandSet, editor, false ) );
        commandList.add( new WriteRegistersPanel( session, commandSet, editor, false ) );
        commandList.add( new ReportSlaveIdPanel( session, commandSet, editor, false ) );
        commandList.add(
                new MaskWriteRegisterPanel( session, commandSet, editor, false ) );
        commandList.add(
                new ReadWriteRegistersPanel( session, commandSet, editor, false ) );
        commandList.add(
                new ReadDeviceIdentificationPanel( session, commandSet, editor, false ) );
        // No command is selected yet, so the first editor starts disabled; refreshButtons enables
        // it once the selector has a value.
        this.activeEditor = (CommandPanel) commandList.get( 0 );
        activeEditor.setEnabled( false );

        panelsByName = new HashMap();
        for ( final Iterator i = commandList.iterator(); i.hasNext(); ) {
            final CommandPanel commandPanel = (CommandPanel) i.next();
            panelsByName.put( commandPanel.getCommandKey(), commandPanel );
        }
        currentCommand = null;

        panel = new JPanel();
        panel.setLayout( new BorderLayout() );
        final JLabel header = UiUtil.createHeading( "Edit Command" );
        panel.add( header, "North" );
        panel.add( editor, "South" );

        final JPanel mainPanel = new JPanel();
        panel.add( mainPanel, "Center" );
        mainPanel.setLayout( new BorderLayout() );
        final ButtonBar buttons = new ButtonBar();
        mainPanel.add( buttons, "South" );

        cardPanel = new JPanel();
        cardPanel.setLayout( new CardLayout() );
        mainPanel.add( cardPanel, "Center" );
        for ( final Iterator i = commandList.iterator(); i.hasNext(); ) {
            final CommandPanel commandPanel = (CommandPanel) i.next();
            cardPanel.add( commandPanel.getPanel(), commandPanel.getCommandKey() );
        }
        final FieldPanel topPanel = new FieldPanel();
        mainPanel.add( topPanel, "North" );
        selection = cmdList.createSelectionModel();
        topPanel.addField( selection );
        selection.setToolTip( "Select Modbus command to be edited" );
        // refreshButtons enables the selector once the command list is non-empty.
        selection.setEnabled( false );
        selection.addListener( new EditSelectionRefresher( this ) );
        nameField = new help.ui.NameField( editor, "Name" );
        topPanel.addField( nameField );
        nameField.setToolTip( "Name for saved command" );
        nameField.setMnemonic( KeyEvent.VK_N );
        nameField.setColumns( 20 );
        nameField.setVerifier( new NameValidator( this ) );

        applyButton = buttons.addButton( "Apply", null, new UpdateCommandAction( this ) );
        copyButton = buttons.addButton( "Copy", null,
                new CopyCommandListener( this, argCommandsTab, argConfig ) );
        copyButton.setMnemonic( 'P' );
        resetButton = buttons.addButton( "Reset", null, new EditResetListener( this ) );
        resetButton.setMnemonic( 'R' );
        sendButton = buttons.addButton( "Send", null, new SendActionListener( this ) );
        sendButton.setMnemonic( 'S' );

        final Action helpAction = getHelpAction();
        buttons.addAction( helpAction );

        cmdList.addChangeListener( new EditCommandListRefresher( this ) );
        argConfig.addStatusListener( new EditCommandButtonsRefresher( this ) );

        // All command panels share one change listener, so an edit in whichever panel is shown
        // reaches the same handler.
        listener = new EditCommandChangeListener( this );

        for ( it = commandList.iterator(); it.hasNext(); )
            ( (CommandPanel) it.next() ).addChangeListener( listener );

        commandSet.getCommands().addListDataListener( new ListModelListener( this ) );
    }

    /**
     * Recomputes all four buttons. hasChanged is true when ignoreUnchanged is set, when the form
     * differs from the stored command, or when the name text differs from the command's toString;
     * with no current command it stays false. For example, renaming stored 'A' to 'B' with no
     * other edit makes hasChanged true. That enables Reset, enables Apply if no other command is
     * named 'B', and disables Copy.
     */
    final void updateButtons( final boolean ignoreUnchanged,
            final String editedName ) {
        boolean hasChanged = false;
        if ( currentCommand != null )
            hasChanged = ( ( ignoreUnchanged ) || ( ( isDirty() ) || ( !editedName
                    .equals( currentCommand.toString() ) ) ) );
        final JButton button = applyButton;
        boolean flag;
        if ( hasChanged ) {
            // Applying needs a non-empty name that no other command uses.
            final ModbusCommand found;
            flag = ( !editedName.equals( "" ) ) && ( ( ( found = selectorModel
                    .findByName( editedName ) ) == null ) || ( found == currentCommand ) );
        } else
            flag = false;
        UiUtil.setEnabled( button, flag );

        UiUtil.setEnabled( resetButton, hasChanged );
        // Copy hands over currentCommand, the stored version, so it is offered only when no
        // pending edit would be left behind.
        UiUtil.setEnabled( copyButton, ( currentCommand != null ) && ( !hasChanged ) );
        // Send needs a selection, a running session and a mode that sends requests; it does not
        // depend on pending edits.
        UiUtil.setEnabled( sendButton,
                ( currentCommand != null ) && ( session.isRunning() )
                        && ( session.modeSendsRequests() ) );
        fireChanged();
    }

    final void updateButtonsForName() {
        this.updateButtons( false, nameField.getText() );
    }

    /**
     * Clears the status panel and lets the active editor show the current command's last result.
     * It enables the selector only when commands exist and the editor only while one is selected,
     * then recomputes the buttons from the name field.
     */
    final void refreshButtons() {
        editor.clear();
        if ( this.currentCommand != null ) {
            final CommandResult result = currentCommand.getResult();
            activeEditor.setResult( result );
        }
        selection.setEnabled( this.selectorModel.size() != 0 );
        activeEditor.setEnabled( this.selection.getValue() != null );
        this.updateButtonsForName();
    }

    final void fireChanged() {
        this.listeners.fire( this, false );
    }

    /**
     * Acts only when the selector value differs from currentCommand. A non-null command switches
     * the active editor and the shown card by its command key. A null one keeps the last editor,
     * which then receives setCommand(null), and empties the name.
     */
    final void refreshSelection() {
        final ModbusCommand cmd = this.selection.getValue();
        if ( cmd != this.currentCommand ) {
            this.currentCommand = cmd;
            if ( cmd != null ) {
                final String key = cmd.getCommandKey();
                activeEditor = (CommandPanel) panelsByName.get( key );
                final CardLayout layout = (CardLayout) cardPanel.getLayout();
                layout.show( cardPanel, key );
            }
            activeEditor.setCommand( cmd );
            nameField.setText( cmd == null ? "" : cmd.toString() );
            this.refreshButtons();
        }
    }

    public final JComponent getComponent() {
        return this.panel;
    }

    public final JButton getDefaultButton() {
        return this.applyButton;
    }

    public final String getSubtitle() {
        return null;
    }

    public final String getId() {
        return "command.edit";
    }

    public final String getTitle() {
        return "Edit Command";
    }

    public final void refresh() {
        this.refreshButtons();
    }

    /**
     * With no selection this is false, even though isDirty would report true.
     */
    public final boolean hasUnsavedChanges() {
        return ( ( this.currentCommand != null ) && ( this.isDirty() ) );
    }

    public final boolean isValid() {
        return editor.isValid();
    }

    /**
     * Builds a command from the active editor's fields and the name text and compares it with the
     * stored one by equals; with no stored command it reports dirty.
     */
    private boolean isDirty() {
        if ( currentCommand == null )
            return true;
        final ModbusCommand current = activeEditor.buildCommand( nameField
                .getText() );
        if ( !currentCommand.equals( current ) ) {
            return true;
        }
        return false;
    }

    public final Action getHelpAction() {
        return session.getAction( "commands#command_edit" );
    }

    public final void addChangeListener( final ChangeListener listener ) {
        listeners.addListener( listener );
    }

    // Reloads the selected command into the editor, discarding edits.
    static void resetCommand( final EditCommandPanel context ) {
        // refreshSelection returns early while the selector still shows currentCommand, so it is
        // the explicit setCommand and name reset below that discard the edits.
        if ( context.currentCommand != null ) {
            context.refreshSelection();
            context.activeEditor.setCommand( context.currentCommand );
            context.nameField.setText( context.currentCommand.toString() );
            context.refreshButtons();
        }
    }

    // Sends the command over the current connection, if there is one.
    static void sendCommand( final EditCommandPanel context,
            final ModbusCommand command ) {
        // Without a client it shows error I100 and returns; otherwise it clears the status panel,
        // shows a progress message and passes a SendCommandTask to connection.execute.
        final RetryingTransactor client;
        if ( ( client = context.connection.getClient() ) == null ) {
            context.editor.showError( "I100", "Connection closed", new Action[0] );
            return;
        }
        context.editor.clear();
        context.editor.showMessage( "Sending command ...", new Action[0] );
        context.connection.execute( new SendCommandTask( context, command, client ) );
    }
}
