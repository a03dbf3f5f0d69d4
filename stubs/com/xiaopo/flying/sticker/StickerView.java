// Stand-in for the sticker library's view: a FrameLayout that draws its stickers over its
// children. A touch picks the topmost sticker under the finger and drags it; a touch that does not
// move is a click.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stickers in a list drawn in order over the child views, so later ones lie on top, and
 * touches only drag the picked sticker with one finger, whereas the library also zooms, rotates
 * and flips stickers through two-finger gestures and corner icons.
 */
public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private final int touchSlop;
    private Sticker handlingSticker;
    private boolean locked, constrained, moved;
    private float downX, downY, lastX, lastY;
    private OnStickerOperationListener onStickerOperationListener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.GRAY);
    }

    /**
     * A locked view ignores touches on stickers and shows no selection mark.
     */
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    /**
     * A constrained view keeps the stickers inside it while they are dragged.
     */
    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
        return this;
    }

    /**
     * Adds the sticker centred, shrunk to fit the view, and selects it.
     */
    public StickerView addSticker(Sticker sticker) {
        // No onStickerAdded callback is made here, unlike the library, which reports each added
        // sticker to its listener.
        stickers.add(sticker);
        place(sticker);
        handlingSticker = sticker;
        invalidate();
        return this;
    }

    public boolean removeCurrentSticker() {
        // No onStickerDeleted callback is made here, unlike the library, which reports the removed
        // sticker to its listener.
        boolean removed = stickers.remove(handlingSticker);
        handlingSticker = null;
        invalidate();
        return removed;
    }

    private void place(Sticker sticker) {
        if (getWidth() == 0) return; // placed in onSizeChanged
        sticker.scale = Math.min(1f, Math.min(getWidth() / (float) sticker.getWidth(),
                getHeight() / (float) sticker.getHeight()));
        sticker.x = (getWidth() - sticker.getWidth() * sticker.scale) / 2;
        sticker.y = (getHeight() - sticker.getHeight() * sticker.scale) / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw == 0) {
            for (Sticker sticker : stickers) place(sticker);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.translate(sticker.x, sticker.y);
            canvas.scale(sticker.scale, sticker.scale);
            sticker.draw(canvas);
            canvas.restore();
        }
        if (handlingSticker != null && !locked) {
            canvas.drawRect(handlingSticker.x, handlingSticker.y,
                    handlingSticker.x + handlingSticker.getWidth() * handlingSticker.scale,
                    handlingSticker.y + handlingSticker.getHeight() * handlingSticker.scale, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingSticker = findSticker(x, y);
                invalidate();
                if (handlingSticker == null) return super.onTouchEvent(event);
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                // The listener is called here and on ACTION_UP without a null check, unlike the
                // library, which skips its callbacks while no listener is set.
                onStickerOperationListener.onStickerTouchedDown(handlingSticker);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker == null) break;
                moveBy(handlingSticker, x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (handlingSticker == null) break;
                if (moved) {
                    onStickerOperationListener.onStickerDragFinished(handlingSticker);
                } else {
                    onStickerOperationListener.onStickerClicked(handlingSticker);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveBy(Sticker sticker, float dx, float dy) {
        sticker.x += dx;
        sticker.y += dy;
        if (constrained) {
            float spareX = getWidth() - sticker.getWidth() * sticker.scale;
            float spareY = getHeight() - sticker.getHeight() * sticker.scale;
            sticker.x = Math.max(Math.min(0, spareX), Math.min(Math.max(0, spareX), sticker.x));
            sticker.y = Math.max(Math.min(0, spareY), Math.min(Math.max(0, spareY), sticker.y));
        }
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}
