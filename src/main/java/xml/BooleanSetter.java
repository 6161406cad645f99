package xml;

/**
 * A leaf element holding "true" or "false"; see {@link BooleanNode}.
 */
public class BooleanSetter extends BooleanNode {

	public BooleanSetter(ValueListener listener) {
		super(listener);
	}
}
