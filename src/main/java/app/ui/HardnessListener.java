/*
 * Seek bar listener that sets the softness of the crop fragment's eraser edge: each progress
 * change shows the raw value in the hardness label and puts a blur mask filter, or none, on the
 * drawing view's eraser paint. The other seek bar callbacks do nothing.
 */
package app.ui;

import android.graphics.BlurMaskFilter;

import com.app.changebackground688.R;
import com.warkiz.widget.IndicatorSeekBar;

public class HardnessListener implements IndicatorSeekBar.OnSeekBarChangeListener {
    public final CropImageFragment fragment;
    public HardnessListener(CropImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
        fragment.textHarness.setText(fragment.getString(R.string.harness2) + " " + progress);
        // The blur radius is 100 − progress, e.g. progress 70 → radius 30. At 100 the radius would
        // be 0, so the filter is cleared for hard edges.
        if (progress != 100) {
            // Low progress gives a wide blur, e.g. progress 20 gives radius 80, so the eraser edge
            // gets softer as progress falls.
            fragment.drawingView.getEraserPaint().setMaskFilter(new BlurMaskFilter(100 - progress, BlurMaskFilter.Blur.NORMAL));
        } else {
            fragment.drawingView.getEraserPaint().setMaskFilter(null);
        }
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
