/*
 * Bottom-sheet dialog for editing a text sticker's text, color and font. bindView runs four steps
 * in a fixed order: bind the views, read the model and font names from the arguments, show the
 * model's current style and wire the buttons, then fill a three-column font grid. The color picker
 * and font grid change only the preview and the dialog's color and fontName fields. Only the OK
 * button writes color, font and text into the model, passes it to the host fragment and closes the
 * dialog.
 */
package app.editor.text;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.util.SelectionListener;
import app.util.adapter.FontAdapter;
import app.util.model.TextStickerInfo;
import app.ui.StickerEditorFragment;

import com.app.changebackground688.R;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.ArrayList;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class TextEditDialog extends BaseBottomDialog implements View.OnClickListener {

    public EditText editText;
    public LinearLayout fontButton, okButton, colorTextButton, fontPanel;
    public FontAdapter fontAdapter;
    public RecyclerView fontList;
    public ProgressDialog progressDialog;
    public int color;
    public String fontName;
    public TextStickerInfo model;
    public SelectionListener host;
    public ArrayList<String> fontNames;
    public FontAdapter.FontSelectListener fontListener = new FontChangeListener(this);

    @Override
    @RequiresApi(api = 17)
    public void bindView(View v) {
        // The order matters: applyTextStyle needs the views from bindViews and the model, color
        // and fontName from readArguments, and setupFontList needs fontNames.
        bindViews(v);
        readArguments();
        applyTextStyle();
        setupFontList();
    }


    private void showColorPicker() {
        ColorPickerDialogBuilder.with(getContext())
                .setTitle(getString(R.string.choseColor))
                .initialColor(color)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton(getString(R.string.yes), new TextColorListener(this))
                .setNegativeButton(R.string.no, new DialogDismissListener(this))
                .build()
                .show();

    }

    /**
     * Any state other than GONE, including INVISIBLE, is treated as shown and becomes GONE.
     */
    private void toggleFontPanel() {
        if (fontPanel.getVisibility() == View.GONE)
            fontPanel.setVisibility(View.VISIBLE);
        else
            fontPanel.setVisibility(View.GONE);
    }

    private void applyTextStyle() {
        editText.setText(model.getText());
        editText.setTextColor(color);
        // Fonts are loaded by file name from the assets Font/ folder, which is the same path
        // FontChangeListener uses for a new choice.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Font/" + fontName);
        editText.setTypeface(typeface);
        okButton.setOnClickListener(this);
        colorTextButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
    }

    private void setupFontList() {
        fontAdapter = new FontAdapter(getActivity(), fontNames, fontListener);
        // The grid has three columns, and a tap on a font goes to fontListener, which updates the
        // preview and fontName.
        fontList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        fontList.setAdapter(fontAdapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_edittext;
    }

    /**
     * Writes into the same model instance read from the arguments, then hands it to the host found
     * in readArguments before dismissing.
     */
    private void confirmEdit() {
        model.setColor(color);
        model.setFont(fontName);
        model.setText(editText.getText().toString());
        host.onSelectionChanged(model);
        getDialog().dismiss();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id.img_color_text:
                showColorPicker();
                break;
            case R.id.ln_font:
                toggleFontPanel();
                break;
            case R.id.btn_ok:
                confirmEdit();
                break;
        }
    }

    private void bindViews(View v) {
        editText = v.findViewById(R.id.edt_text);
        okButton = v.findViewById(R.id.btn_ok);
        fontButton = v.findViewById(R.id.ln_font);
        colorTextButton = v.findViewById(R.id.img_color_text);
        fontPanel = v.findViewById(R.id.linear_font);
        fontList = v.findViewById(R.id.recycle_font2);
    }

    public void readArguments() {
        // The arguments must carry a "model" parcelable and a "font" list; the color and font name
        // are copied from the model as the starting values.
        model = getArguments().getParcelable("model");
        fontNames = getArguments().getStringArrayList("font");
        // The host is the fragment registered under StickerEditorFragment's class name as its tag,
        // cast to SelectionListener.
        host = (SelectionListener) getActivity().getSupportFragmentManager().findFragmentByTag(StickerEditorFragment.class.getName());
        color = model.getColor();
        fontName = model.getFont();


    }

    public static EditText getEditText(TextEditDialog dialog) {
        return dialog.editText;
    }

    /**
     * Returns the value just assigned, which is the new color.
     */
    public static int setColor(TextEditDialog dialog, int color) {
        return dialog.color = color;
    }
}
