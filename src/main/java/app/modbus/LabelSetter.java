package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

/**
 * Set the name
 */
final class LabelSetter implements ValueListener
{
	private HighLevelWriteParser model;

	/**
	 * Construct name setter
	 *
	 * @param model
	 *            Owner model
	 */
	LabelSetter(final HighLevelWriteParser model)
	{
		this.model = model;
	}

	/** {@inheritDoc} */
	@Override
	public void accept(final Object value) throws ValueException
	{
		String s = (String) value;
		// An empty name is rejected, and the model keeps its previous name.
		if (s.equals(""))
			throw new ValueException("Name missing");
		model.name = s;
	}
}
