package app.modbus;

/**
 * Editor for one parameter. Its value is read back as text.
 */
public abstract interface ParameterEditor
{
  public abstract String getValue();
  
  /** Validity of the fields; editors name it isChanged or isValid. */
  public default boolean isChanged()
  {
    return isValid();
  }
  
  public default boolean isValid()
  {
    return isChanged();
  }
  
  public abstract void setValue(Object paramObject);
  
  public abstract void markChanged(Object paramObject);
  
  public abstract boolean accepts(Object paramObject);
  
  public abstract javax.swing.JPanel getPanel();
  
  public abstract void addChangeListener(event.ChangeListener listener);
  
  /** Enable/disable editing; editors name it setEditable or setEnabled. */
  public default void setEditable(boolean state, FlagSet flags)
  {
    setEnabled(state, flags);
  }
  
  public default void setEnabled(boolean state, FlagSet flags)
  {
    setEditable(state, flags);
  }
}
