package app.modbus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.event.ListDataListener;

import xml.ConfigFileWriter;
import xml.ConfigElementSource;
import xml.SettingsNode;
import event.ChangeListener;
import event.ListEventBroadcaster;
import event.ListenerList;
import event.ThreadGuard;
import uk.co.norrotec.util.SimpleVariable;
import uk.co.norrotec.util.Variable;

/**
 * Manages the list of housed commands.
 */
final class CommandList implements ConfigElementSource {
    /**
     * ArrayList of ModbusCommands. This is used to record the commands in the
     * correct order when the order can be changed by moving selected items
     * zero, one or more places up or down.
     */
    final ArrayList commands;

    /**
     * Map of ModbusCommands, keyed by String (name = toString result).
     * This keeps the commands sorted by name.
     */
    private final Map commandsByName;

    /**
     * Map of indexes into the ArrayList of ModbusCommands, keyed by a
     * ModbusCommand object. Keys are not compared by value - identity itself
     * must match. This allows different but identical commands to co-exist
     * in the same list of commands.
     */
    private final Map indexes;

    /**
     * The currently selected command.
     */
    final Variable selection;

    /**
     * Observers of this list.
     */
    final CommandComboModel observers;

    /**
     * Index of the command to select when a selection is needed.
     */
    int selectedIndex;

    /**
     * Manage the list of ChangeListeners for this model.
     */
    private final ListenerList changeBroadcaster;

    /**
     * Broadcasts list data events to the registered ListDataListeners.
     */
    final ListEventBroadcaster listEvents;

    /**
     * The three collections must stay in step: list order, sorted names and identity positions. A
     * selectedIndex of -1 means no position has been chosen yet.
     */
    CommandList() {
        commands = new ArrayList();
        commandsByName = new TreeMap();
        indexes = new IdentityHashMap();
        selection = new SimpleVariable(null);
        observers = new CommandComboModel(this);
        selectedIndex = -1;
        changeBroadcaster = new ListenerList();
        listEvents = new ListEventBroadcaster();

        // Registered last, after every field is set, because the listener is handed this object.
        selection.addListener(new SelectionListener(this));
    }

    /**
     * Returns null when no command's toString matches the name exactly.
     */
    final ModbusCommand findByName(String name) {
        return (ModbusCommand)commandsByName.get(name);
    }

    /**
     * Get the command at the given index, or null if the index is beyond
     * the end of the list.
     */
    public final ModbusCommand getAt(int index) {
        // Only indexes at or past the end give null. A negative index reaches ArrayList.get, which
        // throws IndexOutOfBoundsException.
        return index >= commands.size() ? null
            : (ModbusCommand)commands.get(index);
    }

    /**
     * Get the index of a given command.
     */
    public final int indexOf(ModbusCommand command) {
        // The command must be in the list as that very object. Otherwise the lookup yields null
        // and unboxing throws NullPointerException.
        return ((Integer)indexes.get(command)).intValue();
    }

    /**
     * Get the number of commands in the list.
     */
    public final int size() {
        return commands.size();
    }

    /**
     * Ensure that there is a selection set if there are any commands to
     * choose from.
     */
    final void ensureSelection() {
        int size = commands.size();

        // Does nothing when a selection exists or the list is empty.
        if (selection.getValue() != null || size == 0) {
            // Selection already set or no entries available.
        } else {
            // Selection not yet set, but there are entries available.
        if (selectedIndex < 0) {
            // selectedIndex is clamped into 0..size-1. For example, 5 with 3 commands selects
            // index 2, and -1 selects index 0.
            selectedIndex = 0;
        } else if (selectedIndex >= size) {
            selectedIndex = size - 1;
        }
        ModbusCommand command = getAt(selectedIndex);

            selection.setValue(command);
        }
    }

    /**
     * Rebuild the map of indexes.  This has to be done following
     * reorganisation of the list of commands.
     */
    private void rebuildIndex() {
        // Every position is recomputed. Keys are compared by identity, so two equal commands each
        // keep their own index.
        indexes.clear();

        for (int i=0; i<commands.size(); i++) {
            indexes.put(commands.get(i), i);
        }
    }

    /**
     * Replace a command with another, keeping the lists consistent.
     *
     * @param oldCommand the old command
     * @param newCommand the command to replace it with.
     */
    public final void replace(ModbusCommand oldCommand,
        ModbusCommand newCommand) {
        // Looked up before anything changes, because the identity map is edited below.
        int index = indexOf(oldCommand);
        Integer i;

        commands.set(index, newCommand);
        // The old name is removed before the new one is put, so a rename leaves no stale entry. An
        // unchanged name is simply put back.
        commandsByName.remove(oldCommand.toString());
        commandsByName.put(newCommand.toString(), newCommand);
        i = (Integer)indexes.remove(oldCommand);
        assert i != null;
        assert i.intValue() == index;
        // The replacement takes the same position, so no rebuild is needed.
        indexes.put(newCommand, index);

        // Update the selected command if it has changed.
        if (selection.getValue() == oldCommand) {
            selection.setValue(newCommand);
        }

        listEvents.contentsChanged(this, index, index);
    }

