/*
 * Supplies a fish-eye effect as a GLSL filter that bends sample positions inside a centred circle.
 * Texture coordinates are mapped to -1..1, and inside the unit circle the radius is raised to the
 * power aperture. Pixels outside the circle are sampled at their own position.
 */
package com.priviren.com.effects.views;

import android.content.Context;
import android.util.AttributeSet;

import np.NPFog;

import unnamed.FishEyeFilter;
import unnamed.EffectView;
import unnamed.ImageFilter;

public final class FishEyeEffectView extends EffectView {

    public FishEyeEffectView(final Context context) {

        super(context);
    }

    public FishEyeEffectView(final Context context, final AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public String getFilterName() {

        return getContext().getString(NPFog.d(2134837246));
    }

    @Override
    public ImageFilter getImageFilter() {

        final String vertexShader = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\ngl_Position = position;\ntextureCoordinate = inputTextureCoordinate.xy;\n}";
        // Distort keeps the angle, replaces radius r with pow(r, aperture), and maps the result
        // back to 0..1. With aperture 2, a pixel at r = 0.5 samples from r = 0.25, which magnifies
        // the centre; values below 1 push samples outward instead.
        final String fragmentShader = "precision highp float;\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform  float aperture;\n\nconst float PI = 3.1415926535;\n\nhighp vec2 Distort(vec2 p)\n{\n    float theta  = atan(p.y, p.x);\n    float radius = length(p);\n    radius = pow(radius, aperture);\n    p.x = radius * cos(theta);\n    p.y = radius * sin(theta);\n    return 0.5 * (p + 1.0);\n}\n\nvoid main()\n{\n highp vec2 xy = 2.0 * textureCoordinate.xy - 1.0;\n highp vec2 uv;\n  float d = length(xy);\n  if (d < 1.0)\n  {\n    uv = Distort(xy);\n  }\n  else\n  {\n    uv = textureCoordinate.xy;\n  }\n highp  vec4 c = texture2D(inputImageTexture, uv);\n  gl_FragColor = c;\n}";

        final FishEyeFilter fishEyeFilter = new FishEyeFilter(vertexShader, fragmentShader);
        // pow(r, 1.0) equals r, so this starting value leaves the image unchanged.
        fishEyeFilter.aperture = 1.0f;

        return fishEyeFilter;
    }
}
