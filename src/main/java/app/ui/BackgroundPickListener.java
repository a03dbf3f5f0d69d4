/*
 * Receives taps from the background image grid of a BackgroundFragment. It finds the editor
 * fragment by its class-name tag, passes it the chosen path, and then pops the picker off the back
 * stack.
 */
package app.ui;

import android.util.Log;

import app.util.adapter.ImageGridAdapter;

public class BackgroundPickListener implements ImageGridAdapter.ImageGridListener {


    public final BackgroundFragment fragment;

    public BackgroundPickListener(final BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The file name alone does nothing; the same tap applies the background through
     * onImagePathClicked.
     */
    @Override
    public void onImageClicked(final String filename) {

    }

    @Override
    public void onImagePathClicked(final String path) {
        Log.e("path", path);
        // findFragmentByTag returns null when no fragment has this tag, and the next line would
        // then throw a NullPointerException.
        StickerEditorFragment stickerEditorFragment = (StickerEditorFragment) fragment.getActivity()
                .getSupportFragmentManager()
                .findFragmentByTag(StickerEditorFragment.class.getName());
        stickerEditorFragment.loadBackground(path);
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
