/*
 * Long-pressing the poster opens the activity's tip dialog. Returning true consumes the long
 * click, so no regular click follows it.
 */
package cash;

import android.view.View;

import com.privevia.user.share.SharePosterActivity;

public class SharePosterLongClickListener implements View.OnLongClickListener {
    public final SharePosterActivity activity;

    public SharePosterLongClickListener(SharePosterActivity sharePosterActivity) {
        activity = sharePosterActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.showTipDialog();
        return true;
    }
}
