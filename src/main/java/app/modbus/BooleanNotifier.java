package app.modbus;

/**
 * Applies the check box state to the listener's enabled flag. It is skipped when no listener is
 * set.
 */
final class BooleanNotifier
  implements Runnable
{
  private ConnectionOptionsPanel owner;
  
  BooleanNotifier(ConnectionOptionsPanel owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    if (this.owner.options.listener != null) {
      this.owner.options.listener.setEnabled(((Boolean)this.owner.checkBox.getValue()).booleanValue());
    }
  }
}
