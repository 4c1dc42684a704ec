/*
 * Handles a tap on the permission guide screen by opening the settings page that matches the brand
 * string stored on the activity, then closing the guide activity.
 */
package app.guide;

import android.view.View;

import com.privevia.assemble.permission.guide.DefaultGuideActivity;

public class GuideClickListener implements View.OnClickListener {
    public final DefaultGuideActivity activity;

    public GuideClickListener(DefaultGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The comparison starts from the string literal, so a null brand matches nothing; an
        // unmatched brand opens no settings page but still reaches finish below.
        if ("vivo".equals(this.activity.brand)) {
            this.activity.startVivoSettings();
        } else if ("oppo".equals(this.activity.brand)) {
            this.activity.startOppoSettings();
        } else if ("huawei".equals(this.activity.brand)) {
            this.activity.startHuaweiSettings();
        } else if ("xiaomi".equals(this.activity.brand)) {
            this.activity.startXiaomiSettings();
        }
        this.activity.finish();
    }

}
