/*
 * Listener for sticker events on the editor's StickerView, where only a click does any work.
 * Clicking a text sticker finds the entry in editor.textItems whose text matches it and records
 * that index in editor.selectedIndex. It then opens a TextEditDialog with that item and
 * editor.fontNames as arguments, and edits come back through the dialog's host. All other events
 * are ignored.
 */
package app.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;

import app.editor.text.TextEditDialog;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

public class StickerClickListener implements StickerView.OnStickerOperationListener {

    public final StickerEditorFragment editor;

    public StickerClickListener(StickerEditorFragment parent) {
        this.editor = parent;
    }

    @Override
    public void onStickerTouchedDown(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerClicked(@NonNull Sticker sticker) {
        // Only text stickers are handled, and only when there is at least one text item to match.
        if (sticker instanceof TextSticker && editor.textItems.size() != 0) {
            Bundle b = new Bundle();
            // Items are matched by equal text, and the last match wins. For example, with texts
            // ["Hi", "Yo", "Hi"], clicking "Hi" selects index 2. If nothing matches, selectedIndex
            // keeps its earlier value.
            for(int i=0;i<=editor.textItems.size()-1;i++){
                if(((TextSticker) sticker).getText().equals(editor.textItems.get(i).getText())){
                    editor.selectedIndex = i;
                }
            }
            // The key names must match the "model" and "font" keys that
            // TextEditDialog.readArguments reads.
            b.putParcelable("model",editor.textItems.get(editor.selectedIndex) );
            b.putSerializable("font", editor.fontNames);
            TextEditDialog dialog = new TextEditDialog();
            dialog.setArguments(b);
            dialog.show(editor.getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void onStickerDeleted(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDragFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerZoomFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerFlipped(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDoubleTapped(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerAdded(@NonNull Sticker sticker) {

    }
}
