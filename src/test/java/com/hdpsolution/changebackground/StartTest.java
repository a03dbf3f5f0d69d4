/*
 * Checks the launch sequence. The intro keeps its title and content invisible at first and shows
 * both once the fade has run. After the 4 s mark it gives way to the home screen, which asks for
 * storage write and camera permission together.
 */
package com.hdpsolution.changebackground;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.hdpsolution.changebackground.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.IntroFragment;
import app.ui.MainFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void introFadesInThenHomeAsksForPermissions() {
        MainActivity activity = App.launch();
        IntroFragment intro = (IntroFragment) App.top(activity);
        // At 1.4 s the intro is still in front and neither part has begun to show.
        App.idle(1400);
        assertTrue(App.top(activity) instanceof IntroFragment);
        assertEquals(View.INVISIBLE, intro.titleView.getVisibility());
        assertEquals(View.INVISIBLE, intro.contentView.getVisibility());
        // The fade's frames move Robolectric's clock on, past the content's 2.5 s and the 4 s end.
        App.idle(100);
        assertEquals(View.VISIBLE, intro.titleView.getVisibility());
        assertEquals(View.VISIBLE, intro.contentView.getVisibility());
        App.idle(4000);
        MainFragment home = (MainFragment) App.top(activity);
        assertEquals(View.VISIBLE, home.cardStart.getVisibility());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
