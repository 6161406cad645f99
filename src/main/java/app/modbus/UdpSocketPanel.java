package app.modbus;

import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import event.ChangeListener;
import event.ListenerList;
import event.ThreadGuard;
import help.ui.StatusReporter;
import help.ui.FormPanel;
import help.ui.IntegerField;
import help.ui.HostField;
import help.ui.ValueField;

/**
 * Collect UDP socket settings.
 */
public final class UdpSocketPanel implements ParameterEditor
{
	private ValueField hostField;
	private ValueField portField;

	private FormPanel panel;

	/** Listeners for changes */
	final ListenerList listeners;

	/**
	 * Construct UDP socket panel
	 *
	 * @param owner
	 *            Configuration panel that owns this dialogue box
	 * @param listening
	 *            Whether panel is for accepting messages (rather than for
	 *            connecting to a slave)
	 * @param errors
	 *            Location for error messages
	 */
	public UdpSocketPanel(final ConfigHost owner, final boolean listening,
		final StatusReporter errors)
	{
		// Initialise object fields
		listeners = new ListenerList();

		// Construct user-interface
		panel = new FormPanel();

		// Set up change-forwarding listener
		UdpChangeListener relay = new UdpChangeListener(this);

		// The listening flag is passed to the field. The tooltip asks for an empty host to mean
		// any address when listening.
		hostField = new HostField(errors, "Host", listening);
		hostField.setToolTip("<html>Host name or IP address "
			+ (listening ? "on which to accept messages<br>"
				+ "Leave empty for any address" : "of slave")
			+ "</html>");
		hostField.setMnemonic(KeyEvent.VK_O);
		hostField.setColumns(25);
		hostField.addChangeListener(relay);
		panel.addField(hostField);

		// Port range is 1 to 65535, with a default of 1, so port 0 is not accepted.
		portField = new IntegerField(errors, "Port", 1, 65535, 1);
		portField.setToolTip("Port number " + (listening ? "on which to listen"
			: "of slave"));
		portField.setMnemonic(KeyEvent.VK_P);
		portField.setColumns(25);
		portField.addChangeListener(relay);
		panel.addField(portField);

		panel.finish();

		panel.setBorder(BorderFactory.createEmptyBorder(5, 20, 0, 20));
	}

	/** {@inheritDoc} */
	@Override
	public JPanel getPanel()
	{
		return (panel);
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValid()
	{
		// Both host and port must pass their own validation.
		if ((!hostField.isValid()) || (!portField.isValid()))
			return (false);

		return (true);
	}

	/** {@inheritDoc} */
	@Override
	public void markChanged(final Object obj)
	{
		// Copies host and port from the settings into the fields. setValue does the reverse.
		ConnectionSettings socket = (ConnectionSettings) obj;
		hostField.setValue(socket.getHost());
		portField.setValue(Integer.valueOf(socket.getPort()));
	}

	/** {@inheritDoc} */
	@Override
	public void setValue(final Object obj)
	{
		ConnectionSettings socket = (ConnectionSettings) obj;
		// The host is trimmed before storing. fireChanged runs only after both host and port are
		// set, so listeners see a matching pair.
		socket.setHost(((String) hostField.getValue()).trim());
		socket.setPort(((Integer) portField.getValue()).intValue());
		socket.fireChanged();
	}

	/** {@inheritDoc} */
	@Override
	public boolean accepts(final Object obj)
	{
		ConnectionSettings conn = (ConnectionSettings) obj;
		// Returns true when either field differs from the stored value; both are not required.
		if (hostField.differsFrom(conn.getHost()))
			return (true);

		if (portField.differsFrom(Integer.valueOf(conn.getPort())))
			return (true);

		return (false);
	}

	/** {@inheritDoc} */
	@Override
	public String getValue()
	{
		// A fixed display name, not a field value.
		return ("UDP Socket");
	}

	/** {@inheritDoc} */
	@Override
	public void setEnabled(final boolean flag, final FlagSet flags)
	{
		ThreadGuard.check();
		// Both fields are editable only when enabled and the flags allow writing.
		portField.setEnabled(flag && flags.writable);
		hostField.setEnabled(flag && flags.writable);
	}

	/** {@inheritDoc} */
	@Override
	public void addChangeListener(final ChangeListener listener)
	{
		listeners.addListener(listener);
	}
}
