/*
 * Click listener that keeps a reference to the crop fragment and does nothing when clicked.
 */
package app.ui;

import android.view.View;

public class CropRootClickListener implements View.OnClickListener {
    public final CropImageFragment fragment;
    public CropRootClickListener(CropImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
