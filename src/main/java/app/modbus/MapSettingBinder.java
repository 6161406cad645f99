/*
 * Writes a parsed boolean into the settings variable stored under a fixed key. If the map has no
 * entry for that key, the value is dropped without error.
 */
package app.modbus;

import uk.co.norrotec.util.Variable;
import xml.ValueListener;

final class MapSettingBinder implements ValueListener {
    private String key;
    private BooleanSettingsNode parser;

    MapSettingBinder(BooleanSettingsNode parser, String key) {
        this.parser = parser;
        this.key = key;
    }

    public final void accept(Object value) {
        Boolean flag = (Boolean) value;
        Variable holder;
        if ((holder = (Variable) this.parser.settings.values.get(this.key)) != null) {
            holder.setValue(flag);
        }
    }
}
