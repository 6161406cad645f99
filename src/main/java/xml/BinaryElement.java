package xml;

/**
 * A leaf element holding bytes as hex pairs; see {@link BytesNode}.
 */
public class BinaryElement extends BytesNode {

	public BinaryElement(ValueListener listener) {
		super(listener);
	}
}
