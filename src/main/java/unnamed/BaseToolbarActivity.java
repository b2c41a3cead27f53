/*
 * Base activity that makes every screen fullscreen with no title and ties a back-press callback to
 * the activity's lifecycle. Subclasses call setupBackNavigation once their support action bar
 * exists; it colors the bar, installs the back icon and turns on up navigation.
 */
package unnamed;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.renvetra.picture.paste.R;

import np.NPFog;

public abstract class BaseToolbarActivity extends AppCompatActivity {

  @Override
  public void onCreate(Bundle bundle) {

    // Both window settings come before super.onCreate and any setContentView, because requesting a
    // window feature after content is added throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
    );

    super.onCreate(bundle);

    getOnBackPressedDispatcher().addCallback(new BackPressedCallback(0, this), this);
  }

  public final void setupBackNavigation() {

    DecorActionBar actionBar = getSupportActionBar();
    // With no action bar the call returns and changes nothing.
    if (actionBar == null) return;

    int bgColor = getColor(NPFog.d(2133329757));
    actionBar.container.setPrimaryBackground(new ColorDrawable(bgColor));

    ToolbarWrapper toolbar = (ToolbarWrapper) actionBar.decorToolbar;
    Drawable backIcon = AppCompatResources.getDrawable(
            toolbar.toolbar.getContext(),
            R.drawable.ic_back_button_icon
    );

    toolbar.navigationIcon = backIcon;
    // The icon is shown at once only if home-as-up is already a display option. A drawable that
    // failed to load falls back to the toolbar's default icon, and setHomeAsUpEnabled below turns
    // the option on.
    if ((toolbar.displayOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
      Drawable d = backIcon;
      if (d == null) {
        d = toolbar.defaultNavigationIcon;
      }
      toolbar.toolbar.setNavigationIcon(d);
    } else {
      toolbar.toolbar.setNavigationIcon(null);
    }

    actionBar.setHomeAsUpEnabled(true);
  }
}
