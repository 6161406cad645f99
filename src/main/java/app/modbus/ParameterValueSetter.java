package app.modbus;

/**
 * Stores the parsed value on the target. The value must be an Integer.
 */
final class ParameterValueSetter
  implements xml.ValueListener
{
  private WriteCommandParser target;
  
  ParameterValueSetter(WriteCommandParser target)
  {
    this.target = target;
  }
  
  public final void accept(Object value)
  {
    Integer integer = (Integer)value;
    this.target.readCount = integer;
  }
}
