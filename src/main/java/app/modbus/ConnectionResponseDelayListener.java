package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

//********************************************************************
// Package Classes
//********************************************************************

/** Notified when the watched setting changes */
final class ConnectionResponseDelayListener
    implements ChangeListener
{

    /** The owning connection manager */
    final ConnectionManager owner;
    
    /** The watched setting */
    final uk.co.norrotec.util.Variable task;

    //********************************************************************
    // Package Constructor
    //********************************************************************

    /** Constructor.  Set the final fields. */
    ConnectionResponseDelayListener(ConnectionManager owner, uk.co.norrotec.util.Variable task) {
        // Both fields are final and set only here. A task queued later that reads them through
        // this listener sees the values given to this constructor.
        this.owner = owner;
        this.task = task;
    }

    //********************************************************************
    // Public Methods Of ChangeListener
    //********************************************************************

    @Override
    public final void stateChanged(ChangeEvent event) {
    	// The change is not applied on the notifying thread; the work is queued on the control
    	// executor behind any earlier control tasks.
    	owner.controlExecutor.execute(new ResponseDelayUpdateTask(this));
    }

}
