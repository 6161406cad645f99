/*
 * Edits a Get Comm Event Counter (function 11) command. The user sets a slave ID and whether to
 * compare results, and read-only fields show the status and event count from a response. With
 * hasExpected, a second column shows the command's initial result beside the current one,
 * mismatching fields get the error background, and the slave ID and check fields become read-only.
 * setCommand fills the form, setResult and setExpectedResult fill the result columns, and
 * buildCommand turns the form plus the last response error back into a CommEventCounterCommand.
 */
package app.modbus;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import event.ChangeListener;
import event.EventThread;
import event.ListenerList;
import help.ui.CheckBoxField;
import help.ui.InputField;
import help.ui.IntegerField;
import help.ui.StatusPanel;
import help.ui.UiUtil;
import modbus.ModbusException;

public final class EventCounterPanel implements CommandPanel {
    private final Device commandSet;

    final ListenerList listeners;

    /**
     * Fixed at construction: when false, the expected fields and labels are null, and each method
     * that touches them checks this flag first.
     */
    private final boolean hasExpected;

    /**
     * Error carried by the last result shown, or null; buildCommand copies it into the command it
     * builds.
     */
    private ModbusException receivedData;

    private final StatusPanel editor;

    private final JPanel panel;

    private final InputField statusField;

    private final InputField expectedStatusField;

    private final InputField eventCountField;

    private final InputField expectedEventCountField;

    private final InputField slaveIdField;

    private final InputField checkField;

    private final JLabel actualLabel;

    private final JLabel expectedLabel;

