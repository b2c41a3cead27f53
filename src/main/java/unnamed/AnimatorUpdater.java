/*
 * Drives two kinds of animation ticks through one listener, chosen by mode. Mode 0 pushes the
 * animated float into the bottom sheet's shape drawable as its interpolation, marks the shape and
 * its shadow for rebuild, and redraws it. Any other mode scales the animated fraction to an alpha
 * for both icons of a FadeIcons target and invalidates their host view.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public AnimatorUpdater(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value;
        switch (this.mode) {
            case 0: {
                BottomSheetBehavior context = (BottomSheetBehavior) this.target;
                value = (float) valueAnimator.getAnimatedValue();
                SheetShapeDrawable shape = context.H;
                if (shape != null) {
                    SheetShapeState material = shape.state;
                    // Equal values are skipped, so frames where the interpolation did not change
                    // neither mark the shape dirty nor invalidate it.
                    if(material.interpolation != value) {
                        material.interpolation = value;
                        shape.dirty = true;
                        shape.shadowDirty = true;
                        shape.invalidateSelf();
                    }
                }
                return;
            }
            default: {
                // A fraction of 0.5 gives (int) 127.5 = 127; the cast truncates, so only a
                // fraction of exactly 1.0 reaches 255.
                int actionType = (int) (255.0f * (Float) valueAnimator.getAnimatedValue());
                FadeIcons drawable = (FadeIcons) this.target;
                drawable.first.setAlpha(actionType);
                drawable.second.setAlpha(actionType);
                drawable.host.invalidate();
            }
        }
    }
}
