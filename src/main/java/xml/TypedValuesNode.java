package xml;

import uk.co.norrotec.util.ValueType;

/**
 * A leaf element holding values of a type; see {@link BytesNode}.
 */
public class TypedValuesNode extends BytesNode {

	public TypedValuesNode(ValueType type, int radix, ValueListener listener) {
		super(type, radix, listener);
	}
}
