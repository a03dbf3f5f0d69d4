/*
 * Dialog button listener that closes the given MainActivity by calling finish, whichever button
 * was pressed.
 */
package app.util.listener;

import android.content.DialogInterface;

import com.hdpsolution.changebackground.Activity.MainActivity;

public class FinishClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public FinishClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
