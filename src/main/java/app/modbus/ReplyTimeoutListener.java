package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import uk.co.norrotec.util.Task;

final class ReplyTimeoutListener implements ChangeListener
{
  /**
   * Read by ReplyTimeoutUpdateTask, which takes the new timeout from this task's value.
   */
  final Task task;
  final ConnectionManager executor;

  ReplyTimeoutListener (ConnectionManager executor, Task task)
  {
    this.executor = executor;
    this.task = task;
  }

  @Override public void stateChanged (final ChangeEvent event)
  {
    // Each change event queues a new ReplyTimeoutUpdateTask on the control executor rather than doing
    // the work inside the listener.
    executor.controlExecutor.execute (new ReplyTimeoutUpdateTask (this));
  }
}
