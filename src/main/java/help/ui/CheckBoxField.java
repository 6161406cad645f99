package help.ui;

import javax.swing.JCheckBox;

/**
 * A field with a check box. The value is a Boolean.
 */
public class CheckBoxField extends FieldBase {

	private final JCheckBox box;

	/**
	 * @param label text of the label, or null.
	 * @param boxText text beside the box, or null.
	 * @param initial whether the box starts checked.
	 */
	public CheckBoxField(String label, String boxText, boolean initial) {
		box = new JCheckBox(boxText, initial);
		setComponent(box, label);
		// Fires on both checking and unchecking, passing isSetting() with the change.
		box.addItemListener(e -> fireChanged(isSetting()));
	}

	public CheckBoxField(String label, boolean initial) {
		this(label, null, initial);
	}

	/**
	 * A box with text of its own takes the mnemonic when its text has the key's letter;
	 * otherwise the label takes it.
	 */
	@Override
	public void setMnemonic(int key) {
		String boxText = box.getText();
		// Case-insensitive: key 'A' with box text "Enable all" goes to the box.
		if (boxText != null && boxText.toUpperCase().indexOf(Character.toUpperCase(key)) >= 0)
			box.setMnemonic(key);
		else
			super.setMnemonic(key);
	}

	/**
	 * The index is that of the box text when the box has text, otherwise that of the label.
	 */
	@Override
	public void setMnemonic(int key, int index) {
		String boxText = box.getText();
		// Unlike setMnemonic(int), any box text takes the key, whether or not it contains the
		// letter.
		if (boxText != null && !boxText.isEmpty()) {
			box.setMnemonic(key);
			box.setDisplayedMnemonicIndex(index);
		} else {
			super.setMnemonic(key, index);
		}
	}

	@Override
	public Object getValue() {
		return Boolean.valueOf(box.isSelected());
	}

	@Override
	public void setValue(Object value) {
		// The value must be a Boolean: null throws NullPointerException, another type
		// ClassCastException.
		setQuietly(() -> box.setSelected(((Boolean) value).booleanValue()));
	}
}
