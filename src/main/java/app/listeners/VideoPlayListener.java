/*
 * Opens a video player activity for a fixed demo video when the dialog button is tapped, using the
 * editing activity reached through the stored ConfirmCallback as the launch context.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.privevia.biz_base.ui.VideoPlayActivity;

public class VideoPlayListener implements DialogInterface.OnClickListener {
    public final ConfirmCallback outer;
    public VideoPlayListener(ConfirmCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = this.outer.addWordsListener.activity.activity;
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // The address is passed under the extra_url key, and this handler does not dismiss the
        // dialog.
        intent.putExtra("extra_url", "https://media.example/upload/overlay_demo.mp4");
        context.startActivity(intent);

    }
}
