/*
 * Inflates a panel of crop option buttons and wires each one to a click listener. The ratio
 * buttons carry width-to-height values, such as 0.8 for crop_4_5, and two further views get
 * ControlClickListener codes 0 and 1. cropOptionViews holds every view that takes part in
 * selection, and selectCropOption marks at most one of them selected.
 */
package com.renvetra.picture.paste.ui.views.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.views.ObjectDraw;

import java.util.ArrayList;
import java.util.Iterator;

import np.NPFog;

import unnamed.ControlClickListener;
import unnamed.CropOptionClickListener;

public class CropControlView extends LinearLayout {
    public final ArrayList cropOptionViews = new ArrayList();
    public ObjectDraw objectDrawView;
    public View freeCropView;
    public static final int DEFAULT_VALUE = 0;
    public CropControlView(Context context) {
        super(context);
        this.setupViews(context);
    }

    public CropControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupViews(context);
    }

    /**
     * The id must exist in the inflated layout; the view joins the selection list, and its
     * listener keeps the ratio.
     */
    public final View addCropOption(int id, float ratio) {
        View optionView = this.findViewById(id);
        this.cropOptionViews.add(optionView);
        optionView.setOnClickListener(new CropOptionClickListener(this, ratio));
        return optionView;
    }

    public final void setupViews(Context context) {
        this.setOrientation(VERTICAL);
        View.inflate(context, R.layout.view_crop_control, this);

        // The free option is kept in freeCropView and passes a ratio of 0.
        this.freeCropView = this.addCropOption(R.id.crop_free, 0.0f);
        this.addCropOption(R.id.crop_1_1, 1.0f);
        this.addCropOption(R.id.crop_4_5, 0.8f);
        this.addCropOption(R.id.crop_3_4, 0.75f);
        this.addCropOption(R.id.crop_4_3, 1.3333334f);
        this.addCropOption(R.id.crop_9_16, 0.5625f);
        this.addCropOption(R.id.crop_16_9, 1.7777778f);

        View freehandView = this.findViewById(NPFog.d(2133264352));
        this.cropOptionViews.add(freehandView);
        freehandView.setOnClickListener(new ControlClickListener(this, 0));

        // This view is not added to cropOptionViews, so selectCropOption never changes its
        // selected state.
        this.findViewById(np.NPFog.d(2133263902)).setOnClickListener(new ControlClickListener(this, 1));
    }

    /**
     * Passing a view that is not in the list clears the selection of every option.
     */
    public final void selectCropOption(View view) {
        Iterator iterator = this.cropOptionViews.iterator();

        while (iterator.hasNext()) {
            Object option = iterator.next();
            View optionView = (View) option;
            optionView.setSelected(option == view);
        }
    }
}
