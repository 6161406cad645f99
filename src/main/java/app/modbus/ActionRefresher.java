package app.modbus;

import events.ChangeListener;
import events.ValueChangeEvent;

/**
 * Copies the action field's value into the action value each time the field changes.
 */
final class ActionRefresher implements ChangeListener
{
	private GeneralSettingsPanel target;

	ActionRefresher (GeneralSettingsPanel target)
	{
		this.target = target;
	} // ActionRefresher

	@Override
	public void accept (ValueChangeEvent event)
	{
		target.actionValue.setValue (target.actionField.getValue ());
	} // accept
} // ActionRefresher
