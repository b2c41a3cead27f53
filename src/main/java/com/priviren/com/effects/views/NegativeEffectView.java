/*
 * Supplies a negative effect as a GLSL ShaderFilter that inverts each colour channel and keeps
 * alpha. The filter is applied to the GL preview directly when the effect is chosen.
 */
package com.priviren.com.effects.views;

import android.content.Context;
import android.util.AttributeSet;

import np.NPFog;

import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.ShaderFilter;

public final class NegativeEffectView extends EffectView {

    public NegativeEffectView(final Context context) {

        super(context);
    }

    public NegativeEffectView(final Context context, final AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public final void applyEffect() {

        // The panel is shown first and the filter is set right after. activity must already be
        // set, as there is no null check here.
        activity.showPanel(null, 3, false, 1, getFilterName());
        activity.glPreview.setFilter(getImageFilter());
    }

    @Override
    public String getFilterName() {

        return getContext().getString(NPFog.d(2134836907));
    }

    @Override
    public ImageFilter getImageFilter() {

        final String vertexShader = "attribute vec4 position;\n" + "attribute vec4 inputTextureCoordinate;\n" + "\n" + "varying vec2 textureCoordinate;\n" + "\n" + "void main()\n" + "{\n" + "gl_Position = position;\n" + "textureCoordinate = inputTextureCoordinate.xy;\n" + "}";
        // Each channel becomes 1.0 minus its value, so 0.2 turns into 0.8 and white turns into
        // black. Alpha is copied unchanged.
        final String fragmentShader = "varying highp vec2 textureCoordinate;\n" + "\n" + "uniform sampler2D inputImageTexture;\n" + "\n" + "void main()\n" + "{\n" + "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" + "    \n" + "    gl_FragColor = vec4((1.0 - textureColor.rgb), textureColor.w);\n" + "}";

        return new ShaderFilter(vertexShader, fragmentShader);
    }
}
