/*
 * Click listener that keeps the BackgroundFragment passed at construction in a final field; its
 * onClick ignores the clicked view.
 */
package app.ui;

import android.view.View;

public class FragmentClickListener implements View.OnClickListener {
    public final BackgroundFragment fragment;


    public FragmentClickListener(final BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
    }
}
