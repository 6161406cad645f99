package help.ui;

import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * An integer field with up and down arrows.
 */
public class SpinnerField extends IntegerField {

	private final JTextField editor;
	private final JSpinner spinner;
	private final SpinnerNumberModel model;
	/** True while the model follows the text. */
	private boolean updating;

	public SpinnerField(StatusReporter sink, String label, int min, int max, int value) {
		super(sink, label, min, max, value);
		// This assumes the superclass's component is a JTextField.
		editor = (JTextField) getComponent();
		model = new SpinnerNumberModel(value, min, max, 1);
		spinner = new JSpinner(model);
		// The checked text field of the superclass is the spinner's editor.
		spinner.setEditor(editor);
		setComponent(spinner, label);
		model.addChangeListener(e -> {
			// When the arrows change the model, the value goes to the field; changes the field
			// pushes into the model are skipped.
			if (!updating)
				setIntValue(((Number) model.getValue()).intValue(), false);
		});
	}

	@Override
	void valueChanged(int newValue) {
		// The model does not exist yet while the superclass shows the first value.
		if (model == null || newValue == ((Number) model.getValue()).intValue())
			return;
		// This stops the model listener from writing the value back into the field while the field
		// drives the model.
		updating = true;
		try {
			model.setValue(Integer.valueOf(newValue));
		} finally {
			updating = false;
		}
	}

	@Override
	public void setColumns(int columns) {
		// Columns go to the editor because the spinner's width follows its editor.
		editor.setColumns(columns);
	}

	@Override
	public void setToolTip(String text) {
		super.setToolTip(text);
		editor.setToolTipText(text);
	}

	@Override
	protected void updateEditable() {
		// Called by the superclass before the spinner exists.
		if (spinner == null) {
			super.updateEditable();
			return;
		}
		editor.setEditable(isEditable());
		// The arrows work only while the field is both enabled and editable.
		spinner.setEnabled(isEnabled() && isEditable());
	}
}
