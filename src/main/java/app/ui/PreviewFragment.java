/*
 * Keeps the file path in the fragment's arguments, where newInstance puts it, so the path survives
 * Android rebuilding the fragment; onCreateView reads it back and Glide loads that file into the
 * preview image asynchronously, so the picture can appear after the view is returned.
 */
package app.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.changebackground688.R;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows a saved picture, given by its file path.
 */
public class PreviewFragment extends Fragment {
    public static final String ARG_PATH = "path";
    public View rootView;

    public static PreviewFragment newInstance(String path) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_preview, container, false);
        ImageView image = rootView.findViewById(R.id.image_preview);
        // Only a fragment made through newInstance has these arguments; one built with the bare
        // constructor has none, and this line would fail.
        Glide.with(getActivity()).load(new File(getArguments().getString(ARG_PATH))).into(image);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting a click listener makes the root clickable, so touches on it are taken by this
        // view rather than falling to views beneath it.
        view.findViewById(R.id.layoutRoot).setOnClickListener(new NoOpClickListener(this));
    }
}
