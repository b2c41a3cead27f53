/*
 * Sets the layout, the title, and the toolbar as the action bar with back navigation, then places
 * the settings fragment built by BaseFragment.host into settings_container.
 */
package com.priviren.settings.presentation.ui.activities;

import android.os.Bundle;
import android.widget.Toolbar;

import com.renvetra.picture.paste.R;

import unnamed.BaseFragment;
import unnamed.BaseToolbarActivity;
import unnamed.SettingsFragment;

/** The settings screen: a toolbar with a back arrow over the settings list (SettingsFragment). */
public class OptionsActivity extends BaseToolbarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        setTitle(R.string.settings_title);
        setSupportActionBar((Toolbar) findViewById(R.id.settings_toolbar));
        setupBackNavigation();
        // Only on a first creation: after a recreation the fragment manager restores the fragment
        // itself, and replacing it again would rebuild it.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, BaseFragment.host(SettingsFragment.class))
                    .commit();
        }
    }
}
