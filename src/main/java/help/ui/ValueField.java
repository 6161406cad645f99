package help.ui;

/**
 * A form field, seen from the forms that use this name.
 * @see FormField
 */
public interface ValueField extends FormField {
}
