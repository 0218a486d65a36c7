package app.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class Interpolators {
    public static final Interpolator easeOutQuintInterpolator;
    public static final Interpolator linearInterpolator = new LinearInterpolator();
    public static final Interpolator overshootInterpolator = new FastOutSlowInInterpolator();
    public static final Interpolator anticipateInterpolator = new FastOutLinearInInterpolator();
    public static final Interpolator anticipateOvershootInterpolator = new LinearOutSlowInInterpolator();
    public static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    public static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    public static final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    static {
        // Ease-out quintic f(t) = (t-1)^5 + 1. It gives f(0) = 0 and f(1) = 1, and f(0.5) = 1 -
        // 0.03125 = 0.96875, so most of the motion happens early and then flattens out.
        easeOutQuintInterpolator = new Interpolator() {
            @Override // android.animation.TimeInterpolator
            public float getInterpolation(float input) {
                float shifted = input - 1.0f;
                return (shifted * shifted * shifted * shifted * shifted) + 1.0f;
            }
        };
    }
}
