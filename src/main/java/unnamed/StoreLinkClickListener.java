/*
 * One click listener serves two actions. Action 0 dismisses the dialog, and any other value opens
 * a store page with an ACTION_VIEW intent. If no app can handle that intent, it shows a short
 * toast instead of failing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.renvetra.picture.paste.R;

public final class StoreLinkClickListener implements View.OnClickListener {
    public final OnboardingDialog dialog;
    public final int action;

    public StoreLinkClickListener(OnboardingDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                dialog.dismiss();
                break;
            default:
                try {
                    Intent intent =
                            new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(
                                            "https://play.google.com/store/apps/details?id=com.example.companion"));
                    // Started from the dialog's context; ActivityNotFoundException is raised here
                    // when nothing can handle the link.
                    dialog.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(dialog.getContext(), R.string.exif_detail_open_app, Toast.LENGTH_SHORT)
                            .show();
                }
        }
    }
}
