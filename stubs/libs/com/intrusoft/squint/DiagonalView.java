/*
 * Stand-in for the Squint library's DiagonalView, written from the app's calls: an ImageView
 * that shows its image or background colour with the bottom edge cut diagonally at the angle set.
 */
package com.intrusoft.squint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DiagonalView extends ImageView {

    private int angle;
    private final Path clip = new Path();

    public DiagonalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Angle of the cut edge in degrees; 0 leaves the view rectangular. */
    public void setAngle(int angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float drop = (float) Math.min(h, w * Math.tan(Math.toRadians(angle)));
        clip.rewind();
        clip.moveTo(0, 0);
        clip.lineTo(w, 0);
        clip.lineTo(w, h - drop);
        clip.lineTo(0, h);
        clip.close();
        canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restore();
    }
}
