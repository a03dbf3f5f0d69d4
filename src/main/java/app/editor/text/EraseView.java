/*
 * Touch-driven eraser view that clears pixels from an off-screen ARGB bitmap and draws that bitmap
 * with two cursor circles on top. Each touch event stamps one blurred clearing circle into the
 * bitmap. The circle sits offsetSize pixels above the finger, so the finger does not hide the area
 * being erased. A filled red circle marks the eraser and a 30-pixel green circle marks the finger.
 * When the finger lifts, the whole view is captured into bitmapList and bitmapIndex is set to
 * point at that newest snapshot. updateCursor and clearDrawing change only the cursor circles and
 * never the bitmap.
 */
package app.editor.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.util.ScreenUtils;

import java.util.ArrayList;

public class EraseView extends View implements View.OnTouchListener {
    /**
     * centerX and centerY hold the last touch point or the starting cursor position, offsetSize is
     * the vertical lift of the eraser above the finger, and bitmapIndex is the position of the
     * latest snapshot in bitmapList.
     */
    public int offsetSize, eraserSize, centerX, centerY, bitmapIndex = 0;
    public Bitmap bitmap;
    public Canvas canvas;
    public Path circlePath, fingerPath;
    public Paint circlePaint, eraserPaint = new Paint(), fingerPaint;
    public ArrayList<Bitmap> bitmapList = new ArrayList<>();
    public final Paint bitmapPaint = new Paint();

    public EraseView(Context context, int offsetSize, int eraserSize) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(this);

        setBackgroundColor(Color.TRANSPARENT);
        // Both starting coordinates come from the screen width, so the cursor starts on the
        // diagonal. For example, a width of 1080 gives a start point of (900, 900).
        this.centerX = ScreenUtils.getScreenWidth() * 5 / 6;
        this.centerY = ScreenUtils.getScreenWidth() * 5 / 6;
        this.offsetSize = offsetSize;
        this.eraserSize = eraserSize;
        // The bitmap covers 90% of each screen dimension up to a width of 1080, and 50% beyond
        // that. For example, a 1440 x 2560 screen gets a 720 x 1280 bitmap.
        if (ScreenUtils.getScreenWidth() <= 1080) {
            this.bitmap = Bitmap.createBitmap((int) (0.9 * ScreenUtils.getScreenWidth()), (int) (0.9 * ScreenUtils.getScreenHeight()), Bitmap.Config.ARGB_8888);
        } else {
            this.bitmap = Bitmap.createBitmap((int) (0.5 * ScreenUtils.getScreenWidth()), (int) (0.5 * ScreenUtils.getScreenHeight()), Bitmap.Config.ARGB_8888);
        }
        this.canvas = new Canvas();
        // This canvas writes into the bitmap that onDraw shows, so anything drawn through it or
        // through getBitmapCanvas appears on the next redraw.
        this.canvas.setBitmap(this.bitmap);
        // The bitmap starts clear.
        this.canvas.drawColor(Color.TRANSPARENT);

        // Set the circlePath for find circle self border
        this.circlePath = new Path();
        this.circlePaint = new Paint();
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setColor(Color.RED);
        this.circlePaint.setStyle(Paint.Style.FILL);
        this.circlePaint.setStrokeJoin(Paint.Join.MITER);

