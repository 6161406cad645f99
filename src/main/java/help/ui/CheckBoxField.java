package help.ui;

import javax.swing.JCheckBox;

/**
 * A field with a check box. The value is a Boolean.
 */
public class CheckBoxField extends FieldBase {

	private final JCheckBox box;
	/** True while the box is changed by a call rather than by the user. */
	private boolean setting;

	/**
	 * @param label text of the label, or null.
	 * @param boxText text beside the box, or null.
	 * @param initial whether the box starts checked.
	 */
	public CheckBoxField(String label, String boxText, boolean initial) {
		box = new JCheckBox(boxText, initial);
		setComponent(box, label);
		box.addItemListener(e -> fireChanged(setting));
	}

	public CheckBoxField(String label, boolean initial) {
		this(label, null, initial);
	}

	@Override
	public Object getValue() {
		return Boolean.valueOf(box.isSelected());
	}

	@Override
	public void setValue(Object value) {
		setting = true;
		try {
			box.setSelected(((Boolean) value).booleanValue());
		} finally {
			setting = false;
		}
	}
}
