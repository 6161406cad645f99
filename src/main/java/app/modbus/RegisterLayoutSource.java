package app.modbus;

import event.ChangeListener;
import modbus.RegisterLayout;

/**
 * Holds the layout of 32- and 64-bit values, as edited on the 32/64-bit
 * values page.
 */
public interface RegisterLayoutSource
{
    /** @return the current layout */
    RegisterLayout getOptions();

    /** @param options the new layout; listeners are told if it differs */
    void setOptions(RegisterLayout options);

    /** @param l told of each change of the layout */
    void addListener(ChangeListener l);

    /** @return the current layout (the name the command pages use) */
    default RegisterLayout getLayout()
    {
        // Implementations supply only getOptions, so getLayout and getOptions always return the
        // same layout.
        return getOptions();
    }
}
