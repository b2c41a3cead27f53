/*
 * Supplies a denoise effect as a GLSL filter. Each pixel is blended with its four direct
 * neighbours, and each neighbour is weighted by how close its colour is to the pixel. The vertex
 * shader provides the neighbour coordinates, stepped by the imageWidthFactor and imageHeightFactor
 * uniforms. The fragment shader mixes the blended colour back in by denoiseStrength.
 */
package com.priviren.com.effects.views;

import android.content.Context;
import android.util.AttributeSet;

import np.NPFog;

import unnamed.EffectView;
import unnamed.DenoiseFilter;
import unnamed.ImageFilter;

public final class DenoiseEffectView extends EffectView {

    public DenoiseEffectView(final Context context) {

        super(context);
    }

    public DenoiseEffectView(final Context context, final AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public String getFilterName() {

        return getContext().getString(NPFog.d(2134837163));
    }

    @Override
    public ImageFilter getImageFilter() {

        // The neighbour offsets come straight from imageWidthFactor and imageHeightFactor, so
        // these uniforms must hold one texel's size in texture units for the blur to stay one
        // pixel wide.
        final String vertexShader = "precision highp float;\n\nattribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nuniform float imageWidthFactor;\nuniform float imageHeightFactor;\n\nvarying vec2 textureCoordinate;\nvarying vec2 leftTextureCoordinate;\nvarying vec2 rightTextureCoordinate;\nvarying vec2 topTextureCoordinate;\nvarying vec2 bottomTextureCoordinate;\n\nvoid main()\n{\n    gl_Position = position;\n\n    vec2 widthStep  = vec2(imageWidthFactor,  0.0);\n    vec2 heightStep = vec2(0.0, imageHeightFactor);\n\n    textureCoordinate       = inputTextureCoordinate.xy;\n    leftTextureCoordinate   = inputTextureCoordinate.xy - widthStep;\n    rightTextureCoordinate  = inputTextureCoordinate.xy + widthStep;\n    topTextureCoordinate    = inputTextureCoordinate.xy + heightStep;\n    bottomTextureCoordinate = inputTextureCoordinate.xy - heightStep;\n}";
        // A neighbour's weight is 1 - colourDistance/threshold, clamped to 0..1. At strength 1 the
        // threshold is 0.85, so a neighbour 0.17 away gets weight 0.8, and one 0.85 or more away
        // gets 0. The centre always has weight 1, so totalWeight is at least 1 and never zero.
        // Alpha is taken from the centre pixel.
        final String fragmentShader = "precision highp float;\n\nvarying vec2 textureCoordinate;\nvarying vec2 leftTextureCoordinate;\nvarying vec2 rightTextureCoordinate;\nvarying vec2 topTextureCoordinate;\nvarying vec2 bottomTextureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform float denoiseStrength;\n\nvoid main()\n{\n    vec4 center = texture2D(inputImageTexture, textureCoordinate);\n    vec4 left   = texture2D(inputImageTexture, leftTextureCoordinate);\n    vec4 right  = texture2D(inputImageTexture, rightTextureCoordinate);\n    vec4 top    = texture2D(inputImageTexture, topTextureCoordinate);\n    vec4 bottom = texture2D(inputImageTexture, bottomTextureCoordinate);\n\n    // threshold: 0.15 at zero strength, 0.85 at full strength.\n    // 0.15 floor ensures typical sensor noise (~5-10% colour diff) is\n    // always caught and blended even at low slider positions.\n    float threshold = 0.15 + (denoiseStrength * 0.7);\n\n    float wL = clamp(1.0 - length(left.rgb   - center.rgb) / threshold, 0.0, 1.0);\n    float wR = clamp(1.0 - length(right.rgb  - center.rgb) / threshold, 0.0, 1.0);\n    float wT = clamp(1.0 - length(top.rgb    - center.rgb) / threshold, 0.0, 1.0);\n    float wB = clamp(1.0 - length(bottom.rgb - center.rgb) / threshold, 0.0, 1.0);\n\n    float totalWeight = 1.0 + wL + wR + wT + wB;\n    vec3 denoised = (center.rgb\n                   + left.rgb   * wL\n                   + right.rgb  * wR\n                   + top.rgb    * wT\n                   + bottom.rgb * wB) / totalWeight;\n\n    gl_FragColor = vec4(mix(center.rgb, denoised, denoiseStrength), center.a);\n}";

        final DenoiseFilter filter = new DenoiseFilter(vertexShader, fragmentShader);
        // At strength 0 the final mix returns the centre colour unchanged, so the filter starts as
        // a no-op until the strength is raised.
        filter.denoiseStrength = 0.0f;

        return filter;
    }
}
