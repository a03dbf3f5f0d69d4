/*
 * Drives the home screen and one route into photo editing. Tapping the start card shows a two-item
 * option dialog, and the other cards open the history screen, the photo source screen or the store
 * listing. A photo from the gallery picker or from the camera goes to the cropper at a 4:5 ratio.
 * A successful crop pushes a CropImageFragment that holds the cropped image's URI. The camera's
 * target file waits in imageFile between the launch and the result.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.PermissionHelper;
import app.util.PermissionManager;
import app.util.activity.ActivityUtils;

import com.app.changebackground688.R;
import com.hdpsolution.changebackground.Activity.MainActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.Date;

/**
 * Home screen. Its four cards open the photo source dialog, the history screen, the photo source
 * screen and the store listing.
 */
public class MainFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    public LinearLayout cardStart,cardAbout,cardFeedback, cardHistory;
    public TextView titleText, helloText ;

    public TextView editText;

    /**
     * Tells the camera app where to write the photo. openCamera sets it and the REQUEST_CAMERA
     * result reads it, so it must keep its value in between.
     */
    public File imageFile;
    public AlertDialog.Builder optionDialog;
    public PermissionHelper helper;

    /**
     * These serve both as activity request codes and as permission request codes, so
     * onActivityResult and onRequestPermissionsResult branch on the same two values.
     */
    public static final int REQUEST_PICK_IMAGE=1, REQUEST_CAMERA= 2;



    private void bindClickListeners(){
        cardAbout.setOnClickListener(this);
        cardFeedback.setOnClickListener(this);
        cardStart.setOnClickListener(this);
        cardHistory.setOnClickListener(this);
    }

    /**
     * The dialog is only built here and only shown from onClick, so onCreateView must run this
     * before any click can reach showOptionDialog. The item click listener receives this fragment.
     */
    private void setupOptionDialog(){

        CharSequence[] option = new CharSequence[]{
                getString(R.string.chossePhoto),
                getString(R.string.takePhoto)
        };
        optionDialog = new AlertDialog.Builder(getActivity());
        optionDialog.setTitle(getString(R.string.option));
        optionDialog.setItems(option, new OptionClickListener(this));
    }


    private void initViews(){
        cardHistory = rootView.findViewById(R.id.card_history);

        cardStart = rootView.findViewById(R.id.card_start);
        cardFeedback = rootView.findViewById(R.id.card_feedback);
        cardAbout = rootView.findViewById(R.id.card_about);
        helper = new PermissionHelper(getActivity());

        titleText = rootView.findViewById(R.id.text_title_main);
        helloText = rootView.findViewById(R.id.text_hello);

        editText = rootView.findViewById(R.id.text_edit);

        titleText.setTypeface(AppUtils.loadUtmSarahFont(getActivity()));
        helloText.setTypeface(AppUtils.loadUtmCookiesFont(getActivity()));

    }

    /**
     * Using add rather than replace keeps this screen underneath, and addToBackStack(null) lets
     * Back pop the new screen and return here.
     */
    private void openSelectImage(){
        SelectImageFragment fragment = new SelectImageFragment();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .add(R.id.frame_container,fragment,SelectImageFragment.class.getName())
                .addToBackStack(null)
                .commit();
        ActivityUtils.onFragmentOpened(getActivity());
    }

    private void openHistory(){
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .add(R.id.frame_container, new HistoryFragment(), SelectImageFragment.class.getName())
                .addToBackStack(null)
                .commit();
        ActivityUtils.onFragmentOpened(getActivity());
    }

    private void showOptionDialog(){
        optionDialog.show();
    }

    /**
     * Creates the save folder when it is absent, names a new file after the current time and asks
     * a camera app to write into it. Any exception, including the one thrown when no app handles
     * the capture intent, is logged and shown as an error toast.
     */
    private void openCamera(){
        try {
            File photoPaths = new File(AppUtils.SAVE_DIR);
            if (!photoPaths.exists()){

                photoPaths.mkdir();

            }else {
                Log.e("folder exit", "folder exit" );
            }
            imageFile = new File(photoPaths, AppUtils.IMAGE_PREFIX + AppUtils.FILE_TIME_FORMAT.format(new Date()) + AppUtils.JPG_EXTENSION);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From Android N a file URI passed to another app throws FileUriExposedException, so a
            // FileProvider content URI is passed instead. Its authority string must match the
            // app's declared provider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(getActivity(),"com.app.changebackground688.provider",imageFile));

            }else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            }
            startActivityForResult(intent,REQUEST_CAMERA);
        }catch (Exception ex){
            Log.e("erro", ex.getMessage() );
            Toast.makeText(getActivity(), getString(R.string.erro), Toast.LENGTH_LONG).show();
        }



    }

    /**
     * Keeps the camera's target file, so that its result still finds the photo when Android
     * rebuilt this screen while the camera app was in front.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("imageFile", imageFile);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera target saved in onSaveInstanceState. Without it a recreated
            // fragment would have a null imageFile, and the camera result would be dropped with no
            // message.
            imageFile = (File) savedInstanceState.getSerializable("imageFile");
        }
    }

    /**
     * A static entry point that lets other classes of the package start the private openCamera on
     * a given instance.
     */
    public static void openCameraFor(MainFragment mainFragment) {
        mainFragment.openCamera();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns the chosen image's URI in data, and the cropper opens it in a 4:5
        // frame with guidelines. Passing this fragment to start routes the crop result back to
        // this method.
        if(requestCode == REQUEST_PICK_IMAGE && getActivity().RESULT_OK == resultCode){
            CropImage.activity(data.getData())
                    .setAspectRatio(4,5)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(getContext(),this);
        }
        else if (requestCode == REQUEST_PICK_IMAGE && getActivity().RESULT_OK != resultCode){
            // Any result from the picker other than OK, such as backing out, only shows a toast.
            Toast.makeText(getActivity(), getString(R.string.dontChosse), Toast.LENGTH_SHORT).show();
        }
        else if (requestCode == REQUEST_CAMERA && getActivity().RESULT_OK == resultCode){
            // The photo is read from imageFile, not from data, and a null imageFile skips the crop
            // with no message.
            if (imageFile != null){
                CropImage.activity(Uri.fromFile(imageFile))
                        .setAspectRatio(4,5)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(getContext(),this);
            }
        }
        else if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            // On OK with a non-null URI, the cropped image goes as a string to a new
            // CropImageFragment pushed onto the back stack. The cropper's error code shows a
            // toast, and other results such as a cancel do nothing.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if(resultCode == getActivity().RESULT_OK){
                Uri resultUri = result.getUri();
                if(resultUri != null){
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    fm.beginTransaction()
                            .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                            .add(R.id.frame_container,
                                    CropImageFragment.newInstance(resultUri.toString()),
                                    CropImageFragment.class.getName())
                            .addToBackStack(null)
                            .commit();
                    if(getActivity() instanceof MainActivity){
                        ActivityUtils.onFragmentOpened(getActivity());
                    }
                }
            }else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                Toast.makeText(getActivity(), getString(R.string.erro), Toast.LENGTH_SHORT).show();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        // Card ids do not match their actions by name: card_about opens SelectImageFragment and
        // card_feedback opens the store listing. The last case needs no break because nothing
        // follows it.
        switch (v.getId()){
            case R.id.card_start:{
                showOptionDialog();
            }
            break;
            case R.id.card_history:{
                openHistory();
            }
            break;
            case R.id.card_about:{
                openSelectImage();
            }
            break;
            case R.id.card_feedback:{
                rateApp();
            }
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        initViews();
        setupOptionDialog();
        bindClickListeners();

        // Asks for camera and storage access each time the view is created, for as long as
        // hasCameraAndStorage reports false.
        if (!PermissionManager.getInstance(getContext()).hasCameraAndStorage(getContext())){
            PermissionManager.getInstance(getContext()).requestStorageAndCamera(getActivity());
        }

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the first grant result is checked. A grant for REQUEST_PICK_IMAGE opens the gallery
        // picker at once and a grant for REQUEST_CAMERA opens the camera, while a denial is only
        // logged.
        if (requestCode==REQUEST_PICK_IMAGE){
            if (grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                // ok
                Log.e("permisstion_storage", "ok: " );
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),REQUEST_PICK_IMAGE);
            }else {
                // fail
                Log.e("permisstion_storage", "fail: " );
            }
        }
        else if (requestCode==REQUEST_CAMERA){
            if (grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                // ok
                openCamera();
                Log.e("permisstion_camera", "ok: " );
            }else {
                // fail
                Log.e("permisstion_camera", "fail: " );
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void rateApp(){
        // Tries the store app first through a market URI. The flags open it as a separate document
        // task that stays out of the history stack.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        }
    }

}
