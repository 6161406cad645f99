package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import license.RegistrationManager;

/**
 * Action that hands over to the registration manager.
 */
@SuppressWarnings("serial")
final class FileRecordAction extends AbstractAction
{
	final MainWindow window;

	/**
	 * Construct action
	 * 
	 * @param window
	 *            Owner main window
	 * @param name
	 *            Action name
	 */
	FileRecordAction(final MainWindow window, final String name)
	{
		super(name);
		this.window = window;
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(final ActionEvent evt)
	{
		// Continues in RegistrationCallback; nothing else happens here.
		RegistrationManager.ensureFull(37, 1, window.app.getProductName(),
			new RegistrationCallback(this));
	}
}
