package app.modbus;

import xml.ValueListener;

/**
 * Set the compare values flag
 */
final class ReadCoilsCompareFlagSetter implements ValueListener
{
	/**
	 * Parser whose compareValues this sets; it stays true when no comparevalues element is
	 * present.
	 */
	private ReadCoilsParser parser;

	/**
	 * Construct compare-values setter
	 *
	 * @param parser
	 *            Owner parser
	 */
	ReadCoilsCompareFlagSetter(final ReadCoilsParser parser)
	{
		this.parser = parser;
	}

	/** {@inheritDoc} */
	@Override
	public void accept(final Object value)
	{
		// Stores the parsed flag; the node supplying it must yield a Boolean.
		parser.compareValues = (Boolean) value;
	}
}
