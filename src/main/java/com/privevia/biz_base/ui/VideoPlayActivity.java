/*
 * Plays one video whose path comes in the "extra_url" intent extra, and closes at once when that
 * extra is missing or empty. A loading dialog is shown right after playback is requested. The
 * prepared callback dismisses it, so it stays up only until the player is ready. The info and
 * completion listeners are set but take no action.
 */
package com.privevia.biz_base.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.brilavio.autocue.R;

import util.StatusBarUtil;

import widget.LoadingDialog;

public class VideoPlayActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_p);
        StatusBarUtil.init(this);
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage("加载中，请稍等");
        VideoView videoView = findViewById(R.id.videoView);
        String url = getIntent().getStringExtra("extra_url");
        // An absent or empty extra ends the activity before any path reaches the VideoView, and
        // the dialog built above is never shown.
        if (TextUtils.isEmpty(url)){
            finish();
            return;
        }
        videoView.setVideoPath(url);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaplayer) {
                dialog.dismiss();
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Returning false reports every info event as unhandled.
                return false;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaplayer) {

            }
        });
        // The player may not be prepared yet at this point; VideoView holds the start request and
        // begins playback once preparation completes.
        videoView.start();
        dialog.show();
    }
}
