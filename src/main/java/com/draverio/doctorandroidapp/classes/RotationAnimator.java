/*
 * Plays the busy animation from resources on one view and stops it, optionally showing the view on
 * start and hiding it on stop. A view must be given, through a constructor or setView, before
 * start or stop is called.
 */
package com.draverio.doctorandroidapp.classes;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.draverio.doctorandroidapp.R;

public class RotationAnimator {
    private Context context;
    private View view;
    private boolean autoVisible = false;
    /**
     * The visibility applied on stop when autoVisible is set; INVISIBLE keeps the view's space,
     * while GONE frees it.
     */
    private int invisibleMode = View.INVISIBLE;
    private Animation animation;

    public RotationAnimator(Context context) {
        this.context = context;
        animation = AnimationUtils.loadAnimation(context, R.anim.busy_animation);
    }

    public RotationAnimator(Context context, View view) {
        this(context);
        setView(view);
    }

    public RotationAnimator(Context context, View view, boolean autoVisible) {
        this(context, view);
        this.autoVisible = autoVisible;
    }

    public int getInvisibleMode() {
        return invisibleMode;
    }

    public View getView() {
        return view;
    }

    public boolean isAutoVisible() {
        return autoVisible;
    }

    public void setAutoVisible(boolean autoVisible) {
        this.autoVisible = autoVisible;
    }

    public void setInvisibleMode(int invisibleMode) {
        this.invisibleMode = invisibleMode;
    }

    public void setView(View view) {
        this.view = view;
        // Each setView loads a fresh Animation, so the two-argument constructor loads it twice.
        this.animation = AnimationUtils.loadAnimation(this.context, R.anim.busy_animation);
    }

    public void startAnimation() {
        if (autoVisible) view.setVisibility(View.VISIBLE);
        this.view.startAnimation(this.animation);
    }

    public void stopAnimation() {
        if (autoVisible) view.setVisibility(invisibleMode);
        this.view.clearAnimation();
        // Cancelling and resetting lets the next startAnimation begin from the first frame instead
        // of where this one stopped.
        this.animation.cancel();
        this.animation.reset();
    }
}
