/*
 * Click handler for the onboarding dialog, with behavior picked by the tag fixed at construction.
 * Tag 0 swaps the dialog for a RemoveAdsDialog on the hosting activity; any other tag only
 * dismisses.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public final class DialogClickListener2 implements View.OnClickListener {
    public final OnboardingDialog dialog;

    public DialogClickListener2(OnboardingDialog onboardingDialog, int tag) {
        switchedTag = tag;
        dialog = onboardingDialog;
    }

    public final int switchedTag;

    @Override
    public void onClick(View view) {
        Dialog owner = dialog;
        switch (switchedTag) {
            case 0:
                Context context = owner.getContext();
                // A dialog's context wraps the activity that opened it in its theme.
                while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                // If no Activity turns up in the wrapper chain, the click does nothing and the
                // dialog stays open.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    owner.dismiss();
                    new RemoveAdsDialog(activity).show();
                }
                break;

            default:
                owner.dismiss();
                break;
        }
    }
}
