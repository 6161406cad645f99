package xml;

/**
 * A leaf element holding bytes as hex pairs; see {@link BytesNode}.
 */
public class HexBytesNode extends BytesNode {

	public HexBytesNode(ValueListener listener) {
		super(listener);
	}
}
