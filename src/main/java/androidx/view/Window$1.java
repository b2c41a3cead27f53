/*
 * Click handler that keeps the checkbox, context, settings object and dialog it was built with,
 * and on every click passes all four to Window.access$3900, where the handling itself lives. The
 * clicked view is not used.
 */
package androidx.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import org.json.JSONObject;

public final class Window$1 implements View.OnClickListener {
  public final CheckBox checkBox;
  public final Context context;
  public final JSONObject settings;
  public final Dialog dialog;

  public Window$1(CheckBox checkBox, Context context, JSONObject settings, Dialog dialog) {
    this.checkBox = checkBox;
    this.context = context;
    this.settings = settings;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View paramView) {
    Window.access$3900(this.checkBox, this.context, this.settings, this.dialog);
  }
}
