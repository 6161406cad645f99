/*
 * Receives each parsed register and appends it to the collection owned by the registers node.
 */
package app.modbus;

import xml.ValueListener;

final class RegisterAppender implements ValueListener {
    private RegistersNode node;

    RegisterAppender(final RegistersNode node) {
        super();
        this.node = node;
    }

    public final void accept(final Object value) {
        Register reg;

        reg = (Register)value;
        node.owner.add(reg);
    }
}
