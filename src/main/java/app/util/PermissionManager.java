/*
 * Tracks grant state for calendar, camera, storage, location and notification-policy access in one
 * shared instance, and starts the matching requests. The flags are read once in the constructor.
 * After that they change only when onRequestPermissionsResult is fed the results, or, for policy
 * access, when requestNotificationPolicyAccess re-reads it. Requests that are skipped because a
 * flag is already true therefore depend on those updates. Every system request uses code 0, so the
 * activity cannot tell them apart by code.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

public class PermissionManager {

    /**
     * Created lazily by getInstance from the first context passed; later contexts are not used for
     * the initial check.
     */
    public static PermissionManager instance;
    public boolean locationGranted;
    public boolean cameraGranted;
    public boolean storageGranted;
    public boolean calendarGranted;
    public boolean notificationPolicyGranted;

    public PermissionManager(Context context) {
        this.refreshPermissions(context);
    }

    public static PermissionManager getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionManager(context);
        }

        return instance;
    }

    /**
     * Before Android M there is no policy-access grant, so the flag is set true to treat access as
     * available.
     */
    private void refreshPermissions(Context context) {
        //Check each permission
        this.calendarGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        this.cameraGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        this.storageGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        this.locationGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        //Handle special case NotificationPolicyAccessGranted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationPolicyGranted = nm.isNotificationPolicyAccessGranted();
        } else {
            notificationPolicyGranted = true;
        }
    }

    /**
     * Unlike the cached flags, this queries the system on every call. It is true only when both
     * CAMERA and WRITE_EXTERNAL_STORAGE are granted.
     */
    public boolean hasCameraAndStorage(Context context) {
        boolean hasCamera = true;
        boolean hasStorage = true;
        //Check each permission
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            hasCamera = false;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            hasStorage = false;
        }
        return hasCamera && hasStorage;
    }

    /**
     * The destroyed-activity check needs API 17, where Activity.isDestroyed was added; on older
     * versions the request goes ahead. The request is skipped when the cached storage flag is
     * already true.
     */
    public void requestStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) return;
        }

        if (!this.storageGranted) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Requests both permissions without looking at the cached flags.
     */
    public void requestStorageAndCamera(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0);
    }

    /**
     * Shows the explanation dialog only while cameraGranted is false. Its Ok button makes the
     * actual CAMERA request through PermissionDialogClickListener.
     */
    public void showCameraPermissionDialog(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) return;
        }

        if (!this.cameraGranted) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Camera Permission").setMessage("To use 3D-Compass, you need to allow Camera access. Otherwise you will only be able to use the 2D-Compass.").setPositiveButton("Ok", new PermissionDialogClickListener(this, activity));
            builder.show();
        }
    }

    public void requestLocationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) return;
        }

        if (!this.locationGranted) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
    }

    /**
     * Before M there is nothing to request. From M on, the settings screen is opened when some
     * activity can handle that intent; the requestPermissions call runs only when none can.
     */
    public void requestNotificationPolicyAccess(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }


        NotificationManager nManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Re-read here because the user may have changed it in settings since the cached value was
        // taken.
        notificationPolicyGranted = nManager.isNotificationPolicyAccessGranted();
        if (!this.notificationPolicyGranted) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_NOTIFICATION_POLICY}, 0);
            }
        }

    }

    public void requestCalendarPermission(Activity activity, boolean showRationale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_CALENDAR}, 0);
    }

    /**
     * Expects the index-aligned arrays from the activity callback. Permissions not in the switch,
     * such as READ_EXTERNAL_STORAGE, are ignored. Example: permissions {WRITE_EXTERNAL_STORAGE,
     * CAMERA} with results {GRANTED, DENIED} set storageGranted true and cameraGranted false.
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; ++i) {
            switch (permissions[i]) {
                case Manifest.permission.WRITE_CALENDAR:
                    this.calendarGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    break;
                case Manifest.permission.CAMERA:
                    this.cameraGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    this.storageGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    this.locationGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    break;
                case Manifest.permission.ACCESS_NOTIFICATION_POLICY:
                    this.notificationPolicyGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    break;
            }
        }
    }
}
