package app.modbus;

/**
 * Editor for one parameter. Its value is read back as text.
 */
public abstract interface ParameterEditor
{
  public abstract String getValue();
  
  public abstract boolean isChanged();
  
  public abstract void setValue(Object paramObject);
  
  public abstract void markChanged(Object paramObject);
  
  public abstract boolean accepts(Object paramObject);
}
