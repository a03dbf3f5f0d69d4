package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Items of the home screen's option dialog: 0 picks a photo from the gallery, 1 takes one with the
 * camera. Without the permission it is asked for under the same request code, so that
 * MainFragment.onRequestPermissionsResult resumes the action on a grant.
 */
public class OptionClickListener implements DialogInterface.OnClickListener {
    public final MainFragment mainFragment;

    public OptionClickListener(MainFragment f) {
        this.mainFragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            if (mainFragment.helper.isReadStorageGranted()) {
                mainFragment.startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), MainFragment.REQUEST_PICK_IMAGE);
            } else {
                mainFragment.helper.requestReadStoragePermission(MainFragment.REQUEST_PICK_IMAGE);
            }
        } else if (which == 1) {
            if (mainFragment.helper.isCameraGranted()) {
                MainFragment.openCameraFor(mainFragment);
            } else {
                mainFragment.helper.requestCameraPermission(MainFragment.REQUEST_CAMERA);
            }
        }
    }
}
