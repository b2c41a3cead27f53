/*
 * Dialog click handler that turns a shared click counter into a gesture setting and then ends the
 * selection on the host dialog.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

public final class ShakeOnClickListener implements DialogInterface.OnClickListener {
    public final AtomicInteger clickCount;

    public final GestureDialog host;

    public final int initialCount;
    public final int shakeCount;
    public final int flickCount;

    public ShakeOnClickListener(GestureDialog host, AtomicInteger clickCount, int initialCount,
                         int shakeCount, int flickCount) {
        this.host = host;
        this.clickCount = clickCount;
        this.initialCount = initialCount;
        this.shakeCount = shakeCount;
        this.flickCount = flickCount;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GestureDialog host = this.host;
        GestureSettings settings = host.settings;

        AtomicInteger integer = this.clickCount;

        // A counter still at initialCount leaves the setting unchanged. Otherwise shakeCount is
        // tested first, so it wins if it equals flickCount. For example, with initial 0, shake 1
        // and flick 2, a count of 2 sets FLICK and a count of 5 sets NONE.
        if (integer.get() != initialCount) {
            if (integer.get() == shakeCount) {
                settings.setGesture(GestureType.SHAKE, true);
            } else if (integer.get() == flickCount) {
                settings.setGesture(GestureType.FLICK, true);
            } else {
                settings.setGesture(GestureType.NONE, true);
            }
        }

        // Selection is finished on every click, whether or not a gesture was written.
        host.finishSelection();
    }
}
