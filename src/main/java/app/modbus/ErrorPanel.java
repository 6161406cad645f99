/*
 * A field that shows the text of a ModbusException, with a Help button and an F4 key binding shown
 * only when the error has a help id. The label is sized once from sample text so that the panel
 * does not resize as messages change. setError rebuilds the panel contents for each error.
 * setErrorStyled adds an error background on top of that, and setValue and getValue expose the
 * error as the field's value.
 */
package app.modbus;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import help.ui.HelpManager;
import help.ui.FieldBase;
import help.ui.UiUtil;
import modbus.ModbusException;

public final
class ErrorPanel
  extends FieldBase
{
  private final JPanel panel;
  private final JLabel messageLabel;
  private final JButton helpButton;
  private final Action helpAction;
  private ModbusException error = null;
  String helpTopic = null;

  public
  ErrorPanel(String heading, HelpManager hm)
  {
    panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

    String lorem =
      "This_is_an_example_line_that_is_45_chars_long<br>";
    // Three sample lines of 45 characters fix the label's minimum size, which then also becomes
    // its preferred and maximum size.
    String text = "<html>" + lorem + lorem + lorem;
    messageLabel = new JLabel(text);
    Dimension size = messageLabel.getMinimumSize();
    messageLabel.setPreferredSize(size);
    messageLabel.setMaximumSize(size);
    panel.add(messageLabel);
    // The sample text is replaced at once with the real, initially empty, message.
    refreshMessage();

    helpAction = new ErrorPanelHelpAction(this, "Error Help", hm);
    helpAction.putValue(Action.SHORT_DESCRIPTION, "Get help on this error message");
    panel.getActionMap().put("error_help", helpAction);
    helpButton = new JButton(helpAction);
    helpButton.setRequestFocusEnabled(false);
    panel.add(helpButton);

    // The panel is 2 pixels larger than the label in each direction.
    panel.setPreferredSize(
      new Dimension(
        size.width + 2,
        size.height + 2));

    // Starting with no error removes the help button and the F4 binding that were added above.
    setError(null);
    setComponent(panel, heading);
  }
  
  
  private void
  refreshMessage()
  {
    String msg = (error == null ? "" : error.getMessage());
    // A null error gives "", which splits into one empty line.
    String[] lines = msg.split("\n");
    String text = "<html>";

    for (int i = 0; i < lines.length; i++)
    {
      if (i != 0)
        text = text + "<br>";
      text = text + lines[i];
    }
    // A one-line message gets a blank second line, so the label always spans at least two lines;
    // for example "Timeout" becomes "<html>Timeout<br>&nbsp;".
    if (lines.length == 1)
      text = text + "<br>&nbsp;";

    messageLabel.setText(text);
  }

  public final
  void setError(ModbusException error)
  {
    this.error = error;
    // The panel is emptied and refilled so that the help button is present only for errors with a
    // help topic.
    panel.removeAll();
    panel.add(messageLabel);
    refreshMessage();
    InputMap im = panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

    if ((error != null) && (error.getHelpId() != null))
    {
      helpTopic = error.getHelpId();
      panel.add(helpButton);
      // F4 is bound in the focused window, so it opens error help from anywhere in that window
      // while a help topic exists.
      im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "error_help");
    }
    else
    {
      helpTopic = null;
      im.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
    }
    panel.revalidate();
    panel.repaint();
  }

  public final
  void setErrorStyled(ModbusException error, boolean style)
  {
    setError(error);

    // The label is made opaque only for the error style, because the background colour shows only
    // when it is opaque.
    if (style)
    {
      messageLabel.setOpaque(true);
      messageLabel.setBackground(UiUtil.errorBackground);
    }
    else
    {
      messageLabel.setOpaque(false);
      messageLabel.setBackground(UiUtil.normalBackground);
    }
  }

  public final void setValue(Object comp)
  {
    // Any value other than null or a ModbusException causes a ClassCastException.
    setError((ModbusException) comp);
  }

  public final Object getValue()
  {
    return error;
  }
}
