package app.modbus;

import xml.ValueListener;

final class AddressSetter implements ValueListener {
    private RegisterNode owner;

    AddressSetter(RegisterNode owner) {
        super();
        this.owner = owner;
    }

    public final void accept(final Object value) {
        int ad;

        // The value must be an Integer.
        ad = ((Integer)value).intValue();
        owner.registers.setDiscreteStart(ad);
    }
}
