/*
 * Entry screen that forwards to MainActivity. On Android 12 and later it forwards at once. On
 * earlier versions, if the "splashChk" preference is on (it defaults to true), it shows a logo
 * layout and posts a GpuAction to run after 1500 ms; otherwise it forwards at once. Each immediate
 * forward calls finish, so Back does not return to the splash.
 */
package com.renvetra.picture.paste.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvetra.picture.paste.R;
import com.priviren.core.presenter.views.text.TextViewRobotoRegular;

import unnamed.BaseActivity;
import unnamed.GpuAction;
import unnamed.InsetsListener;
import unnamed.PrefsNameProvider;
import unnamed.ViewLookup;

public class SplashActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            if (transitionsEnabled) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            finish();
        } else {
            SharedPreferences prefs = getSharedPreferences(PrefsNameProvider.getPreferencesName(this), Context.MODE_PRIVATE);
            boolean splashEnabled = prefs.getBoolean("splashChk", true);
            if (splashEnabled) {
                View inflated = this.getLayoutInflater().inflate(R.layout.activity_splash_screen, null, false);

                // id follows the lookup in progress, so the failure message names whichever of the
                // two views is missing.
                int id = R.id.linear_logo;
                LinearLayout logo = (LinearLayout) ViewLookup.findChildViewById(inflated, R.id.linear_logo);

                if (logo != null) {
                    id = R.id.txt_by_priviren;
                    TextViewRobotoRegular creditText = (TextViewRobotoRegular) ViewLookup.findChildViewById(inflated, R.id.txt_by_priviren);

                    if (creditText != null) {
                        this.setContentView((RelativeLayout) inflated);
                        (new Handler()).postDelayed(new GpuAction(15, this), 1500L);
                        return;
                    }
                }

                InsetsListener.fail("Missing required view with ID: ".concat(inflated.getResources().getResourceName(id)));
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                if (transitionsEnabled) {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                finish();
            }
        }
    }
    public static final int defaultValue = 0;
}
