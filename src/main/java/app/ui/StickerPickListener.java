package app.ui;

import android.util.Log;

import app.util.adapter.ImageGridAdapter;

public class StickerPickListener implements ImageGridAdapter.ImageGridListener {


    public final BackgroundFragment fragment;

    public StickerPickListener(final BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A plain tap on a background does nothing; only a long press applies it.
     */
    @Override
    public void onImageClicked(final String path) {

    }

    /**
     * Applies the background to the editor found by its class-name tag, then pops this picker. The
     * editor must have been added with that tag, or the lookup returns null.
     */
    @Override
    public void onImageLongClicked(final String path) {
        Log.e("path", path);
        StickerEditorFragment stickerEditorFragment = (StickerEditorFragment) fragment.getActivity()
                .getSupportFragmentManager()
                .findFragmentByTag(StickerEditorFragment.class.getName());
        stickerEditorFragment.loadBackground(path);
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
