package com.hdpsolution.changebackground.CustomView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The text view of the background screen's category labels.
 */
public class TextViewDax extends AppCompatTextView {
    public TextViewDax(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
