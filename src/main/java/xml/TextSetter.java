package xml;

/**
 * A leaf element holding text; see {@link StringNode}.
 */
public class TextSetter extends StringNode {

	public TextSetter(ValueListener listener) {
		super(listener);
	}
}
