package app.modbus;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table model over the rows of a RegisterComparePanel, with five string columns: ID,
 * name, expected value, actual value and error. Row count and cells are read from data.rows on
 * every call instead of being cached.
 */
final class ResultTableModel extends AbstractTableModel
{
  private RegisterComparePanel data;

  ResultTableModel(RegisterComparePanel data)
  {
    super();
    this.data = data;
  }

  @Override public int getColumnCount()
  {
    return 5;
  }

  @Override public int getRowCount()
  {
    // The list is read live, but the view still needs a table event to repaint after it changes.
    return data.rows.size();
  }

  @Override public void setValueAt(Object value, int row, int column)
  {
    // No editing
    throw new IllegalStateException();
  }

  @Override public String getColumnName(int column)
  {
    switch (column)
    {
      case 0:
        return "ID";
      case 1:
        return "Name";
      case 2:
        return "Expected Value";
      case 3:
        return "Actual Value";
      case 4:
        return "Error";
    }
    // Columns outside 0 to 4 get an empty name.
    return "";
  }

  @Override public Class getColumnClass(int column)
  {
    return String.class;
  }

  @Override public boolean isCellEditable(int row, int column)
  {
    return false;
  }

  @Override public Object getValueAt(int row, int column)
  {
    // The cast expects every entry in data.rows to be a RegisterCompareRow.
    final RegisterCompareRow descriptor =
      (RegisterCompareRow) data.rows.get(row);
    switch (column)
    {
      case 0:
        // The index is shown as RegisterComparePanel.formatIndex formats it.
        return (RegisterComparePanel.formatIndex(descriptor.index));
      case 1:
        return (descriptor.name);
      case 2:
        return (descriptor.leftValue);
      case 3:
        return (descriptor.rightValue);
      case 4:
        // Error text: NONE gives blank, MISSING "Missing", EXTRA "Extra", WRONG "Wrong".
        // Any other type also falls through to "".
        switch (descriptor.type)
        {
          case NONE:
            return "";
          case MISSING:
            return "Missing";
          case EXTRA:
            return "Extra";
          case WRONG:
            return "Wrong";
        }
    }
    // Reached for columns outside 0 to 4 and for error types not listed above.
    return "";
  }
}
