package com.hdpsolution.changebackground.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.app.changebackground688.R;

import app.ui.IntroFragment;
import app.util.PermissionManager;
import app.util.listener.FinishClickListener;
import app.util.listener.RefreshRunnable;

/**
 * Launcher activity. Every screen is a fragment in R.id.frame_container, starting with the intro.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set by a Back at home; a second Back while it is set asks to exit. RefreshRunnable and
     * ActivityUtils clear it.
     */
    public boolean flag;

    public static void setFlag(MainActivity activity, boolean flag) {
        activity.flag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, new IntroFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (flag) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exitApp)
                    .setPositiveButton(R.string.yes, new FinishClickListener(this))
                    .setNegativeButton(R.string.no, null)
                    .show();
        } else {
            flag = true;
            Toast.makeText(this, R.string.backAgain, Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new RefreshRunnable(this), 2000);
        }
    }

    /**
     * The fragments ask through the activity (ActivityCompat), so the result is handed on here to
     * PermissionManager and to the screen on top, which asked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance(this).onRequestPermissionsResult(permissions, grantResults);
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (top != null) {
            top.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