    public EventCounterPanel( final ConfigHost argConfig,
            final Device argCommands, final StatusPanel argEditor,
            final boolean argHasExpected ) {
        super();

        EventThread.check();
        commandSet = argCommands;
        editor = argEditor;
        hasExpected = argHasExpected;
        listeners = new ListenerList();
        receivedData = null;

        panel = new JPanel();
        panel.setLayout( new GridBagLayout() );
        final GridBagConstraints gc = new GridBagConstraints();

        // Base constraints are one cell, no stretch, 3-pixel vertical and 5-pixel horizontal gaps
        // and a top-left anchor. The heading's horizontal fill is never reset, so later cells also
        // fill their column width.
        gc.gridx = 0;
        gc.gridy = 0;
        gc.gridwidth = 1;
        gc.gridheight = 1;
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        gc.insets = new Insets( 3, 5, 3, 5 );
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.fill = GridBagConstraints.NONE;

        final JLabel label = UiUtil.createHeading( "11 Get Comm Event Counter", 16 );
        // The heading spans all three columns used by the expected/actual layout.
        gc.gridwidth = 3;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add( label, gc );
        gc.gridy++;

        // A stored slave ID of 0 becomes 1, since the field accepts only 1 to 255.
        int defaultSlaveId = ( (Integer) argCommands.getSettings().getSlaveId()
                .getValue() ).intValue();
        if ( defaultSlaveId == 0 )
            defaultSlaveId = 1;
        slaveIdField = new IntegerField( argEditor, "Slave ID", 1, 255,
                defaultSlaveId );
        slaveIdField.setToolTip( "Slave identifier" );
        slaveIdField.setColumns( 4 );
        slaveIdField.setMnemonic( KeyEvent.VK_I );
        // Read-only when expected results are shown; only the plain editor lets the user change
        // the slave ID and the check box.
        slaveIdField.setEditable( !argHasExpected );
        gc.gridwidth = 1;
        gc.gridx = 0;
        panel.add( slaveIdField.getLabel(), gc );
        gc.gridx = 1;
        panel.add( slaveIdField.getComponent(), gc );
        gc.gridy++;

        checkField = new CheckBoxField( "Received Data", "Check", true );
        checkField
                .setToolTip( "Whether to compare expected and actual received data" );
        checkField.setEditable( !argHasExpected );
        gc.gridwidth = 1;
        gc.gridx = 0;
        panel.add( checkField.getLabel(), gc );
        gc.gridx = 1;
        panel.add( checkField.getComponent(), gc );
        gc.gridy++;

        statusField = new IntegerField( argEditor, "Status" );
        // The user never edits the result fields; setResult writes them.
        statusField.setEditable( false );
        statusField.setToolTip( "Status received in response" );
        statusField.setColumns( 8 );
        eventCountField = new IntegerField( argEditor, "Event Count" );
        eventCountField.setEditable( false );
        eventCountField.setToolTip( "Event count received in response" );
        eventCountField.setColumns( 8 );

        // Expected values go in column 1 and actual values in column 2, under header labels placed
        // the same way. The expected fields have no label of their own, so each row's label comes
        // from the actual field.
        if ( hasExpected ) {
            actualLabel = new JLabel( "Actual Result" );
            expectedLabel = new JLabel( "Expected Result" );
            expectedStatusField = new IntegerField( argEditor, null );
            expectedStatusField.setEditable( false );
            expectedStatusField.setToolTip( "Expected status received in response" );
            expectedStatusField.setColumns( 8 );
            expectedEventCountField = new IntegerField( argEditor, null );
            expectedEventCountField.setEditable( false );
            expectedEventCountField
                    .setToolTip( "Expexted event count received in response" );
            expectedEventCountField.setColumns( 8 );

            gc.gridx = 1;
            panel.add( expectedLabel, gc );
            gc.gridx = 2;
            panel.add( actualLabel, gc );
            gc.gridy++;
            gc.gridx = 0;
            panel.add( statusField.getLabel(), gc );
            gc.gridx = 1;
            panel.add( expectedStatusField.getComponent(), gc );
            gc.gridx = 2;
            panel.add( statusField.getComponent(), gc );
            gc.gridy++;
            gc.gridx = 0;
            panel.add( eventCountField.getLabel(), gc );
            gc.gridx = 1;
            panel.add( expectedEventCountField.getComponent(), gc );
            gc.gridx = 2;
            panel.add( eventCountField.getComponent(), gc );
            gc.gridy++;
        } else {
            actualLabel = null;
            expectedLabel = null;
            expectedStatusField = null;
            expectedEventCountField = null;
            gc.gridx = 0;
            panel.add( statusField.getLabel(), gc );
            gc.gridx = 1;
            panel.add( statusField.getComponent(), gc );
            gc.gridy++;
            gc.gridx = 0;
            panel.add( eventCountField.getLabel(), gc );
            gc.gridx = 1;
            panel.add( eventCountField.getComponent(), gc );
            gc.gridy++;
        }

        // Only the two input fields get the forwarder; the result fields have none attached.
        final EventCounterChangeForwarder listener = new EventCounterChangeForwarder(
                this );
        slaveIdField.addChangeListener( listener );
        checkField.addChangeListener( listener );
    }

    public JPanel getPanel() {
        return this.panel;
    }

    public String getTitle() {
        return "11 Get Comm Event Counter";
    }

    public String getCommandKey() {
        return "cmd_11";
    }

    public String getLabel() {
        return "11 Get Event Counter";
    }

    /**
     * The result and expected fields follow the same enable state; the expected ones exist only
     * with hasExpected.
     */
    public void setEnabled( final boolean enable ) {
        slaveIdField.setEnabled( enable );
        checkField.setEnabled( enable );
        statusField.setEnabled( enable );
        eventCountField.setEnabled( enable );

        if ( hasExpected ) {
            expectedStatusField.setEnabled( enable );
            expectedEventCountField.setEnabled( enable );
        }
    }

    /**
     * Only the two input fields are validated; the result fields hold values set by code.
     */
    public boolean isValid() {
        EventThread.check();
        if ( !slaveIdField.isValid() )
            return false;
        if ( !checkField.isValid() )
            return false;
        return true;
    }

    /**
     * Maps slave ID 0 to 1, as the constructor and setCommand do, to stay inside the field's
     * range.
     */
    public void setSlaveId( final int argSlaveId ) {
        int id;

        id = argSlaveId;
        if ( id == 0 )
            id = 1;
        slaveIdField.setValue( Integer.valueOf( id ) );
    }

