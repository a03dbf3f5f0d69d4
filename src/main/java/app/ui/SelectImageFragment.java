/*
 * Lets the user bring in a photo from the gallery or the camera, crops it at 4:5 and opens a
 * CropImageFragment with the result. The two cards hand clicks to PickImageClickListener and
 * TakePhotoClickListener. These check helper and either start the action or request permission
 * with the matching request code. Permission results, picker and camera results and the cropper's
 * result all come back to this fragment. imageFile carries the camera's target across the camera
 * launch and any recreation.
 */
package app.ui;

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
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.PermissionHelper;
import app.util.activity.ActivityUtils;

import com.app.changebackground688.R;
import com.hdpsolution.changebackground.Activity.MainActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.Date;

public class SelectImageFragment extends Fragment {

    public View rootView;

    public CardView chooseCard, cameraCard;

    /**
     * openCamera sets this before the camera starts and the camera result reads it. It is null
     * until then, and a camera result that finds it null is ignored.
     */
    public File imageFile;


    /**
     * Created in onCreateView and read by both click listeners, so it is null until the view
     * exists.
     */
    public PermissionHelper helper;

    /**
     * Permission requests and activity results share these codes, so each code names one route
     * whether it arrives as a grant or as a returned result.
     */
    public static final int REQUEST_PICK_IMAGE=1, REQUEST_CAMERA= 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_select_image, container, false);
        chooseCard = rootView.findViewById(R.id.card_chossePhoto);
        cameraCard = rootView.findViewById(R.id.card_takePhoto);
        helper = new PermissionHelper(getActivity());

        // click
        chooseCard.setOnClickListener(new PickImageClickListener(this));
        cameraCard.setOnClickListener(new TakePhotoClickListener(this));

        return  rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode==REQUEST_PICK_IMAGE){
            // Only the first grant result is checked. A grant resumes the action the user tapped,
            // and a denial is only logged with no message to the user.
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

    /**
     * Makes the save folder when it is absent, names a new file after the current time and asks a
     * camera app to write its photo there. Any failure, such as no app able to take a picture,
     * ends in a logged error and a toast.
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
            // On Android N and later a file URI passed to another app throws
            // FileUriExposedException, so a FileProvider content URI for the same file is used.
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
            imageFile = (File) savedInstanceState.getSerializable("imageFile");
        }
    }

    /**
     * Gives the click listeners in this package a way to call the private openCamera.
     */
    public static void openCameraFor(SelectImageFragment selectImageFragment) {
    selectImageFragment.openCamera();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data carries the picked image's URI. The cropper is started from this fragment, so its
        // result returns to this method under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if(requestCode == REQUEST_PICK_IMAGE && getActivity().RESULT_OK == resultCode){
            CropImage.activity(data.getData())
                    .setAspectRatio(4,5)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(getContext(),this);
        }
        else if (requestCode == REQUEST_PICK_IMAGE && getActivity().RESULT_OK != resultCode){
            Toast.makeText(getActivity(), getString(R.string.dontChosse), Toast.LENGTH_SHORT).show();
        }
        else if (requestCode == REQUEST_CAMERA && getActivity().RESULT_OK == resultCode){
            // The camera writes to the file named in the intent rather than returning data, so the
            // crop reads imageFile. When imageFile is null nothing happens.
            if (imageFile != null){
                CropImage.activity(Uri.fromFile(imageFile))
                        .setAspectRatio(4,5)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(getContext(),this);
            }
        }
        else if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            // On OK with a non-null URI, the cropped image's URI string goes to a new
            // CropImageFragment added above this screen and onto the back stack. The cropper's
            // error code shows a toast, and a cancel passes with no message.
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
}
