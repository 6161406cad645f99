package app.modbus;

final class AddressChangeListener
  implements events.ChangeListener
{
  private DiscreteInputsEditor owner;
  
  AddressChangeListener(DiscreteInputsEditor owner)
  {
    this.owner = owner;
  }
  
  /**
   * The start address is applied only once adjusting ends. The event is always forwarded to
   * listeners.
   */
  public final void stateChanged(events.ChangeEvent event)
  {
    if (!event.isAdjusting()) {
      this.owner.inputsModel.setStartAddress(((Integer)this.owner.addressField.getValue()).intValue());
    }
    this.owner.listeners.fire(event);
  }
}
