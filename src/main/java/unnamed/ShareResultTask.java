package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.renvetra.picture.paste.R;

/**
 * Runs on the main thread after BitmapCropTask: sends the cropped image (uri) and the caption
 * through the system share chooser (ACTION_SEND) and closes the sheet; with no uri the user is
 * told that the share failed. withWatermark tells whether the shared image carries the watermark.
 */
public final class ShareResultTask implements Runnable {
    public final ShareDialog sheet;
    public final Uri uri;
    public final String caption;
    public final boolean withWatermark;

    public ShareResultTask(ShareDialog sheet, Uri uri, String caption, boolean withWatermark) {
        this.sheet = sheet;
        this.uri = uri;
        this.caption = caption;
        this.withWatermark = withWatermark;
    }

    @Override
    public void run() {
        if (uri == null) {
            sheet.shareButton.setEnabled(true);
            ((BaseActivity) sheet.context).showMessage(R.string.timagenotshared);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        if (StringHelper.isNotEmpty(caption)) {
            send.putExtra(Intent.EXTRA_TEXT, caption);
        }
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sheet.dismiss();
        sheet.context.startActivity(Intent.createChooser(send, null));
    }
}
