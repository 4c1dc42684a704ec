/*
 * Finishes the activity it was built with on any click, so one instance can serve any button on
 * that page.
 */
package handler;

import android.app.Activity;
import android.view.View;

/** The toolbar's back arrow: closes its page. */
public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
