/*
 * Reads a settings element in which every child, whatever its name, is a boolean bound to the held
 * BooleanSettings through a MapSettingBinder; the element's own text is ignored.
 */
package app.modbus;

final class BooleanSettingsNode extends xml.SettingsNode {
	
	final BooleanSettings settings;


	BooleanSettingsNode(BooleanSettings settings) {
		this.settings = settings;
	}
	
	//
	// Implement xml.SettingsNode
	//
	@Override
	public final xml.SettingsNode getChild(String name) {
		return new xml.BooleanNode(new MapSettingBinder(this, name));
	}

	@Override
	public final void finish(String data) {
		// Empty method body
	}
}
