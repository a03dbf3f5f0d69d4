/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the stored editor
 * reference plays no part in this.
 */
package app.ui;

import android.content.DialogInterface;

public class StickerDialogDismissListener implements DialogInterface.OnClickListener {

    public final StickerEditorFragment editor;

    public StickerDialogDismissListener(StickerEditorFragment parent) {
        this.editor = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
