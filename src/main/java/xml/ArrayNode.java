package xml;

import uk.co.norrotec.util.ValueType;

/**
 * A leaf element holding bytes, or values of a type; see {@link BytesNode}.
 */
public class ArrayNode extends BytesNode {

	public ArrayNode(ValueListener listener) {
		super(listener);
	}

	public ArrayNode(ValueType type, int radix, ValueListener listener) {
		super(type, radix, listener);
	}
}
