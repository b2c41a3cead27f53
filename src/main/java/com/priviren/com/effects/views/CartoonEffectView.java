/*
 * Supplies a cartoon effect as a GLSL filter that flattens colours into a few levels and draws
 * black lines where brightness changes sharply between neighbouring pixels. The vertex shader
 * passes the four neighbour coordinates, one texel left, right, up and down. The fragment shader
 * compares their luma to decide whether each pixel is an edge.
 */
package com.priviren.com.effects.views;

import android.content.Context;
import android.util.AttributeSet;

import np.NPFog;

import unnamed.CartoonFilter;
import unnamed.EffectView;
import unnamed.ImageFilter;

public final class CartoonEffectView extends EffectView {

    public CartoonEffectView(final Context context) {

        super(context);
    }

    public CartoonEffectView(final Context context, final AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public String getFilterName() {

        return getContext().getString(NPFog.d(2134837102));
    }

    @Override
    public ImageFilter getImageFilter() {

        // Each neighbour coordinate is offset by one texel using the texelWidth and texelHeight
        // uniforms, so the edge test looks at the four pixels next to the current one.
        final String vertexShader = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\nvarying vec2 leftTextureCoordinate;\nvarying vec2 rightTextureCoordinate;\nvarying vec2 topTextureCoordinate;\nvarying vec2 bottomTextureCoordinate;\n\nuniform float texelWidth;\nuniform float texelHeight;\n\nvoid main()\n{\n    gl_Position = position;\n\n    textureCoordinate = inputTextureCoordinate.xy;\n\n    leftTextureCoordinate = textureCoordinate - vec2(texelWidth, 0.0);\n    rightTextureCoordinate = textureCoordinate + vec2(texelWidth, 0.0);\n    topTextureCoordinate = textureCoordinate + vec2(0.0, texelHeight);\n    bottomTextureCoordinate = textureCoordinate - vec2(0.0, texelHeight);\n}";
        // Colours are quantised as floor(c*colorLevels)/colorLevels. With 5 levels, 0.63 gives
        // floor(3.15)/5 = 0.6. Edge strength is |leftLuma-rightLuma| + |topLuma-bottomLuma|, using
        // 0.2126/0.7152/0.0722 weights, and step turns it into 0 or 1 against 0.15/lineThickness.
        // At thickness 0.5 the cut-off is 0.3, so a total difference of 0.3 or more paints the
        // pixel black.
        final String fragmentShader = "precision mediump float;\n\nvarying vec2 textureCoordinate;\nvarying vec2 leftTextureCoordinate;\nvarying vec2 rightTextureCoordinate;\nvarying vec2 topTextureCoordinate;\nvarying vec2 bottomTextureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform float lineThickness;\nuniform float colorLevels;\n\nvoid main()\n{\n    vec3 textureColor = texture2D(inputImageTexture, textureCoordinate).rgb;\n    vec3 quantizedColor = floor(textureColor * colorLevels) / colorLevels;\n    vec3 leftColor = texture2D(inputImageTexture, leftTextureCoordinate).rgb;\n    vec3 rightColor = texture2D(inputImageTexture, rightTextureCoordinate).rgb;\n    vec3 topColor = texture2D(inputImageTexture, topTextureCoordinate).rgb;\n    vec3 bottomColor = texture2D(inputImageTexture, bottomTextureCoordinate).rgb;\n    float currentLuma = 0.2126 * textureColor.r + 0.7152 * textureColor.g + 0.0722 * textureColor.b;\n    float leftLuma = 0.2126 * leftColor.r + 0.7152 * leftColor.g + 0.0722 * leftColor.b;\n    float rightLuma = 0.2126 * rightColor.r + 0.7152 * rightColor.g + 0.0722 * rightColor.b;\n    float topLuma = 0.2126 * topColor.r + 0.7152 * topColor.g + 0.0722 * topColor.b;\n    float bottomLuma = 0.2126 * bottomColor.r + 0.7152 * bottomColor.g + 0.0722 * bottomColor.b;\n    // Compute edge strength based on luma differences\n    float horizontalDelta = abs(leftLuma - rightLuma);\n    float verticalDelta = abs(topLuma - bottomLuma);\n    float totalEdge = horizontalDelta + verticalDelta;\n    // Adjust edge strength based on line thickness\n    float edgeStrength = step(0.15 / lineThickness, totalEdge);\n    // Apply edge to the color\n    vec3 finalColor = mix(quantizedColor, vec3(0.0, 0.0, 0.0), edgeStrength);\n\n    gl_FragColor = vec4(finalColor, 1.0);\n}\n";

        final CartoonFilter cartoonFilter = new CartoonFilter(vertexShader, fragmentShader);
        // A larger lineThickness lowers the edge cut-off, so more pixels become lines. colorLevels
        // 5 leaves six possible values per channel, 0.0 to 1.0 in steps of 0.2.
        cartoonFilter.lineThickness = 0.5f;
        cartoonFilter.colorLevels = 5.0f;
        cartoonFilter.imageWidth = 0;
        cartoonFilter.imageHeight = 0;

        return cartoonFilter;
    }
}
