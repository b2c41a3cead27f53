package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a project's images and reads them back as mutable bitmaps, which the tools draw on. */
public final class BitmapFiles {
    public static void write(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality)
            throws ProjectWriteException {
        boolean written;
        try (OutputStream output = new FileOutputStream(file)) {
            written = bitmap.compress(format, quality, output);
        } catch (IOException | RuntimeException e) {
            throw new ProjectWriteException(TextUtil.join("Could not write ", file.getName()), e);
        }
        if (!written) {
            throw new ProjectWriteException(TextUtil.join("Could not encode ", file.getName()));
        }
    }

    /** Returns null when the file is missing or cannot be decoded. */
    public static Bitmap read(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
