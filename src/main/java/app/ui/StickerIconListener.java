package app.ui;

import android.graphics.drawable.Drawable;

import app.util.adapter.ImageGridAdapter;

import com.xiaopo.flying.sticker.BitmapStickerIcon;

public class StickerIconListener implements ImageGridAdapter.ImageGridListener {

    public final StickerEditorFragment editor;

    public StickerIconListener(StickerEditorFragment parent) {
        this.editor = parent;
    }

    @Override
    public void onImageClicked(String filename) {
        try {
            // Reads the image by file name from the STICKER asset folder. Any exception, such as a
            // missing asset, is caught and no sticker is added.
            Drawable drawable = Drawable.createFromStream(editor.getActivity().getAssets().open("STICKER/" + filename), null);
            BitmapStickerIcon sticker = new BitmapStickerIcon(drawable, 0);
            editor.stickerView.addSticker(sticker);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onImageLongClicked(String filename) {

    }
}
