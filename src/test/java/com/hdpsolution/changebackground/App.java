package com.hdpsolution.changebackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.Fragment;

import com.app.changebackground688.R;
import com.hdpsolution.changebackground.Activity.MainActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.util.AppUtils;

/**
 * Drives the app as a user would, and stands in for the other apps (gallery, camera) it talks to.
 */
class App {
    /**
     * One external storage for the whole run, as on a device (AppUtils keeps its folders from the
     * first test on): Robolectric would give each test new ones, and put the public folders
     * outside the storage root that FileProvider reads.
     */
    static final Path STORAGE = createStorage();

    static MainActivity startHome() {
        MainActivity activity = launch();
        idle(4000);
        return activity;
    }

    static MainActivity launch() {
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE);
        for (File dir : new File[]{new File(AppUtils.SAVE_DIR), new File(AppUtils.BRUSH_DIR)}) {
            File[] files = dir.listFiles();
            if (files != null) for (File file : files) file.delete();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Path createStorage() {
        try {
            Path storage = Files.createTempDirectory("storage");
            Files.createDirectories(storage.resolve(Environment.DIRECTORY_PICTURES));
            return storage;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A touch at (x, y) moved by (dx, dy); without a move it is a tap.
     */
    static void drag(View view, float x, float y, float dx, float dy) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        App.idle();
    }

    /**
     * Lets the main looper run until the condition holds, for work done on other threads
     * (AsyncTask, Glide).
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A picture of the given size, written where a gallery app would keep it. Robolectric's
     * MediaStore.Images.Media.getBitmap does not read files, so it is told the size.
     */
    static Uri picture(int width, int height) throws IOException {
        File file = File.createTempFile("picture", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            writePicture(out, "png", width, height);
        }
        Uri uri = Uri.fromFile(file);
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, width, height);
        return uri;
    }

    static void writePicture(OutputStream out, String format, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(200, 80, 40).getRGB();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) image.setRGB(x, y, rgb);
        }
        ImageIO.write(image, format, out);
    }

    static BitmapFactory.Options bounds(Uri picture) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture.getPath(), options);
        return options;
    }

    /**
     * Answers the activity the app started last for a result with the given result, as Android
     * would, and returns that intent.
     */
    static Intent answer(Activity activity, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = started(activity);
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        idle();
        return started.intent;
    }

    /**
     * The next activity started for a result, past Robolectric's record of permission requests.
     */
    static ShadowActivity.IntentForResult started(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        while (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        return started;
    }

    /**
     * The camera app started last writes a photo of the given size through the provider that the
     * app named, and hands back no data.
     */
    static ShadowActivity.IntentForResult takePhoto(Activity activity, int width, int height) throws IOException {
        ShadowActivity.IntentForResult camera = started(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.app.changebackground688.provider", output.getAuthority());
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            writePicture(out, "jpg", width, height);
        }
        return camera;
    }

    /**
     * Android rebuilds the activity from its saved state, as when it reclaimed it while another
     * app was in front, and hands the new one that app's result.
     */
    static MainActivity recreate(MainActivity activity, ShadowActivity.IntentForResult started, int resultCode, Intent data) {
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        MainActivity rebuilt = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        shadowOf(rebuilt).callOnActivityResult(started.requestCode, resultCode, data);
        idle();
        return rebuilt;
    }

    /**
     * Runs the crop screen the app started and hands its result back; MediaStore is told the
     * size of the cropped file, whose uri it returns.
     */
    static Uri crop(Activity activity) {
        ShadowActivity.IntentForResult started = started(activity);
        assertEquals(CropImageActivity.class.getName(), started.intent.getComponent().getClassName());
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, started.intent).create().get();
        Uri cropped = CropImage.getActivityResult(shadowOf(crop).getResultIntent()).getUri();
        if (cropped != null) {
            BitmapFactory.Options bounds = bounds(cropped);
            ShadowBitmapFactory.provideWidthAndHeightHints(cropped, bounds.outWidth, bounds.outHeight);
        }
        shadowOf(activity).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
        return cropped;
    }
}
