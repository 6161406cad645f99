package app.modbus;

/**
 * The application's identity as the main window takes it.
 */
public interface Product extends AppDescriptor
{
}
