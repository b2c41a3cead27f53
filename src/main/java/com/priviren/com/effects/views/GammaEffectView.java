/*
 * Supplies a gamma effect as a GLSL filter that raises each colour channel to the power gamma and
 * keeps alpha.
 */
package com.priviren.com.effects.views;

import android.content.Context;
import android.util.AttributeSet;

import np.NPFog;

import unnamed.EffectView;
import unnamed.GammaFilter;
import unnamed.ImageFilter;

public final class GammaEffectView extends EffectView {

    public GammaEffectView(final Context context) {

        super(context);
    }

    public GammaEffectView(final Context context, final AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public String getFilterName() {

        return getContext().getString(NPFog.d(2134837234));
    }

    @Override
    public ImageFilter getImageFilter() {

        final String vertexShader = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\ngl_Position = position;\ntextureCoordinate = inputTextureCoordinate.xy;\n}";
        // Values above 1 darken midtones and values below 1 brighten them. With gamma 1.2, a
        // channel value of 0.5 becomes about 0.435, while 0 and 1 stay the same.
        final String fragmentShader = "varying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform lowp float gamma;\nvoid main()\n{\nlowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\ngl_FragColor = vec4(pow(textureColor.rgb, vec3(gamma)), textureColor.w);\n}";

        final GammaFilter gammaFilter = new GammaFilter(vertexShader, fragmentShader);
        gammaFilter.gamma = 1.2f;

        return gammaFilter;
    }
}
