/*
 * Bottom-dialog view binder that passes each bound view, together with its owning fragment, to
 * StickerEditorFragment.setupFontListFor.
 */
package app.ui;

import android.view.View;

import me.shaohui.bottomdialog.BottomDialog;

public class BottomDialogBinder implements BottomDialog.ViewListener {

    public final StickerEditorFragment editor;

    public BottomDialogBinder(StickerEditorFragment parent) {
        this.editor = parent;
    }

    @Override
    public void bindView(View v) {
        StickerEditorFragment.setupFontListFor(this.editor, v);
    }
}
