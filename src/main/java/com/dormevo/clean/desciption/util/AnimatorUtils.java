package com.dormevo.clean.desciption.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Spinner animation for loading images.
 */
public final class AnimatorUtils {

    /** Turns the image round and round, one turn a second, until the view goes away. */
    public static void startAnimal(ImageView view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(1000);
        // Constant speed joins the end of one turn to the start of the next; the default
        // interpolator would slow down at every turn.
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}
