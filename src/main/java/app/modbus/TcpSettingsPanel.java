/*
 * Builds a form with a host field and a port field for TCP socket settings. markChanged loads a
 * ConnectionSettings into the fields, and setValue writes the fields back to it. accepts reports
 * whether the fields differ from the stored values, and isValid checks both fields. The host
 * tooltip depends on whether the panel configures a listen socket.
 */
package app.modbus;

import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import event.ChangeListener;
import event.EventThread;
import event.ListenerList;
import help.ui.FieldPanel;
import help.ui.HostField;
import help.ui.IntegerField;
import help.ui.StatusPanel;
import help.ui.ValueField;

/**
 * Panel providing configuration of TCP socket settings
 * 
 */
public final class TcpSettingsPanel implements ParameterEditor {
    /**
     * Panel containing all widgets
     */
    private FieldPanel panel;

    /**
     * Host name edit field
     */
    private ValueField hostField;

    /**
     * Port number edit field
     */
    private ValueField portField;

    /**
     * Change listener list
     */
    final ListenerList listeners = new ListenerList();

    /**
     * Constructor
     * 
     * @param h
     *            parent config host
     * @param listen
     *            whether the panel is to configure a listen socket
     * @param q
     *            status panel
     */
    public TcpSettingsPanel(ConfigHost h, boolean listen, StatusPanel q) {
        // The fields are added to this panel in order, then finish is called, so it must exist
        // first.
        panel = new FieldPanel();

        TcpSettingsChangeForwarder c;

        // One forwarder instance is shared by both fields, so a change in either reaches the same
        // handler.
        c = new TcpSettingsChangeForwarder(this);
        hostField =
            new HostField(q, "Host", listen);
        // With listen set, the tooltip says an empty host accepts connections on any address;
        // otherwise the host is the slave's.
        hostField
            .setToolTipText("<html>Host name or IP address "
                + ((listen) ? "on which to accept connections<br>"
                    + "Leave empty for any address" : "of slave") + "</html>");
        hostField
            .setMnemonic(KeyEvent.VK_O);
        hostField
            .setColumns(25);
        hostField
            .addChangeListener(c);
        panel
            .addField(hostField);

        // Port values are limited to 1 through 65535.
        portField = new IntegerField(q, "Port", 1, 65535, 1);
        portField
            .setToolTipText("Port number "
                + ((listen) ? "on which to listen" : "of slave"));
        portField
            .setMnemonic(KeyEvent.VK_P);
        portField
            .setColumns(25);
        portField
            .addChangeListener(c);
        panel
            .addField(portField);

        panel
            .finish();
        panel
            .setBorder(BorderFactory
                .createEmptyBorder(5, 20, 0, 20));
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    @Override
    public boolean isValid() {
        // Because of short-circuiting, the port field is not checked when the host check fails.
        return hostField
            .checkValue()
            && portField
                .checkValue();
    }

    @Override
    public void markChanged(Object s) {
        ConnectionSettings ls;

        // Any object other than a ConnectionSettings throws ClassCastException here.
        ls = (ConnectionSettings) s;

        hostField.setValue(ls
            .getHost());
        portField.setValue(ls.getPort());
    }

    @Override
    public void setValue(Object s) {
        ConnectionSettings ls;

        ls = (ConnectionSettings) s;

        // Surrounding spaces are stripped, so " plc1 " is stored as "plc1".
        ls
            .setHost(((String) hostField
                .getValue()).trim());

        ls
            .setPort(((Integer) portField
                .getValue()).intValue());

        // Fired after both setters, so listeners see the new host and port together.
        ls.fireChanged();
    }

    @Override
    public boolean accepts(Object s) {
        ConnectionSettings ls;

        ls = (ConnectionSettings) s;

        // True when either field differs from the stored value.
        return hostField
            .differsFrom(ls
                .getHost())
                || portField
                    .differsFrom(Integer
                        .valueOf(ls
                            .getPort()));
    }

    @Override
    public String getValue() {
        return "TCP Socket";
    }

    @Override
    public void setEditable(boolean attended, FlagSet flags) {
        // Enabling widgets is Swing work, so the event thread is checked first.
        EventThread.check();

        // Both fields are editable only when attended is true and the flags mark the settings
        // writable.
        portField
            .setEnabled(attended
                && flags.writable);

        hostField
            .setEnabled(attended
                && flags.writable);
    }

    @Override
    public void addChangeListener(ChangeListener listener) {
        listeners
            .addListener(listener);
    }
}
