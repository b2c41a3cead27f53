/*
 * Adds a copy entry to a preference's context menu and, when chosen, puts the preference summary
 * on the clipboard and shows a toast containing it. The same object builds the menu and then acts
 * as the listener for the item it added.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.preference.Preference;

import com.renvetra.picture.paste.R;

public final class PreferenceCopyListener implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {

    public final Preference preference;

    public PreferenceCopyListener(Preference preference) {
        this.preference = preference;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        Preference preference = this.preference;
        CharSequence summary = preference.getSummary();
        boolean isCopyingEnabled = preference.isCopyingEnabled();

        // The copy item appears only when copying is enabled for the preference and its summary is
        // non-empty; otherwise the menu gets no header and no item.
        if (isCopyingEnabled && !TextUtils.isEmpty(summary)) {
            menu.setHeaderTitle(summary);
            menu.add(0, 0, 0, R.string.copy).setOnMenuItemClickListener(this);
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Preference p = preference;
        Context context = p.getContext();
        CharSequence summary;

        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // The summary is read again at click time, so it reflects any change made after the menu
        // was built.
        summary = p.getSummary();

        // "Preference" is only the clip label; the copied text is the summary.
        ClipData clip = ClipData.newPlainText("Preference", summary);
        clipboard.setPrimaryClip(clip);
        Object[] eArgs = new Object[] {summary };
        Toast.makeText(context, context.getString(R.string.preference_copied, eArgs), Toast.LENGTH_SHORT).show();
        // Returning true marks the click as handled.
        return true;
    }
}
