package app.ui;

import android.graphics.drawable.Drawable;
import android.util.Log;

import app.util.adapter.ImageGridAdapter;

import com.xiaopo.flying.sticker.BitmapStickerIcon;

import java.io.InputStream;

public class StickerIconListener implements ImageGridAdapter.ImageGridListener {

    public final StickerEditorFragment editor;

    public StickerIconListener(StickerEditorFragment parent) {
        this.editor = parent;
    }

    @Override
    public void onImageClicked(String filename) {
        // Reads the image by file name from the STICKER asset folder. Any exception, such as a
        // missing asset, is caught and logged, and no sticker is added.
        try (InputStream in = editor.getActivity().getAssets().open("STICKER/" + filename)) {
            Drawable drawable = Drawable.createFromStream(in, null);
            BitmapStickerIcon sticker = new BitmapStickerIcon(drawable, 0);
            editor.stickerView.addSticker(sticker);
        } catch (Exception e) {
            Log.e("open stickker", "Fail " + e.getMessage());
        }
    }

    @Override
    public void onImagePathClicked(String filename) {

    }
}
