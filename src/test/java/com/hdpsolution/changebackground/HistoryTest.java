/*
 * Tests the saved-pictures screen, HistoryFragment, opened from home's history card. The save
 * helper writes real JPG files into AppUtils.SAVE_DIR. open grants the storage permission when
 * asked and taps the card, and names and item find rows by the text of their tv_item label. The
 * tests cover viewing one picture, a long-press selection with its title, sharing and deleting,
 * cancelling a selection, the permission request, an empty folder and the size format.
 */
package com.hdpsolution.changebackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.app.changebackground688.R;
import com.hdpsolution.changebackground.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.ui.HistoryFragment;
import app.ui.MainFragment;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void savedPicturesAreViewedSelectedSharedAndDeleted() throws Exception {
        MainActivity activity = App.startHome();
        save("IMG_1", 40, 40);
        save("IMG_2", 80, 60);
        save("IMG_3", 60, 90);
        HistoryFragment history = open(activity, true);
        assertEquals(new HashSet<>(Arrays.asList("IMG_1", "IMG_2", "IMG_3")), new HashSet<>(names(history)));

        item(history, "IMG_1").performClick();
        // A plain click outside a selection opens a viewer with a content URI from the app's file
        // provider, and read access is granted on it.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.app.changebackground688.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A long press starts the selection and shows the share button; after that, plain clicks
        // add pictures instead of opening them.
        item(history, "IMG_2").performLongClick();
        App.idle();
        assertEquals(View.VISIBLE, history.shareButton.getVisibility());
        item(history, "IMG_3").performClick();
        App.idle();
        long total = file("IMG_2").length() + file("IMG_3").length();
        // The title counts the selected pictures and adds their total size on disk, formatted with
        // the same formatSize.
        assertEquals(activity.getString(R.string.selected) + " 2\n (" + HistoryFragment.formatSize(total) + " )",
                history.titleView.getText().toString());

        history.shareButton.performClick();
        // The started intent carries the real ACTION_SEND_MULTIPLE intent in EXTRA_INTENT, as a
        // chooser does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> shared = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, shared.size());
        assertEquals("com.app.changebackground688.provider", shared.get(0).getAuthority());

        // Delete removes both selected files from disk and ends the selection, leaving only IMG_1
        // in the grid.
        history.deleteButton.performClick();
        App.idle();
        assertFalse(file("IMG_2").exists());
        assertFalse(file("IMG_3").exists());
        assertEquals(Arrays.asList("IMG_1"), names(history));
        assertEquals(activity.getString(R.string.folderTitle), history.titleView.getText().toString());
        assertEquals(View.GONE, history.deleteButton.getVisibility());
    }

    @Test
    public void aSelectionStartsOnceAddsEachPictureOnceAndCancelEndsIt() throws Exception {
        MainActivity activity = App.startHome();
        save("IMG_1", 40, 40);
        save("IMG_2", 80, 60);
        HistoryFragment history = open(activity, true);
        item(history, "IMG_1").performLongClick();
        App.idle();
        item(history, "IMG_2").performLongClick();
        // The second long press and the click on an already selected picture leave one picture
        // selected, and the size in the title is IMG_1's alone.
        item(history, "IMG_1").performClick();
        App.idle();
        assertEquals(1, history.selectedNames.size());
        assertEquals(activity.getString(R.string.selected) + " 1\n (" + HistoryFragment.formatSize(file("IMG_1").length()) + " )",
                history.titleView.getText().toString());

        history.cancelButton.performClick();
        App.idle();
        assertEquals(0, history.selectedNames.size());
        assertEquals(View.GONE, history.shareButton.getVisibility());
        // With the selection cancelled, a plain click opens the viewer again instead of selecting.
        item(history, "IMG_2").performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutThePermissionTheScreenAsksAndFillsAfterTheGrant() throws Exception {
        MainActivity activity = App.startHome();
        save("IMG_1", 40, 40);
        HistoryFragment history = open(activity, false);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Until the permission is granted the fragment has no recycler view, so nothing is listed.
        assertNull(history.recyclerView);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The permission is granted on the shadow application as well as reported in the result,
        // and the result goes through the activity with request code 10.
        activity.onRequestPermissionsResult(10, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        App.idle();
        assertEquals(Arrays.asList("IMG_1"), names(history));
    }

    @Test
    public void anEmptyFolderShowsNoGridAndBackCloses() {
        MainActivity activity = App.startHome();
        HistoryFragment history = open(activity, true);
        assertEquals(View.GONE, history.recyclerView.getVisibility());
        history.backButton.performClick();
        App.idle();
        assertTrue(App.top(activity) instanceof MainFragment);
    }

    @Test
    public void sizesAreShownInBinaryUnits() {
        // Units are powers of 1024: 1536 / 1024 = 1.5 gives 1.50 Kb, and 5242880 = 5 × 1024² gives
        // 5.00 Mb.
        assertEquals("1.50 Kb", HistoryFragment.formatSize(1536));
        assertEquals("5.00 Mb", HistoryFragment.formatSize(5242880));
        // 2L << 30 is 2 × 2³⁰ as a long; the int 2 << 30 would overflow to a negative number.
        assertEquals("2.00 Gb", HistoryFragment.formatSize(2L << 30));
    }

    static HistoryFragment open(MainActivity activity, boolean granted) {
        if (granted) shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((MainFragment) App.top(activity)).cardHistory.performClick();
        App.idle();
        return (HistoryFragment) App.top(activity);
    }

    static void save(String name, int width, int height) throws Exception {
        File dir = new File(AppUtils.SAVE_DIR);
        // mkdir creates only the last level of SAVE_DIR, and when the folder already exists it
        // returns false without harm.
        dir.mkdir();
        // try-with-resources closes the stream before the screen opens, so each JPG is complete
        // when it is listed.
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".JPG"))) {
            App.writePicture(out, "jpg", width, height);
        }
    }

    static File file(String name) {
        return new File(AppUtils.SAVE_DIR, name + ".JPG");
    }

    static List<String> names(HistoryFragment history) {
        List<String> names = new ArrayList<>();
        // Only the child views the recycler currently holds are read, so the names can be fewer
        // than the files on disk.
        for (int i = 0; i < history.recyclerView.getChildCount(); i++) {
            names.add(((TextView) history.recyclerView.getChildAt(i).findViewById(R.id.tv_item)).getText().toString());
        }
        return names;
    }

    static View item(HistoryFragment history, String name) {
        for (int i = 0; i < history.recyclerView.getChildCount(); i++) {
            View item = history.recyclerView.getChildAt(i);
            if (((TextView) item.findViewById(R.id.tv_item)).getText().toString().equals(name)) return item;
        }
        // A missing row fails the test at once instead of returning null to the caller.
        throw new AssertionError("no item " + name);
    }
}
