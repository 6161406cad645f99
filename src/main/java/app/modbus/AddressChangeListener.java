/*
 * Keeps a DiscreteInputsEditor's inputs-model offset in step with its address field once an edit
 * settles, and passes every change event on to the editor's listeners.
 */
package app.modbus;

final class AddressChangeListener
  implements event.ChangeListener
{
  private DiscreteInputsEditor owner;
  
  AddressChangeListener(DiscreteInputsEditor owner)
  {
    this.owner = owner;
  }
  
  public final void stateChanged(event.ChangeEvent event)
  {
    if (!event.isAdjusting()) {
      this.owner.inputsModel.setOffset(((Integer)this.owner.addressField.getValue()).intValue());
    }
    this.owner.listeners.fire(event);
  }
}
