package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

/**
 * Set the element name
 */
final class WriteMultipleCoilsNameSetter implements ValueListener
{
	private WriteCoilsCommandParser element;

	/**
	 * Construct name setter
	 *
	 * @param element
	 *            Element we're binding to
	 */
	WriteMultipleCoilsNameSetter(final WriteCoilsCommandParser element)
	{
		this.element = element;
	}

	/** {@inheritDoc} */
	@Override
	public void accept(final Object value) throws ValueException
	{
		// A null value fails at equals with NullPointerException, not ValueException.
		String s = (String) value;
		// An empty name is rejected with a ValueException. The element keeps its previous name
		// when this happens.
		if (s.equals(""))
			throw new ValueException("Name missing");
		// The name is stored as given, so a name of only spaces passes.
		element.name = s;
	}
}
