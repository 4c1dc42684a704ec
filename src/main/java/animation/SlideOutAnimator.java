/*
 * Holds the settings for sliding a view out, and SlideOutEndListener reads its view, animator and
 * listener when that slide ends.
 */
package animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

@TargetApi(14)
public class SlideOutAnimator extends ViewTransition {
    /**
     * SlideOutEndListener calls reverse() on this when the slide ends, so it must not be null by
     * then.
     */
    public ValueAnimator animator;

    public int direction = 1;

    public TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public long duration = 500;

    public AnimationCallback listener = null;

    public SlideOutAnimator(View target) {
        super();
        view = target;
    }

}