    public void setCommand( final ModbusCommand arg ) {
        // With no command the form returns to its defaults: the settings' slave ID (0 becoming 1),
        // compare switched on, and both result columns cleared.
        if ( arg == null ) {
            int id;

            id = ( (Integer) commandSet.getSettings().getSlaveId().getValue() )
                    .intValue();
            if ( id == 0 )
                id = 1;
            slaveIdField.setValue( Integer.valueOf( id ) );
            checkField.setValue( Boolean.valueOf( true ) );
            setResult( (CommandResult) null );
            setExpectedResult( null );
        } else {
            // Any other command type fails this cast with a ClassCastException.
            final CommEventCounterCommand cmd = (CommEventCounterCommand) arg;
            slaveIdField.setValue( Integer.valueOf( cmd.getSlaveId() ) );
            checkField
                    .setValue( Boolean.valueOf( cmd.isCompareValues() ) );
            // Expected values are loaded first because setResult compares against what the
            // expected fields hold at that moment.
            setExpectedResult( cmd.getInitialResult() );
            setResult( cmd.getCurrentResult() );
        }
    }

    /**
     * The EventCounterResult carries the status in its start address and the event count in its count.
     */
    public void setResult( final CommandResult result ) {
        // Null clears both fields to 0 on the inactive background and forgets the last error.
        if ( result == null ) {
            statusField.setValue( Integer.valueOf( 0 ) );
            eventCountField.setValue( Integer.valueOf( 0 ) );
            statusField.setBackground( UiUtil.inactiveBackground );
            eventCountField.setBackground( UiUtil.inactiveBackground );
            receivedData = null;
        } else {
            final EventCounterResult dataResult = (EventCounterResult) result;
            statusField.setValue( Integer.valueOf( dataResult
                    .getStartAddress() ) );
            eventCountField.setValue( Integer.valueOf( dataResult
                    .getCount() ) );
            // Compares the values read back from the fields. For example, expected status 0 with
            // actual 255 gives the status field the error background, while a matching event count
            // stays inactive. Without expected fields the backgrounds are left as they were.
            if ( hasExpected ) {
                final int actual = ( (Integer) statusField.getValue() )
                        .intValue();
                final int expected = ( (Integer) expectedStatusField
                        .getValue() ).intValue();
                statusField.setBackground( actual == expected ? UiUtil.inactiveBackground
                        : UiUtil.errorBackground );
                final int actualEvent = ( (Integer) eventCountField
                        .getValue() ).intValue();
                final int expectedEvent = ( (Integer) expectedEventCountField
                        .getValue() ).intValue();
                eventCountField.setBackground( actualEvent == expectedEvent ? UiUtil.inactiveBackground
                        : UiUtil.errorBackground );
            }
            // Only a non-null error is shown in the status panel.
            receivedData = result.getError();
            if ( receivedData != null )
                editor.showError( receivedData );
        }
    }

    /**
     * Does nothing without expected fields; a null result sets both expected values to 0.
     */
    private void setExpectedResult( final CommandResult result ) {
        if ( !hasExpected )
            return;
        if ( result == null ) {
            expectedStatusField.setValue( Integer.valueOf( 0 ) );
            expectedEventCountField.setValue( Integer.valueOf( 0 ) );
        } else {
            final EventCounterResult expectedResult = (EventCounterResult) result;
            expectedStatusField.setValue( Integer.valueOf( expectedResult
                    .getStartAddress() ) );
            expectedEventCountField.setValue( Integer.valueOf( expectedResult
                    .getCount() ) );
        }
    }

    public void addChangeListener( final ChangeListener arg ) {
        listeners.addListener( arg );
    }

    /**
     * EditCommandPanel.isDirty compares the command built here with the stored one by equals, so
     * any field read here can make the form count as changed.
     */
    public ModbusCommand buildCommand( final String argName ) {
        return new CommEventCounterCommand( argName,
                ( (Integer) slaveIdField.getValue() ).intValue(),
                ( (Boolean) checkField.getValue() ).booleanValue(), receivedData,
                ( (Integer) statusField.getValue() ).intValue(),
                ( (Integer) eventCountField.getValue() ).intValue() );
    }
}
