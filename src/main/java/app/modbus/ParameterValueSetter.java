/*
 * Stores a parsed Integer as the readCount of a ReadWriteRegistersCommandParser; a value of
 * another type fails the cast.
 */
package app.modbus;

final class ParameterValueSetter
  implements xml.ValueListener
{
  private ReadWriteRegistersCommandParser target;
  
  ParameterValueSetter(ReadWriteRegistersCommandParser target)
  {
    this.target = target;
  }
  
  public final void accept(Object value)
  {
    Integer integer = (Integer)value;
    this.target.readCount = integer;
  }
}
