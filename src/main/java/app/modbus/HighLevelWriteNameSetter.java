package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

/**
 * Set the name
 */
final class HighLevelWriteNameSetter implements ValueListener
{
	private HighLevelWriteParser model;

	/**
	 * Construct name setter
	 *
	 * @param model
	 *            Owner model
	 */
	HighLevelWriteNameSetter(final HighLevelWriteParser model)
	{
		this.model = model;
	}

	/** {@inheritDoc} */
	@Override
	public void accept(final Object value) throws ValueException
	{
		// The value must be a non-null String; null throws NullPointerException at equals, and
		// other types fail the cast.
		String s = (String) value;
		// An empty name is rejected, and the model keeps its previous name.
		if (s.equals(""))
			throw new ValueException("Name missing");
		model.name = s;
	}
}
