// Stand-in for the sticker library (com.xiaopo.flying.sticker), which no registry serves: one
// sticker on a StickerView, placed at (x, y) and drawn at a scale.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;

public abstract class Sticker {
    float x, y, scale = 1f;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the sticker at the origin, unscaled; StickerView places it.
     */
    public abstract void draw(Canvas canvas);

    boolean contains(float px, float py) {
        return px >= x && py >= y && px <= x + getWidth() * scale && py <= y + getHeight() * scale;
    }
}
