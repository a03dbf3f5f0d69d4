// Stand-in for the colour picker library (com.flask.colorpicker), which no registry serves: the
// wheel type that the dialog builder takes. The stand-in's dialog always shows a grid of swatches.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER
    }
}
