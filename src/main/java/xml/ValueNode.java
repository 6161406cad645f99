package xml;

/**
 * A leaf element holding text; see {@link StringNode}.
 */
public class ValueNode extends StringNode {

	/**
	 * Same as StringNode with any text allowed.
	 */
	public ValueNode(ValueListener listener) {
		super(listener);
	}
}
