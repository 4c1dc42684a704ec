/*
 * On click, asks the system to view a tel: URI built from the stored number. This opens the dialer
 * with the number filled in and does not place the call.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the service phone filled in.
 */
public class CallServiceListener implements View.OnClickListener {
    public final Activity activity;
    public final String phone;

    public CallServiceListener(Activity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // The number is joined as it is, so spaces or dashes reach the dialer unchanged.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone)));
    }
}
