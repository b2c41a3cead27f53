package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.priviren.feature_collage.ui.CollageActivity;
import com.renvetra.picture.paste.ui.activities.ManipActivity;

/**
 * Back handling by kind: 0 (settings screens) and 3 (finish screen) close the screen; 2 (collage)
 * first clears the cell selection and a waiting swap, then closes the screen; 5 (editor) closes, one
 * step per press, the layers list, then an open tool (cancelling its edit), then a stacked panel,
 * then asks once to save unsaved edits as a project, then closes the screen.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final int kind;
    public final Activity activity;
    /** Kind 5: the save prompt was shown once (the editor's own flag is cleared when it closes). */
    public boolean askedToSave;

    public BackPressedCallback(int kind, Activity activity) {
        super(true);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 2: {
                // The collage first lets go of a selected cell or a swap that waits for its partner.
                CollageActivity collage = (CollageActivity) activity;
                CollageSession session = collage.viewModel.session;
                if (session.swapSource >= 0 || collage.getSelectedCellIndex() >= 0) {
                    session.swapSource = -1;
                    collage.viewModel.selection.setValue(-1);
                    return;
                }
                activity.finish();
                break;
            }
            case 5: {
                ManipActivity editor = (ManipActivity) activity;
                if (!editor.panelStack.isEmpty()) {
                    if (editor.layersPanel.getVisibility() == View.VISIBLE) {
                        editor.layersPanel.setVisibility(View.GONE);
                        return;
                    }
                    if (editor.panelOpen) {
                        View toolbar = editor.doneToolbar.getVisibility() == View.VISIBLE ? editor.doneToolbar
                                : editor.applyToolbar;
                        editor.commitEdit(2, toolbar, editor.closeOnDone);
                        return;
                    }
                    if (editor.panelStack.size() > 1) {
                        editor.popPanel(true);
                        return;
                    }
                    if (!askedToSave && !editor.projectLoadRequested && editor.projectManager != null
                            && !editor.projectManager.hasProject() && editor.hasPendingEdits()) {
                        askedToSave = true;
                        editor.saveOrPrompt();
                        return;
                    }
                }
                // Then the editor closes as the other screens do.
            }
            default:
                activity.finish();
                if (activity instanceof BaseActivity && ((BaseActivity) activity).transitionsEnabled) {
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
        }
    }
}
