package app.modbus;

/**
 * A class to read command definitions.
 */
final class CommandFactory extends xml.SettingsNode {
    private final xml.ValueListener listener;
    final CommandList owner;

    /**
     * Initialise a new instance
     *
     * @param owner
     *            The CommandList to read into
     */
    CommandFactory(CommandList owner) {
        this.owner = owner;
        // A single listener is shared by every child node, so each parsed command is delivered to
        // the owning CommandList.
        this.listener = new CommandUpdater(this, owner);
    }

    /*
     * SettingsNode methods
     */

    /**
     * Get a named SettingsNode
     *
     * @param name
     *            The SettingsNode to fetch
     *
     * @return The named node, or null if the name is not known
     */
    @Override
    public xml.SettingsNode getChild(String name) {
        // Element names follow the command keys, such as cmd_16 and cmd_43 returned by the panels.
        // A new command type needs its own branch here.
        if (name.equals("cmd_read")) {
            return new HighLevelReadParser(listener);
        }
        if (name.equals("cmd_write")) {
            return new HighLevelWriteParser(listener);
        }
        if (name.equals("cmd_custom")) {
            return new CustomCommandParser(listener);
        }
        if (name.equals("cmd_raw")) {
            return new RawDataCommandParser(listener);
        }
        if (name.equals("cmd_1")) {
            return new ReadCoilsParser(listener);
        }
        if (name.equals("cmd_2")) {
            return new ReadDiscreteInputsParser(listener);
        }
        if (name.equals("cmd_3")) {
            return new ReadHoldingRegistersParser(listener);
        }
        if (name.equals("cmd_4")) {
            return new ReadInputRegistersParser(listener);
        }
        if (name.equals("cmd_5")) {
            return new WriteSingleCoilParser(listener);
        }
        if (name.equals("cmd_6")) {
            return new WriteSingleRegisterParser(listener);
        }
        if (name.equals("cmd_7")) {
            return new ReadExceptionStatusParser(listener);
        }
        if (name.equals("cmd_8")) {
            return new DiagnosticsCommandParser(listener);
        }
        if (name.equals("cmd_11")) {
            return new CommEventCounterParser(listener);
        }
        if (name.equals("cmd_15")) {
            return new WriteCoilsCommandParser(listener);
        }
        if (name.equals("cmd_16")) {
            return new WriteMultipleRegistersParser(listener);
        }
        if (name.equals("cmd_17")) {
            return new ReportSlaveIdCommandParser(listener);
        }
        if (name.equals("cmd_22")) {
            return new MaskWriteCommandParser(listener);
        }
        if (name.equals("cmd_23")) {
            return new ReadWriteRegistersCommandParser(listener);
        }
        if (name.equals("cmd_43")) {
            return new ReadDeviceIdParser(listener);
        }
        // An unknown element name returns null rather than throwing.
        return null;
    }

    /**
     * Notify listeners that the whole Command List has changed and make sure
     * an entry is selected.
     */
    @Override
    public void finish() {
        // The range -1..0 marks a whole-list change. TableModelListDataAdapter turns an index0
        // below 0 with an index1 of 0 into fireTableDataChanged.
        owner.listEvents.contentsChanged(owner, -1, 0);
        // Runs after the contents event, so the selection is made against the reloaded list.
        owner.ensureSelection();
    }
}
