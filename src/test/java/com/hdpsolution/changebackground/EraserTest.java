/*
 * Drives the eraser screen, CropImageFragment, inside a started MainActivity. Each test opens it
 * on a picture through open, then works its buttons, seek bars or drawing view. The checks cover
 * the view's snapshot list, the seek bar labels, the PNG handed to the editor, and the error path.
 * Every test starts from App.startHome, and a stroke shows up as a new entry in the drawing view's
 * bitmap list.
 */
package com.hdpsolution.changebackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.MaskFilter;
import android.net.Uri;
import android.view.View;

import com.app.changebackground688.R;
import com.hdpsolution.changebackground.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.editor.text.EraseView;
import app.ui.CropImageFragment;
import app.ui.StickerEditorFragment;
import app.util.AppUtils;

/**
 * Robolectric's default (legacy) graphics mode does not draw shapes into bitmaps, so an erased
 * stroke is seen through the eraser's snapshots, not through pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class EraserTest {

    @Test
    public void strokeThenDoneOpensTheEditorOnAPngInBrushDir() throws Exception {
        MainActivity activity = App.startHome();
        CropImageFragment eraser = open(activity);
        EraseView view = eraser.drawingView;
        // The picture is scaled to 90% of the screen's width.
        assertEquals(288, eraser.sourceBitmap.getWidth());
        // 288 is 90% of a 320 px wide screen, so the scale factor is 288 / 200 = 1.44, and the
        // height keeps the ratio: 250 × 1.44 = 360.
        assertEquals(360, eraser.sourceBitmap.getHeight());
        assertEquals(1, view.getBitmapArrayList().size());

        App.drag(view, 100, 200, 0, -60);
        // Brush progress 4 and offset progress 10 erase as the cursor shows: size 40, 100 px up.
        assertEquals(40, view.getEraserSize());
        assertEquals(100, view.getOffsetSize());
        // The stroke appends a second snapshot and moves the index onto it, which is the step undo
        // goes back from.
        assertEquals(2, view.getBitmapArrayList().size());
        assertEquals(1, view.getBitmapIndex());

        eraser.doneButton.performClick();
        App.await(() -> App.top(activity) instanceof StickerEditorFragment);
        StickerEditorFragment editor = (StickerEditorFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(StickerEditorFragment.class.getName());
        // The editor gets the saved file as a plain path string under ARG_URI, so it is wrapped in
        // a File and its parent is compared as a folder.
        File png = new File(editor.getArguments().getString(StickerEditorFragment.ARG_URI));
        assertEquals(new File(AppUtils.BRUSH_DIR).getCanonicalPath(), png.getParentFile().getCanonicalPath());
        assertTrue(png.getName().matches("IMG_\\d{8}_\\d{6}\\.PNG"));
        assertEquals(png.getPath(), eraser.savedPath);
    }

    @Test
    public void undoAndRedoStopAtTheirEnds() throws Exception {
        MainActivity activity = App.startHome();
        CropImageFragment eraser = open(activity);
        EraseView view = eraser.drawingView;
        App.drag(view, 100, 200, 0, -60);
        App.drag(view, 50, 250, 0, -160);

        // Two strokes leave three snapshots with the index at 2, the last one, so redo has nowhere
        // to go and the index stays at 2.
        eraser.redoButton.performClick();
        assertEquals(2, view.getBitmapIndex());
        // Three undos from index 2 only reach 0, so the third is ignored at the first snapshot.
        for (int i = 0; i < 3; i++) eraser.undoButton.performClick();
        assertEquals(0, view.getBitmapIndex());
        eraser.redoButton.performClick();
        assertEquals(1, view.getBitmapIndex());
    }

    @Test
    public void seekBarsSetTheirLabelsAndTheEraserAndThePanelToggles() throws Exception {
        MainActivity activity = App.startHome();
        CropImageFragment eraser = open(activity);
        EraseView view = eraser.drawingView;

        MaskFilter soft = view.getEraserPaint().getMaskFilter();
        eraser.seekbarHarness.setProgress(60);
        assertEquals(activity.getString(R.string.harness2) + " 60", eraser.textHarness.getText().toString());
        MaskFilter harder = view.getEraserPaint().getMaskFilter();
        assertNotSame(soft, harder);
        // At 100 the blur radius would be 0: the edges are hard.
        eraser.seekbarHarness.setProgress(100);
        assertNull(view.getEraserPaint().getMaskFilter());

        // Size and offset are the progress times 10: 20 gives 200 here, and offset 5 gives 50.
        eraser.seekbarBrushSize.setProgress(20);
        assertEquals(activity.getString(R.string.brushsize2) + " 20", eraser.textBrushSize.getText().toString());
        assertEquals(200, view.getEraserSize());
        eraser.seekbarOffset.setProgress(5);
        assertEquals(activity.getString(R.string.offset2) + " 5", eraser.textOffset.getText().toString());
        assertEquals(50, view.getOffsetSize());

        // The eraser button toggles the seek bar panel: the first click makes it INVISIBLE, not
        // GONE, and the second shows it again.
        eraser.eraserButton.performClick();
        assertEquals(View.INVISIBLE, eraser.seekbarLayout.getVisibility());
        eraser.eraserButton.performClick();
        assertEquals(View.VISIBLE, eraser.seekbarLayout.getVisibility());
    }

    @Test
    public void anUnreadablePictureOrAFailedSaveLeavesTheEraserOpen() throws Exception {
        MainActivity activity = App.startHome();
        Uri empty = Uri.fromFile(File.createTempFile("empty", ".png"));
        // Robolectric does not read the file: it is told that it holds no picture.
        ShadowBitmapFactory.provideWidthAndHeightHints(empty, 0, 0);
        CropImageFragment eraser = open(activity, empty.toString());
        assertEquals(activity.getString(R.string.erro), ShadowToast.getTextOfLatestToast());
        File brushDir = new File(AppUtils.BRUSH_DIR);
        // Any empty folder at BRUSH_DIR is removed first, since createNewFile returns true only
        // when it makes a new file at that path.
        brushDir.delete();
        // A file where the folder should be: nothing can be written into it.
        assertTrue(brushDir.createNewFile());
        try {
            eraser.doneButton.performClick();
            // savedPath is set even though the write fails, so waiting for it marks the end of the
            // save attempt.
            App.await(() -> eraser.savedPath != null);
            App.idle();
            assertFalse(eraser.progressDialog.isShowing());
            assertEquals(eraser, App.top(activity));
        } finally {
            brushDir.delete();
        }
    }

    /**
     * Opens the eraser on a 200 x 250 picture, as MainFragment does with a crop's result.
     */
    static CropImageFragment open(MainActivity activity) throws Exception {
        return open(activity, App.picture(200, 250).toString());
    }

    static CropImageFragment open(MainActivity activity, String picture) {
        // The fragment is tagged with its class name and put on the back stack, so Back returns to
        // the screen beneath it.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_container, CropImageFragment.newInstance(picture),
                        CropImageFragment.class.getName())
                .addToBackStack(null)
                .commit();
        // commit only schedules the transaction, so the test idles before it reads the top
        // fragment.
        App.idle();
        return (CropImageFragment) App.top(activity);
    }
}
