package app.util.activity;

import android.support.v4.app.FragmentActivity;

import com.hdpsolution.changebackground.Activity.MainActivity;

public class ActivityUtils {
    /**
     * Called right after a screen is added over MainActivity: a Back now closes that screen, so a
     * pending exit from home is dropped.
     */
    public static void onFragmentOpened(FragmentActivity activity) {
        MainActivity.setFlag((MainActivity) activity, false);
    }
}
