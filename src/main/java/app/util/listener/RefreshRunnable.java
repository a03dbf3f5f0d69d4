/*
 * Runnable that, when run, sets a flag on the given MainActivity to false through its static
 * setFlag.
 */
package app.util.listener;

import com.hdpsolution.changebackground.Activity.MainActivity;

public class RefreshRunnable implements Runnable {
    public final MainActivity activity;

    public RefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.setFlag(activity, false);
    }
}
