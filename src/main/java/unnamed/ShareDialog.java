package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvetra.picture.paste.R;

import java.io.File;

/**
 * The share sheet of the finish screen: the user picks a ratio (1 the original, 2 1:1, 3 4:5,
 * 4 9:16, 5 16:9) and may write a caption; Share crops the saved image (sourceUri) in the
 * background with BitmapCropTask and hands it to ShareResultTask on the main thread (handler).
 */
public final class ShareDialog extends BottomSheetDialog {
    public final Context context;
    public final Uri sourceUri;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int aspectRatio = 1;
    public EditText captionInput;
    public Button shareButton;

    public ShareDialog(Activity activity, Uri uri) {
        super(activity);
        this.context = activity;
        // The cache fallback of a save gives a plain path, which the resolver opens as a file uri.
        this.sourceUri = uri.getScheme() == null ? Uri.fromFile(new File(uri.getPath())) : uri;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        captionInput = findViewById(R.id.share_caption);
        shareButton = findViewById(R.id.share_send);
        RadioGroup ratios = findViewById(R.id.share_ratio_group);
        ratios.check(R.id.share_ratio_original);
        ratios.setOnCheckedChangeListener((group, checkedId) -> aspectRatio = ratioOf(checkedId));
        shareButton.setOnClickListener(view -> {
            shareButton.setEnabled(false);
            String caption = captionInput.getText().toString();
            boolean withWatermark = PrefsNameProvider.getPreferences(context).getBoolean("watermarkChk", true);
            IoScheduler.io.schedule(new BitmapCropTask(this, caption, withWatermark));
        });
    }

    public static int ratioOf(int checkedId) {
        if (checkedId == R.id.share_ratio_1_1) {
            return 2;
        } else if (checkedId == R.id.share_ratio_4_5) {
            return 3;
        } else if (checkedId == R.id.share_ratio_9_16) {
            return 4;
        } else if (checkedId == R.id.share_ratio_16_9) {
            return 5;
        }
        return 1;
    }
}
