package app.modbus;

/**
 * Applies the trace setting to the address lookup's tracing flag. It is skipped when no lookup is
 * set.
 */
final class AddressLookupTracingTask
  implements Runnable
{
  private MainWindow owner;
  
  AddressLookupTracingTask(MainWindow owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    if (this.owner.addressLookup != null) {
      this.owner.addressLookup.setTracing(((Boolean)this.owner.traceModel.getValue()).booleanValue());
    }
  }
}
