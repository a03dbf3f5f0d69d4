/*
 * Lists the images in the app's save folder as a two-column grid, opens one in an external viewer
 * when tapped, and has a multi-select mode for sharing or deleting files. Setup waits on
 * read-storage permission: onCreateView creates the name lists, then either requests the
 * permission or binds views, loads names and builds the adapter. onRequestPermissionsResult
 * repeats those three steps once permission is granted. Names are stored without extension and
 * turned back into paths by joining the save folder, the name and the JPG extension.
 * selectedNames, selectionMode and totalSize hold the selection that onItemSelected starts, taps
 * extend, and cancel or delete clear.
 */
package app.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.PermissionHelper;
import app.util.adapter.ImageAdapter;

import com.app.changebackground688.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class HistoryFragment extends Fragment implements ImageAdapter.ImageSelectionListener, View.OnClickListener {

    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    public View rootView;
    /**
     * The adapter is built on this same list object, and loadFileNames refills it in place, so
     * list positions match adapter positions.
     */
    public ArrayList<String> fileNames;
    public ArrayList<String> selectedNames;
    public TextView titleView;
    public ImageView shareButton, backButton, deleteButton, cancelButton;
    /**
     * Running byte total of the selected files, shown in the title.
     */
    public long totalSize;
    public boolean selectionMode;
    public PermissionHelper storagePermission;

    /**
     * Request code 10 is the one onRequestPermissionsResult handles.
     */
    private void checkStoragePermission() {
        storagePermission = new PermissionHelper(getActivity());
        if (!storagePermission.isReadStorageGranted()) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
        } else {
            bindViews();
            loadFileNames();
            setupRecycler();
        }
    }

    private void setupRecycler() {
        adapter = new ImageAdapter(getActivity(), fileNames, this, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
    }

    private void bindViews() {
        recyclerView = rootView.findViewById(R.id.rc_his);
        titleView = rootView.findViewById(R.id.tv_title);
        backButton = rootView.findViewById(R.id.img_back_history);
        shareButton = rootView.findViewById(R.id.img_share);
        deleteButton = rootView.findViewById(R.id.img_del);
        cancelButton = rootView.findViewById(R.id.img_can);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    /**
     * Clears and refills the shared list. Each name is cut at its last dot and inserted at index
     * 0, which reverses the order listFiles returned. The grid is hidden when no names remain.
     */
    private ArrayList<String> loadFileNames() {
        if (fileNames.size() != 0)
            fileNames.clear();
        File saveFolder = new File(AppUtils.SAVE_DIR);
        // listFiles returns null when the folder does not exist or cannot be read, which leaves
        // the list empty.
        File[] saveFiles = saveFolder.listFiles();
        if (saveFiles != null) {
            for (int i = 0; i < saveFiles.length; i++) {
                int index = saveFiles[i].getName().lastIndexOf('.');
                String nameWithoutExt = saveFiles[i].getName().substring(0, index);
                fileNames.add(0, nameWithoutExt);
            }
        }
        if (fileNames.size() == 0)
            recyclerView.setVisibility(View.GONE);
        else
            recyclerView.setVisibility(View.VISIBLE);
        return fileNames;
    }

    @Override
    public void onItemSelected(int position) {

        // Selection starts only when nothing is selected yet; while a selection exists, this event
        // is ignored.
        if (selectedNames.size() == 0) {
            // Resets the running size, since a new selection starts from this one file.
            totalSize = 0;
            selectedNames.add(fileNames.get(position));
            adapter.setSelectionMode(true);
            selectionMode = true;
            shareButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            updateSelectionInfo(position);
        }
    }

    @Override
    public void onItemClicked(int position) {
        if (selectionMode) {
            selectedNames.add(fileNames.get(position));
            updateSelectionInfo(position);

        } else {
            String imagePath = AppUtils.SAVE_DIR + fileNames.get(position) + AppUtils.JPG_EXTENSION;
            File imgFile = new File(imagePath);
            try {
                Uri uri;
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                // From Android 7 a file URI handed to another app throws, so a content URI from
                // the FileProvider is used instead, and the read flag grants the viewer access.
                // Any failure, including no app able to view images, shows an error toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(getActivity(),
                            getActivity().getPackageName() + ".provider", imgFile);
                } else {
                    uri = Uri.fromFile(imgFile);
                }
                viewIntent.setDataAndType(uri, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(viewIntent);
            } catch (Exception e) {
                Toast.makeText(getActivity(), getString(R.string.erro), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Adds the size of the file at position to the running total and shows the count and formatted
     * size. Two selected files of 300 KiB and 724 KiB total 1048576 bytes, so the title ends with
     * " 2\n (1.00 Mb )".
     */
    private void updateSelectionInfo(int position) {
        if (selectedNames.size() != 0) {
            File imgFile = new File(AppUtils.SAVE_DIR + fileNames.get(position) + AppUtils.JPG_EXTENSION);
            totalSize += imgFile.length();
            titleView.setText(getString(R.string.selected) + " " + selectedNames.size() + "\n (" + formatSize(totalSize) + " )");
        }
    }

    /**
     * Divides by the largest unit at or below the value, in steps of 1024, and keeps two decimals.
     * 512 gives "0.50 Kb", 1536 gives "1.50 Kb" and 1048576 gives "1.00 Mb". Values of 1024 Gb or
     * more return an empty string.
     */
    public static String formatSize(long v) {
        DecimalFormat df = new DecimalFormat("0.00");
        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;

        if (v < sizeMb)
            return df.format(v / sizeKb) + " Kb";
        else if (v < sizeGb)
            return df.format(v / sizeMb) + " Mb";
        else if (v < sizeTerra)
            return df.format(v / sizeGb) + " Gb";

        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for request code 1 reloads the names and refreshes the grid.
        switch (requestCode) {
            case 1:
                if (getActivity().RESULT_OK == resultCode) {
                    adapter.refreshImages(loadFileNames());
                }
                break;
            default:
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_share:
                shareSelected();
                break;
            case R.id.img_back_history:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            // Cancel hides the selection buttons, restores the title and leaves selection mode.
            case R.id.img_can:
                titleView.setText(getString(R.string.folderTitle));
                cancelButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                adapter.clearSelection();
                selectedNames.clear();
                selectionMode = false;
                break;
            case R.id.img_del:
                deleteSelected();
                break;
        }
    }

    /**
     * Builds one URI per selected name: a content URI on Android 7 and later, a file URI before
     * that. It sends them all through one multiple-item share chooser and does nothing when
     * nothing is selected.
     */
    private void shareSelected() {
        ArrayList<Uri> uris = new ArrayList<>();
        Uri uri;
        if (selectedNames.size() != 0) {
            for (int i = 0; i <= selectedNames.size() - 1; i++) {
                File imgFile = new File(AppUtils.SAVE_DIR + selectedNames.get(i) + AppUtils.JPG_EXTENSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(getActivity(),
                            "com.app.changebackground688.provider", imgFile);
                } else {
                    uri = Uri.fromFile(imgFile);
                }
                uris.add(uri);
            }
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND_MULTIPLE);
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            share.setType("image/*");
            startActivity(Intent.createChooser(share, "Share Image:"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_folder_image, container, false);
        // The lists are created before checkStoragePermission, because loadFileNames and the
        // selection handlers use them.
        fileNames = new ArrayList<>();
        selectedNames = new ArrayList<>();
        totalSize = 0;

        checkStoragePermission();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root listener does nothing, but attaching it makes the root layout take taps on
        // empty space instead of passing them to views behind it.
        view.findViewById(R.id.layoutRoot).setOnClickListener(new RootClickListener(HistoryFragment.this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10: {
                // An empty result array is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    bindViews();
                    loadFileNames();
                    setupRecycler();
                } else {
                    Log.e("check_permisstion", "fail: ");
                }
            }
            break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Deletes each selected file and reloads the names into the adapter. It then leaves selection
     * mode the same way the cancel button does. Does nothing when nothing is selected.
     */
    private void deleteSelected() {
        if (selectedNames.size() != 0) {
            for (int i = 0; i <= selectedNames.size() - 1; i++) {
                File imgFile = new File(AppUtils.SAVE_DIR + selectedNames.get(i) + AppUtils.JPG_EXTENSION);
                imgFile.delete();
            }
            adapter.refreshImages(loadFileNames());
            cancelButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            titleView.setText(getString(R.string.folderTitle));
            adapter.clearSelection();
            selectedNames.clear();
            selectionMode = false;
        }
    }
}
