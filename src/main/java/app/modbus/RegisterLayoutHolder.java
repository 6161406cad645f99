/*
 * Holds the current register layout as a settable Variable and notifies its listeners when
 * setOptions or setValue installs a layout not equal to the current one. It writes the layout's
 * little-endian, word-register and word-count flags to the config file as "true" or "false"
 * strings.
 */
package app.modbus;

import java.io.IOException;

import xml.ConfigFileWriter;
import xml.ConfigElementSource;
import event.ChangeListener;
import event.ListenerList;
import modbus.RegisterLayout;
import uk.co.norrotec.util.Variable;

/** Holds register layout settings. */
public final class RegisterLayoutHolder 
        implements ConfigElementSource, Variable, RegisterLayoutSource {
    RegisterLayout options;
    final ListenerList listeners;

    public RegisterLayoutHolder() {
        options = new RegisterLayout();
        listeners = new ListenerList();
    }

    @Override
    public final RegisterLayout getOptions() {
        return options;
    }

    @Override
    public final void setOptions(RegisterLayout options) {
        // A layout equal to the current one is ignored, so setting the same layout twice fires the
        // listeners only once.
        if (!options.equals(this.options)) {
            this.options = options;
            listeners.fire(this, false);
        }
    }

    @Override
    public final void writeTo(ConfigFileWriter writer) throws IOException {
        writer.writeString("littleendian", 
                Boolean.toString(options.isLittleEndian()));
        writer.writeString("wordregisters", 
                Boolean.toString(options.isWordRegisters()));
        writer.writeString("wordcount", 
                Boolean.toString(options.isWordCount()));
    }

    @Override
    public final void addListener(ChangeListener l) {
        listeners.addListener(l);
    }

    @Override
    public final void setValue(Object value) {
        // Only a RegisterLayout is accepted here; any other object fails the cast.
        setOptions((RegisterLayout)value);
    }

    @Override
    public final Object getValue() {
        return options;
    }
}
