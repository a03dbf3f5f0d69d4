/*
 * Seek bar listener for the crop fragment's eraser offset: each progress change shows the raw
 * value in the offset label and stores ten times it as the drawing view's offset, e.g. progress 3
 * gives offset 30.
 */
package app.ui;

import com.app.changebackground688.R;
import com.warkiz.widget.IndicatorSeekBar;

public class OffsetListener implements IndicatorSeekBar.OnSeekBarChangeListener {
    public final CropImageFragment fragment;
    public OffsetListener(CropImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
        fragment.textOffset.setText(fragment.getString(R.string.offset2) + " " + progress);
        fragment.drawingView.setOffsetSize(progress*10);
        // Both sizes are read back after the store, so the cursor redraws with the new offset and
        // the current eraser size.
        fragment.drawingView.updateCursor(fragment.drawingView.getOffsetSize(), fragment.drawingView.getEraserSize());
    }

    @Override
    public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

    }
}
