/*
 * Robolectric tests of the background picker reached from the sticker editor. Each test starts at
 * home, opens the editor on a written PNG through EditorTest.open, then taps the editor's
 * background button. They check the per-category count labels, that a tapped picture returns to
 * the editor as its background, the rows and grid toggle, and the plus button's path through
 * gallery and crop.
 */
package com.hdpsolution.changebackground;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hdpsolution.changebackground.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.ui.BackgroundFragment;
import app.ui.StickerEditorFragment;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    @Test
    public void labelsCountEachCategoryAndATapAppliesThePictureAndClosesTheList() throws Exception {
        MainActivity activity = App.startHome();
        StickerEditorFragment editor = EditorTest.open(activity, new File(AppUtils.BRUSH_DIR, "IMG_1.PNG"));
        BackgroundFragment backgrounds = open(activity, editor);
        assertEquals("CS(3)", backgrounds.textCs.getText().toString());
        assertEquals("Man(2)", backgrounds.textDo.getText().toString());
        assertEquals("FR(4)", backgrounds.textFr.getText().toString());
        assertEquals("Fun(3)", backgrounds.textFun.getText().toString());
        assertEquals("GD(2)", backgrounds.textGd.getText().toString());
        assertEquals("Love(4)", backgrounds.textLove.getText().toString());
        assertEquals("MN(3)", backgrounds.textMn.getText().toString());
        assertEquals("SN(2)", backgrounds.textSn.getText().toString());
        assertEquals("Time(3)", backgrounds.textTime.getText().toString());
        assertEquals("VH(2)", backgrounds.textVh.getText().toString());

        // The second shown item of the Fun list; the tap pops the picker, and App.idle lets that
        // pop run before the editor is checked.
        backgrounds.recycleFun.getChildAt(1).performClick();
        App.idle();
        assertEquals(editor, App.top(activity));
        assertEquals(View.VISIBLE, editor.backgroundImage.getVisibility());
        // Glide decodes off the main thread, so the drawable is polled for rather than read at
        // once.
        App.await(() -> editor.backgroundImage.getDrawable() != null);
    }

    @Test
    public void layoutButtonTogglesRowsAndAFourColumnGrid() throws Exception {
        MainActivity activity = App.startHome();
        BackgroundFragment backgrounds = open(activity,
                EditorTest.open(activity, new File(AppUtils.BRUSH_DIR, "IMG_1.PNG")));
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) layout(backgrounds.recycleVh)).getOrientation());
        backgrounds.imgChangeLayout.performClick();
        // One tap turns the rows into a grid of four columns.
        assertEquals(4, ((GridLayoutManager) layout(backgrounds.recycleVh)).getSpanCount());
        backgrounds.imgChangeLayout.performClick();
        // The second tap is checked on the CS list, so the change back to rows is not tied to the
        // VH list alone.
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) layout(backgrounds.recycleCs)).getOrientation());
    }

    @Test
    public void plusPutsTheCropOfAGalleryPictureBehindTheStickers() throws Exception {
        MainActivity activity = App.startHome();
        StickerEditorFragment editor = EditorTest.open(activity, new File(AppUtils.BRUSH_DIR, "IMG_1.PNG"));
        open(activity, editor).imgAdd.performClick();
        App.answer(activity, Activity.RESULT_OK, new Intent().setData(App.picture(600, 500)));
        Uri cropped = App.crop(activity);
        assertEquals(editor, App.top(activity));
        BitmapFactory.Options bounds = App.bounds(cropped);
        // From a 600 x 500 picture the crop keeps the full height of 500 and cuts the width to 4/5
        // of it: 500 × 4 / 5 = 400.
        assertEquals(400, bounds.outWidth);
        assertEquals(500, bounds.outHeight);
        App.await(() -> editor.backgroundImage.getDrawable() != null);
    }

    /**
     * Returns whatever is on top after the tap; the cast fails if the button did not open the
     * picker.
     */
    static BackgroundFragment open(MainActivity activity, StickerEditorFragment editor) {
        editor.backgroundButton.performClick();
        App.idle();
        return (BackgroundFragment) App.top(activity);
    }

    static RecyclerView.LayoutManager layout(RecyclerView list) {
        return list.getLayoutManager();
    }
}
