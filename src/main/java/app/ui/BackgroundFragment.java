/*
 * Screen for choosing a background: it reads ten asset folders under BGR, shows each folder's file
 * count beside its label, and fills one ImageGridAdapter per folder, all sharing
 * backgroundListener. onCreateView must run initViews before loadBackgrounds, since the latter
 * writes into the found views and calls applyLayout, which starts every list as a horizontal row
 * and flips useListLayout. The layout button toggles all ten lists between that row and a
 * four-column grid. The add button opens the gallery with request code 1; a picked image goes to
 * the cropper at a 4:5 ratio, and the cropped URI is passed to the StickerEditorFragment before
 * this screen is popped.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.changebackground688.R;
import com.hdpsolution.changebackground.CustomView.TextViewDax;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import app.util.AppUtils;
import app.util.adapter.ImageGridAdapter;

public class BackgroundFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated layout from onCreateView; every view lookup in initViews goes through it, so it
     * must be set first.
     */
    public View rootView;
    public ImageView imgBack;
    public ImageView imgChangeLayout;
    public ImageView imgAdd;

    /**
     * Category labels; loadBackgrounds sets each to a label string followed by its file count in
     * brackets, e.g. twelve files gives the text then (12).
     */
    public TextViewDax textCs;
    public TextViewDax textDo;
    public TextViewDax textFr;
    public TextViewDax textFun;
    public TextViewDax textGd;
    public TextViewDax textLove;
    public TextViewDax textMn;
    public TextViewDax textSn;
    public TextViewDax textTime;
    public TextViewDax textVh;

    /**
     * One list per asset folder; applyLayout gives each one the same kind of layout manager, then
     * loadBackgrounds attaches its adapter.
     */
    public RecyclerView recycleCs;
    public RecyclerView recycleDo;
    public RecyclerView recycleFr;
    public RecyclerView recycleFun;
    public RecyclerView recycleGd;
    public RecyclerView recycleLove;
    public RecyclerView recycleMn;
    public RecyclerView recycleSn;
    public RecyclerView recycleTime;
    public RecyclerView recycleVh;

    /**
     * File names read from each BGR folder, copied into mutable lists; each adapter below is built
     * over the list of the same category.
     */
    public ArrayList<String> listCs;
    public ArrayList<String> listDo;
    public ArrayList<String> listFr;
    public ArrayList<String> listFun;
    public ArrayList<String> listGd;
    public ArrayList<String> listLove;
    public ArrayList<String> listMn;
    public ArrayList<String> listSn;
    public ArrayList<String> listTime;
    public ArrayList<String> listVh;

    /**
     * One adapter per category, each pairing its file list with the matching AppUtils directory
     * constant.
     */
    public ImageGridAdapter adapterCs;
    public ImageGridAdapter adapterDo;
    public ImageGridAdapter adapterFr;
    public ImageGridAdapter adapterFun;

    public ImageGridAdapter adapterGd;
    public ImageGridAdapter adapterLove;
    public ImageGridAdapter adapterMn;
    public ImageGridAdapter adapterSn;

    public ImageGridAdapter adapterTime;
    public ImageGridAdapter adapterVh;


    // When true, the next layout switch applies the horizontal list layout.
    public boolean useListLayout;

    /**
     * Public no-argument constructor, which Android needs to re-create the fragment after a
     * configuration change or process restart.
     */
    public BackgroundFragment() {

    }

    /**
     * Uses the fragment's own startActivityForResult so the result comes back to this fragment's
     * onActivityResult, where request code 1 marks a gallery pick.
     */
    private void pickImageFromGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    /**
     * Registers this fragment as the click listener of the three buttons, so onClick tells them
     * apart by view id.
     */
    private void initViews() {
        this.imgBack = this.rootView.findViewById(R.id.img_chossePhoto_back);
        this.imgChangeLayout = this.rootView.findViewById(R.id.img_change_layout);
        this.imgAdd = this.rootView.findViewById(R.id.image_add);
        this.imgBack.setOnClickListener(this);
        this.imgChangeLayout.setOnClickListener(this);
        this.imgAdd.setOnClickListener(this);
        this.textCs = this.rootView.findViewById(R.id.text_cs);
        this.textDo = this.rootView.findViewById(R.id.text_do);
        this.textFr = this.rootView.findViewById(R.id.text_fr);
        this.textFun = this.rootView.findViewById(R.id.text_fun);
        this.textGd = this.rootView.findViewById(R.id.text_gd);
        this.textLove = this.rootView.findViewById(R.id.text_love);
        this.textMn = this.rootView.findViewById(R.id.text_mn);
        this.textSn = this.rootView.findViewById(R.id.text_sn);
        this.textTime = this.rootView.findViewById(R.id.text_time);
        this.textVh = this.rootView.findViewById(R.id.text_vh);

        this.recycleCs = this.rootView.findViewById(R.id.recycle_cs);
        this.recycleDo = this.rootView.findViewById(R.id.recycle_do);
        this.recycleFr = this.rootView.findViewById(R.id.recycle_fr);
        this.recycleFun = this.rootView.findViewById(R.id.recycle_fun);
        this.recycleGd = this.rootView.findViewById(R.id.recycle_gd);
        this.recycleLove = this.rootView.findViewById(R.id.recycle_love);
        this.recycleMn = this.rootView.findViewById(R.id.recycle_mn);
        this.recycleSn = this.rootView.findViewById(R.id.recycle_sn);
        this.recycleTime = this.rootView.findViewById(R.id.recycle_time);
        this.recycleVh = this.rootView.findViewById(R.id.recycle_vh);

        // Starts true so the first applyLayout call, made in loadBackgrounds, picks the horizontal
        // rows and leaves the flag false for the next toggle.
        this.useListLayout = true;
    }

    private void loadBackgrounds() {
        // Each array starts empty so that a folder whose read never happens still yields an empty
        // list and a (0) label rather than a null.
        String[] filesCs = new String[0];
        String[] filesDo = new String[0];
        String[] filesFr = new String[0];
        String[] filesFun = new String[0];
        String[] filesGd = new String[0];
        String[] filesLove = new String[0];
        String[] filesMn = new String[0];
        String[] filesSn = new String[0];
        String[] filesTime = new String[0];
        String[] filesVh = new String[0];
        // All ten reads share one try: if one throws, the folders before it keep their names while
        // it and every later folder stay empty, e.g. a failure on BGR/FR leaves CS and DO filled
        // and FR through VH at zero.
        try {
            filesCs = getActivity().getAssets().list("BGR/CS");
            filesDo = getActivity().getAssets().list("BGR/DO");
            filesFr = getActivity().getAssets().list("BGR/FR");
            filesFun = getActivity().getAssets().list("BGR/FUN");
            filesGd = getActivity().getAssets().list("BGR/GD");
            filesLove = getActivity().getAssets().list("BGR/LOVE");
            filesMn = getActivity().getAssets().list("BGR/MN");
            filesSn = getActivity().getAssets().list("BGR/SN");
            filesTime = getActivity().getAssets().list("BGR/TIME");
            filesVh = getActivity().getAssets().list("BGR/VH");
        } catch (IOException e) {
            // The error is only printed; the screen still builds with whatever was read.
            e.printStackTrace();
        }
        // Copying into ArrayList gives lists that can grow or shrink, unlike the fixed-size view
        // Arrays.asList returns.
        this.listCs = new ArrayList<String>(Arrays.asList(filesCs));
        this.listDo = new ArrayList<String>(Arrays.asList(filesDo));
        this.listFr = new ArrayList<String>(Arrays.asList(filesFr));
        this.listFun = new ArrayList<String>(Arrays.asList(filesFun));
        this.listGd = new ArrayList<String>(Arrays.asList(filesGd));
        this.listLove = new ArrayList<String>(Arrays.asList(filesLove));
        this.listMn = new ArrayList<String>(Arrays.asList(filesMn));
        this.listSn = new ArrayList<String>(Arrays.asList(filesSn));
        this.listTime = new ArrayList<String>(Arrays.asList(filesTime));
        this.listVh = new ArrayList<String>(Arrays.asList(filesVh));

        textCs.setText(getString(R.string.cs) + "(" + listCs.size() + ")");
        textDo.setText(getString(R.string.man) + "(" + listDo.size() + ")");
        textFr.setText(getString(R.string.fr) + "(" + listFr.size() + ")");
        textFun.setText(getString(R.string.fun) + "(" + listFun.size() + ")");
        textGd.setText(getString(R.string.gd) + "(" + listGd.size() + ")");
        textLove.setText(getString(R.string.love) + "(" + listLove.size() + ")");
        textMn.setText(getString(R.string.mn) + "(" + listMn.size() + ")");
        textSn.setText(getString(R.string.sn) + "(" + listSn.size() + ")");
        textTime.setText(getString(R.string.time) + "(" + listTime.size() + ")");
        textVh.setText(getString(R.string.vh) + "(" + listVh.size() + ")");

        // All adapters share one item layout and one listener; only the list and the directory
        // constant differ per category.
        this.adapterCs = new ImageGridAdapter(getActivity(), R.layout.item_background_small, this.listCs, this.backgroundListener, true, AppUtils.BGR_CS_DIR, false);
        this.adapterDo = new ImageGridAdapter(getActivity(), R.layout.item_background_small, this.listDo, this.backgroundListener, true,
                AppUtils.BGR_DO_DIR, false);
        this.adapterFr = new ImageGridAdapter(getActivity(), R.layout.item_background_small, this.listFr, this.backgroundListener, true,
                AppUtils.BGR_FR_DIR, false);
        this.adapterFun = new ImageGridAdapter(getActivity(), R.layout.item_background_small, this.listFun, this.backgroundListener, true,
                AppUtils.BGR_FUN_DIR, false);
        this.adapterGd = new ImageGridAdapter(getActivity(), R.layout.item_background_small, this.listGd, this.backgroundListener, true,
                AppUtils.BGR_GD_DIR, false);
        this.adapterLove = new ImageGridAdapter(getActivity(), R.layout.item_background_small, this.listLove, this.backgroundListener, true,
                AppUtils.BGR_LOVE_DIR, false);
        this.adapterMn = new ImageGridAdapter(getActivity(), R.layout.item_background_small, this.listMn, this.backgroundListener, true,
                AppUtils.BGR_MN_DIR, false);
        this.adapterSn = new ImageGridAdapter(getActivity(), R.layout.item_background_small, this.listSn, this.backgroundListener, true,
                AppUtils.BGR_SN_DIR, false);
        this.adapterTime = new ImageGridAdapter(getActivity(), R.layout.item_background_small, this.listTime, this.backgroundListener, true,
                AppUtils.BGR_TIME_DIR, false);
        this.adapterVh = new ImageGridAdapter(getActivity(), R.layout.item_background_small, this.listVh, this.backgroundListener, true,
                AppUtils.BGR_VH_DIR, false);
        // Layout managers are set before the adapters are attached, as a RecyclerView lays out no
        // items without one.
        applyLayout(useListLayout);
        this.recycleCs.setAdapter(this.adapterCs);
        this.recycleDo.setAdapter(this.adapterDo);
        this.recycleFr.setAdapter(this.adapterFr);
        this.recycleFun.setAdapter(this.adapterFun);
        this.recycleGd.setAdapter(this.adapterGd);
        this.recycleLove.setAdapter(this.adapterLove);
        this.recycleMn.setAdapter(this.adapterMn);
        this.recycleSn.setAdapter(this.adapterSn);
        this.recycleTime.setAdapter(this.adapterTime);
        this.recycleVh.setAdapter(this.adapterVh);
    }

    /**
     * Created at construction, before any lifecycle method, so it is non-null when loadBackgrounds
     * passes it to every adapter; it receives this fragment.
     */
    public ImageGridAdapter.ImageGridListener backgroundListener = new BackgroundPickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // the container itself.
        this.rootView = inflater.inflate(R.layout.fragment_background, container, false);

        initViews();

        loadBackgrounds();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the view handed to this callback, the same one onCreateView returned, to bind a
        // click listener on the root layout.
        view.findViewById(R.id.layoutRoot).setOnClickListener(new FragmentClickListener(this));
    }

    /**
     * Takes the current flag and switches to the other layout: false builds four-column grids and
     * sets the flag true, true builds horizontal, non-reversed rows and sets it false. Each call
     * makes fresh layout managers because one manager can belong to only one RecyclerView. The
     * layout button's icon changes along with the layout.
     */
    private void applyLayout(boolean isList) {
        if (!isList) {
            this.recycleCs.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            this.recycleDo.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            this.recycleFr.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            this.recycleFun.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            this.recycleGd.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            this.recycleLove.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            this.recycleMn.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            this.recycleSn.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            this.recycleTime.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            this.recycleVh.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            this.imgChangeLayout.setImageResource(R.drawable.icon_grid);
            useListLayout = true;
        } else {
            this.recycleCs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            this.recycleDo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            this.recycleFr.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            this.recycleFun.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            this.recycleGd.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            this.recycleLove.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            this.recycleMn.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            this.recycleSn.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            this.recycleTime.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            this.recycleVh.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            this.imgChangeLayout.setImageResource(R.drawable.icon_data_grid);
            useListLayout = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three buttons fall through and do nothing.
        switch (v.getId()) {
            case R.id.img_chossePhoto_back:
                // Pops this screen off the back stack without choosing a background.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.img_change_layout:
                applyLayout(useListLayout);
                break;
            case R.id.image_add:
                pickImageFromGallery();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the gallery pick started by pickImageFromGallery.
        if (requestCode == 1) {
            // On success the picked image's URI goes to the cropper with a 4:5 aspect ratio and
            // guidelines on; starting it with this fragment routes its result back here under
            // CropImage's request code. Any other result shows a toast.
            if (resultCode == Activity.RESULT_OK)
                CropImage.activity(data.getData()).setAspectRatio(4, 5).setGuidelines(CropImageView.Guidelines.ON).start(getContext(), this);
            else
                Toast.makeText(getActivity(), getString(R.string.dontChosse), Toast.LENGTH_SHORT).show();
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            // Parsed from the returned intent whatever the result code; its URI is only read on
            // RESULT_OK.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // Get the cropped image
                Uri resultUri = result.getUri();
                // A null URI ends the flow quietly, leaving this screen open.
                if (resultUri != null) {
                    // Expects the editor fragment to have been added with its class name as tag;
                    // it receives the cropped URI as a string before this screen is popped to
                    // return to it.
                    StickerEditorFragment fragment = (StickerEditorFragment) getActivity().getSupportFragmentManager()
                            .findFragmentByTag(StickerEditorFragment.class.getName());
                    fragment.loadBackground(resultUri.toString());
                    getActivity().getSupportFragmentManager().popBackStack();

                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error shows a toast and keeps this screen open; a cancelled crop does
                // nothing.
                Toast.makeText(getActivity(), getString(R.string.erro), Toast.LENGTH_SHORT).show();
            }

        }
        // Forwarded for every request code, after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
