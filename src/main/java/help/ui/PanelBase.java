package help.ui;

/**
 * Base of a form field whose component is a panel built by the subclass.
 * See {@link FieldBase}.
 */

public abstract class PanelBase extends FieldBase {
	protected PanelBase() {
		super();
	}
}

// vim: set ts=4 sw=4 nu:
