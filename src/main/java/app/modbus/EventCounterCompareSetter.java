/*
 * Parser callback that stores a parsed Boolean as the compareValues flag of the comm-event-counter
 * parser it was built with.
 */
package app.modbus;

import xml.ValueListener;

final class EventCounterCompareSetter implements ValueListener {
    private CommEventCounterParser owner;

    EventCounterCompareSetter( CommEventCounterParser argOwner ) {
        super();
        owner = argOwner;
    }

    public void accept( Object obj ) {
        Boolean value = (Boolean) obj;
        owner.compareValues = value;
    }
}
