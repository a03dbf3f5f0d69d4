package app.editor.text;

import android.graphics.Typeface;

import app.util.adapter.FontAdapter;

public class FontChangeListener implements FontAdapter.FontSelectListener {

    public final TextEditDialog dialog;

    public FontChangeListener(TextEditDialog parent) {
        this.dialog = parent;
    }

    @Override
    public void onFontSelected(String fontName) {
        // Loads the chosen face from the Font/ asset folder, the same path the dialog uses when it
        // opens, and keeps its name for confirmEdit.
        Typeface typeface = Typeface.createFromAsset(dialog.getActivity().getAssets(), "Font/" + fontName);
        TextEditDialog.getEditText(dialog).setTypeface(typeface);
        dialog.fontName = fontName;
    }
}
