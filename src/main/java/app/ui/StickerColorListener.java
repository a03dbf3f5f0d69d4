/*
 * Confirm handler for the background color picker that hides the editor's background image and
 * fills the result frame with the chosen color.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

import com.flask.colorpicker.builder.ColorPickerClickListener;

public class StickerColorListener implements ColorPickerClickListener {

    public final StickerEditorFragment editor;

    public StickerColorListener(StickerEditorFragment parent) {
        this.editor = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        editor.backgroundImage.setVisibility(View.GONE);
        editor.resultFrame.setBackgroundColor(selectedColor);
    }
}
