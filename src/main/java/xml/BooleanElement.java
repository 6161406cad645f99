package xml;

/**
 * A leaf element holding "true" or "false"; see {@link BooleanNode}.
 */
public class BooleanElement extends BooleanNode {

	public BooleanElement(ValueListener listener) {
		super(listener);
	}
}
