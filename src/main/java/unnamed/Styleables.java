package unnamed;

import com.renvetra.picture.paste.R;

/** The attribute sets that views read from their layouts. */
public final class Styleables {
    /**
     * EffectControlView: [0] controlMax, [1] controlMin, [2] controlPlaceholder, [3]
     * controlProgress.
     */
    public static final int[] effectControlView = R.styleable.EffectControlView;

    private Styleables() {
    }
}
