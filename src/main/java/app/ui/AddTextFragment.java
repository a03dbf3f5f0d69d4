/*
 * Shows the fragment_add_text layout and nothing else; newInstance also stores each new fragment
 * in the static instance field, which therefore holds the one created last.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.changebackground688.R;

public class AddTextFragment extends Fragment {
    public static AddTextFragment instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_text, container, false);
    }

    public static AddTextFragment newInstance() {
        instance = new AddTextFragment();
        return instance;
    }
}
