/*
 * Click handler for the sticker editor whose onClick body is empty, so clicks have no effect.
 */
package app.ui;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    public final StickerEditorFragment editor;

    public EmptyClickListener(StickerEditorFragment parent) {
        this.editor = parent;
    }

    @Override
    public void onClick(View v) {

    }
}
