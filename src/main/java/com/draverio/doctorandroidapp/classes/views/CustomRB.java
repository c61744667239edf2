/*
 * RadioButton drawn in a font loaded from the app's assets. Each constructor reads the file again
 * for every instance, so buttons built in code and inflated from XML look alike.
 */
package com.draverio.doctorandroidapp.classes.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CustomRB extends AppCompatRadioButton {


    public CustomRB(Context context) {
        super(context);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "IRANSansMobile(FaNum).ttf");
        setTypeface(tf);
    }

    public CustomRB(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applied after super has read the attributes, replacing any typeface they set;
        // createFromAsset throws if the asset cannot be loaded.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "IRANSansMobile(FaNum).ttf");
        setTypeface(tf);
    }

    public CustomRB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "IRANSansMobile(FaNum).ttf");
        setTypeface(tf);
    }
}
