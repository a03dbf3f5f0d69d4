/*
 * Handles a font picked from the font list by building a new centred text sticker in that font. It
 * adds the sticker to the editor's sticker view, records it in the editor's text item list and
 * closes the text dialog.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;

import app.util.adapter.FontAdapter;
import app.util.model.TextStickerInfo;

import com.app.changebackground688.R;
import com.xiaopo.flying.sticker.TextSticker;

public class FontSelectListener implements FontAdapter.FontSelectListener {
  public final StickerEditorFragment editorFragment;

  public FontSelectListener(StickerEditorFragment f){
    this.editorFragment = f;
  }

  @Override
  public void onFontSelected(String fontName) {
    // The font name is a file name under the Font folder of the app assets, and createFromAsset
    // throws when no such asset exists.
    Typeface typeface = Typeface.createFromAsset(editorFragment.getActivity().getAssets(), "Font/"+fontName);
    TextSticker sticker =new TextSticker(editorFragment.getActivity());
    sticker.setText(editorFragment.getString(R.string.edit));
    sticker.setTextColor(Color.BLACK);
    sticker.setTypeface(typeface);
    sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
    sticker.setTextColor(editorFragment.defaultPadding);
    sticker.setMaxTextSize(18);
    sticker.setMinTextSize(8);
    sticker.resizeText();
    editorFragment.stickerView.addSticker(sticker);
    // The record keeps the sticker's text, the font file name and the same value given to
    // setTextColor just above.
    editorFragment.textItems.add(new TextStickerInfo(sticker.getText(),fontName,editorFragment.defaultPadding));
    editorFragment.textDialog.dismiss();
  }
}
