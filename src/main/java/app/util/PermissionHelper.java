/*
 * Checks and requests camera and external-storage permissions for one activity. Each isXGranted
 * method asks ContextCompat for the current state and also writes it into the static granted flag.
 * That flag is shared by every instance and holds only the latest check. The request methods pass
 * the caller's code to ActivityCompat, so results arrive in the activity's
 * onRequestPermissionsResult.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {

    public Context context;
    public Activity activity;

    /**
     * Overwritten by each check. After checkAllPermissions it reflects only the camera check,
     * because that check runs last.
     */
    public static boolean granted;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    //Check if permission is enabled
    public boolean isCameraGranted() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            granted = true;
            return true;
        } else {
            granted = false;
            return false;
        }
    }

    public boolean isReadStorageGranted() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            granted = true;
            return true;
        } else {
            granted = false;
            return false;
        }
    }

    public boolean isWriteStorageGranted() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            granted = true;
            return true;
        } else {
            granted = false;
            return false;
        }
    }

    /**
     * The return values are discarded; only the static granted flag changes.
     */
    public void checkAllPermissions() {
        isWriteStorageGranted();
        isReadStorageGranted();
        isCameraGranted();
    }

    /**
     * Sends one system request for all three permissions under a single code; the result arrays
     * list them in this order.
     */
    public void requestAllPermissions(int REQUEST_CODE) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
    }

    public void requestCameraPermission(int REQUEST_CODE) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
    }

    public void requestReadStoragePermission(int REQUEST_CODE) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
    }

    public void requestWriteStoragePermission(int REQUEST_CODE) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
    }
}
