// Stand-in for the sticker library: a sticker of text, fitted into a box of 200 x 60 dp.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Lays the text out at the largest size that fits the box's height and draws it centred
 * vertically, whereas the library sizes the box from the sticker's drawable rather than a fixed
 * 200 x 60 dp.
 */
public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float scaledDensity;
    private final int width, height;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float minTextSize, maxTextSize;
    private StaticLayout layout;

    public TextSticker(Context context) {
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        float density = context.getResources().getDisplayMetrics().density;
        width = (int) (200 * density);
        height = (int) (60 * density);
        minTextSize = 6 * scaledDensity;
        maxTextSize = 32 * scaledDensity;
        resizeText();
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /**
     * Sizes are in sp.
     */
    public TextSticker setMinTextSize(float size) {
        minTextSize = size * scaledDensity;
        return this;
    }

    public TextSticker setMaxTextSize(float size) {
        maxTextSize = size * scaledDensity;
        return this;
    }

    /**
     * Takes the largest text size, from the maximum down to the minimum, at which the text fits
     * the box's height.
     */
    public TextSticker resizeText() {
        float size = maxTextSize;
        layout = layoutAt(size);
        while (size > minTextSize && layout.getHeight() > height) {
            size = Math.max(minTextSize, size - 1);
            layout = layoutAt(size);
        }
        return this;
    }

    private StaticLayout layoutAt(float size) {
        paint.setTextSize(size);
        return new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(0, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