    /**
     * Add a command to the end of the list.
     *
     * @param command the command to add
     */
    public final void add(ModbusCommand command) {
        ThreadGuard.check();

        String name = command.toString();

        // Names must be unique. With assertions off, a duplicate name overwrites the name entry
        // while the list keeps both commands.
        assert commandsByName.get(name) == null;

        // The size before adding is the new command's index.
        int size = commands.size();

        commands.add(command);
        commandsByName.put(name, command);
        indexes.put(command, size);
        // Listeners learn of the new row before ensureSelection may select it.
        listEvents.intervalAdded(this, size, size);
        ensureSelection();
    }

    /**
     * Move a range of commands to a new location in the list.
     * The commands to move must form a contiguous range.
     * @param start index of the first command to move
     * @param end index of the last command to move
     * @param target index at which to insert the commands, counted before
     * they are removed
     */
    public final void move(int start, int end, int target) {
        // Target is counted in the list before removal, and the adjustment assumes target lies
        // before start or after end. Example: for A B C D E with start 1, end 2 and target 4, the
        // result is A D B C E.
        assert start <= end : start + " " + end;
        assert start >= 0 : start;
        assert end < commands.size() : end + " " + commands.size();
        assert target >= 0 : target;
        assert target <= commands.size() : target + " " + commands.size();

        ModbusCommand[] selected = new ModbusCommand[end - start + 1];
        int i;

        // Remove the commands from their old location.
        for (i=0; i<selected.length; i++) {
            // Removing at start again each time takes the next command, since later ones shift
            // down.
            selected[i] = (ModbusCommand)commands.remove(start);
        }
        // The index map matches the shortened list before listeners see the removal event.
        rebuildIndex();
        listEvents.intervalRemoved(this, start, end);

        // Insert the commands at their new location.
        if (target >= start) {
            // Removed commands sat before target, so target moves down by their count: 4 becomes 2
            // in the example.
            target -= selected.length;
        }
        for (i=0; i<selected.length; i++) {
            commands.add(target + i, selected[i]);
        }
        rebuildIndex();
        listEvents.intervalAdded(this, target, target + selected.length - 1);
    }

    /**
     * Remove an old command from the model.
     * @param command the ModbusCommand to remove
     */
    public final void remove(ModbusCommand command) {
        ThreadGuard.check();
        // Cleared first, so the selection never refers to a command that has already left the
        // list.
        selection.setValue(null);

        // Matched by identity; an equal but distinct command is not found.
        int index = indexOf(command);
        Object old;

        old = commands.remove(index);
        assert old != null;
        old = commandsByName.remove(command.toString());
        assert old != null;
        // Every later command shifts down one place, so the whole map is rebuilt.
        rebuildIndex();

        listEvents.intervalRemoved(this, index, index);
        // May select the command now at selectedIndex, clamped to the new size.
        ensureSelection();
    }

    /**
     * Remove all commands from the model.
     */
    public final void clear() {
        ThreadGuard.check();

        // If there are no commands, skip this processing.
        int len;

        // An empty list sends no event, since the interval 0..-1 is not a valid range.
        if ((len = commands.size()) > 0) {
            // Clear the selection.
            selection.setValue(null);

            // selectedIndex is kept, so a later ensureSelection reuses it after clamping.
            commands.clear();
            commandsByName.clear();
            indexes.clear();

            listEvents.intervalRemoved(this, 0, len - 1);
        }
    }

    public final void addChangeListener(ChangeListener listener) {
        changeBroadcaster.addListener(listener);
    }

    public final void notifyChanged() {
        changeBroadcaster.fire(this, false);
    }

    public final void addListDataListener(ListDataListener l) {
        listEvents.addListener(l);
    }

    /**
     * Returns the model managing the current selection of commands.
     * @return the selection of commands
     */
    public final Variable getSelection() {
        return selection;
    }

    /**
     * Return a new model that provides a selection within the list of
     * commands.
     */
    public final CommandSelector createSelectionModel() {
        return new CommandSelector(this);
    }

    public final SettingsNode createElementView() {
        return new CommandFactory(this);
    }

    /**
     * Write out all of the commands in their current order.
     */
    public final void writeCommands(ConfigFileWriter out) throws IOException {
        // Written in list order, not name order.
        for (Iterator it=commands.iterator(); it.hasNext(); ) {
            ModbusCommand command = (ModbusCommand)it.next();

            out.write(command.getCommandId(), command);
        }
    }
}
