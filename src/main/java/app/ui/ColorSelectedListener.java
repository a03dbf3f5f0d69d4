/*
 * Color-wheel selection callback for the sticker editor; onColorSelected has an empty body, so a
 * selection changes nothing here.
 */
package app.ui;

import com.flask.colorpicker.OnColorSelectedListener;

public class ColorSelectedListener implements OnColorSelectedListener {

    public final StickerEditorFragment editor;

    public ColorSelectedListener(StickerEditorFragment parent) {
        this.editor = parent;
    }

    @Override
    public void onColorSelected(int selectedColor) {

    }
}
