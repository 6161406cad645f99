package app.modbus;

import xml.ValueListener;

/** The {@code <name>} value setter */
final class DiagnosticsNameSetter implements ValueListener
{

    /** Builds the test step */
    private DiagnosticsCommandParser target;

    //********************************************************************
    // Package Constructor
    //********************************************************************

    /**
     * Constructor.  Initialises the setter with the given target
     *
     * @param editor the builder of the test step
     */
    DiagnosticsNameSetter(DiagnosticsCommandParser editor) {
        target = editor;
    }

    //********************************************************************
    // Public Methods Of ValueListener
    //********************************************************************

    @Override
    public final void accept(Object value)
        throws uk.co.norrotec.util.ValueException {
        String s = (String)value;
        // An empty name is rejected with a ValueException and the target's name is left unchanged;
        // a non-String value throws ClassCastException.
        if (s.equals("")) {
            throw new uk.co.norrotec.util.ValueException("Name missing");
        }
        
        // Reached only with a non-empty name, so commit's missing-name check fails only when
        // <name> is absent.
        target.name = s;
    }

}
