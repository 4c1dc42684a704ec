package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Ends a slide-out: removes the temporary frame and puts the owner's view back at index in parent.
 */
public class SlideOutEndListener extends AnimatorListenerAdapter {
    public final ViewGroup parent;
    public final FrameLayout layout;
    public final int index;
    public final SlideOutAnimator owner;

    public SlideOutEndListener(SlideOutAnimator owner, FrameLayout layout, ViewGroup parent, int index) {
        this.owner = owner;
        this.layout = layout;
        this.parent = parent;
        this.index = index;
    }

    /**
     * The view is hidden before the animator is reversed, so it stays invisible while its
     * translation returns to the start value.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        // Hide the view now that it has slid out
        owner.view.setVisibility(View.INVISIBLE);

        // Rewind the animator to its start values
        owner.animator.reverse();

        // Detach view from frame before removing frame from parent
        layout.removeAllViews();
        parent.removeView(layout);

        // Put the view back at its original position
        parent.addView(owner.view, index);

        // Notify listeners
        if (owner.listener != null)
            owner.listener.onFinished(owner);
    }
}
