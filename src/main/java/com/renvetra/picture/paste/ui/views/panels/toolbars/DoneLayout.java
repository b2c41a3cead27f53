/*
 * Toolbar row that inflates a fixed layout into itself and exposes its title text and done button.
 * Both constructors do the same inflation and lookup, so the two fields are always set, though
 * either may be null if the layout lacks that id. The setters do nothing when their view is null.
 */
package com.renvetra.picture.paste.ui.views.panels.toolbars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renvetra.picture.paste.R;
import com.priviren.core.presenter.views.button.PPButtonView;
import com.priviren.core.presenter.views.text.TextViewRobotoRegular;

import np.NPFog;

public final class DoneLayout extends FrameLayout {

    public final PPButtonView doneButton;
    public final TextViewRobotoRegular titleView;

    public DoneLayout(final Context context) {
        super(context);
        // inflate is given this as the root, so the layout's views are attached here before
        // findViewById looks them up.
        inflate(getContext(), R.layout.toolbar_done_layout, this);
        titleView = (TextViewRobotoRegular) findViewById(NPFog.d(2133263512));
        doneButton = (PPButtonView) findViewById(NPFog.d(2133263932));
    }

    public DoneLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.toolbar_done_layout, this);
        titleView = (TextViewRobotoRegular) findViewById(NPFog.d(2133263512));
        doneButton = (PPButtonView) findViewById(NPFog.d(2133263932));
    }

    public void setDoneButtonClickListener(final OnClickListener onClickListener) {
        // findViewById returns null when no view has the id, so this check turns a missing button
        // into a silent no-op instead of a crash.
        if (doneButton != null) {
            doneButton.setOnClickListener(onClickListener);
        }
    }

    public void setTitle(final String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
