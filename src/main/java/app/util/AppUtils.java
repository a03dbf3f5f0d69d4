/*
 * Static helpers and constants for image files and bundled assets: storage folders and name parts
 * for saved pictures, asset URI prefixes for background, sticker and border images, loaders for
 * asset drawables and two bundled fonts, and a routine that renders a view into a bitmap. The
 * directory strings are built once, when the class loads, from the public Pictures folder.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

public class AppUtils {
    public static final String EXTRA_URI = "uri";

    // File class constants
    public static final String APP_PACKAGE = "com.example";
    /**
     * Ends with a slash so a file name can be appended directly; ImageAdapter appends a name and
     * JPG_EXTENSION to it.
     */
    public static final String SAVE_DIR = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES) + "/" + "Change Background" + "/";
    public static final String BRUSH_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Brush/";
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    public static SimpleDateFormat FILE_TIME_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss");
    public static final String IMAGE_PREFIX = "IMG_";

    public static final String JPG_EXTENSION = ".JPG";
    public static final String PNG_EXTENSION = ".PNG";
    /**
     * These are URI prefixes for image loaders, not paths for AssetManager.open, which takes a
     * path relative to the assets root.
     */
    public static final String BGR_ASSET_DIR = "file:///android_asset/BGR/";
    public static final String STICKER_ASSET_DIR = "file:///android_asset/STICKER/";
    public static final String BGR_CS_DIR = "file:///android_asset/BGR/CS/";
    public static final String BGR_DO_DIR = "file:///android_asset/BGR/DO/";
    public static final String BGR_FR_DIR = "file:///android_asset/BGR/FR/";
    public static final String BGR_FUN_DIR = "file:///android_asset/BGR/FUN/";
    public static final String BGR_GD_DIR = "file:///android_asset/BGR/GD/";
    public static final String BGR_LOVE_DIR = "file:///android_asset/BGR/LOVE/";
    public static final String BGR_MN_DIR = "file:///android_asset/BGR/MN/";
    public static final String BGR_SN_DIR = "file:///android_asset/BGR/SN/";
    public static final String BGR_TIME_DIR = "file:///android_asset/BGR/TIME/";
    public static final String BGR_VH_DIR = "file:///android_asset/BGR/VH/";
    public static final String BORDER_ASSET_DIR = "file:///android_asset/BORDER/";


    /**
     * Opens the given path relative to the assets root and decodes it as a drawable;
     * try-with-resources closes the stream. On an IOException the error is logged and null is
     * returned, so callers must handle null.
     */
    public static Drawable loadAssetDrawable(Context context, String sticker) {
        AssetManager assetManager = context.getAssets();
        Drawable drawable = null;

        try (InputStream open = assetManager.open(sticker)) {
            drawable = Drawable.createFromStream(open, null);
            return drawable;
        } catch (IOException ex) {
            Log.e("open stickker", "Fail " + ex.getMessage());
        }
        return drawable;
    }

    public static Typeface loadUtmSarahFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Font/UTM Sarah.ttf");
    }

    /**
     * Draws the view's background, or plain white if it has none, and then the view itself into a
     * new ARGB_8888 bitmap of the view's current size. A view that has not been laid out has zero
     * size, so Bitmap.createBitmap throws and the catch makes the method return null. Each pixel
     * costs 4 bytes, so a 1080 x 1920 view needs about 8.3 MB.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null)
                bgDrawable.draw(canvas);
            else
                canvas.drawColor(Color.WHITE);

            view.draw(canvas);
        } catch (Exception e) {
            e.getMessage();
        }

        return bitmap;
    }

    public static Typeface loadUtmCookiesFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Font/UTM Cookies.ttf");
    }

}
