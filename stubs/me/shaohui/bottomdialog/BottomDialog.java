// Stand-in for the bottom dialog library: a bottom dialog set up by chained calls, whose view a
// ViewListener binds.
package me.shaohui.bottomdialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

public class BottomDialog extends BaseBottomDialog {
    private FragmentManager fragmentManager;
    private ViewListener viewListener;
    private int layoutRes;
    private float dimAmount = super.getDimAmount();
    private int height = super.getHeight();
    private String tag = super.getFragmentTag();

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        viewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BottomDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public BottomDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseBottomDialog show() {
        show(fragmentManager);
        return this;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public void bindView(View v) {
        // The listener is called without a null check, unlike the library, which leaves the layout
        // unbound when no listener is set.
        viewListener.bindView(v);
    }

    @Override
    public float getDimAmount() {
        return dimAmount;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getFragmentTag() {
        return tag;
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
