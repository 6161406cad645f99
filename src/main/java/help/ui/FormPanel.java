package help.ui;

/**
 * A panel that lays out form fields in rows.
 * @see FieldPanel
 */
public class FormPanel extends FieldPanel {
}
