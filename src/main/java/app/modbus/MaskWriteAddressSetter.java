package app.modbus;

import xml.ValueListener;

/**
 * Set the current value in the parent parser
 */
final class MaskWriteAddressSetter implements ValueListener
{
	/**
	 * Each accepted value replaces the parser's address, so the last one wins.
	 */
	private MaskWriteCommandParser parser;

	/**
	 * Construct value setter
	 *
	 * @param parser
	 *            Parser we belong to
	 */
	MaskWriteAddressSetter(final MaskWriteCommandParser parser)
	{
		this.parser = parser;
	}

	/** {@inheritDoc} */
	@Override
	public void accept(final Object value)
	{
		// The value must be an Integer and is stored as given.
		parser.address = (Integer) value;
	}
}
