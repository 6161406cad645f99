/*
 * A register with an address, display settings (name, unit, radix, offset, scale), a writable
 * flag, and a typed value kept in a variable. Value changes in the holder go to a
 * RegisterChangeForwarder, while type and radix changes fire this register's own listener list.
 * Equality, hash and ordering use only the address. writeTo saves every field, with the value
 * formatted in the current radix.
 */
package app.modbus;

import java.io.IOException;

public final class Register implements
	xml.ConfigElementSource, Comparable, uk.co.norrotec.util.Settable {

	int address = -1;
	String name = "";
	int radix = 10;
	double offset = 0;
	double scale = 1;
	String unit = "";
	boolean writable = false;

	/**
	 * The holder starts with the int16 default, so the constructor's setType(int16) finds the type
	 * unchanged and returns without converting or firing.
	 */
	final uk.co.norrotec.util.Variable valueHolder =
		new uk.co.norrotec.util.SimpleVariable(uk.co.norrotec.util.ValueType.int16.getDefault());
	final event.ListenerList listeners =
		new event.ListenerList();


	public Register(int address) {
		this.address = address;
		// Starts as int16. Value changes in the holder are passed to a RegisterChangeForwarder for this
		// register.
		setType(uk.co.norrotec.util.ValueType.int16);
		valueHolder.addListener(new RegisterChangeForwarder(this));
	}
	
	public final uk.co.norrotec.util.ValueType getType() {
		uk.co.norrotec.util.Value value;

		value = (uk.co.norrotec.util.Value)valueHolder.getValue();
		return value.getType();
	}

	private void setType(uk.co.norrotec.util.ValueType type) {
		uk.co.norrotec.util.Value newValue;

		if (type == getType())
			return;
		// Float and int1 types force radix 10 before the conversion. setRadix fires its own event
		// when the radix really changes, so one type change can notify listeners twice.
		if (type.isFloat() || type == uk.co.norrotec.util.ValueType.int1)
			setRadix(10);
		try {
			newValue = type.convert((uk.co.norrotec.util.Value)valueHolder.getValue());
			valueHolder.setValue(newValue);
		} catch (IllegalArgumentException e) {
			// A value the new type cannot convert becomes zero of that type instead of failing the
			// type change.
			newValue = type.fromLong(0L);
			valueHolder.setValue(newValue);
		}
		listeners.fire(this, false);
	}

	// Accepts a type name, with "discrete" as an alias for int1.
	void setType(String typeName) throws uk.co.norrotec.util.ValueException {
		if (typeName.equals("discrete")) {
			setType(uk.co.norrotec.util.ValueType.int1);
			return;
		}
		try {
			setType(uk.co.norrotec.util.ValueType.valueOf(typeName));
		} catch (IllegalArgumentException e) {
			// An unknown name becomes a ValueException that quotes the name.
			throw new uk.co.norrotec.util.ValueException(
					"Unrecognized type: '" + typeName + "'");
		}
	}
	
	public final synchronized void setRadix(int radix) {
		// Setting the radix it already has does nothing and fires no event.
		if (radix == this.radix)
			return;
		this.radix = radix;
		listeners.fire(this, false);
	}
	
	public final String getName() {
		return name;
	}
	
	public final uk.co.norrotec.util.Value getValue() {
		return (uk.co.norrotec.util.Value)valueHolder.getValue();
	}

	public final int getAddress() {
		return address;
	}
	
	public final boolean isWritable() {
		return writable;
	}

	private synchronized void setValue(uk.co.norrotec.util.Value newValue) {
		valueHolder.setValue(newValue);
	}
	
	public final synchronized void setDoubleValue(double value) {
		uk.co.norrotec.util.Value newValue;

		// The number is converted using the value's current type, so setDoubleValue never changes
		// the type. For example, an int16 register stays int16.
		newValue = ((uk.co.norrotec.util.Value)valueHolder.getValue()).getType().fromDouble(value);
		valueHolder.setValue(newValue);
	}

	public final synchronized void setLongValue(long value) {
		uk.co.norrotec.util.Value newValue;

		newValue = ((uk.co.norrotec.util.Value)valueHolder.getValue()).getType().fromLong(value);
		valueHolder.setValue(newValue);
	}
	
	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof Register))
			return false;
		// Only the address decides equality, so two registers at the same address are equal
		// whatever their names or values.
		return ((Register)obj).address == address;
	}
	
	@Override
	public final int hashCode() {
		return address;
	}
	
	@Override
	public final String toString() {
		return Integer.toString(address);
	}
	
	public final void writeTo(xml.ConfigFileWriter modbusout) throws IOException {
		modbusout.write("address", address);
		modbusout.write("name", name);
		modbusout.write("unit", unit);
		modbusout.write("type", getType().toString());
		modbusout.write("radix", RadixField.formatRadix(radix));
		modbusout.write("offset", offset);
		modbusout.write("scale", scale);
		// The value is formatted in this register's radix, so reading it back needs the radix
		// written just above.
		modbusout.write("value", ((uk.co.norrotec.util.Value)valueHolder.getValue()).format(radix));
		modbusout.write("writable", writable);
	}
	
	public final void addListener(event.ChangeListener listener) {
		listeners.addListener(listener);
	}

	//
	// Implement Comparable
	//
	public final int compareTo(Object obj) {
		Register that;

		that = (Register)obj;
		// Addresses are compared rather than subtracted, giving ascending address order.
		if (address < that.address)
			return -1;
		if (address > that.address)
			return 1;
		return 0;
	}

	//
	// Implement uk.co.norrotec.util.Settable
	//
	public final void setValue(Object value) {
		// Throws ClassCastException unless the argument is a uk.co.norrotec.util.Value.
		setValue((uk.co.norrotec.util.Value)value);
	}
}
