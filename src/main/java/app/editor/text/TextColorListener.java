/*
 * Confirm handler for the text color picker that applies the chosen color to the edit field at
 * once and stores it in the dialog, where confirmEdit later reads it.
 */
package app.editor.text;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

public class TextColorListener implements ColorPickerClickListener {

    public final TextEditDialog dialog;

    public TextColorListener(TextEditDialog parent) {
        this.dialog = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        TextEditDialog.getEditText(this.dialog).setTextColor(selectedColor);
        TextEditDialog.setColor(this.dialog, selectedColor);

    }
}
