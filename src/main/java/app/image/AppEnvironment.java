/*
 * Saves a Bitmap as a PNG file named with a random UUID and returns the file's path, or null if
 * there is no bitmap or the write fails. saveBitmapToStorage picks the target directory and then
 * delegates the write and the media-scanner notification to writePngToDirectory. The two instance
 * methods look up application and package data through the wrapped context's PackageManager.
 */
package app.image;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import unnamed.Analytics;
import unnamed.WireFormat;

/**
 * Wraps a Context and saves images as PNG files. Instance methods dereference the context
 * without a null check.
 */
public final class AppEnvironment {
    public Context context;

    public AppEnvironment(Context context, boolean useCache) {
        this.context = context;
    }

    /**
     * Any exception, from opening the stream through the scan request, is printed and logged, and
     * the caller gets null rather than a partial path.
     */
    public static String writePngToDirectory(Context context, Bitmap bitmap, File directory) {
        try {
            File file = new File(directory, "PP-" + UUID.randomUUID().toString() + ".png");
            // A random UUID name almost never exists already, but any leftover file is removed so
            // the new stream writes a fresh file.
            if (file.exists()) {
                file.delete();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
            // The scan request is asynchronous and has no callback, so the returned path may not
            // yet be visible to media queries.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/png", "image/jpeg"}, null);
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.getInstance().logException(e, "Failed to file store image", false);
            return null;
        }
    }

    /**
     * A null bitmap returns null at once, without creating any directory.
     */
    public static String saveBitmapToStorage(Context context, Bitmap bitmap, boolean useCache) {
        if (bitmap != null) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String picturePath = WireFormat.format(Environment.getExternalStorageDirectory().getPath(), File.separator, "Picture_Paste");
                // With useCache set, the app cache directory is used and picturePath is built but
                // ignored.
                File directory = useCache ? context.getCacheDir() : new File(picturePath);
                // The mkdirs result is not checked; if the directory is still missing, opening the
                // stream throws and writePngToDirectory returns null.
                directory.mkdirs();
                return writePngToDirectory(context, bitmap, directory);
            }
            // When external storage is not mounted, useCache is ignored and the file goes to a
            // private directory that getDir creates if needed.
            return writePngToDirectory(context, bitmap, new ContextWrapper(context).getDir("Picture_Paste", Context.MODE_PRIVATE));
        }
        return null;
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
