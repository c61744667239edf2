/*
 * TextView using a different assets font from the other custom views. Every constructor loads it,
 * so views built in code or from XML share it.
 */
package com.draverio.doctorandroidapp.classes.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IconTV extends AppCompatTextView {


    public IconTV(Context context) {
        super(context);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "icomoon.ttf");
        setTypeface(tf);
    }

    public IconTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting it after super replaces whatever typeface the inflated attributes chose.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "icomoon.ttf");
        setTypeface(tf);
    }

    public IconTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "icomoon.ttf");
        setTypeface(tf);
    }
}
