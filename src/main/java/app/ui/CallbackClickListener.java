/*
 * Click listener that keeps the CallbackOwner passed at construction in a final field; its onClick
 * ignores the clicked view.
 */
package app.ui;

import android.view.View;

public class CallbackClickListener implements View.OnClickListener {
    public final CallbackOwner callback;

    public CallbackClickListener(final CallbackOwner callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(final View v) {
    }
}
