/*
 * Runnable that clears the drawing view's circle and finger paths, appends the bitmap
 * AppUtils.captureView returns for the view to its bitmap list, then redraws the cursor with
 * offset progress times ten and the fragment's brush size.
 */
package app.ui;

import app.util.AppUtils;

public class RefreshRunnable implements Runnable {
    public final CropImageFragment fragment;
    public RefreshRunnable(CropImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawingView.getCirclePath().reset();
        fragment.drawingView.getFingerPath().reset();
        fragment.drawingView.getBitmapArrayList().add(AppUtils.captureView(fragment.drawingView));
        fragment.drawingView.updateCursor(fragment.seekbarOffset
                .getProgress() * 10, CropImageFragment.getBrushSize(fragment));
    }
}
