/*
 * Listens to a list model and makes the edit command panel refresh itself for one kind of contents
 * change.
 */
package app.modbus;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

final class ListModelListener implements ListDataListener {
    private EditCommandPanel owner;

    ListModelListener(EditCommandPanel owner) {
        this.owner = owner;
    }

    @Override
    public void intervalAdded(ListDataEvent event) {
    }

    @Override
    public void intervalRemoved(ListDataEvent event) {
    }

    @Override
    public void contentsChanged(ListDataEvent event) {
        int index0 = event.getIndex0();
        int index1 = event.getIndex1();

        // Only a contentsChanged event whose first index is negative and whose second index is 0
        // triggers a refresh; added and removed intervals are ignored.
        if (index0 < 0 && index1 == 0) this.owner.refresh();
    }
}
