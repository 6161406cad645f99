/*
 * A Commands panel that shows a device's command list in a table. It lets the user delete
 * commands, move a contiguous block of them, and run them all through a toggle, or send one
 * command when test mode is off. Work on the connection is handed to ConnectionManager.execute as
 * RunCommandsTask or QueryRunner, and progress and errors go to the StatusPanel at the bottom.
 * updateButtonStates recomputes every button from the selection, the busy and moveArmed flags and
 * the connection status, and the constructor wires listeners so that it is rerun. A move is a
 * two-step protocol: startMove records the row range and arms the move, then moveTo performs it
 * and disarms it.
 */
package app.modbus;

import java.awt.BorderLayout;
import java.awt.Dimension;

import event.ChangeListener;
import event.ListenerList;
import event.ThreadGuard;
import help.ui.ButtonBar;
import help.ui.ContentPanel;
import help.ui.StatusPanel;
import help.ui.GridTable;
import help.ui.UiUtil;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableColumn;
import modbus.RetryingTransactor;
import uk.co.norrotec.util.ValueModel;

public
class CommandTableView
  implements ContentPanel
{
  public
  CommandTableView(
    ConfigHost context, ConnectionManager conn, Device store)
  {
    ThreadGuard.check();
    this.context = context;
    this.connection = conn;
    this.store = store;
    // testMode is set to true here, which selects three columns, no Send button and a toggle
    // labelled "Test".
    testMode = true;
    commandModel = store.getCommands();
    selectionModel = commandModel.getSelection();
    model = new CommandTableModel(this);
    columnCount = testMode ? 3 : 2;
    rangeStart = 0;
    rangeEnd = 0;
    moveArmed = false;
    busy = false;
    updating = false;
    tracker = new ListenerList();
    commandBar =
      new StatusPanel("comtab", context.getHelpManager());
    commandBar.addListener(new TableMessageBarListener(this));

    panel = new JPanel();
    panel.setLayout(new BorderLayout());
    JLabel title = UiUtil.createHeading("Commands");
    panel.add(title, BorderLayout.NORTH);
    panel.add(commandBar, BorderLayout.SOUTH);
    JPanel subPanel = new JPanel();
    panel.add(subPanel, BorderLayout.CENTER);
    subPanel.setLayout(new BorderLayout());
    ButtonBar buttonBar = new ButtonBar();
    subPanel.add(buttonBar, BorderLayout.SOUTH);

    table = new GridTable(model);
    table.setPreferredScrollableViewportSize(new Dimension(200, 200));
    scrollPane = new JScrollPane(table);
    subPanel.add(scrollPane, BorderLayout.CENTER);

    // Only column 2 is given sizes; the widths are counts of characters converted by
    // UiUtil.charWidth.
    for (int i = 0; i < columnCount; i++)
    {
      TableColumn column = table.getColumnModel().getColumn(i);

      switch (i)
        {
        // Set the size of some columns
        case 2:
          column.setPreferredWidth(UiUtil.charWidth(8));
          column.setMaxWidth(UiUtil.charWidth(6));
          break;
        }
    }

    table.setDefaultRenderer(String.class, new CommandTableCellRenderer(this));
    table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));

    CommandTableDeleteAction deleteAction = new CommandTableDeleteAction(this, "Delete");
    deleteAction.putValue("MnemonicKey", (int) 'D');
    CommandTableDeleteAllAction deleteAllAction = new CommandTableDeleteAllAction(this, "Delete All");
    deleteAllAction.putValue("MnemonicKey", (int) 'D');
    cancelAction = new CommandTableCancelAction(this, "Cancel");
    cancelAction.putValue("MnemonicKey", (int) 'C');
    moveAfterAction = new MoveAfterAction(this, "Move After");
    moveAfterAction.putValue("MnemonicKey", (int) 'A');
    moveBeforeAction = new MoveBeforeAction(this, "Move Before");
    moveBeforeAction.putValue("MnemonicKey", (int) 'B');

    // The Send button exists only outside test mode, so sendButton is null when testMode is true.
    if (testMode)
      sendButton = null;
    else
    {
      sendButton = buttonBar.addButton("Send", null, new SendAction(this));
      UiUtil.setEnabled(sendButton, false);
    }
    toggleButton = new JToggleButton(testMode ? "Test" : "Send All");
    toggleButton.addActionListener(new RunAllToggleListener(this));
    toggleButton.setMnemonic(testMode ? 'T' : 'S');
    // All buttons start disabled; updateButtonStates enables them once a selection, a command or a
    // running connection exists.
    UiUtil.setEnabled(toggleButton, false);
    toggleButton.setRequestFocusEnabled(false);
    buttonBar.add(toggleButton);
    deleteButton = buttonBar.addButton("Delete", null,
      new DeleteCommandAction(this, deleteAction));
    deleteButton.setMnemonic('D');
    UiUtil.setEnabled(deleteButton, false);
    deleteAllButton = buttonBar.addButton("Delete All", null,
      new ConfirmDeleteAllListener(this, deleteAllAction));
    deleteAllButton.setMnemonic('A');
    UiUtil.setEnabled(deleteAllButton, false);
    moveButton =
      buttonBar.addButton(
        "Move", "Move selected command(s) in list",
        new StartMoveListener(this));
    moveButton.setMnemonic('M');
    UiUtil.setEnabled(moveButton, false);
    buttonBar.addHelpButton(getHelpAction());

    // These three listeners keep the table, the buttons and the status in step with selection
    // changes, list edits and connection status changes.
    selectionModel.addListener(new SelectionSyncListener(this));
    commandModel.addChangeListener(new TableRefreshListener(this));
    context.addStatusListener(new CommandTableButtonsRefresher(this));
  }

  final void
  updateButtonStates()
  {
    // Every button is disabled while busy or while a move is armed; Delete and Move also need a
    // selected command.
    ModbusCommand cmd = (ModbusCommand) selectionModel.getValue();

    UiUtil.setEnabled(
      deleteButton, (cmd != null) && !busy && !moveArmed);
    UiUtil.setEnabled(
      deleteAllButton, (commandModel.size() != 0) && !busy && !moveArmed);
    UiUtil.setEnabled(
      moveButton, (cmd != null) && !moveArmed && !busy);
    if (!testMode)
    {
      UiUtil.setEnabled(
        sendButton,
        (cmd != null) && !busy && !moveArmed &&
        context.isRunning() && context.modeSendsRequests());
    }
    // The run toggle also needs a non-empty list, a running connection and a mode that sends
    // requests.
    UiUtil.setEnabled(
      toggleButton,
      (commandModel.size() != 0) && !busy && !moveArmed &&
      context.isRunning() && context.modeSendsRequests());
    // While a move is armed, the move actions follow the chosen destination row.
    if (moveArmed && (table.getSelectedRow() >= 0))
      updateMoveActions(table.getSelectedRow());
  }

  private void
  updateMoveActions(int position)
  {
    // A destination is allowed only if it really moves the block. For example, with rows 3..5
    // selected, position 2 disables Move After (after row 2 is where the block already is) but
    // enables Move Before, and position 6 enables Move After but disables Move Before.
    moveAfterAction.setEnabled((position + 1 < rangeStart) || (position > rangeEnd));
    moveBeforeAction.setEnabled((position < rangeStart) || (position > rangeEnd + 1));
  }
  
  
  public final ModbusCommand[]
  getSelectedCommands()
  {
    // Table row indices are used directly as indices into the command list.
    int[] rows = table.getSelectedRows();
    ModbusCommand[] selection = new ModbusCommand[rows.length];

    for (int i = 0; i < rows.length; i++)
      selection[i] = commandModel.getAt(rows[i]);
    return selection;
  }
  
  

  public final JComponent
  getPanel()
  {
    return panel;
  }

  public final String
  getTag()
  {
    return "command.table";
  }

  public final String
  getTitle()
  {
    return "Commands";
  }

  public final String
  getSubtitle()
  {
    return null;
  }

  public final JButton
  getDefaultButton()
  {
    return testMode ? null : sendButton;
  }

  public final Action
  getHelpAction()
  {
    return context.getAction("commands#command_display");
  }

  public final boolean
  hasChanges()
  {
    return false;
  }

  public final void
  reset()
  {
    return;
  }

  public final boolean
  hasError()
  {
    return commandBar.hasError();
  }

  public final void
  runCommands(boolean stopOnError)
  {
    RetryingTransactor trans = connection.getTransactor();

    // With no transactor, the error I100 is shown and nothing runs.
    if (trans == null)
    {
      commandBar.showError("I100", "Connection closed", new Action[0]);
      return;
    }
    commandBar.clear();
    commandBar.showMessage(
      testMode ? "Testing commands ..." : "Sending commands ...", new Action[0]);
    // The run goes to ConnectionManager.execute; stopOnError is passed on to RunCommandsTask.
    connection.execute(new RunCommandsTask(this, trans, stopOnError));
  }

  public final void
  addChangeListener(ChangeListener listener)
  {
    tracker.addListener(listener);
  }

  final void
  fireChanged()
  {
    // Notifies the listeners added through addChangeListener, with this view as the source.
    tracker.fire(this, false);
  }

  // Moves the rows rangeStart..rangeEnd so that they start at the given position.
  final void
  moveTo(int position)
  {
    assert rangeStart >= 0 : rangeStart;
    assert rangeStart <= rangeEnd : rangeStart + " " + rangeEnd;
    assert position >= 0 : position;
    assert position <= commandModel.size() :
      position + " " + commandModel.size();

    // Nothing happens when the range reaches past the list or the position falls inside the block
    // or right after it. For example, rows 3..5 moved to position 1 give offset -2 and select rows
    // 1..3; moved to position 8 they give 8-5-1 = 2 and select rows 5..7.
    if ((rangeEnd < commandModel.size()) &&
        ((position < rangeStart) || (position > rangeEnd + 1)))
    {
      int offset = (position < rangeStart) ?
        position - rangeStart : position - rangeEnd - 1;
      commandModel.move(rangeStart, rangeEnd, position);
      table.setRowSelectionInterval(rangeStart + offset, rangeEnd + offset);
      commandBar.clear();
      // The move is disarmed only after a move that really happens, so an invalid destination
      // leaves the prompt active.
      moveArmed = false;
      updateButtonStates();
    }
  }

  final void
  sendCommand(ModbusCommand cmd)
  {
    RetryingTransactor trans = connection.getTransactor();

    if (trans == null)
    {
      commandBar.showError("I100", "Connection closed", new Action[0]);
      return;
    }
    commandBar.clear();
    commandBar.showMessage("Sending command ...", new Action[0]);
    connection.execute(new QueryRunner(this, cmd, trans));
  }

  final void
  startMove()
  {
    commandBar.clear();
    // An empty selection does nothing; a selection with a gap, such as rows 2, 3 and 5, is refused
    // with an error.
    int[] rows = table.getSelectedRows();

    if (rows.length != 0)
    {
      for (int i = 1; i < rows.length; i++)
      {
        if (rows[i] != rows[i - 1] + 1)
        {
          commandBar.showError("Selected commands must be contiguous");
          return;
        }
      }
      rangeStart = rows[0];
      rangeEnd = rows[rows.length - 1];
      // The move actions are first computed for the block's own start row, where both are disabled
      // until another row is chosen.
      updateMoveActions(rangeStart);
      Action[] actions = { moveAfterAction, moveBeforeAction, cancelAction };
      commandBar.showPrompt(null, "Select destination", actions);
      // Selecting one row turns the table selection into the destination cursor for the rest of
      // the move.
      table.getSelectionModel().setSelectionInterval(rangeStart, rangeStart);
      table.requestFocusInWindow();
      moveArmed = true;
      updateButtonStates();
    }
  }

  private final ConfigHost context;
  final ConnectionManager connection;
  final Device store;
  final boolean testMode;
  private final JPanel panel;
  final StatusPanel commandBar;
  final CommandList commandModel;
  final ValueModel selectionModel;
  final CommandTableModel model;
  final JTable table;
  private final JScrollPane scrollPane;
  private final JButton deleteButton;
  private final JButton deleteAllButton;
  private final JButton sendButton;
  final JToggleButton toggleButton;
  final Action cancelAction;
  final Action moveAfterAction;
  final Action moveBeforeAction;
  final int columnCount;
  private final JButton moveButton;
  /**
   * rangeStart and rangeEnd are the inclusive first and last rows of the block being moved, set by
   * startMove.
   */
  int rangeStart;
  int rangeEnd;
  /**
   * moveArmed is set by startMove and cleared by a successful moveTo; while it is set, most
   * buttons are disabled.
   */
  boolean moveArmed;
  /**
   * busy disables every button in updateButtonStates.
   */
  boolean busy;
  boolean updating;
  /**
   * Set while the Test toggle is on; a run of the commands stops when it is cleared.
   */
  volatile boolean toggleOn;
  final ListenerList tracker;
  int pendingCount;
}
