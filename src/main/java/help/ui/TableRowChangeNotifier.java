package help.ui;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Tells list data listeners (for example a combo box model) of changes in the rows of a table.
 */
public class TableRowChangeNotifier {

	/**
	 * Copy-on-write, so a listener may add or remove listeners while an event is being delivered
	 * without disturbing the loop.
	 */
	private final CopyOnWriteArrayList<ListDataListener> listeners =
			new CopyOnWriteArrayList<ListDataListener>();

	public void add(ListDataListener listener) {
		listeners.add(listener);
	}

	public void remove(ListDataListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Rows i0..i1 changed; i0 = -1 means every row.
	 */
	public void update(Object source, int i0, int i1) {
		// One event object is shared by every listener.
		ListDataEvent e = new ListDataEvent(source, ListDataEvent.CONTENTS_CHANGED, i0, i1);
		for (ListDataListener l : listeners)
			l.contentsChanged(e);
	}

	/**
	 * Rows i0..i1 were removed.
	 */
	public void removeRange(Object source, int i0, int i1) {
		ListDataEvent e = new ListDataEvent(source, ListDataEvent.INTERVAL_REMOVED, i0, i1);
		for (ListDataListener l : listeners)
			l.intervalRemoved(e);
	}
}
