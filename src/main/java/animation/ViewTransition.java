/*
 * Base type giving each transition the view it animates, assigned by subclass constructors.
 */
package animation;

import android.view.View;

public abstract class ViewTransition {
    public View view;

}
