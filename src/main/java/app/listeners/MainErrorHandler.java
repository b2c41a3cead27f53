package app.listeners;

import android.view.View;

import unnamed.ValueConsumer;
import unnamed.SensitiveKeys;

public final class MainErrorHandler implements ValueConsumer {
    public final int type;
    public final SensitiveKeys owner;

    public MainErrorHandler(SensitiveKeys owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * The error value is ignored. Types 0 and 1 make the image invisible (which keeps its
     * layout space). Other types only null-check the view.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                this.owner.callback.btnRecent.setVisibility(View.INVISIBLE);
                return;
            case 1:
                this.owner.callback.btnRecent.setVisibility(View.INVISIBLE);
                return;
            default:
                this.owner.callback.getClass();
                return;
        }
    }
}
