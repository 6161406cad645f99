package xml;

import uk.co.norrotec.util.ValueException;

/**
 * Receives the value that a settings node has read: a String, Integer, Boolean, Double,
 * byte[], Value[], a single Value, or an object built by a container node.
 * <p>
 * Implementers override one of the three names; each default passes the call on to the
 * next one, so a call of any name reaches the implemented one.
 */
public interface ValueListener {

	/**
	 * An implementer must override at least one name; otherwise the three defaults call one
	 * another without end.
	 */
	default void accept(Object value) throws ValueException {
		valueChanged(value);
	}

	default void valueChanged(Object value) throws ValueException {
		setValue(value);
	}

	default void setValue(Object value) throws ValueException {
		accept(value);
	}
}
