/*
 * Builds the settings page for one Modbus link, to a master or to a slave. It edits the interface
 * type (TCP, UDP or serial), packet type, end-of-message timeout and the always-respond flag, plus
 * a card panel with the chosen interface's own settings. hasChanges compares the edits with the
 * LinkSettings object and isInputValid checks them. applyChanges writes them back and notifies the
 * settings' listeners. Listener objects made in the constructor call back into onTypeChanged, the
 * buttons and fireChanged, and EnableListener enables the fields from the application status.
 */
package app.modbus;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import event.ChangeListener;
import event.ListenerList;
import help.ui.ButtonBar;
import help.ui.CheckBoxField;
import help.ui.ComboField;
import help.ui.ConfigPage;
import help.ui.FieldPanel;
import help.ui.FormField;
import help.ui.SpinnerField;
import help.ui.StatusPanel;
import help.ui.UiHelper;

public final class InterfacePanel implements ConfigPage
{
  /**
   * Tags for the packet type combo, paired one for one with the labels "TCP", "RTU" and "ASCII".
   */
  private static final String[] packetTypes = { "tcp", "rtu", "ascii" };

  private final ListenerList changeBroadcaster;
  final LinkSettings settings;
  /**
   * Null when settings.getSerialSettings() returns null; onTypeChanged then refuses the serial
   * interface.
   */
  private final CommPortConnection serialComms;
  /**
   * Empty without serial support, otherwise the port names listed once at construction.
   */
  private final String[] portNames;

  private final String title;
  private final String actionKey;

  final TcpSettingsPanel tcpPanel;
  final UdpSocketPanel udpPanel;
  final SerialSettingsPanel serialPanel;

  /**
   * The card being shown and the settings object it edits; onTypeChanged sets both together, and
   * hasChanges and applyChanges use them as a pair.
   */
  ParameterEditor currentPanel;
  Object currentSettings;

  final FormField interfaceType;
  final FormField packetType;
  final FormField eomTimeout;
  final FormField responses;
  private final JButton applyButton;
  private final JButton resetButton;
  private final JPanel cardPanel;
  private final JPanel panel;
  final JLabel endpointLabel;

  private final ConfigHost owner;

  private final boolean master;
  final StatusPanel statusBar;

  public InterfacePanel(ConfigHost owner, boolean master,
                        LinkSettings settings,
                        String heading)
  {
    // The public constructor always passes the help key "settings#interface_settings"; a null
    // heading makes the title "Interface to Master" or "Interface to Slave".
    this(owner, master, settings, heading, "settings#interface_settings");
  }

