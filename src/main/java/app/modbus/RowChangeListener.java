package app.modbus;

import event.ChangeListener;
import event.ValueEvent;

final class RowChangeListener implements ChangeListener {
    private RowPanel owner;

    RowChangeListener(RowPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(ValueEvent event) {

        // The selector is synced only for changes not made through a set call. After that, every
        // event is forwarded.
        if ( !event.isSet()) {
            this.owner.selector.setIndex(((Integer)this.owner.indexValue.getValue())
                .intValue());
        }
        this.owner.dispatcher.dispatch(event);
    }
}
