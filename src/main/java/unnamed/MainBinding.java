package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.google.android.gms.ads.AdView;

/** The views of the home screen's layout (activity_main) that the screen uses. */
public final class MainBinding {
    public final FrameLayout root;
    public final AdView adView;
    public final ImageButton btnCollage;
    public final ImageButton btnEdit;
    public final ImageButton btnProjects;
    public final ImageView btnRecent;
    public final ImageButton capturebtn;
    public final ImageView imgRecentFull;
    public final ImageButton imgSettings;
    public final TableLayout mainBottomButtons;

    public MainBinding(FrameLayout root, AdView adView, ImageButton btnCollage, ImageButton btnEdit,
                       ImageButton btnProjects, ImageView btnRecent, ImageButton capturebtn,
                       ImageView imgRecentFull, ImageButton imgSettings, TableLayout mainBottomButtons) {
        this.root = root;
        this.adView = adView;
        this.btnCollage = btnCollage;
        this.btnEdit = btnEdit;
        this.btnProjects = btnProjects;
        this.btnRecent = btnRecent;
        this.capturebtn = capturebtn;
        this.imgRecentFull = imgRecentFull;
        this.imgSettings = imgSettings;
        this.mainBottomButtons = mainBottomButtons;
    }
}
