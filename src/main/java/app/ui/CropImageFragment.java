/*
 * Shows a picked image, scaled to nine tenths of the screen width, inside an eraser drawing view.
 * The user adjusts the brush with seek bars, steps back and forth through the view's stored
 * bitmaps for undo and redo, then saves the result as a PNG and opens the sticker editor on it.
 * onCreateView runs setup in a fixed order: bind views, load the source bitmap from the URI
 * argument, build the drawing view from the seek bar values and paint the bitmap into it, then
 * attach listeners. Saving captures the drawing view on the UI thread and writes the file on a
 * background thread. The shared savedPath field carries the file path to the post-execute step.
 */
package app.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.changebackground688.R;
import com.hdpsolution.changebackground.Activity.MainActivity;
import com.warkiz.widget.IndicatorSeekBar;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.util.activity.ActivityUtils;
import app.editor.text.EraseView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class CropImageFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument key under which newInstance stores the image URI string that loadSourceBitmap reads
     * back.
     */
    public static final String URI_KEY = "uri";
    public View rootView;
    /**
     * Static reference set to the fragment most recently built by newInstance.
     */
    public static CropImageFragment instance;
    public LinearLayout seekbarLayout;
    public TextView textHarness, textBrushSize, textOffset;
    public IndicatorSeekBar seekbarHarness, seekbarBrushSize, seekbarOffset;
    /**
     * Whether the seek bar panel is shown; setClickListeners sets it to true and each eraser tap
     * flips it.
     */
    public boolean seekbarVisible;
    public LinearLayout eraserButton, undoButton, redoButton, doneButton;
    /**
     * Brush size handed to the drawing view's cursor during setup; 40 by default.
     */
    public int brushSize = 40;
    public int maxSeekValue = 250;
    public FrameLayout frameMain;

    public static int getBrushSize(CropImageFragment cropImageFragment) {
        return cropImageFragment.brushSize;
    }

    public EraseView drawingView;
    public FrameLayout.LayoutParams drawingParams;
    public Bitmap sourceBitmap;
    /**
     * Written by SaveTask's background step and read in its post-execute step; it is an empty
     * string when the write failed.
     */
    public String savedPath;
    public ProgressDialog progressDialog;
    /**
     * maxWidth is the target width for the scaled source bitmap, set in loadSourceBitmap.
     */
    public int maxWidth, maxHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_crop_image, container, false);
        // Binding comes first because every later step reads the seek bars and layouts found here.
        bindViews();
        // Must run before setupDrawingView, which draws sourceBitmap onto the drawing canvas.
        loadSourceBitmap();
        setupDrawingView();
        setClickListeners();
        setSeekListeners();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.layoutRoot).setOnClickListener(new CropRootClickListener(CropImageFragment.this));
    }

    private void setSeekListeners() {
        seekbarHarness.setOnSeekChangeListener(new HardnessListener(this));
        seekbarBrushSize.setOnSeekChangeListener(new BrushSizeListener(CropImageFragment.this));
        seekbarOffset.setOnSeekChangeListener(new OffsetListener(CropImageFragment.this));
    }

    private void setClickListeners() {
        eraserButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        // The seek bar panel starts out shown, so the first eraser tap hides it.
        seekbarVisible = true;
    }

    /**
     * create the erase view and add it to the layout
     **/
    private void setupDrawingView() {
        // Seek bar progress is multiplied by 10 for the offset and the size, so progress 4 gives 40.
        drawingView = new EraseView(getActivity(), seekbarOffset.getProgress() * 10, seekbarBrushSize.getProgress() * 10);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        drawingView.setLayoutParams(params);

        // The cursor takes its size from the brushSize field, 40 by default, not from the size
        // seek bar; the offset matches the constructor's.
        drawingView.updateCursor(seekbarOffset.getProgress() * 10, brushSize);

        /** add erase view to the interface*/
        frameMain.addView(drawingView);

        /** remove all current content from canvas**/
        drawingView.getBitmapCanvas().drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);

        /** draw the source image to the erase view canvas; none is left when it could not be read**/
        if (sourceBitmap != null)
            drawingView.getBitmapCanvas().drawBitmap(sourceBitmap, 0, 0, null);
        // Posting runs RefreshRunnable from the view's message queue, after the view has been
        // added to the frame.
        drawingView.post(new RefreshRunnable(this));
    }

    /**
     * bind layout views
     **/
    private void bindViews() {
        seekbarLayout = rootView.findViewById(R.id.liner_seekbar);
        textHarness = rootView.findViewById(R.id.text_harness);
        textBrushSize = rootView.findViewById(R.id.text_brushSize);
        textOffset = rootView.findViewById(R.id.text_offset);
        seekbarHarness = rootView.findViewById(R.id.seekbar_harness);
        seekbarBrushSize = rootView.findViewById(R.id.seekbar_brushSize);
        seekbarOffset = rootView.findViewById(R.id.seekbar_offset);
        eraserButton = rootView.findViewById(R.id.rela_eraser);
        undoButton = rootView.findViewById(R.id.rela_undo);
        redoButton = rootView.findViewById(R.id.rela_redo);
        doneButton = rootView.findViewById(R.id.rela_done);
        frameMain = rootView.findViewById(R.id.frame_main);
    }

    /**
     * Use this instead of the constructor, because loadSourceBitmap reads the URI from the
     * arguments. It also replaces the static instance.
     */
    public static CropImageFragment newInstance(String uri) {
        instance = new CropImageFragment();
        Bundle args = new Bundle();
        args.putString(URI_KEY, uri);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_eraser:
                toggleSeekbarVisibility();
                break;
            case R.id.rela_undo:
                undo();
                break;
            case R.id.rela_redo:
                redo();
                break;
            case R.id.rela_done:
                saveImage();
                break;
        }
    }

    /**
     * Moves the index one step forward when a later bitmap exists, then repaints the canvas from
     * the bitmap at the index. With three stored bitmaps and index 1, the index becomes 2. At
     * index 2 it stays, and bitmap 2 is redrawn.
     */
    private void redo() {
        if (drawingView.getBitmapIndex() < drawingView.getBitmapArrayList().size() - 1) {
            drawingView.setBitmapIndex(drawingView.getBitmapIndex() + 1);
        }
        // Guards the list lookup; with an empty list this fails for any non-negative index, and
        // only the invalidate below runs.
        if (drawingView.getBitmapIndex() < drawingView.getBitmapArrayList().size()) {
            drawingView.getBitmapCanvas().drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
            drawingView.getBitmapCanvas().drawBitmap(drawingView.getBitmapArrayList().get(drawingView.getBitmapIndex()), 0, 0, null);
        }
        drawingView.invalidate();
    }

    /**
     * Steps the index back by one but not below zero, then clears the canvas and redraws the
     * bitmap at that index. From index 2 it shows bitmap 1; at index 0 it redraws bitmap 0.
     */
    private void undo() {
        if (drawingView.getBitmapIndex() >= 1)
            drawingView.setBitmapIndex(drawingView.getBitmapIndex() - 1);
        if (drawingView.getBitmapIndex() >= 0) {
            drawingView.getBitmapCanvas().drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
            drawingView.getBitmapCanvas().drawBitmap(drawingView.getBitmapArrayList().get(drawingView.getBitmapIndex()), 0, 0, null);
            drawingView.invalidate();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the panel's layout space, so the surrounding views do not
     * move when it toggles.
     */
    private void toggleSeekbarVisibility() {
        if (seekbarVisible) {
            seekbarVisible = false;
            seekbarLayout.setVisibility(View.INVISIBLE);
        } else {
            seekbarVisible = true;
            seekbarLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * capture the erase view and save it to a file
     */
    private void saveImage() {
        // Both paths are reset before the capture so they are not drawn into the saved image.
        drawingView.getCirclePath().reset();
        drawingView.getFingerPath().reset();
        // The view is captured here on the UI thread; only the file write runs in the background.
        new SaveTask(AppUtils.captureView(drawingView)).execute();
    }

    /**
     * Shows a non-cancelable progress dialog from its constructor, so it has to be created on the
     * UI thread. It writes the bitmap in doInBackground, then dismisses the dialog and opens the
     * sticker editor on the saved file.
     */
    public class SaveTask extends AsyncTask<Void, Void, Void> {

        public Bitmap bitmap;

        public SaveTask(Bitmap b) {
            bitmap = b;
            // Stored in the fragment's field so onPostExecute can dismiss it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            savedPath = saveBitmapToFile(bitmap);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // saveBitmapToFile returns an empty string on failure; any path shorter than five
            // characters counts as failure, and the editor is not opened.
            if (savedPath.length() < 5)
                return;
            // Adds the sticker editor on top of this fragment instead of replacing it, and records
            // the step on the back stack so back returns here.
            getActivity().getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).
                    add(R.id.frame_container, StickerEditorFragment.newInstance(savedPath), StickerEditorFragment.class.getName())
                    .addToBackStack(null).commit();
            // The fragment-opened hook runs only when the host is MainActivity.
            if (getActivity() instanceof MainActivity) {
                ActivityUtils.onFragmentOpened(getActivity());
            }
        }
    }

    /**
     * Writes the bitmap as a PNG into the brush directory, named from the image prefix, the
     * current formatted time and the PNG extension. Returns the file path, or an empty string if
     * any exception is thrown. PNG is lossless, so the quality value 80 has no effect.
     */
    public String saveBitmapToFile(Bitmap bitmap) {
        File dir = new File(AppUtils.BRUSH_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        } else
            Log.e("file exit", "ẽit ");
        String date = AppUtils.FILE_TIME_FORMAT.format(new Date());
        File file = new File(dir, AppUtils.IMAGE_PREFIX + date + AppUtils.PNG_EXTENSION);
        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.flush();
            return file.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Decodes the image at the URI argument and scales it to 90% of the screen width, keeping the
     * aspect ratio. On a 1080-pixel-wide screen maxWidth is 972, so a 2000x1000 image (ratio 2.0)
     * becomes 972x486. On any failure it shows a toast, and sourceBitmap keeps its previous value,
     * which is null on first setup.
     */
    public Bitmap loadSourceBitmap() {
        String imageUri = getArguments().getString(URI_KEY);
        try {
            // Multiplying before dividing keeps integer precision: 9 * 1080 / 10 gives exactly
            // 972.
            maxWidth = 9 * ScreenUtils.getScreenWidth() / 10;

            sourceBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.parse(imageUri));
            double f = sourceBitmap.getWidth() / (double) sourceBitmap.getHeight();
            // The cast truncates, so a computed height of 486.9 becomes 486.
            int scaledHeight = (int) (maxWidth/f) ;
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, maxWidth, scaledHeight, false);
        } catch (Exception ex) {
            Toast.makeText(getActivity(), getString(R.string.erro), Toast.LENGTH_SHORT).show();
        }
        return sourceBitmap;
    }
}
