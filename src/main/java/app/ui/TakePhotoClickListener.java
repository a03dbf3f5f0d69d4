/*
 * Starts the camera for the select-image screen once camera permission is held. Without it, the
 * listener asks for that permission with REQUEST_CAMERA, and the fragment answers a grant by
 * opening the camera.
 */
package app.ui;

import android.view.View;

public class TakePhotoClickListener implements View.OnClickListener {
  public final SelectImageFragment selectImageFragment;

  public TakePhotoClickListener(SelectImageFragment f){
    this.selectImageFragment = f;
  }

  @Override
  public void onClick(View v) {

    if (selectImageFragment.helper.isCameraGranted()){
      SelectImageFragment.openCameraFor(selectImageFragment);
    }else {
      selectImageFragment.helper.requestCameraPermission(SelectImageFragment.REQUEST_CAMERA);
    }

  }
}