  private InterfacePanel(ConfigHost owner, boolean master,
                         LinkSettings settings,
                         String title, String actionKey)
  {
    this.owner = owner;
    this.master = master;
    this.settings = settings;

    changeBroadcaster = new ListenerList();

    if (title == null)
      title = "Interface to " + (master ? "Master" : "Slave");
    this.title = title;
    this.actionKey = actionKey;

    // The name ends in "M" or "S", so master and slave pages get different status bar names.
    statusBar = new StatusPanel("interface-" + (master ? "M" : "S"), owner.getHelpManager());
    statusBar.addListener (new InterfaceStatusListener (this));

    panel = new JPanel();
    panel.setLayout(new BorderLayout());

    final JLabel titleLabel = UiHelper.createHeading(title);
    panel.add(titleLabel, BorderLayout.NORTH);

    panel.add(statusBar, BorderLayout.SOUTH);

    final JPanel body = new JPanel();
    panel.add(body, BorderLayout.CENTER);
    body.setLayout(new BorderLayout());

    final ButtonBar buttonBar = new ButtonBar();
    body.add(buttonBar, BorderLayout.SOUTH);

    final FieldPanel fieldPanel = new FieldPanel();
    body.add(fieldPanel, BorderLayout.CENTER);

    serialComms = settings.getSerialSettings();
    // Ports are listed only when serial settings exist.
    portNames = (serialComms == null ? new String[0]
                 : CommPortConnection.listPortNames());

    tcpPanel = new TcpSettingsPanel(owner, master, statusBar);
    udpPanel = new UdpSocketPanel(owner, master, statusBar);
    serialPanel = new SerialSettingsPanel(owner, portNames, statusBar);

    // Starts on the TCP card; reload at the end of the constructor switches to the stored
    // interface type.
    currentPanel = tcpPanel;
    currentSettings = settings.getSocketSettings();

    interfaceType = new ComboField(
      "Interface Type",
      new String[] {
        "tcp", "udp", "serial"
      },
      new String[] {
        "TCP Socket", "UDP Socket", serialPanel.getValue()
      },
      settings.getInterfaceTag(), false);
    interfaceType.setTooltip("Type of interface to device");
    interfaceType.setMnemonic(KeyEvent.VK_I);
    interfaceType.addListener(new InterfaceTypeListener (this));
    // This single refresher is registered on the packet type, timeout, responses and each card
    // panel below.
    final InterfaceButtonsRefresher changeDetector = new InterfaceButtonsRefresher (this);

    packetType = new ComboField(
      "Packet Type", packetTypes,
      new String[] {
        "TCP", "RTU", "ASCII"
      },
      settings.getPacketTag(), false);
    packetType.setTooltip("Type of packet");
    packetType.setMnemonic(KeyEvent.VK_T);
    // Index 7 of "Packet Type" is the "T" of "Type", matching the VK_T mnemonic.
    packetType.getLabel().setDisplayedMnemonicIndex(7);
    packetType.addListener(changeDetector);

    // The spinner's range is 1 to 10000, in milliseconds according to the tooltip.
    eomTimeout = new SpinnerField (statusBar, "EOM Timeout", 1, 10000,
                                   settings.getEomTimeout());
    eomTimeout.setTooltip("Timeout for end-of-message (in milliseconds)");
    eomTimeout.setMnemonic(KeyEvent.VK_E);
    eomTimeout.setColumns(10);
    eomTimeout.addListener(changeDetector);

    responses = new CheckBoxField(
      "Responses", master ? "Always Respond" : "Always Responds",
      settings.isAlwaysRespond());
    responses.setTooltip(
      master ?
      "Whether to send response to broadcast requests, and use exceptions 10/11" :
      "Whether slave sends response to broadcast requests, and uses exceptions 10/11");
    responses.setMnemonic(KeyEvent.VK_A, 10);
    responses.addListener(changeDetector);

    endpointLabel = new JLabel("");

    cardPanel = new JPanel();
    cardPanel.setLayout(new CardLayout());
    // Cards are keyed by the same tags as the interface type combo, so onTypeChanged can show a
    // card by its tag directly.
    cardPanel.add(tcpPanel.getPanel(), "tcp");
    tcpPanel.addChangeListener(changeDetector);
    cardPanel.add(udpPanel.getPanel(), "udp");
    udpPanel.addChangeListener(changeDetector);
    cardPanel.add(serialPanel.getPanel(), "serial");
    serialPanel.addChangeListener(changeDetector);

    fieldPanel.addField(interfaceType);
    fieldPanel.addField(packetType);

    // The timeout's label and field are placed one by one instead of through addField; gridx 1
    // puts the field in the second column next to its label.
    GridBagConstraints gbc = fieldPanel.createConstraints();
    fieldPanel.add(eomTimeout.getLabel(), gbc);
    gbc.gridx = 1;
    fieldPanel.add(eomTimeout.getField(), gbc);

    fieldPanel.addField(responses);
    fieldPanel.addField(endpointLabel, new JLabel());

    // Fresh constraints spanning both columns with zero insets give the card panel the full row
    // below the fields.
    gbc = fieldPanel.createConstraints();
    gbc.gridwidth = 2;
    gbc.insets = new Insets (0, 0, 0, 0);
    fieldPanel.add(cardPanel, gbc);

    applyButton = buttonBar.addButton("Apply", null, new InterfaceApplyListener (this));

    resetButton = buttonBar.addButton(
      "Reset", null, new InterfaceResetListener (this));
    resetButton.setMnemonic(KeyEvent.VK_R);

    buttonBar.addButton(getHelpAction());

    owner.addStatusListener (new EnableListener(this, master));

    settings.addListener (new InterfaceReloadListener (this));

    // reload runs last because it calls onTypeChanged and setButtonsEnabled, which use every field
    // and card built above.
    reload();
  }

  @Override public String getSettingsKey()
  {
    return master ? "master_interface" : "slave_interface";
  }

  @Override public String getTitle()
  {
    return title;
  }

  @Override public Action getHelpAction()
  {
    return owner.getAction(actionKey);
  }

  @Override public JButton getApplyButton()
  {
    return applyButton;
  }

  @Override public String getSubtitle()
  {
    return null;
  }

  @Override public void onClose()
  {
    // Nothing to do
  }

  @Override public boolean hasError()
  {
    return statusBar.hasError();
  }

