package xml;

/**
 * A leaf element holding bytes as hex pairs; see {@link BytesNode}.
 */
public class ByteArrayElement extends BytesNode {

	public ByteArrayElement(ValueListener listener) {
		super(listener);
	}
}
