package xml;

/**
 * A leaf element holding text; see {@link StringNode}.
 */
public class StringElement extends StringNode {

	/**
	 * Same as StringNode with any text allowed.
	 */
	public StringElement(ValueListener listener) {
		super(listener);
	}
}
