/*
 * Positive-button listener for the camera dialog in PermissionManager.showCameraPermissionDialog.
 * Whatever button index arrives, it requests CAMERA on the stored activity with request code 0.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

public class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public final PermissionManager permissionManager;
    public final Activity activity;

    public PermissionDialogClickListener(PermissionManager permissionManager, Activity activity) {
        this.permissionManager = permissionManager;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
    }
}
