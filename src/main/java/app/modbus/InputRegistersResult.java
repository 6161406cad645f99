/*
 * Records the outcome of a read-input-registers run: the values read and any Modbus error. Test
 * runs compare two such outcomes with equals, and the owning command's compareValues flag decides
 * whether the values take part.
 */
package app.modbus;

import java.util.Arrays;

import modbus.ModbusException;
import uk.co.norrotec.util.Value;

public final class InputRegistersResult implements CommandResult
{
	private ReadInputRegistersCommand owner;
	final Value[] routes;
	final ModbusException outcome;

	InputRegistersResult (ReadInputRegistersCommand owner,
					  Value[] routes,
					  ModbusException outcome)
	{
		this.owner = owner;
		// The array is cloned here, and again in getRoutes, so callers cannot resize or reorder
		// the stored array.
		this.routes = (Value[]) routes.clone ();
		this.outcome = outcome;
	} // InputRegistersResult

	@Override
	public ModbusException getError ()
	{
		return outcome;
	} // getError

	public Value[] getRoutes ()
	{
		return (Value[]) routes.clone ();
	} // getRoutes

	@Override
	public boolean equals (Object obj)
	{
		InputRegistersResult other;

		// If this is the same object ...

		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (obj.getClass () != getClass ())
			return false;

		other = (InputRegistersResult) obj;

		// Compare the values

		if (other.outcome != null)
			return other.outcome.equals (outcome);
		if (outcome != null)
			return false;
		// Values count only when neither side has an error and this result's owner has
		// compareValues set.
		if (owner.compareValues && !Arrays.equals (other.routes, routes))
			return false;

		return true;
	} // equals

	@Override
	public int hashCode ()
	{
		// A constant hash stays consistent with equals, because equals can treat results holding
		// different values as equal.
		return 0;
	} // hashCode

} // InputRegistersResult
