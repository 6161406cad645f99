package app.modbus;

final class RegisterCompareRow {
    /**
     * The id of this command.
     */
    final int index;
    final String name;
    final String title;
    final String summary;

    /**
     * Type of comparison that should be made to assess the result of
     * this command's execution.
     */
    final CompareResult type;

    /**
     * summaryArg is stored as summary. The fields are final, so a descriptor never changes after
     * construction.
     */
    RegisterCompareRow(int index, String name, String title,
        String summaryArg, CompareResult type) {
        this.index = index;
        this.name = name;
        this.title = title;
        this.summary = summaryArg;
        this.type = type;
    }
}
