/*
 * Routes the results of the finish screen's background work to FinishActivity, choosing the
 * reaction by the type fixed at construction. Type 0 takes a Bitmap and shows it. Type 1 closes
 * the screen and shows a message. Types 2 and 4 pass a Uri on to onSaveResult and shareImage. Type
 * 3, and every value outside 0 to 4, hides the progress layout, reports an error when a reporter
 * is registered and shows a message. The FinishView given is always cast to FinishActivity, so any
 * other implementation throws ClassCastException.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.net.Uri;

import com.renvetra.picture.paste.ui.activities.FinishActivity;
import com.google.android.gms.internal.ads.Uj;
import com.rollbar.api.payload.data.Level;

import consumers.ValueConsumer;
import notifier.Notifier;
import notifier.NotifierLog;
import reporting.ErrorReporter;
import views.FinishView;

public final class FinishCallbacks implements ValueConsumer {
    public final int type;
    public final FinishView activity;

    public FinishCallbacks(FinishView view, int i) {
        this.type = i;
        this.activity = view;
    }

    @Override
    public final void consume(Object obj) {
        FinishActivity finishActivity;
        int i = this.type;
        Object obj2 = obj;
        if (i == 0) {
            Bitmap bitmap = (Bitmap) obj2;
            FinishActivity finishActivity2 = (FinishActivity) this.activity;
            finishActivity2.bitmap = bitmap;
            finishActivity2.thumbnail.setImageBitmap(bitmap);
            // This reads the field written two lines up, so thumbnail and arrowIcon show the same
            // bitmap.
            finishActivity2.arrowIcon.setImageBitmap(finishActivity2.bitmap);
        } else if (i == 1) {
            finishActivity = (FinishActivity) this.activity;
            finishActivity.finish();
            finishActivity.showMessage(2131820973);
        } else if (i == 2) {
            ((FinishActivity) this.activity).onSaveResult((Uri) obj2);
        } else if (i == 3) {
            FinishActivity finishActivity3 = (FinishActivity) this.activity;
            // 8 is View.GONE, so the progress layout stops taking up space.
            finishActivity3.progressLayout.setVisibility(8);
            ErrorReporter reporter = (ErrorReporter) Uj.z().o;
            if (reporter != null) {
                Level level = Level.ERROR;
                Notifier notifier = reporter.notifier;
                // getClass() here only forces a NullPointerException when the reporter has no
                // notifier.
                notifier.getClass();
                try {
                    // A failure while logging is caught and written to NotifierLog.LOGGER, so the
                    // message below is still shown.
                    notifier.log(null, "Failed to save image", level, false);
                } catch (Exception e) {
                    NotifierLog.LOGGER.error("Error while processing payload to send to Rollbar: {}", e);
                }
            }
            finishActivity3.showMessage(2131820987);
        } else if (i != 4) {
            finishActivity = (FinishActivity) this.activity;
            finishActivity.progressLayout.setVisibility(8);
            ErrorReporter reporter2 = (ErrorReporter) Uj.z().o;
            if (reporter2 != null) {
                Level level2 = Level.ERROR;
                Notifier notifier2 = reporter2.notifier;
                notifier2.getClass();
                try {
                    notifier2.log(null, "Failed to share image", level2, false);
                } catch (Exception e) {
                    NotifierLog.LOGGER.error("Error while processing payload to send to Rollbar: {}", e);
                }
            }
            finishActivity.showMessage(2131820988);
        } else {
            ((FinishActivity) this.activity).shareImage((Uri) obj2);
        }
    }
}
