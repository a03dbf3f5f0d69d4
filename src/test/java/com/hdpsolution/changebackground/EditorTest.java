/*
 * Robolectric tests of the sticker editor, each starting from home and opening the editor on a 100
 * x 120 PNG. They cover image stickers being added, dragged and saved to the preview; text
 * stickers edited through TextEditDialog; the colour and gallery buttons; share; a failed save;
 * and the way back to the eraser. The static helpers below drive the editor's sheets and dialogs
 * by position, and open is also used by BackgroundTest.
 */
package com.hdpsolution.changebackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.changebackground688.R;
import com.hdpsolution.changebackground.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.editor.text.TextEditDialog;
import app.ui.CropImageFragment;
import app.ui.PreviewFragment;
import app.ui.StickerEditorFragment;
import app.util.AppUtils;
import app.util.model.TextStickerInfo;

/**
 * What the editor's frame shows is read from Robolectric's record of what was drawn on it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Test
    public void pngAndAssetStickersAreShownDraggedAndSavedToThePreview() throws Exception {
        MainActivity activity = App.startHome();
        File png = new File(AppUtils.BRUSH_DIR, "IMG_1.PNG");
        StickerEditorFragment editor = open(activity, png);
        // The editor uses up the PNG it was opened on: the file is gone once the editor is shown.
        assertFalse(png.exists());
        // The frame record is passed as the message, so a failure prints everything that was
        // drawn.
        assertTrue(frame(editor), frame(editor).contains("Bitmap scaled to 100 x 120"));

        editor.stickerButton.performClick();
        App.idle();
        editor.stickerList.getChildAt(0).performClick();
        App.idle();
        editor.stickerList.getChildAt(1).performClick();
        App.idle();
        // Both stickers are 64 px and centred; for example, in a frame 480 wide x is (480 − 64) /
        // 2 = 208.
        int x = (editor.stickerView.getWidth() - 64) / 2, y = (editor.stickerView.getHeight() - 64) / 2;
        // Both new stickers sit at the same centre, so that position is drawn twice.
        assertEquals(2, count(frame(editor), "Bitmap at (" + x + "," + y + ")"));
        // The press lands on the stickers' middle (x + 32, y + 32) and moves by (30, 20); only one
        // of the two stickers follows, so a drag moves a single sticker.
        App.drag(editor.stickerView, x + 32, y + 32, 30, 20);
        assertEquals(1, count(frame(editor), "Bitmap at (" + x + "," + y + ")"));
        assertEquals(1, count(frame(editor), "Bitmap at (" + (x + 30) + "," + (y + 20) + ")"));

        editor.saveButton.performClick();
        App.await(() -> App.top(activity) instanceof PreviewFragment);
        File[] saved = new File(AppUtils.SAVE_DIR).listFiles();
        // App.launch emptied SAVE_DIR, so exactly one file here means exactly one save.
        assertEquals(1, saved.length);
        assertEquals(editor.resultPath, saved[0].getPath());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), bounds);
        // The saved picture has the frame's size in pixels.
        assertEquals(editor.resultFrame.getWidth(), bounds.outWidth);
        assertEquals(editor.resultFrame.getHeight(), bounds.outHeight);
        ImageView preview = App.top(activity).getView().findViewById(R.id.image_preview);
        // The preview loads the file through Glide off the main thread, so the drawable is polled
        // for.
        App.await(() -> preview.getDrawable() != null);
    }

    @Test
    public void textStickerInAPickedFontIsEditedThroughTheDialog() throws Exception {
        MainActivity activity = App.startHome();
        StickerEditorFragment editor = open(activity, new File(AppUtils.BRUSH_DIR, "IMG_1.PNG"));
        // The third font in the sheet; a new text sticker starts with the R.string.edit text.
        addText(activity, editor, 2);
        assertEquals("UTM Cookies.ttf", editor.textItems.get(0).getFont());
        assertEquals(activity.getString(R.string.edit), lastText(editor).text);

        TextEditDialog dialog = tapText(activity, editor, 0);
        assertEquals(activity.getString(R.string.edit), dialog.editText.getText().toString());
        dialog.editText.setText("Hello");
        dialog.colorTextButton.performClick();
        int red = pickColour(0);
        dialog.fontButton.performClick();
        App.idle();
        assertEquals(View.VISIBLE, dialog.fontPanel.getVisibility());
        // The fourth font in the dialog's own list, which becomes UTM Sarah.ttf.
        dialog.fontList.getChildAt(3).findViewById(R.id.item_tv_font).performClick();
        dialog.okButton.performClick();
        App.idle();

        TextStickerInfo info = editor.textItems.get(0);
        assertEquals("Hello", info.getText());
        assertEquals("UTM Sarah.ttf", info.getFont());
        assertEquals(red, info.getColor());
        // The text drawn last on the frame now shows the edit, not only the model.
        assertEquals("Hello", lastText(editor).text);
    }

    @Test
    public void aTapEditsTheTextItemWhoseTextMatches() throws Exception {
        MainActivity activity = App.startHome();
        StickerEditorFragment editor = open(activity, new File(AppUtils.BRUSH_DIR, "IMG_1.PNG"));
        addText(activity, editor, 0);
        confirm(tapText(activity, editor, 0), "One");
        addText(activity, editor, 1);
        // Both text stickers sit in the middle, and a tap there opens the newer one, still holding
        // its starting text.
        TextEditDialog second = tapText(activity, editor, 0);
        assertEquals(activity.getString(R.string.edit), second.editText.getText().toString());
        confirm(second, "Two");

        // Moves the top sticker, Two, 80 px down, so the middle holds only One.
        App.drag(editor.stickerView, editor.stickerView.getWidth() / 2, editor.stickerView.getHeight() / 2, 0, 80);
        TextEditDialog first = tapText(activity, editor, 0);
        assertEquals("One", first.editText.getText().toString());
        // The first text item is the one selected for editing.
        assertEquals(0, editor.selectedIndex);
    }

    @Test
    public void colourButtonSetsAPlainBackgroundAndAGalleryPictureBecomesA480PxSticker() throws Exception {
        MainActivity activity = App.startHome();
        StickerEditorFragment editor = open(activity, new File(AppUtils.BRUSH_DIR, "IMG_1.PNG"));
        // A picture background is set first, so the test can see the colour button hide it.
        editor.loadBackground(AppUtils.BGR_CS_DIR + "cs_1.png");
        editor.colorButton.performClick();
        // With five swatches per row, for example, index 15 would be row 3, column 0.
        int colour = pickColour(15);
        assertEquals(View.GONE, editor.backgroundImage.getVisibility());
        assertEquals(colour, ((ColorDrawable) editor.resultFrame.getBackground()).getColor());

        editor.galleryButton.performClick();
        App.answer(activity, Activity.RESULT_OK, new Intent().setData(App.picture(1200, 800)));
        App.crop(activity);
        // The 1200 x 800 picture becomes 480 wide and keeps its ratio: 800 × 480 / 1200 = 320.
        assertTrue(frame(editor), frame(editor).contains(".jpg scaled to 480 x 320"));
    }

    @Test
    public void shareSavesThenSendsThePicture() throws Exception {
        MainActivity activity = App.startHome();
        StickerEditorFragment editor = open(activity, new File(AppUtils.BRUSH_DIR, "IMG_1.PNG"));
        editor.shareButton.performClick();
        App.await(() -> App.top(activity) instanceof PreviewFragment);
        // A chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is shared as a content uri from the app's FileProvider authority, ending in
        // the saved file's name.
        assertEquals("com.app.changebackground688.provider", stream.getAuthority());
        assertEquals(new File(editor.resultPath).getName(), stream.getLastPathSegment());
        assertTrue(new File(editor.resultPath).exists());
    }

    @Test
    public void aFailedSaveOpensNoPreview() throws Exception {
        MainActivity activity = App.startHome();
        StickerEditorFragment editor = open(activity, new File(AppUtils.BRUSH_DIR, "IMG_1.PNG"));
        File saveDir = new File(AppUtils.SAVE_DIR);
        // File.delete removes only an empty folder, and App.launch emptied this one.
        saveDir.delete();
        // A file where the folder should be: nothing can be written into it.
        assertTrue(saveDir.createNewFile());
        try {
            editor.saveButton.performClick();
            // A non-null resultPath shows the save has finished; on failure it is the empty
            // string.
            App.await(() -> editor.resultPath != null);
            App.idle();
            assertEquals("", editor.resultPath);
            assertTrue(App.top(activity) instanceof StickerEditorFragment);
            // The progress dialog must be dismissed on failure too.
            assertFalse(editor.progressDialog.isShowing());
        } finally {
            // STORAGE lasts for the whole run, so the file is removed and later tests can have the
            // folder back.
            saveDir.delete();
        }
    }

    @Test
    public void eraserButtonGoesBackToTheEraser() throws Exception {
        MainActivity activity = App.startHome();
        CropImageFragment eraser = EraserTest.open(activity);
        eraser.doneButton.performClick();
        // Polled, because the editor is not on top as soon as done is tapped.
        App.await(() -> App.top(activity) instanceof StickerEditorFragment);
        ((StickerEditorFragment) App.top(activity)).eraserButton.performClick();
        App.idle();
        // The same eraser instance returns, not a new one.
        assertEquals(eraser, App.top(activity));
    }

    /**
     * Opens the editor on a 100 x 120 PNG written to the given file, as the eraser does.
     */
    static StickerEditorFragment open(MainActivity activity, File png) throws Exception {
        // Nothing creates BRUSH_DIR before this point, so it may not exist yet.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            App.writePicture(out, "png", 100, 120);
        }
        // The tag is the class name because BackgroundPickListener finds the editor by exactly
        // that tag.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_container, StickerEditorFragment.newInstance(png.getPath()),
                        StickerEditorFragment.class.getName())
                .addToBackStack(null)
                .commit();
        App.idle();
        return (StickerEditorFragment) App.top(activity);
    }

    static String frame(StickerEditorFragment editor) {
        // captureView draws the frame into a bitmap, and visualize turns Robolectric's record of
        // draw calls into text.
        return ShadowBitmap.visualize(AppUtils.captureView(editor.resultFrame));
    }

    static int count(String text, String part) {
        // The part is quoted because it holds parentheses, and the limit of -1 keeps trailing
        // empty pieces, so a match at the very end still counts: "a(1)b(1)" split on "(1)" gives
        // ["a", "b", ""], so the count is 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    static ShadowCanvas.TextHistoryEvent lastText(StickerEditorFragment editor) {
        // The frame must already be laid out, since a bitmap of zero width or height cannot be
        // created.
        Canvas canvas = new Canvas(Bitmap.createBitmap(editor.resultFrame.getWidth(), editor.resultFrame.getHeight(),
                Bitmap.Config.ARGB_8888));
        editor.resultFrame.draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        // The last text event is the text drawn last, the topmost text sticker.
        return drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1);
    }

    /**
     * Text button, then the font at the given place in the sheet.
     */
    static void addText(MainActivity activity, StickerEditorFragment editor, int font) {
        editor.textButton.performClick();
        App.idle();
        // The font sheet is shown under the tag "BottomDialog".
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        RecyclerView fonts = sheet.getView().findViewById(R.id.rc_font);
        // getChildAt counts only the rows laid out, so the font index must be on screen.
        fonts.getChildAt(font).findViewById(R.id.item_tv_font).performClick();
        App.idle();
    }

    /**
     * A tap on the sticker at the middle of the frame, moved down by dy.
     */
    static TextEditDialog tapText(MainActivity activity, StickerEditorFragment editor, int dy) {
        // A press and release with no move, which the sticker view takes as a tap.
        App.drag(editor.stickerView, editor.stickerView.getWidth() / 2, editor.stickerView.getHeight() / 2 + dy, 0, 0);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Any added TextEditDialog is taken; the test fails if the tap opened none.
            if (fragment instanceof TextEditDialog && fragment.isAdded()) return (TextEditDialog) fragment;
        }
        throw new AssertionError("no text dialog");
    }

    static void confirm(TextEditDialog dialog, String text) {
        dialog.editText.setText(text);
        dialog.okButton.performClick();
        App.idle();
    }

    /**
     * Taps the swatch at the given place in the open colour dialog, then its positive button.
     */
    static int pickColour(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom panel holds the swatch grid as its first child, made of rows.
        ViewGroup grid = (ViewGroup) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        ViewGroup row = (ViewGroup) grid.getChildAt(0);
        // The width of the first row turns the flat index into a row (index / n) and a column
        // (index % n).
        View swatch = ((ViewGroup) grid.getChildAt(index / row.getChildCount())).getChildAt(index % row.getChildCount());
        swatch.performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        // Reports the tapped swatch's colour, so callers can compare it with what the editor
        // stored.
        return ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
    }
}
