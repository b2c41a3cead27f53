package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Click listener that handles a {@link JsResult}.
 * Calls cancel() or confirm() of the given {@link JsResult}
 * depending on its kind.
 */
public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JsResult result;

    public JsResultClickListener(final JsResult result, final int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (kind) {
            case 0:
                result.cancel();
                return;
        }
        result.confirm();
    }
}
