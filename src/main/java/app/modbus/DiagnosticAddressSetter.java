/*
 * Receives a parsed integer and stores it as the diagnostic address of the owner node's register
 * set.
 */
package app.modbus;

import xml.ValueListener;

final class DiagnosticAddressSetter implements ValueListener {
    private AddressMapNode owner;

    DiagnosticAddressSetter(AddressMapNode owner) {
        super();
        this.owner = owner;
    }

    public final void accept(final Object value) {
        int ad;

        ad = ((Integer)value).intValue();
        owner.registers.setDiagnosticAddress(ad);
    }
}
