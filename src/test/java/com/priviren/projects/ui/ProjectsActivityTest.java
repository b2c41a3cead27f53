/*
 * Drives ProjectsActivity under Robolectric with native graphics, first with no saved projects and
 * then with two project folders written straight into the app's files directory. The write helper
 * lays out each project as a folder holding an encoded manifest and, optionally, a JPEG thumbnail.
 * The title and thumbnail helpers read rows back out of the list. One test checks the empty state,
 * the order by modified time, thumbnail loading, that a folder without a manifest adds no row, and
 * that a tapped row's id comes back as the activity result.
 */
package com.priviren.projects.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetra.picture.paste.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.DataUtils;
import unnamed.LauncherCallback;
import unnamed.ProjectManifest;
import unnamed.ProjectStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity built later in the test reads from this folder, so projects written here show
     * up in the next screen that is built.
     */
    private final File projects = new File(app.getFilesDir(), "projects");

    @Test
    public void listsSavedProjectsNewestFirstAndHandsBackTheChosenId() throws Exception {
        // Built before any project folder exists, so the screen must show its empty message and
        // hide the list.
        ProjectsActivity none = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.projects_empty).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.projects_list).getVisibility());

        write("older", "Garden", 1000L, false);
        write("newer", "Beach", 2000L, true);
        // This folder has no manifest; the count of two below shows it is not listed.
        new File(projects, "newer.previous.tmp").mkdirs();
        ProjectsActivity screen = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.projects_list);
        // Beach was written with modified time 2000 and Garden with 1000, so Beach comes first.
        assertEquals(2, list.getChildCount());
        assertEquals("Beach", title(list, 0));
        assertEquals("Garden", title(list, 1));
        assertEquals(64, thumbnail(list, 0).getWidth());
        // Garden has no thumb.jpg, so its row yields no bitmap.
        assertNull(thumbnail(list, 1));

        // Taps the second row, Garden, whose id is "older".
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("older", shadowOf(screen).getResultIntent().getStringExtra(LauncherCallback.EXTRA_PROJECT_ID));
    }

    private void write(String id, String title, long modifiedAt, boolean thumbnail) throws Exception {
        File dir = new File(projects, id);
        dir.mkdirs();
        // The same modifiedAt is passed twice, and it is the value that puts the two projects in
        // order.
        ProjectStore.writeFile(new File(dir, "manifest.json"), DataUtils.encodeManifest(
                new ProjectManifest(id, title, modifiedAt, modifiedAt, 320, 320, null, null, new ArrayList<>())));
        if (thumbnail) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "thumb.jpg"))) {
                // A blank 64 by 64 bitmap saved as a JPEG; only its width is checked later, so its
                // pixels don't matter.
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
        }
    }

    private static Bitmap thumbnail(ListView list, int row) {
        ImageView view = list.getChildAt(row).findViewById(R.id.project_thumb);
        // The row's image must hold a BitmapDrawable; a null drawable would throw here instead of
        // returning null.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.project_title)).getText().toString();
    }
}
