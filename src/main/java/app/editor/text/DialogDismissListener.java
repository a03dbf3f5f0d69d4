/*
 * Button handler for the text color picker that closes the dialog whose button was pressed.
 */
package app.editor.text;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final TextEditDialog dialog;

    public DialogDismissListener(TextEditDialog parent) {
        this.dialog = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The `dialog` parameter hides the field, so this dismisses only the clicked picker dialog
        // and leaves the TextEditDialog open.
        dialog.dismiss();
    }
}
