/*
 * Runs the cropper activity's own creation, then reads the crop_screen_margin dimension as whole
 * pixels and passes it to ViewInsets.setInsetsListener on the window's content view, wrapped in a
 * MarginInsets with a second argument of 1.
 */
package com.renvetra.picture.paste.ui.activities.crop;

import android.os.Bundle;
import android.view.View;

import com.canhub.cropper.CropImageActivity;
import com.renvetra.picture.paste.R;

import unnamed.MarginInsets;
import unnamed.ViewInsets;

public class InsetCropActivity extends CropImageActivity {
    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = this.findViewById(android.R.id.content);
        int margin = this.getResources().getDimensionPixelSize(R.dimen.crop_screen_margin);
        MarginInsets insets = new MarginInsets(margin, 1);
        ViewInsets.setInsetsListener(content, insets);
    }
}
