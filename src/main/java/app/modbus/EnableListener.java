/*
 * Keeps an InterfacePanel's controls in step with the application's status flags. On each status
 * change it picks the flag that matches the panel's role. The plain fields are enabled only when
 * that flag and the writable flag are both set. The three settings panels get the flag and all the
 * flags, and Apply and Reset are enabled only when there are also unsaved changes.
 */
package app.modbus;

final class EnableListener implements ResultListener
{
  private InterfacePanel panel;
  private boolean master;

  EnableListener(InterfacePanel panel, boolean master)
  {
    this.panel = panel;
    this.master = master;
  }

  @Override public void statusChanged(FlagSet flags)
  {
    // The master panel follows the listensAsSlave flag, the slave panel the sendsRequests flag.
    boolean enabled = master ? flags.listensAsSlave : flags.sendsRequests;
    panel.interfaceType.setEnabled(enabled && flags.writable);
    panel.packetType.setEnabled(enabled && flags.writable);
    panel.eomTimeout.setEnabled(enabled && flags.writable);
    panel.responses.setEnabled(enabled && flags.writable);
    panel.endpointLabel.setEnabled(enabled && flags.writable);

    panel.tcpPanel.setEditable(enabled, flags);
    panel.udpPanel.setEditable(enabled, flags);
    panel.serialPanel.setEditable(enabled, flags);

    // setButtonsEnabled also fires the panel's change event, so every status change notifies the
    // panel's listeners.
    panel.setButtonsEnabled(enabled && flags.writable && panel.hasChanges());
  }
}