        // Set the eraser circle paint
        this.eraserPaint.setAlpha(0);
        this.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        this.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR mode makes every pixel the paint covers fully transparent, whatever the paint's
        // colour or alpha. The blur mask filter below softens the circle's edge with a radius of
        // 25.
        this.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        this.eraserPaint.setAntiAlias(true);
        this.eraserPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL));

        // Set the path for finger moving
        this.fingerPath = new Path();
        this.fingerPaint = new Paint();
        this.fingerPaint.setAntiAlias(true);
        this.fingerPaint.setColor(Color.GREEN);
        this.fingerPaint.setStyle(Paint.Style.FILL);
        this.fingerPaint.setStrokeJoin(Paint.Join.MITER);
        this.fingerPaint.setStrokeWidth(4.0f);

        // On wide screens the starting cursor is scaled to match the halved bitmap. For example, a
        // width of 1440 gives (600, 600) instead of (1200, 1200).
        if (ScreenUtils.getScreenWidth() > 1080) {
            centerX = (int) (ScreenUtils.getScreenWidth() * 0.5 * 5.0 / 6.0);
            centerY = (int) (ScreenUtils.getScreenWidth() * 0.5 * 5.0 / 6.0);
        }


    }

    /**
     * Rebuilds both cursor circles at the current center, using the given offset and radius for
     * the eraser circle. It erases nothing and does not store the values, so it only previews a
     * size or offset before the setters are called.
     */
    public void updateCursor(int offsetUpdate, int eraserSizeUpdate) {
        this.circlePath.reset();
        // actual position for the eraser circle to draw
        circlePath.addCircle(this.centerX, this.centerY - offsetUpdate, eraserSizeUpdate, Path.Direction.CW);

        this.fingerPath.reset();
        // actual position for the finger trace circle to draw
        fingerPath.addCircle(this.centerX, this.centerY, 30.0f, Path.Direction.CW);

        invalidate();
    }

    public ArrayList<Bitmap> getBitmapArrayList() {
        return this.bitmapList;
    }

    public Canvas getBitmapCanvas() {
        return this.canvas;
    }

    public int getBitmapIndex() {
        return this.bitmapIndex;
    }

    public Path getCirclePath() {
        return this.circlePath;
    }

    public int getEraserSize() {
        return this.eraserSize;
    }

    public Paint getEraserPaint() {
        return this.eraserPaint;
    }

    public Path getFingerPath() {
        return this.fingerPath;
    }

    public int getOffsetSize() {
        return this.offsetSize;
    }

    /**
     * The bitmap is drawn first so that both cursor circles stay on top of it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Draw updating bitmap on canvas.
        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.bitmapPaint);
        // Draw the red circle when user touch the screen
        canvas.drawPath(this.circlePath, this.circlePaint);
        // Draw the green circle when user touch the screen
        canvas.drawPath(this.fingerPath, this.fingerPaint);
    }

    /**
     * Every event, including down, move and up, stamps exactly one circle at the sampled point,
     * and nothing is drawn between consecutive points. Returning true keeps the rest of the
     * gesture coming to this view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.centerX = (int) event.getX();
        this.centerY = (int) event.getY();


        // Draw the erase path on the bitmap
        canvas.drawCircle(this.centerX, this.centerY - this.offsetSize, this.eraserSize, this.eraserPaint);
        // position for the eraser circle to draw
        this.circlePath.reset();
        this.circlePath.addCircle(this.centerX, this.centerY - this.offsetSize, this.eraserSize, Path.Direction.CW);
        // position for the finger trace circle to draw
        this.fingerPath.reset();
        this.fingerPath.addCircle(this.centerX, this.centerY, 30.0f, Path.Direction.CW);
        // On release, store a snapshot of the view
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The cursor paths are emptied before the capture because captureView runs onDraw, so
            // the snapshot holds only the bitmap. The paths are then rebuilt so the cursor stays
            // on screen.
            this.circlePath.reset();
            this.fingerPath.reset();
            this.bitmapList.add(captureView(this));
            this.circlePath.addCircle(this.centerX, this.centerY - this.offsetSize, this.eraserSize, Path.Direction.CW);
            this.fingerPath.addCircle(this.centerX, this.centerY, 30.0f, Path.Direction.CW);
            // After each release the index points at the newest snapshot. For example, after three
            // releases the list size is 3 and the index is 2.
            this.bitmapIndex = this.bitmapList.size() - 1;
            Log.d("Bitmap siza", "" + this.bitmapList.size());
            Log.d("Bitmap index", "" + this.bitmapIndex);
        }
        invalidate();
        return true;
    }

    /**
     * Later snapshots are appended to the list passed in here; bitmapIndex is not changed to match
     * it.
     */
    public void setBitmapArrayList(ArrayList<Bitmap> list) {
        this.bitmapList = list;
    }

    public void setBitmapIndex(int index) {
        this.bitmapIndex = index;
    }

    public void setEraserSize(int size) {
        this.eraserSize = size;
    }

    public void setOffsetSize(int offsetSize) {
        this.offsetSize = offsetSize;
    }

    /**
     * Removes only the cursor circles; pixels already cleared from the bitmap stay cleared.
     */
    public void clearDrawing() {
        this.circlePath.reset();
        this.fingerPath.reset();
        invalidate();
    }

    /**
     * Renders the view at its current size into a new bitmap, painting the background drawable
     * first, or white if there is none. The view must already be laid out with a non-zero size,
     * because the bitmap is created before the try.
     */
    public static Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        try {

            Canvas canvas = new Canvas(returnedBitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
            return returnedBitmap;
        } catch (Exception e) {
            e.getMessage();
            return returnedBitmap;
        }
    }
}
