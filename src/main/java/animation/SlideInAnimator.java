package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * The View.TRANSLATION_X and TRANSLATION_Y property objects need API 14.
 */
@TargetApi(14)
public class SlideInAnimator extends ViewTransition {
    // 1 = from left, 2 = from right, 3 = from top, 4 = from bottom
    public int direction = 1;

    public TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public long duration = 500;

    public AnimationCallback listener = null;

    public SlideInAnimator(View target) {
        super();
        view = target;
    }

    /*
    Layout hierarchy during the animation:
    F1 - parent
    F2 - a temporary frame that clips the view
    view - the animated view

    Layout hierarchy at the end of the animation:
    F1 - parent
    view - the animated view
     */
    public void slideIn() {
        // The view must already sit in a ViewGroup, because the cast and indexOfChild depend on
        // it.
        final ViewGroup parent = (ViewGroup) view.getParent();
        final FrameLayout frame = new FrameLayout(view.getContext());
        // Taken before removal so the frame, and later the view, keep the same slot among the
        // siblings.
        final int index = parent.indexOfChild(view);
        ObjectAnimator animator = null;

        frame.setLayoutParams(view.getLayoutParams()); // Set frame's layout parameters identical to the view's layout parameters
        frame.setClipChildren(true); // Allow view to be clipped as it's transformed during the animation
        parent.removeView(view); // Remove from F1
        frame.addView(view);
        parent.addView(frame, index); // Add frame to F1
        // Size is read from the last layout. A view never laid out has width and height 0, so it
        // starts in place and shows no slide.
        float translationWidth = view.getWidth();
        float translationHeight = view.getHeight();

        switch (direction) {
            case 1: // from the left
                view.setTranslationX(-translationWidth);
                // With width 300 the view starts at translationX -300, outside the clipping frame,
                // and moves to frame.getX().
                animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, frame.getX());
                break;
            case 2: // from the right
                view.setTranslationX(translationWidth);
                animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, frame.getX());
                break;
            case 3: // from the top
                view.setTranslationY(-translationHeight);
                animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, frame.getY());
                break;
            case 4: // from the bottom
                view.setTranslationY(translationHeight);
                animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, frame.getY());
                break;
        }

        // A direction other than 1 to 4 returns here and leaves the view inside the temporary
        // frame.
        if (animator == null)
            return;

        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Visibility is set only when the animation begins, so a hidden view stays hidden
                // until then.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                frame.removeAllViews(); // Detach view from frame before removing frame from F1
                parent.removeView(frame); // Remove the temporary frame from F1
                // The frame took the view's original layout params, so handing them back restores
                // the view's layout.
                view.setLayoutParams(frame.getLayoutParams()); // Set correct layout parameters
                parent.addView(view, index); // Add view to F1

                // Notify listeners
                if (listener != null)
                    listener.onFinished(SlideInAnimator.this);
            }
        });
        animator.start();
    }
}
