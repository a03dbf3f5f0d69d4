/*
 * Click listener that ignores every click; it holds a preview fragment but never uses it.
 */
package app.ui;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
  public final PreviewFragment previewFragment;

  public NoOpClickListener(PreviewFragment f){
    this.previewFragment = f;
  }

  @Override
  public void onClick(View v) {
    // do nothing
  }
}
