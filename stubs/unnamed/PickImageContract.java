// Stand-in for AndroidX's activity-result contracts, by kind: 1 PickVisualMedia (images),
// 3 RequestPermission, 4 StartActivityForResult, 5 StartIntentSenderForResult, 6 TakePicture,
// 7 the cropper's contract (an intent to the crop screen; the cropped image's Uri back).
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;

public final class PickImageContract {
    public final int kind;

    public PickImageContract(int kind) {
        this.kind = kind;
    }

    public Intent createIntent(Context context, Object input) {
        switch (kind) {
            case 1:
                if (Build.VERSION.SDK_INT >= 33) {
                    return new Intent(MediaStore.ACTION_PICK_IMAGES).setType("image/*");
                }
                return new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*");
            case 6:
                return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, (Uri) input);
            default:
                return (Intent) input;
        }
    }

    public Object parseResult(int resultCode, Intent data) {
        switch (kind) {
            case 1:
            case 7:
                return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            case 3:
            // For kind 3 this stub reports only whether the result code is RESULT_OK, while
            // AndroidX RequestPermission reads the grant results in the returned intent.
            case 6:
                return resultCode == Activity.RESULT_OK;
            default:
                return new ActivityResult(resultCode, data);
        }
    }
}
