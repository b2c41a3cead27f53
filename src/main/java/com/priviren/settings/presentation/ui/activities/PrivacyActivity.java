/*
 * Hands the privacy title and text resources to DocumentActivity, which builds the screen.
 */
package com.priviren.settings.presentation.ui.activities;

import com.renvetra.picture.paste.R;

/** The privacy screen. */
public class PrivacyActivity extends DocumentActivity {
    public PrivacyActivity() {
        super(R.string.pref_title_privacy, R.string.privacy_text);
    }
}
