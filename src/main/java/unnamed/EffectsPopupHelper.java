package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import np.NPFog;

/**
 * The effects panel's popup of the six duo-tone presets, shown above its anchor (the panel's
 * presets button) by ViewClickListener kind 5; a chosen row goes to the listener. yOffset is the
 * popup's height. Without slide animations the popup appears without one too.
 */
public final class EffectsPopupHelper {
    public final PopupWindow popupWindow;
    public final View anchor;
    public final int yOffset;

    public EffectsPopupHelper(Context context, View anchor, boolean animated, ItemSelected listener) {
        this.anchor = anchor;
        String[] names = new String[]{
                context.getString(NPFog.d(2134836563)),
                context.getString(NPFog.d(2134837209)),
                context.getString(NPFog.d(2134836555)),
                context.getString(NPFog.d(2134837233)),
                context.getString(NPFog.d(2134837051)),
                context.getString(NPFog.d(2134837230))};
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(listener);
        list.setBackgroundColor(0xFFF0F0F0);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST);
        list.measure(View.MeasureSpec.UNSPECIFIED, heightSpec);
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (!animated) {
            popupWindow.setAnimationStyle(0);
        }
        yOffset = list.getMeasuredHeight();
    }
}
