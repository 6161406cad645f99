package app.modbus;

import xml.ValueListener;

final class DiagnosticAddressSetter implements ValueListener {
    private RegisterNode owner;

    DiagnosticAddressSetter(RegisterNode owner) {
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
