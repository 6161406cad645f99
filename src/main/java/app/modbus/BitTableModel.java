/*
 * Backs a table of single-bit values, one byte per row holding 0 or 1, with column 0 showing the
 * address as offset plus row. When the model has expected values it keeps two arrays: testerData
 * feeds column 1 and data feeds the others, and isDifferent flags rows in column 2 where the two
 * disagree. Edits arrive through setValueAt, which delegates to parseValue so typed text is
 * checked and stored in one place. setOffset, resize, setBytes and setTesterBytes each fire a full
 * table refresh afterwards.
 */
package app.modbus;

import event.ThreadGuard;
import help.ui.UiHelper;
import uk.co.norrotec.util.ValueException;

public class BitTableModel extends ValueTableModel
{
  private byte[] data;
  /**
   * Allocated only when hasExpected is true and null otherwise; each read of it in this class
   * checks hasExpected first.
   */
  private byte[] testerData;
  private int offset;

  public BitTableModel(int offset, int size, boolean editable,
                     boolean hasExpected)
  {
    super(editable, hasExpected);
    this.offset = offset;
    data = new byte[size];
    if (hasExpected)
      testerData = new byte[size];
  }

  @Override public int getRowCount()
  {
    ThreadGuard.check();

    // The two arrays can differ in length after setBytes or setTesterBytes, so the row count
    // covers the longer one and getValueAt returns "" for rows past the end of the shorter.
    return (hasExpected ? Math.max(data.length, testerData.length) :
            data.length);
  }

  @Override public final int getColumnWidth(int column)
  {
    int width = super.getColumnWidth(column);
    // Column 0 gets a minimum of charWidth(6) and the others charWidth(2); a wider inherited width
    // is kept as it is.
    int minimum = UiHelper.charWidth(column == 0 ? 6 : 2);

    return width < minimum ? minimum : width;
  }

  @Override public final String parseValue(String text, int row, int column)
  throws ValueException
  {
    ThreadGuard.check();

    // Column 0 is the address column, so its text is handed back unchanged and nothing is stored.
    if (column == 0)
      return text;

    try
    {
      // Parsing in radix 2 after trim accepts " 1", "2" fails with NumberFormatException, and "10"
      // parses to 2 and fails the range check; both paths give the same message.
      int value = Integer.parseInt(text.trim(), 2);
      if (value != 0 && value != 1)
        throw new ValueException("0 or 1 required");
      // With expected values, column 1 writes the tester array and column 2 writes data; without
      // them every value column writes data.
      if (hasExpected && column == 1)
        testerData[row] = (byte) value;
      else
        data[row] = (byte) value;
      // Returns the normalised text, so "01" comes back as "1".
      return value == 0 ? "0" : "1";
    }
    catch (NumberFormatException ex)
    {
      throw new ValueException("0 or 1 required");
    }
  }

  @Override public void setValueAt(Object obj, int row, int column)
  {
    try
    {
      // setValueAt cannot declare the checked ValueException, so a rejected value surfaces as an
      // unchecked IllegalStateException.
      parseValue((String) obj, row, column);
    }
    catch (ValueException ex)
    {
      throw new IllegalStateException(ex);
    }
  }

  public final byte[] getBytes()
  {
    // Returns a copy, so callers cannot change the model's array.
    return data.clone();
  }

  public final void clear()
  {
    // The length, and so the row count, stays the same while every bit becomes 0.
    data = new byte[data.length];
  }

  public final void initTester()
  {
    assert hasExpected;

    // Sized to data rather than to the old tester array, so afterwards both arrays have the same
    // length.
    testerData = new byte[data.length];
  }

  public final void setOffset(int offset)
  {
    ThreadGuard.check();
    this.offset = offset;
    fireTableDataChanged();
  }

  public final void resize(int size)
  {
    ThreadGuard.check();
    // Keeps the first min(old, new) entries: growing from 8 to 16 keeps bits 0-7 and zeroes 8-15,
    // shrinking to 4 drops bits 4-7.
    if (size == data.length)
      return;
    byte[] newData = new byte[size];
    for (int i = 0; i < size && i < data.length; i++)
      newData[i] = data[i];
    data = newData;
    // The tester array is resized the same way so both arrays keep equal lengths.
    if (hasExpected)
    {
      newData = new byte[size];
      for (int i = 0; i < size && i < testerData.length; i++)
        newData[i] = testerData[i];
      testerData = newData;
    }
    fireTableDataChanged();
  }

  public final void setBytes(byte[] bytes)
  {
    ThreadGuard.check();
    // Stores the array passed in rather than a copy, and may change the row count.
    data = bytes;
    fireTableDataChanged();
  }

  public final void setTesterBytes(byte[] bytes)
  {
    // Throws before the thread check when the model has no expected values.
    if (!hasExpected)
      throw new IllegalStateException("Not tester");
    ThreadGuard.check();
    testerData = bytes;
    fireTableDataChanged();
  }

  // If this is the tester, compares expected and found values.
  @Override public final boolean isDifferent(int row, int column)
  {
    if (!hasExpected || column != 2)
      return false;
    // Rows past both arrays match, and a row present in only one array counts as different; with
    // data of length 8 and testerData of length 6, rows 6 and 7 are flagged.
    if (row >= data.length && row >= testerData.length)
      return false;
    if (row >= data.length || row >= testerData.length)
      return true;
    return data[row] != testerData[row];
  }

  @Override public Object getValueAt(int row, int column)
  {
    ThreadGuard.check();

    // With offset 100, row 3 shows "103".
    if (column == 0)
      return (offset + row) + "";
    else if (hasExpected && column == 1)
    {
      if (row >= testerData.length)
        return "";
      else
        return testerData[row] + "";
    }
    else
    {
      if (row >= data.length)
        return "";
      else
        return data[row] + "";
    }
  }
}
