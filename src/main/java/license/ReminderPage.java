package license;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

final class ReminderPage implements Page {
  private JPanel panel;
  private JButton button;

  final RegistrationDialog owner;

  ReminderPage(RegistrationDialog dialog) {
    owner = dialog;

    panel = new JPanel();
    panel.setLayout(new BorderLayout());

    ButtonBar bbar = new ButtonBar(owner);
    panel.add(bbar, "South");

    JPanel main = new JPanel();
    panel.add(main, "Center");
    main.setLayout(new GridBagLayout());

    int days = (owner.state.key == null ? 3 : owner.state.key.daysRemaining());
    owner.appendTip(main, 0, "Your evaluation period for " + owner.productName + "<br>" +
                             "will expire " + (days > 1 ? "in " + days + " days.<br>" : "today.") +
                             "<br>" +
                             "To continue using " + owner.productName + " after the<br>" +
                             " evaluation period, you need to purchase<br>" +
                             " a product licence.<br>" +
                             "<br>" +
                             "Do you want to purchase a licence now?<br>");

    button = bbar.addButton("Yes", new PurchaseListener(this));
    bbar.addButton("No", owner.exitListener);
  }

  public final void refresh() {}

  public final JPanel getPanel() { return panel; }
  public final String getPageName() { return "remind"; }
  public final JButton getButton() { return button; }
}
