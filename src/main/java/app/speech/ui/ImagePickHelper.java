/*
 * Opens the system gallery to pick an image, but only when WRITE_EXTERNAL_STORAGE has been
 * granted; otherwise it shows MicPermissionDialog instead.
 */
package app.speech.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.meltara.speech.dialog.MicPermissionDialog;

public class ImagePickHelper {

    public static void openImagePicker(Activity activity) {
        if (!PermissionChecker.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 无权限，引导用户开启
            MicPermissionDialog.create(activity).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is the value the activity's onActivityResult has to match to receive the
        // picked image.
        activity.startActivityForResult(intent, 1);

    }

}
