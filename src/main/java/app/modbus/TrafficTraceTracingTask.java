package app.modbus;

/**
 * Applies the trace setting to the traffic trace's tracing flag. It is skipped when no trace is
 * set.
 */
final class TrafficTraceTracingTask
  implements Runnable
{
  private MainWindow owner;
  
  TrafficTraceTracingTask(MainWindow owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    if (this.owner.trafficTrace != null) {
      // The setting is read when the task runs. A null value fails on unboxing.
      this.owner.trafficTrace.setTracing(((Boolean)this.owner.traceModel.getValue()).booleanValue());
    }
  }
}
