package app.modbus;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** Renders the list entries with their descriptions as tool tips */
final class RegisterTooltipRenderer
    implements ListCellRenderer
{

    /** Renders the string representation */
    private ListCellRenderer delegate;

    /** The address selector */
    private AddressSelector owner;

    //********************************************************************
    // Package Constructor
    //********************************************************************

    /**
     * Constructor.  Initialises the fields
     *
     * @param owner the address selector
     * @param delegate renders the string representation
     */
    RegisterTooltipRenderer(AddressSelector owner,
    		ListCellRenderer delegate, RegisterTable registerTable) {
        this.owner = owner;
        this.delegate = delegate;
    }

    //********************************************************************
    // Implementing Public Methods Of ListCellRenderer
    //********************************************************************

    @Override
    public final Component getListCellRendererComponent(JList list,
            Object value, int index, boolean selected, boolean focussed) {

        // The delegate's component is reused, with only its tool tip changed; the cast requires
        // the delegate to return a JComponent.
        JComponent component =
            (JComponent)delegate.getListCellRendererComponent(
                    list, value, index, selected, focussed);
        // List row i takes its tip from ordered[i], so the list and that array must share order
        // and length.
        String tooltip;

        // Swing passes -1 when rendering outside a list row, such as a combo box's selected value;
        // that case and out-of-range indexes show no tool tip.
        if ((index < 0) || (index >= owner.owner.ordered.length)) {
            tooltip = null;
        }
        else {
        /* look up the register entry for the description */
        	tooltip = owner.owner.ordered[index].getName();
        	// An empty description becomes null, which removes the tool tip instead of showing an
        	// empty one.
        	tooltip = tooltip.equals("") ? null : tooltip;
        }
        // The tip is set on every call, null included, because the reused component would
        // otherwise keep the tip of an earlier row.
        component.setToolTipText(tooltip);

        return component;
    }

}
