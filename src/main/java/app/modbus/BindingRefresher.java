package app.modbus;

import events.ChangeListener;
import events.ValueChangeEvent;

/**
 * Copies the binding field's value into the binding value each time the field changes.
 */
final class BindingRefresher implements ChangeListener
{
	private GeneralSettingsPanel owner;

	BindingRefresher (GeneralSettingsPanel owner)
	{
		this.owner = owner;
	} // BindingRefresher

	@Override
	public void accept (ValueChangeEvent event)
	{
		owner.bindingValue.setValue (owner.bindingField.getValue ());
	} // accept
} // BindingRefresher
