package com.priviren.settings.presentation.ui.activities;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toolbar;

import com.renvetra.picture.paste.R;

import unnamed.BaseToolbarActivity;

/** A screen that shows one text under a toolbar with a back arrow: the base of privacy and legal. */
public abstract class DocumentActivity extends BaseToolbarActivity {
    public final int titleId;
    public final int textId;

    public DocumentActivity(int titleId, int textId) {
        this.titleId = titleId;
        this.textId = textId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        setTitle(titleId);
        setSupportActionBar((Toolbar) findViewById(R.id.document_toolbar));
        setupBackNavigation();
        ((TextView) findViewById(R.id.document_text)).setText(textId);
    }
}
