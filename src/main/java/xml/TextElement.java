package xml;

/**
 * A leaf element holding text; see {@link StringNode}.
 */
public class TextElement extends StringNode {

	/**
	 * Same as StringNode with any text allowed.
	 */
	public TextElement(ValueListener listener) {
		super(listener);
	}
}
