package app.modbus;

import event.ChangeListener;
import event.ValueEvent;

final class IndexChangeListener implements ChangeListener {
    private IndexPanel owner;

    IndexChangeListener(IndexPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(ValueEvent event) {

        // Only changes not made through a set call push the index back into the selector. This
        // avoids a feedback loop.
        if ( !event.isSet()) {
            this.owner.selector.setIndex(((Integer)this.owner.indexValue.getValue())
                .intValue());
        }
        this.owner.dispatcher.dispatch(event);
    }
}
