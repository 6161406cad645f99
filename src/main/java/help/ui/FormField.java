package help.ui;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;

import event.ChangeListener;

/**
 * A labelled input field of a form. A field is not a component itself: callers lay out its
 * label and its editor component. Several names stand for the same operation, because the forms
 * of the application use them all.
 */
public interface FormField {

	/** @return the current value (Integer, Boolean, String, a Value or a choice value). */
	Object getValue();

	/** Show a value in the field. */
	void setValue(Object value);

	/** @return true if the field holds a valid value. No message is shown. */
	boolean isValid();

	/** @return true if the field holds a valid value; otherwise the reason is shown. */
	boolean checkValue();

	/**
	 * Another name for checkValue.
	 */
	boolean isValueValid();

	/**
	 * Another name for isValid.
	 */
	boolean hasValidValue();

	/** @return true if the field does not hold the given value (or holds no valid value). */
	boolean differsFrom(Object value);

	/**
	 * Listeners are told of changes made by the user as well as by setValue.
	 */
	void addListener(ChangeListener listener);

	/**
	 * Another name for addListener.
	 */
	void addChangeListener(ChangeListener listener);

	/**
	 * Another name for addListener.
	 */
	void addValueListener(ChangeListener listener);

	void setToolTip(String text);

	/**
	 * Another name for setToolTip.
	 */
	void setToolTipText(String text);

	/**
	 * Another name for setToolTip.
	 */
	void setTooltip(String text);

	/**
	 * Another name for setToolTip.
	 */
	void setHelpText(String text);

	/**
	 * Another name for setToolTip.
	 */
	void setDescription(String text);

	/** Per-item tooltips of a choice field. */
	void setOptionDescriptions(String[] texts);

	/**
	 * Another name for setOptionDescriptions.
	 */
	void setItemToolTips(String[] texts);

	/**
	 * Another name for setOptionDescriptions.
	 */
	void setToolTips(String[] texts);

	void setColumns(int columns);

	/**
	 * Another name for setColumns.
	 */
	void setWidth(int columns);

	void setAlignment(int alignment);

	void setMnemonic(int key);

	/** @param index index of the underlined character in the label */
	void setMnemonic(int key, int index);

	void setEditable(boolean editable);

	/**
	 * Same as setEditable(!readOnly).
	 */
	void setReadOnly(boolean readOnly);

	void setEnabled(boolean enabled);

	void setBackground(Color color);

	/**
	 * Another name for setBackground.
	 */
	void setBackgroundColor(Color color);

	/**
	 * Another name for setBackground.
	 */
	void setStyle(Color color);

	/** @return the label, or null if the field was made without one. */
	JLabel getLabel();

	/**
	 * Another name for getLabel.
	 */
	JLabel getLabelComponent();

	JComponent getComponent();

	/**
	 * Another name for getComponent.
	 */
	JComponent getField();

	/**
	 * Another name for getComponent.
	 */
	JComponent getFieldComponent();
}
