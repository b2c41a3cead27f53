package app.listeners;

import com.renvetra.picture.paste.ui.activities.MainActivity;

import consumers.ValueConsumer;
import presenters.ActionRunner;
import views.MainView;

public final class MainErrorHandler implements ValueConsumer {
    public final int type;
    public final ActionRunner owner;

    public MainErrorHandler(ActionRunner actionRunner, int i) {
        this.type = i;
        this.owner = actionRunner;
    }

    /**
     * The error value is ignored. Types 0 and 1 make the image invisible (4, which keeps its
     * layout space). Other types only null-check the view.
     */
    @Override
    public final void consume(Object obj) {
        switch (this.type) {
            case 0:
                ((MainActivity) (MainView) this.owner.owner).imageView.setVisibility(4);
                return;
            case 1:
                ((MainActivity) (MainView) this.owner.owner).imageView.setVisibility(4);
                return;
            default:
                ((MainView) this.owner.owner).getClass();
                return;
        }
    }
}
