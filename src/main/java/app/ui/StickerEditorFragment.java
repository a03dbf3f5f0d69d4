/*
 * Runs the photo editor screen. An image path passed as an argument becomes the first sticker, and
 * the user layers gallery crops, asset stickers and text stickers over a background inside
 * resultFrame. onCreateView binds the views, loads the argument image, wires the listeners and
 * fills the sticker and border lists from the STICKER and BORDER asset folders. Toolbar taps go
 * through onClick to pickers, dialogs and fragments pushed onto the activity's back stack. Saving
 * or sharing captures resultFrame to a bitmap, writes it as a JPEG on a SaveImageTask worker, and
 * then opens a preview and, when sharing, a share chooser.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.changebackground688.R;
import com.bumptech.glide.Glide;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.hdpsolution.changebackground.Activity.MainActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.util.SelectionListener;
import app.util.activity.ActivityUtils;
import app.util.adapter.FontAdapter;
import app.util.adapter.ImageGridAdapter;
import app.util.model.TextStickerInfo;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

public class StickerEditorFragment extends Fragment implements View.OnClickListener, SelectionListener {
    /**
     * Argument key for the image file path: newInstance stores the value under it, and
     * loadStickerFromArgs reads it back.
     */
    public static final String ARG_URI = "uri";
    /**
     * Request code for the gallery pick; onActivityResult matches it before starting the crop
     * step.
     */
    private static final int REQUEST_GALLERY = 1;
    /**
     * Set by each newInstance call, so it refers to the most recently created editor.
     */
    public static StickerEditorFragment instance;
    /**
     * Holds a dimension resource id, not a pixel size; it has to be resolved through Resources
     * before it can be used as padding.
     */
    public int defaultPadding = com.intuit.sdp.R.dimen._17sdp;
    public View rootView;
    public LinearLayout eraserButton, colorButton, shareButton, saveButton, backgroundButton, textButton, stickerButton, galleryButton;
    public RecyclerView backgroundList;
    public ArrayList<String> borderNames;
    public RecyclerView stickerList;
    public ImageView backgroundImage;
    public FrameLayout resultFrame;
    public BaseBottomDialog textDialog;
    public ArrayList<String> stickerNames;
    public ArrayList<String> fontNames;
    public boolean animInitialized;
    /**
     * Text sticker data indexed by selectedIndex; onSelectionChanged overwrites the entry at that
     * index in place.
     */
    public ArrayList<TextStickerInfo> textItems = new ArrayList<>();
    public int selectedIndex;
    public Animation leftToRightAnim;
    public Animation rightToLeftAnim;
    /**
     * Written by SaveImageTask on its worker thread and read in onPostExecute; it holds the saved
     * file path, or an empty string when the write failed.
     */
    public String resultPath;
    public ProgressDialog progressDialog;
    public File tempFile;
    public ImageGridAdapter stickerAdapter;
    public FontAdapter fontAdapter;
    /**
     * These listeners are built during field initialisation with a reference back to this
     * fragment, before any view exists.
     */
    public FontAdapter.FontSelectListener fontSelectCallback = new FontSelectListener(this);
    public StickerView.OnStickerOperationListener stickerOperationListener = new StickerClickListener(this);
    public ImageGridAdapter.ImageGridListener stickerPickListener = new StickerIconListener(this);
    public StickerView stickerView;


    /**
     * The path goes into the arguments Bundle rather than a field, so the fragment framework keeps
     * it when it recreates the fragment.
     */
    public static StickerEditorFragment newInstance(String uri) {
        instance = new StickerEditorFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URI, uri);
        instance.setArguments(bundle);
        return instance;
    }

    private void setupListeners() {
        eraserButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        stickerView.setOnClickListener(this);
        // Unlocking lets the user move and resize stickers; saving and sharing lock the view again
        // while it is captured.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(stickerOperationListener);
        leftToRightAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_reight);
        rightToLeftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left);
        // Records that both slide animations have been loaded.
        animInitialized = true;
    }

    private void setupStickerList() {
        stickerList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Starts as an empty array, so a failed asset listing leaves the strip empty instead of
        // passing null to Arrays.asList.
        String[] list = new String[0];
        try {
            list = getActivity().getAssets().list("STICKER");
        } catch (IOException e) {
            e.printStackTrace();
        }
        stickerNames = new ArrayList<>(Arrays.asList(list));
        // The adapter shows images from AppUtils.STICKER_ASSET_DIR under the file names listed
        // above and reports taps to stickerPickListener.
        stickerAdapter = new ImageGridAdapter(getActivity(), R.layout.item_background_small, stickerNames, stickerPickListener, false, AppUtils.STICKER_ASSET_DIR,true);
        stickerList.setAdapter(stickerAdapter);
    }

    /**
     * Must run before the other setup steps in onCreateView, because they all dereference the
     * views bound here.
     */
    private void findViews() {
        eraserButton = rootView.findViewById(R.id.rela_eraser_sticker);
        colorButton = rootView.findViewById(R.id.rela_color);
        shareButton = rootView.findViewById(R.id.rela_share);
        saveButton = rootView.findViewById(R.id.rela_save);
        backgroundButton = rootView.findViewById(R.id.rela_background);
        textButton = rootView.findViewById(R.id.rela_text);
        stickerButton = rootView.findViewById(R.id.rela_sicker);
        galleryButton = rootView.findViewById(R.id.rela_gallery);
        backgroundList = rootView.findViewById(R.id.recycle_background);
        stickerList = rootView.findViewById(R.id.recycle_sticker);
        backgroundImage = rootView.findViewById(R.id.image_background);
        resultFrame = rootView.findViewById(R.id.frame_main_result);
        stickerView = rootView.findViewById(R.id.sticker_main);
    }

    private void loadBorderAssets() {
        try {
            // On IOException, borderNames stays null rather than becoming an empty list.
            String[] borderNameArray = getActivity().getAssets().list("BORDER");
            borderNames = new ArrayList<>(Arrays.asList(borderNameArray));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showColorPicker() {
        ColorPickerDialogBuilder
                .with(getActivity())
                .setTitle(getString(R.string.choseColor))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new ColorSelectedListener(this))
                .setPositiveButton(getString(R.string.save), new StickerColorListener(this))
                .setNegativeButton(getString(R.string.cancel), new StickerDialogDismissListener(this))
                .build()
                .show();
    }


    private void showTextDialog() {
        // The sheet's height is the screen height minus 120 pixels; BottomDialogBinder receives
        // the inflated dialog_picfont view.
        textDialog = BottomDialog.create(getActivity().getSupportFragmentManager())
                .setViewListener(new BottomDialogBinder(this))
                .setLayoutRes(R.layout.dialog_picfont)
                .setDimAmount(0.1f)
                .setTag("BottomDialog")
                .setHeight(ScreenUtils.getScreenHeight() - 120)
                .show();
    }

    private void showBackgroundPicker() {
        // The picker is added over frame_container instead of replacing its content, so this
        // editor stays in the fragment manager underneath, where BackgroundPickListener can look
        // it up; addToBackStack lets back or popBackStack remove the picker.
        BackgroundFragment fragment = new BackgroundFragment();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .add(R.id.frame_container, fragment, BackgroundFragment.class.getName())
                .addToBackStack(null)
                .commit();
        // Only a MainActivity host is told that a fragment was opened.
        if(getActivity() instanceof MainActivity){
            ActivityUtils.onFragmentOpened(getActivity());
        }

    }

    private void saveImage() {
        // Stickers are locked before capture. SaveImageTask.onPostExecute unlocks them once the
        // write has ended, whether or not it succeeded.
        stickerView.setLocked(true);
        // A null capture skips the task and only shows a toast.
        Bitmap bm = AppUtils.captureView(resultFrame);
        if (bm != null) {
            new SaveImageTask(bm, false).execute();
        } else {
            Toast.makeText(getActivity(), "Erro", Toast.LENGTH_SHORT).show();
        }
    }

    private void pickFromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, REQUEST_GALLERY);
    }

    /**
     * Same capture path as saveImage, except that the task also opens a share chooser after
     * writing the file.
     */
    private void shareImage() {
        stickerView.setLocked(true);
        Bitmap bm = AppUtils.captureView(resultFrame);
        if (bm != null) {
            new SaveImageTask(bm, true).execute();
        } else {
            Toast.makeText(getActivity(), "Erro", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked gallery image is not used directly. It is sent to the crop screen with this
        // fragment as the result target, so the crop result comes back to this same method under
        // CropImage's request code.
        if (requestCode == REQUEST_GALLERY && resultCode == getActivity().RESULT_OK) {
            CropImage.activity(data.getData())
                    .start(getContext(), this);

        }
        // The cropped image is decoded through the content resolver and added as a scaled bitmap
        // sticker; decode failures are only logged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == getActivity().RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                            getActivity().getContentResolver(), resultUri);
                    addBitmapSticker(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Passing the result on to super keeps the default handling for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Each toolbar button is matched by view id; a click on stickerView itself matches no case
        // and does nothing.
        switch (v.getId()) {
            case R.id.rela_gallery: {
                pickFromGallery();
                break;
            }
            case R.id.rela_share: {
                shareImage();
                break;
            }
            case R.id.rela_save: {
                saveImage();
                break;
            }
            case R.id.rela_color: {
                showColorPicker();
                break;
            }
            case R.id.rela_eraser_sticker:
                // Pops the most recent back stack entry of the activity's fragment manager.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.rela_text: {
                showTextDialog();
                break;
            }
            case R.id.rela_background: {
                showBackgroundPicker();
                break;
            }
            case R.id.rela_sicker: {
                // The strip is shown and slid in with a freshly loaded animation rather than the
                // cached rightToLeftAnim.
                stickerList.setVisibility(View.VISIBLE);
                stickerList.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left));

                break;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Order matters: findViews binds the views the later steps use, and loadStickerFromArgs
        // needs stickerView before the listeners and lists are attached.
        rootView = layoutInflater.inflate(R.layout.fragment_sticker, viewGroup, false);
        findViews();
        loadStickerFromArgs();
        setupListeners();
        setupStickerList();
        loadBorderAssets();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering a click listener makes the root clickable, so taps on empty areas are
        // consumed here instead of reaching views underneath.
        view.findViewById(R.id.layoutRoot).setOnClickListener(new EmptyClickListener(this));
    }

    /**
     * These static bridges let other classes reach the private font and save helpers;
     * SaveImageTask calls saveBitmapFor from its worker thread.
     */
    public static void setupFontListFor(StickerEditorFragment fragment, View view) {
        fragment.setupFontList(view);
    }

    public static String saveBitmapFor(StickerEditorFragment fragment, Bitmap bm) {
        return fragment.saveBitmapToFile(bm);
    }

    private void setupFontList(View view) {
        String[] fontNameArray = new String[0];
        try {
            // Font file names come from the Font asset folder; onSelectionChanged loads the chosen
            // one from the same folder by prefixing Font/.
            fontNameArray = getActivity().getAssets().list("Font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView fontList = view.findViewById(R.id.rc_font);
        // Fonts are laid out in a three-column grid.
        fontList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        fontNames = new ArrayList<>(Arrays.asList(fontNameArray));
        fontAdapter = new FontAdapter(getActivity(), fontNames, fontSelectCallback);
        fontList.setAdapter(fontAdapter);
    }


    /**
     * Applies an edited text: the stored entry at selectedIndex is overwritten, and the currently
     * selected sticker is removed and replaced by a new TextSticker instead of being edited in
     * place. selectedIndex must name an existing entry of textItems, or get throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void onSelectionChanged(TextStickerInfo ts) {
        stickerView.setLocked(false);
        stickerView.setEnabled(true);
        // createFromAsset throws if the font file is missing, before textItems or the stickers
        // have changed.
        Typeface resultFont = Typeface.createFromAsset(getActivity().getAssets(), "Font/" + ts.getFont());
        textItems.get(selectedIndex).setText(ts.getText());
        textItems.get(selectedIndex).setFont(ts.getFont());
        textItems.get(selectedIndex).setColor(ts.getColor());
        stickerView.removeCurrentSticker();
        stickerView.addSticker(new TextSticker(getActivity())
                .setText(ts.getText())
                .setTextColor(ts.getColor())
                .setTypeface(resultFont)
                .setMinTextSize(8).setMaxTextSize(18).resizeText());
        stickerView.invalidate();
    }

    public void loadBackground(String backgroundUrl) {
        // An empty path leaves the current background and the image view's visibility as they
        // were.
        if (!backgroundUrl.equals("")) {
            backgroundImage.setVisibility(View.VISIBLE);
            // Glide loads the image asynchronously and centre-crops it to fill the view.
            Glide.with(getActivity())
                    .load(backgroundUrl)
                    .centerCrop()
                    .into(backgroundImage);
        }
    }

    private String saveBitmapToFile(Bitmap bitmap) {
        File outFile = null;
        File dirFolder = new File(AppUtils.SAVE_DIR);
        // The name is the prefix, the current time in FILE_TIME_FORMAT and the JPEG extension, so
        // file names follow save time.
        String fileName = AppUtils.IMAGE_PREFIX + AppUtils.FILE_TIME_FORMAT.format(new Date()) + AppUtils.JPG_EXTENSION;

        if (!dirFolder.exists()){
            // mkdir creates only the last folder. If a parent is missing it returns false, and
            // opening the stream below then throws, which makes this method return an empty
            // string.
            dirFolder.mkdir();
        }else
            Log.e("file exit","ẽit ");
        outFile = new File(dirFolder, fileName);
        // try-with-resources closes the stream on both paths; any failure while opening or
        // compressing returns an empty string instead of a path.
        try (FileOutputStream outputStream = new FileOutputStream(outFile)) {
            // JPEG at quality 80; JPEG stores no alpha, so any transparency in the capture is
            // lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.flush();
            return outFile.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void addBitmapSticker(Bitmap bitmap) {
        int stickerWidth = 480;
        // Keeps the aspect ratio at a fixed width of 480: a 1200 x 800 image has a ratio of 1.5,
        // which gives a height of round(480 / 1.5) = 320.
        int stickerHeight = Math.round(stickerWidth / ((float) bitmap.getWidth() / bitmap.getHeight()));
        // Passing false scales without filtering, which is faster but can look blocky.
        bitmap = Bitmap.createScaledBitmap(bitmap, stickerWidth, stickerHeight, false);
        BitmapDrawable stickerDrawable = new BitmapDrawable(bitmap);
        stickerView.addSticker(new DrawableSticker(stickerDrawable));
    }

    public void loadStickerFromArgs() {
        // The arguments must hold ARG_URI. newInstance always sets it; a null path would make new
        // File throw before the try block.
        String path = getArguments().getString(ARG_URI);
        tempFile = new File(path);
        try {
            Drawable drawable = Drawable.createFromPath(path);
            BitmapStickerIcon sticker = new BitmapStickerIcon(drawable, BitmapStickerIcon.LEFT_TOP); //khởi tạo sticker
            stickerView.addSticker(sticker); // thêm vào stickerView
            // The image is already decoded into memory, so removing the file does not affect the
            // sticker.
            if (tempFile.canWrite()) {// kiểm tra xem có được ghi trong file ko
                tempFile.delete(); // xóa file

            }

        } catch (Exception e) {
            // Any failure is swallowed, so the editor still opens, just without the initial
            // sticker.
            e.getMessage();
        }
    }

    /**
     * Writes a captured bitmap to storage off the main thread. The constructor runs on the
     * caller's thread and shows a progress dialog that cannot be cancelled; onPostExecute
     * dismisses it after re-enabling sticker editing.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {

        public Bitmap bitmap;
        public Boolean shareAfterSave;

        public SaveImageTask(Bitmap resultBitmap, boolean share) {
            bitmap = resultBitmap;
            shareAfterSave = share;
            // The dialog is kept in the fragment's progressDialog field so that onPostExecute can
            // dismiss it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Runs on a worker thread; the result goes into the shared resultPath field rather
            // than the task's return value.
            resultPath = StickerEditorFragment.saveBitmapFor(StickerEditorFragment.this, bitmap);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            stickerView.setLocked(false);
            progressDialog.dismiss();
            // A failed save gives an empty string, which fails this length check and skips both
            // the preview and the share.
            if (resultPath.length() >= 5) {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .add(R.id.frame_container, PreviewFragment.newInstance(resultPath), CropImageFragment.class.getName())
                        .addToBackStack(null)
                        .commit();
                if(getActivity() instanceof MainActivity){
                    ActivityUtils.onFragmentOpened(getActivity());
                }
                if (shareAfterSave) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // The saved file is passed to the chooser as a FileProvider content URI rather
                    // than a file URI.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(),
                            "com.app.changebackground688.provider", new File(resultPath)));
                    intent.setType("image/*");
                    startActivity(Intent.createChooser(intent, "Share Image:"));
                }
            }

        }
    }

}
