package app.ui;

import com.app.changebackground688.R;
import com.warkiz.widget.IndicatorSeekBar;

public class BrushSizeListener implements IndicatorSeekBar.OnSeekBarChangeListener {
    public final CropImageFragment fragment;
    public BrushSizeListener(CropImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
        fragment.textBrushSize.setText(fragment.getString(R.string.brushsize2) + " " + progress);
        // The eraser size is ten times the progress, as when the eraser opens (4 → 40), while the
        // label shows the raw value. It must be stored first, since updateCursor reads it back
        // through the getter.
        fragment.drawingView.setEraserSize(progress * 10);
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
