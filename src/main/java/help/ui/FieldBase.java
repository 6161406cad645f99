package help.ui;

import java.awt.Color;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import event.ChangeListener;
import event.ListenerList;

/**
 * Base of the form fields: a label and an editor component. Subclasses install the component
 * with setComponent and supply the value.
 */
public abstract class FieldBase
	implements FormField, InputField, ValueField {

	/** The listeners told of changes of the value. */
	protected final ListenerList listeners = new ListenerList();

	/**
	 * Null when the field was made without a label; then setMnemonic falls back to a button
	 * component.
	 */
	private JLabel label;
	private JComponent component;
	private boolean editable = true;
	private boolean enabled = true;
	private String[] optionDescriptions;
	/**
	 * Colour given by setBackground, restored when an error clears; null means
	 * UiUtil.normalBackground.
	 */
	private Color normalBackground;
	/**
	 * True while this field shows the error background. A good input clears the message and colour
	 * only after this field showed an error.
	 */
	private boolean errorShown;
	/** True while the editor is changed by a call rather than by the user. */
	private boolean setting;

	protected FieldBase() {
	}

	/**
	 * Install the editor component and make the label.
	 * @param component the editor.
	 * @param labelText text of the label, or null for no label.
	 */
	protected void setComponent(JComponent component, String labelText) {
		// Each call replaces the label. setLabelFor makes the label's mnemonic move the focus to
		// the editor.
		this.component = component;
		if (labelText == null) {
			label = null;
		} else {
			label = new JLabel(labelText);
			label.setLabelFor(component);
		}
	}

	/**
	 * Another name for setComponent.
	 */
	protected void addComponent(JComponent component, String labelText) {
		setComponent(component, labelText);
	}

	public abstract Object getValue();

	public abstract void setValue(Object value);

	/**
	 * Tell the listeners that the value changed.
	 * @param set true when the change was made by a call (setValue) rather than by the user.
	 */
	protected void fireChanged(boolean set) {
		listeners.fire(this, set);
	}

	/**
	 * Run onEdit each time the user changes the text of the editor; a change made through
	 * setQuietly does not count.
	 */
	protected void onUserEdit(JTextField editor, Runnable onEdit) {
		editor.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				if (!setting)
					onEdit.run();
			}

			public void removeUpdate(DocumentEvent e) {
				if (!setting)
					onEdit.run();
			}

			// Attribute changes do not change the text, so they are not edits.
			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	/** Change the editor without it counting as a user edit. */
	protected void setQuietly(Runnable change) {
		// The finally block resets the flag even if the change throws. Otherwise every later user
		// edit would be ignored.
		setting = true;
		try {
			change.run();
		} finally {
			setting = false;
		}
	}

	/** @return true while a change made through setQuietly runs. */
	protected boolean isSetting() {
		return setting;
	}

	/** @return the text of the label, or "Value" for a field without label. */
	protected String getName() {
		// Used as the prefix of error messages, e.g. "Port: not an integer".
		return label == null ? "Value" : label.getText();
	}

	/**
	 * Mark the input as bad or good. A bad input gets the error background and the reason goes
	 * to the sink as "label: reason"; once the input is good again, the error this field showed
	 * is cleared.
	 * @param sink where messages go.
	 * @param error why the input is bad, or null if it is good.
	 * @param editor the component to colour.
	 */
	protected void showValidity(StatusReporter sink, String error, JComponent editor) {
		// Only a bad input sends a message. Clearing is left to markInput, which knows whether
		// this field caused the shown error.
		if (error != null)
			sink.showError(getName() + ": " + error);
		markInput(sink, error != null, editor);
	}

	/**
	 * Colour the input as bad or good, without a message. When a bad input turns good, the
	 * error shown for it is cleared.
	 */
	protected void markInput(StatusReporter sink, boolean bad, JComponent editor) {
		// A good input in a field that showed no error touches neither the colour nor the message
		// line, so it cannot clear a message caused by another field.
		if (bad) {
			editor.setBackground(UiUtil.errorBackground);
			errorShown = true;
		} else if (errorShown) {
			// A colour set with setBackground while the error was shown is applied now.
			editor.setBackground(normalBackground != null ? normalBackground
					: UiUtil.normalBackground);
			sink.clearError();
			errorShown = false;
		}
	}

	//
	// Validity
	//

	public boolean isValid() {
		// The base accepts every value; fields with a check override this.
		return true;
	}

	/**
	 * Without its own check a field has no message to show, so this is isValid.
	 */
	public boolean checkValue() {
		return isValid();
	}

	/**
	 * Shows the reason, like checkValue.
	 */
	public boolean isValueValid() {
		return checkValue();
	}

	/**
	 * Shows no message, like isValid.
	 */
	public boolean hasValidValue() {
		return isValid();
	}

	//
	// Comparison with a stored value
	//

	public boolean differsFrom(Object value) {
		// A field holding no valid value always counts as changed, so a bad input is never taken
		// for the stored value.
		return !isValid() || !Objects.equals(getValue(), value);
	}

	//
	// Listeners
	//

	public void addListener(ChangeListener listener) {
		listeners.addListener(listener);
	}

	public void addChangeListener(ChangeListener listener) {
		addListener(listener);
	}

	public void addValueListener(ChangeListener listener) {
		addListener(listener);
	}

	//
	// Tooltips
	//

	public void setToolTip(String text) {
		// Set on both, so the tip shows over the label as well as over the editor.
		if (component != null)
			component.setToolTipText(text);
		if (label != null)
			label.setToolTipText(text);
	}

	public void setToolTipText(String text) {
		setToolTip(text);
	}

	public void setTooltip(String text) {
		setToolTip(text);
	}

	public void setHelpText(String text) {
		setToolTip(text);
	}

	public void setDescription(String text) {
		setToolTip(text);
	}

	public void setOptionDescriptions(String[] texts) {
		optionDescriptions = texts;
	}

	public void setItemToolTips(String[] texts) {
		setOptionDescriptions(texts);
	}

	public void setToolTips(String[] texts) {
		setOptionDescriptions(texts);
	}

	/** @return the per-item tooltips, or null. */
	protected String[] getOptionDescriptions() {
		return optionDescriptions;
	}

	//
	// Size, alignment and mnemonic
	//

	public void setColumns(int columns) {
		// Only text fields have a width in columns; other components ignore this.
		if (component instanceof JTextField)
			((JTextField) component).setColumns(columns);
	}

	public void setWidth(int columns) {
		setColumns(columns);
	}

	public void setAlignment(int alignment) {
		// Only text fields are aligned; other components ignore this.
		if (component instanceof JTextField)
			((JTextField) component).setHorizontalAlignment(alignment);
	}

	/**
	 * With a label the mnemonic goes to the label, which moves the focus to the editor. Without
	 * one, a button takes it; any other component ignores it.
	 */
	public void setMnemonic(int key) {
		if (label != null)
			label.setDisplayedMnemonic(key);
		else if (component instanceof AbstractButton)
			((AbstractButton) component).setMnemonic(key);
	}

	public void setMnemonic(int key, int index) {
		setMnemonic(key);
		if (label != null)
			label.setDisplayedMnemonicIndex(index);
		else if (component instanceof AbstractButton)
			((AbstractButton) component).setDisplayedMnemonicIndex(index);
	}

	//
	// Editability
	//

	/**
	 * A field that is not editable shows its value but takes no input.
	 */
	public void setEditable(boolean editable) {
		// Stored first, so updateEditable sees the new state.
		this.editable = editable;
		updateEditable();
	}

	public void setReadOnly(boolean readOnly) {
		setEditable(!readOnly);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// The label is greyed out along with the editor.
		if (label != null)
			label.setEnabled(enabled);
		updateEditable();
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Apply the editable and enabled states to the component. Text components stay enabled when
	 * read-only, so their value can still be selected and copied.
	 */
	protected void updateEditable() {
		// A text component keeps its enabled state separate from editable.
		if (component instanceof JTextComponent) {
			((JTextComponent) component).setEditable(editable);
			component.setEnabled(enabled);
		} else if (component instanceof JComboBox || component instanceof AbstractButton) {
			// Combo boxes and buttons have no read-only state here, so read-only disables them.
			component.setEnabled(enabled && editable);
		} else if (component != null) {
			component.setEnabled(enabled);
		}
	}

	//
	// Colour
	//

	public void setBackground(Color color) {
		// Stored even while the error colour shows, and applied once the error clears.
		normalBackground = color;
		if (component != null && !errorShown)
			component.setBackground(color);
	}

	public void setBackgroundColor(Color color) {
		setBackground(color);
	}

	public void setStyle(Color color) {
		setBackground(color);
	}

	//
	// Components
	//

	public JLabel getLabel() {
		return label;
	}

	public JLabel getLabelComponent() {
		return label;
	}

	public JComponent getComponent() {
		return component;
	}

	public JComponent getField() {
		return component;
	}

	public JComponent getFieldComponent() {
		return component;
	}
}
