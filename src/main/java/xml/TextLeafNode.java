package xml;

/**
 * A leaf element holding text; see {@link StringNode}.
 */
public class TextLeafNode extends StringNode {

	public TextLeafNode(ValueListener listener) {
		super(listener);
	}
}
