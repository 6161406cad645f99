/*
 * Collects one device identification object (id, name and value) from child elements. When the
 * element ends, the text is stored in the owning parser's value table at that id.
 */
package app.modbus;

import uk.co.norrotec.util.ValueException;
import xml.NumberElement;
import xml.SettingsNode;
import xml.TextElement;

final
class DeviceIdObjectParser extends SettingsNode
  {
    int index;
    String name;
    String value;

    DeviceIdObjectParser(DeviceIdObjectsParser owner)
      {
        // An index of -1 means no id has been seen, so an object with no id is skipped when the
        // element ends.
        index = -1;
        name = "";
        value = "";
        this.owner = owner;
      }

    @Override
    public final SettingsNode
    getChild(String name)
      {
        if (name.equals("id"))
          return new NumberElement(0, 255, 16, new DeviceObjectIdSetter(this));
        if (name.equals("name"))
          return new TextElement(new DeviceObjectNameBinder(this));
        if (name.equals("value"))
          return new TextElement(new DeviceObjectValueBinder(this));
        else
          return null;
      }

    @Override
    public final void endElement(String value)
      throws ValueException
      {
        // Text directly inside the element is rejected; only child elements are allowed.
        if (!value.equals(""))
          throw new ValueException("Value not allowed");
        if (index >= 0)
          {
            // Both the value and the name are stored at the id's index.
            owner.value.setValue(index, this.value);
            owner.value.setName(index, name);
          }
      }

    private DeviceIdObjectsParser owner;
  }
