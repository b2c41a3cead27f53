/*
 * Hands the legal title and text resources to DocumentActivity, which builds the screen.
 */
package com.priviren.settings.presentation.ui.activities;

import com.renvetra.picture.paste.R;

/** The legal screen. */
public class LegalActivity extends DocumentActivity {
    public LegalActivity() {
        super(R.string.pref_title_legal, R.string.legal_text);
    }
}
