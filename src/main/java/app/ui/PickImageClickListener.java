/*
 * Opens the gallery picker for the select-image screen when read storage permission is held, and
 * otherwise asks for that permission.
 */
package app.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

public class PickImageClickListener implements View.OnClickListener {
  public final SelectImageFragment selectImageFragment;

  public PickImageClickListener(SelectImageFragment f){
    this.selectImageFragment = f;
  }

  @Override
  public void onClick(View v) {
    if (selectImageFragment.helper.isReadStorageGranted()){
      Intent pickImageIntent = new Intent(Intent.ACTION_PICK,
              MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      selectImageFragment.startActivityForResult(pickImageIntent, SelectImageFragment.REQUEST_PICK_IMAGE);

    }else {
      // Uses the same request code as the picker, so the fragment's onRequestPermissionsResult can
      // open the picker once the grant arrives.
      selectImageFragment.helper.requestReadStoragePermission(SelectImageFragment.REQUEST_PICK_IMAGE);
    }

  }
}
