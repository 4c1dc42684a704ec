/*
 * Takes an Activity in its constructor but keeps no reference to it.
 */
package app.ui.host;

import android.app.Activity;

public class ActivityHost {

    public ActivityHost(Activity activity) {

    }
}
