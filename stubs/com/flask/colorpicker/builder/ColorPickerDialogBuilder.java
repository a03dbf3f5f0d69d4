// Stand-in for the colour picker library's dialog builder: a dialog with a row of `density` hues
// and a row of `density` greys; a tap selects a swatch (marked by a border) and the positive button
// hands the selected colour on.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int selectedColor;
    private int density = 10;
    private OnColorSelectedListener onColorSelectedListener;
    private Integer[] colors;
    private View[] swatches;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        selectedColor = color;
        return this;
    }

    /**
     * This stub ignores the wheel type, whereas the library uses it to choose how the colour wheel
     * is drawn.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selectedColor, colors);
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    /**
     * build lays out a fixed two-row grid of 2 × density swatches, whereas the library's dialog
     * shows a colour wheel and uses density for how finely the wheel is divided.
     */
    public AlertDialog build() {
        colors = new Integer[2 * density];
        swatches = new View[colors.length];
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        for (int row = 0; row < 2; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int i = 0; i < density; i++) {
                int index = row * density + i;
                colors[index] = row == 0
                        ? Color.HSVToColor(new float[]{360f * i / density, 1f, 1f})
                        : Color.rgb(255 * i / (density - 1), 255 * i / (density - 1), 255 * i / (density - 1));
                swatches[index] = swatch(colors[index]);
                line.addView(swatches[index], new LinearLayout.LayoutParams(0, dp(40), 1f));
            }
            grid.addView(line);
        }
        return builder.setView(grid).create();
    }

    private View swatch(final int color) {
        View view = new View(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        view.setBackground(shape);
        mark(view, color);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedColor = color;
                for (int i = 0; i < swatches.length; i++) mark(swatches[i], colors[i]);
                if (onColorSelectedListener != null) onColorSelectedListener.onColorSelected(color);
            }
        });
        return view;
    }

    /**
     * The selected swatch gets a border that stands out from its own colour.
     */
    private void mark(View view, int color) {
        int contrast = Color.red(color) + Color.green(color) + Color.blue(color) > 384 ? Color.BLACK : Color.WHITE;
        ((GradientDrawable) view.getBackground()).setStroke(color == selectedColor ? dp(3) : 0, contrast);
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
