/*
 * Keeps the registers of a device keyed by address and serves them through the RegisterAccessor
 * interface. add and clear change the map; rebuild then refills the address-ordered array and the
 * index map, tells the table view, restores a selection and fires the listeners. Address lookups
 * that find no register throw a Modbus exception with code 2.
 */
package app.modbus;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import xml.ConfigFileWriter;
import xml.ConfigElementSource;
import event.ListenerList;
import help.ui.TableRowChangeNotifier;
import event.ThreadGuard;
import modbus.ModbusException;
import modbus.RegisterAccessor;
import modbus.RegisterLayout;

public final class RegisterTable extends RegisterAccessor implements ConfigElementSource {
    /**
     * A TreeMap, so values and keys come out in ascending address order.
     */
    TreeMap registersByAddress;
    /**
     * Maps each register to its position in ordered, filled by rebuild.
     */
    private Map indexes;
    /**
     * Rebuilt from the map by rebuild, so it is stale between add and the next rebuild.
     */
    Register[] ordered;
    uk.co.norrotec.util.Variable selection;
    RegisterComboModel owner;
    /**
     * Starts at -1 and is clamped into range by rebuild before it is used.
     */
    private int selectedIndex;
    private ListenerList listener;
    TableRowChangeNotifier view;

    /**
     * An empty table of registers laid out as given.
     */
    public RegisterTable(RegisterLayout layout) {
        super(layout);
        this.registersByAddress = new TreeMap();
        this.indexes = new java.util.HashMap();
        this.ordered = new Register[0];
        this.selection = new uk.co.norrotec.util.SimpleVariable(null);
        this.selectedIndex = -1;
        this.listener = new ListenerList();
        this.view = new TableRowChangeNotifier();
        // The combo model needs a link back to this table.
        this.owner = new RegisterComboModel();
        this.owner.owner = this;
    }

    public Register getRegister(int address) throws ModbusException {
        Register register;

        register = (Register)this.registersByAddress.get(address);
        // Code 2 is used for any address with no register.
        if (register == null) throw new ModbusException(2);
        return register;
    }

    public int indexOf(Register register) {
        Integer index = (Integer)this.indexes.get(register);

        // -1 for a register that was not in the table at the last rebuild.
        if (index == null) return -1;
        return index.intValue();
    }

    /**
     * A register at an address already present replaces the old one. Nothing is rebuilt here, so
     * call rebuild afterwards to update ordered, the view and the selection.
     */
    public void add(Register register) {
        ThreadGuard.check();
        int address = register.getAddress();

        this.registersByAddress.put(address, register);
        // The register is given a RowRemover bound to this table and to itself.
        register.addListener(new RowRemover(this, register));
    }

    public void clear() {
        ThreadGuard.check();
        this.registersByAddress.clear();
        // Rebuilding after clearing gives an empty array, a null selection and a notice to the
        // view and listeners.
        rebuild();
    }

    public void rebuild() {
        int index = 0;

        /* Discard the previously selected register. */
        this.selection.setValue(null);

        /* Populate ordered array. */
        this.ordered = new Register[this.registersByAddress.size()];
        // Positions are renumbered from 0 on each rebuild.
        this.indexes.clear();
        for (Register register : (Collection<Register>)this.registersByAddress.values()) {
            this.ordered[index] = register;
            this.indexes.put(register, index);
            index++;
        }

        /* Inform the table that its contents have changed. */
        this.view.update(this, -1, 0);

        /* Adjust our selection to suit the new register list. */
        int count = this.registersByAddress.size();
        // With no registers the selection stays null.
        if (this.selection.getValue() == null && count != 0) {
            /* Select the stored register. */
            if (this.selectedIndex < 0) {
                // Example: with a stored index of 5 and 3 registers the index becomes 2; with -1
                // it becomes 0.
                this.selectedIndex = 0;
            } else if (this.selectedIndex >= count) {
                this.selectedIndex = count - 1;
            }
            Register register = (this.selectedIndex < this.ordered.length) ? this.ordered[this.selectedIndex]
                : null;
            this.selection.setValue(register);
        }

        /* Inform interested parties that the set of registers has changed. */
        this.listener.fire(this, false);
    }

    @Override
    public int[] getAddresses() {
        // Addresses come in ascending order, the same order as getValueSizes, so both arrays line
        // up index by index.
        int[] addresses = new int[this.registersByAddress.size()];
        int index = 0;

        for (int address : (Set<Integer>)this.registersByAddress.keySet()) {
            addresses[index++] = address;
        }
        return addresses;
    }

    @Override
    public int[] getValueSizes() {
        int[] sizes = new int[this.registersByAddress.size()];
        int index = 0;

        for (Register register : (Collection<Register>)this.registersByAddress.values()) {
            sizes[index++] = register.getType().getSize();
        }
        return sizes;
    }

    /**
     * This and the following accessors throw exception code 2 for an address with no register.
     */
    @Override
    public int getValueSize(int address) throws ModbusException {
        Register register = getRegister(address);

        return register.getType().getSize();
    }

    @Override
    public boolean isFloatRegister(int address) throws ModbusException {
        Register register = getRegister(address);

        return register.getType().isFloat();
    }

    @Override
    public void setValue(int address, long value) throws ModbusException {
        Register register = getRegister(address);

        register.setLongValue(value);
    }

    @Override
    public void setValue(int address, double value) throws ModbusException {
        Register register = getRegister(address);

        register.setDoubleValue(value);
    }

    @Override
    public long getLongValue(int address) throws ModbusException {
        Register register = getRegister(address);

        return register.getValue().getLongValue();
    }

    @Override
    public double getDoubleValue(int address) throws ModbusException {
        Register register = getRegister(address);

        return register.getValue().getDoubleValue();
    }

    @Override
    public boolean isEnabled(int address) throws ModbusException {
        Register register = getRegister(address);

        // A register is enabled exactly when it is writable.
        return register.isWritable();
    }

    public void writeTo(ConfigFileWriter writer) throws IOException {
        // Registers are written in ascending address order.
        for (Register register : (Collection<Register>)this.registersByAddress.values()) {
            writer.write("register", register);
        }
    }

    /**
     * Returns the holder of the currently selected register.
     *
     * @return The selection holder.
     */
    public uk.co.norrotec.util.Variable getSelection() {
        return this.selection;
    }

    public AddressSelector getTableModel() {
        // A new selector over this table is returned on each call.
        return new AddressSelector(this);
    }
}
