/*
 * Thin static wrappers that each forward to one Android framework call: typeface creation, async
 * handlers, display-cutout insets, icon accessors, view-configuration queries and two setters. The
 * methods share no state and can be called in any order. Parameters typed as Object are cast to
 * android.graphics.drawable.Icon, so any other argument throws ClassCastException.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public abstract class ApiCompat {
    /**
     * The framework overload used here takes a weight and an italic flag, so style is passed as
     * the weight and createCustomFont as the italic flag.
     */
    public static android.graphics.Typeface createTypeface(android.graphics.Typeface typeface, int style, boolean createCustomFont) {
        return android.graphics.Typeface.create(typeface, style, createCustomFont);
    }
    public static Handler createAsyncHandler(Looper loop){
        // The returned handler posts asynchronous messages, which are not held back by vsync sync
        // barriers on the given looper.
        return Handler.createAsync(loop);
    }
    public static Handler createAsyncHandlerFallback(Looper loop){
        // Builds the handler the same way as createAsyncHandler.
        return Handler.createAsync(loop);
    }
    public static String[] getDigitStrings(android.icu.text.DecimalFormatSymbols digit){
        return digit.getDigitStrings();
    }
    public static int getIconResId(Object resId){
        // Only resource-type icons have a resource id to return.
        return ((android.graphics.drawable.Icon)resId).getResId();
    }
    public static String getIconResPackage(Object resPack){
        return ((android.graphics.drawable.Icon)resPack).getResPackage();
    }
    public static int getSafeInsetBottom(android.view.DisplayCutout display){
        return display.getSafeInsetBottom();
    }
    public static int getSafeInsetLeft(android.view.DisplayCutout display){
        return display.getSafeInsetLeft();
    }
    public static int getSafeInsetRight(android.view.DisplayCutout display){
        return display.getSafeInsetRight();
    }
    public static int getSafeInsetTop(android.view.DisplayCutout display){
        return display.getSafeInsetTop();
    }
    public static int getScaledHoverSlop(android.view.ViewConfiguration view){
        return view.getScaledHoverSlop();
    }
    public static android.text.PrecomputedText.Params getTextMetricsParams(androidx.appcompat.widget.AppCompatTextView appCompat){
        return appCompat.getTextMetricsParams();
    }
    public static boolean shouldShowMenuShortcuts(android.view.ViewConfiguration view){
        return view.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
    public static int getIconType(Object object){
        return ((android.graphics.drawable.Icon)object).getType();
    }
    public static Uri getIconUri(Object object){
        return ((android.graphics.drawable.Icon)object).getUri();
    }
    /**
     * The value is in pixels and moves the first baseline relative to the top of the view.
     */
    public static void setFirstBaselineToTopHeight(android.widget.TextView view, int value){
        view.setFirstBaselineToTopHeight(value);
    }
    public static void setNoSemanticAction(android.app.Notification.Action.Builder action){
        // Zero is Notification.Action.SEMANTIC_ACTION_NONE.
        action.setSemanticAction(0);
    }
}
