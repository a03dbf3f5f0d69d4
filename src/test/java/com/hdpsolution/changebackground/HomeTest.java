/*
 * Tests the home screen's routes to a picture and its other cards. Choosing gallery or camera from
 * the start dialog, or from the photo source screen opened by cardAbout, must end in a
 * CropImageFragment whose argument points at a 4:5 crop. App's helpers answer the picker, take a
 * camera photo across a rebuild and run the crop; grant, chooseOption and bounds wrap the
 * permission, the dialog choice and the size reading. Further tests cover a denied camera, a
 * cancelled pick, the feedback link's fallback and Back at home.
 */
package com.hdpsolution.changebackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.app.changebackground688.R;
import com.hdpsolution.changebackground.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.ui.CropImageFragment;
import app.ui.MainFragment;
import app.ui.SelectImageFragment;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void galleryPhotoFromHomeOpensTheEraserOnIts4by5Crop() throws Exception {
        MainActivity activity = App.startHome();
        grant(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Item 0 of the start dialog leads to the gallery and item 1 to the camera.
        chooseOption(activity, 0);

        // answer replies to the pending start with RESULT_OK and a 400 × 300 picture, and returns
        // that start's intent for checking.
        Intent pick = App.answer(activity, Activity.RESULT_OK, new Intent().setData(App.picture(400, 300)));
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        App.crop(activity);

        CropImageFragment eraser = (CropImageFragment) App.top(activity);
        BitmapFactory.Options cropped = bounds(eraser);
        // The crop is 4:5 and as large as fits: the full height of 300 and a width of 300 × 4 / 5
        // = 240.
        assertEquals(240, cropped.outWidth);
        assertEquals(300, cropped.outHeight);
    }

    @Test
    public void cameraPhotoFromHomeIsTakenIntoSaveDirAndCropped() throws Exception {
        MainActivity activity = App.startHome();
        grant(activity, Manifest.permission.CAMERA);
        chooseOption(activity, 1);

        ShadowActivity.IntentForResult camera = App.takePhoto(activity, 300, 500);
        // Android rebuilt the app while the camera was in front.
        MainActivity rebuilt = App.recreate(activity, camera, Activity.RESULT_OK, null);
        File saved = ((MainFragment) App.top(rebuilt)).imageFile;
        assertTrue(saved.getName().matches("IMG_\\d{8}_\\d{6}\\.JPG"));
        assertEquals(new File(AppUtils.SAVE_DIR).getCanonicalPath(), saved.getParentFile().getCanonicalPath());
        App.crop(rebuilt);

        BitmapFactory.Options cropped = bounds((CropImageFragment) App.top(rebuilt));
        assertEquals(300, cropped.outWidth);
        // A tall 300 × 500 photo keeps its full width, so the height is 300 × 5 / 4 = 375.
        assertEquals(375, cropped.outHeight);
    }

    @Test
    public void photoSourceScreenAsksForThePermissionThenOpensThePickerOnce() throws Exception {
        MainActivity activity = App.startHome();
        MainFragment home = (MainFragment) App.top(activity);
        home.cardAbout.performClick();
        App.idle();
        SelectImageFragment source = (SelectImageFragment) App.top(activity);
        // The cards stand out from the white screen, as tall as the home cards.
        assertEquals(activity.getResources().getColor(R.color.colorPrimary),
                source.chooseCard.getCardBackgroundColor().getDefaultColor());
        assertEquals(home.cardAbout.getHeight(), source.cameraCard.getHeight());
        // Without the permission, tapping the choose card only requests READ_EXTERNAL_STORAGE and
        // starts no activity.
        source.chooseCard.performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(App.started(activity));
        grant(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(SelectImageFragment.REQUEST_PICK_IMAGE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        App.answer(activity, Activity.RESULT_OK, new Intent().setData(App.picture(500, 500)));
        App.crop(activity);
        // Nothing else was started after the single picker, so the granted result opened it once;
        // a 500 × 500 picture gives a 400 × 500 crop.
        assertNull(App.started(activity));
        assertEquals(400, bounds((CropImageFragment) App.top(activity)).outWidth);

        activity.onBackPressed();
        App.idle();
        grant(activity, Manifest.permission.CAMERA);
        source.cameraCard.performClick();
        // After Back, the test keeps using the same photo source fragment for the camera route.
        MainActivity rebuilt = App.recreate(activity, App.takePhoto(activity, 300, 500), Activity.RESULT_OK, null);
        App.crop(rebuilt);
        assertEquals(300, bounds((CropImageFragment) App.top(rebuilt)).outWidth);
    }

    @Test
    public void deniedCameraOpensNothing() {
        MainActivity activity = App.startHome();
        chooseOption(activity, 1);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(MainFragment.REQUEST_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result must not start the camera.
        assertNull(App.started(activity));
    }

    @Test
    public void cancelledPickShowsTheToast() {
        MainActivity activity = App.startHome();
        grant(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        chooseOption(activity, 0);
        App.answer(activity, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.dontChosse), ShadowToast.getTextOfLatestToast());
        assertTrue(App.top(activity) instanceof MainFragment);
    }

    @Test
    public void feedbackOpensTheStoreOrElseTheWebListing() {
        MainActivity activity = App.startHome();
        MainFragment home = (MainFragment) App.top(activity);
        home.cardFeedback.performClick();
        // By default Robolectric does not check that a started intent has a handler, so the market
        // link is the one started.
        assertEquals(Uri.parse("market://details?id=com.app.changebackground688"),
                shadowOf(activity).getNextStartedActivity().getData());

        // From here a start with no matching activity fails, and only the web listing is
        // registered, so the second click has to fall back to it.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.app.changebackground688"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        home.cardFeedback.performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void backClosesScreensAndTwiceAtHomeAsksToExit() {
        MainActivity activity = App.startHome();
        MainFragment home = (MainFragment) App.top(activity);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.backAgain), ShadowToast.getTextOfLatestToast());
        // Two seconds pass before the second press, and no exit dialog appears for it.
        App.idle(2000);
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestDialog());

        // Opening a screen drops the pending exit; Back closes the screen.
        home.cardAbout.performClick();
        App.idle();
        activity.onBackPressed();
        App.idle();
        assertTrue(App.top(activity) instanceof MainFragment);
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestDialog());

        // A second press straight after the first shows the exit dialog, and its positive button
        // finishes the activity.
        activity.onBackPressed();
        android.support.v7.app.AlertDialog exit = (android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(activity.isFinishing());
    }

    static void grant(Activity activity, String permission) {
        // A permission granted on the shadow application is seen by the activity's permission
        // checks.
        shadowOf(activity.getApplication()).grantPermissions(permission);
    }

    static void chooseOption(MainActivity activity, int item) {
        ((MainFragment) App.top(activity)).cardStart.performClick();
        // The start card opens an AlertDialog list; idling after the item click lets its handler
        // run.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        App.idle();
    }

    static BitmapFactory.Options bounds(CropImageFragment eraser) {
        // Reads the URI the eraser was given under URI_KEY and returns the picture's size through
        // App.bounds.
        return App.bounds(Uri.parse(eraser.getArguments().getString(CropImageFragment.URI_KEY)));
    }
}