  final void onTypeChanged()
  {
    String tag = (String) interfaceType.getValue();

    // Clears earlier messages so only errors from this change remain.
    statusBar.clear();

    if (tag.equals("serial"))
    {
      // When serial is picked but unavailable, the combo goes back to the stored type, or to "tcp"
      // if the stored type is serial; a stored "udp" returns to "udp". The shown card and
      // currentPanel are left as they were.
      if (serialComms == null)
      {
        statusBar.showError("Serial comms package not installed");
        String value = settings.getInterfaceTag();
        if (value.equals("serial"))
          value = "tcp";
        interfaceType.setValue(value);
        return;
      }

      // Same fallback when serial support exists but no port was found.
      if (portNames.length == 0)
      {
        statusBar.showError("No serial ports available");
        String value = settings.getInterfaceTag();
        if (value.equals("serial"))
          value = "tcp";
        interfaceType.setValue(value);
        return;
      }
    }

    final CardLayout cl = (CardLayout) cardPanel.getLayout();
    cl.show(cardPanel, tag);
    // A type switch also resets its defaults: TCP and UDP turn responses on and set packet type
    // "tcp", serial turns responses off and sets "rtu", overwriting earlier edits to those two
    // fields.
    if (tag.equals("tcp"))
    {
      currentPanel = tcpPanel;
      currentSettings = settings.getSocketSettings();
      responses.setValue(true);
      packetType.setValue("tcp");
    }
    else if (tag.equals("udp"))
    {
      currentPanel = udpPanel;
      currentSettings = settings.getUdpSocketSettings();
      responses.setValue(true);
      packetType.setValue("tcp");
    }
    else
    {
      currentPanel = serialPanel;
      currentSettings = settings.getSerialPorts();
      responses.setValue(false);
      packetType.setValue("rtu");
    }
    // The endpoint label is the card's getValue text followed by a colon.
    endpointLabel.setText(currentPanel.getValue() + ":");

    // markChanged gets the settings object that belongs to the card now shown.
    currentPanel.markChanged(currentSettings);

  }

  /**
   * Fires a change so listeners can re-read hasChanges and hasError after the buttons change.
   */
  void setButtonsEnabled(boolean enabled)
  {
    UiHelper.setEnabled(applyButton, enabled);
    UiHelper.setEnabled(resetButton, enabled);
    fireChanged();
  }

  final void reload()
  {
    // onTypeChanged must run before packet type, timeout and responses are restored, since it
    // overwrites packet type and responses with type defaults; restoring them afterwards keeps the
    // stored values. The buttons end disabled because the fields now match the settings.
    statusBar.clear();
    interfaceType.setValue(settings.getInterfaceTag());
    onTypeChanged();
    packetType.setValue(settings.getPacketTag());
    eomTimeout.setValue(settings.getEomTimeout());
    responses.setValue(settings.isAlwaysRespond());
    setButtonsEnabled(false);
  }

  public final boolean hasChanges()
  {
    // Any top-level field that differs from the stored settings counts as a change; only when all
    // match does currentPanel.accepts(currentSettings) decide.
    if (!settings.getInterfaceTag().equals(interfaceType.getValue()))
      return true;

    if (!settings.getPacketTag().equals(packetType.getValue()))
      return true;

    if (eomTimeout.differsFrom(settings.getEomTimeout()))
      return true;

    if (responses.differsFrom(settings.isAlwaysRespond()))
      return true;

    if (currentPanel.accepts(currentSettings))
      return true;

    return false;
  }

  // Checks that every field holds a valid value.
  final boolean isInputValid()
  {
    // The current card's isValid is consulted only when all four top-level fields hold valid
    // values.
    if (interfaceType.hasValidValue() && packetType.hasValidValue() &&
        eomTimeout.hasValidValue() && responses.hasValidValue())
    {
      return currentPanel.isValid();
    }
    return false;
  }

  // Stores the edited values in the settings.
  final void applyChanges()
  {
    // The casts expect strings from the combos, an Integer from the spinner and a Boolean from the
    // checkbox.
    settings.setInterfaceTag((String) interfaceType.getValue());
    settings.setPacketTag((String) packetType.getValue());
    settings.setEomTimeout(((Integer) eomTimeout.getValue()).intValue());
    settings.setAlwaysRespond(((Boolean) responses.getValue()).booleanValue());
    // The card writes its values into currentSettings before notifyListeners, so listeners see the
    // whole new configuration.
    currentPanel.setValue(currentSettings);
    settings.notifyListeners();
    setButtonsEnabled(false);
  }

  final void fireChanged()
  {
    // Every listener added through addListener receives this panel as the event source.
    changeBroadcaster.fire(this, false);
  }

  @Override public void addListener(ChangeListener listener)
  {
    changeBroadcaster.addListener(listener);
  }

  @Override public JComponent getComponent()
  {
    return panel;
  }
}
