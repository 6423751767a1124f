/*
 * Fades a view in to full opacity; when that ends, it fades the view out again after a delay,
 * using the given durations.
 */
package com.welvitor.appcore.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class AnimationBuilder {
    public static ViewPropertyAnimator deepInFadeOut(final View view, long duration, final long delay, final long durationOut){
        return view.animate().alpha(1).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The listener is cleared first, so the end of the fade-out does not run this
                // callback again.
                view.animate().setListener(null).alpha(0).setStartDelay(delay).setDuration(durationOut).start();
            }
        });
    }
}
