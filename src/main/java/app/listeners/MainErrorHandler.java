package app.listeners;

import com.renvetra.picture.paste.ui.activities.MainActivity;

import unnamed.ValueConsumer;
import unnamed.SensitiveKeys;

public final class MainErrorHandler implements ValueConsumer {
    public final int type;
    public final SensitiveKeys owner;

    public MainErrorHandler(SensitiveKeys actionRunner, int i) {
        this.type = i;
        this.owner = actionRunner;
    }

    /**
     * The error value is ignored. Types 0 and 1 make the image invisible (4, which keeps its
     * layout space). Other types only null-check the view.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ((MainActivity) this.owner.callback).btnRecent.setVisibility(4);
                return;
            case 1:
                ((MainActivity) this.owner.callback).btnRecent.setVisibility(4);
                return;
            default:
                ((MainActivity) this.owner.callback).getClass();
                return;
        }
    }
}
