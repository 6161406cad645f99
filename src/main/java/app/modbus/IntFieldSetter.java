package app.modbus;

import settings.ValueListener;

/**
 * Set the current value in the parent parser
 */
final class IntFieldSetter implements ValueListener
{
	private ValueElementParser2 parser;

	/**
	 * Construct value setter
	 *
	 * @param parser
	 *            Parser we belong to
	 */
	IntFieldSetter(final ValueElementParser2 parser)
	{
		this.parser = parser;
	}

	/** {@inheritDoc} */
	@Override
	public void accept(final Object value)
	{
		// The value must be an Integer and is stored as given.
		parser.value = (Integer) value;
	}
}
