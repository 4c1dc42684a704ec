/*
 * Teleprompter display for one script, passed in through the "AutocueWordsDO" intent extra. The
 * screen closes with a toast if the script or its text is missing. The click listeners get the
 * activity and use its public view fields. applyBoardParams then shows the text and applies any
 * cached display settings: size, colors, scroll rate and orientation.
 */
package com.brilavio.autocue.ui;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cache.DiskCache;

import com.brilavio.autocue.R;
import com.brilavio.autocue.api.AutocueWordsDO;
import com.brilavio.autocue.cache.BoardParams;
import com.brilavio.autocue.ui.view.AutoScrollView;

import app.listeners.BoardCloseClickListener;
import app.listeners.BoardOptionsClickListener;
import app.listeners.BoardPlayClickListener;
import app.listeners.BoardToggleClickListener;

import util.StatusBarUtil;
import util.ToastUtil;

public class WordBoardActivity extends AppCompatActivity {

    public static final int defaultCode = 0;
    public WordBoardActivity activity;
    public ViewGroup rootLayout;
    public AutoScrollView scrollView;
    public TextView textView;
    public ImageView backButton;
    public View playButton;
    public ImageView setupButton;
    /**
     * After onCreate gets past its check, this is non-null and has non-empty text.
     */
    public AutocueWordsDO words;

    @SuppressLint("ResourceType")
    public final void applyBoardParams(){
        // Settings come from DiskCache under "BoardParams". Without them only the script text is
        // shown, in the layout's style.
        textView.setText(words.getWords());
        // The cached object under "BoardParams" must be a BoardParams, or the cast throws.
        BoardParams boardParams = (BoardParams) DiskCache.Holder.INSTANCE.get("BoardParams");
        if (boardParams == null){
            return;
        }
        textView.setTextSize(boardParams.textSize);
        // One color string tints the text and both icons; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (!TextUtils.isEmpty(boardParams.textColor)){
            textView.setTextColor(Color.parseColor(boardParams.textColor));
            backButton.setImageTintList(ColorStateList.valueOf(Color.parseColor(boardParams.textColor)));
            setupButton.setImageTintList(ColorStateList.valueOf(Color.parseColor(boardParams.textColor)));
        }
        if (!TextUtils.isEmpty(boardParams.backgroundColor)){
            rootLayout.setBackgroundColor(Color.parseColor(boardParams.backgroundColor));
        }
        // Speed is inverted into a rate, e.g. speed 70 gives rate 30. startScroll applies the new
        // rate.
        scrollView.setScrollRate(100 - boardParams.scrollSpeed);
        scrollView.startScroll();
        // Any value other than "landscape", null included, gives portrait.
        if ("landscape".equals(boardParams.screenOrientation)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_board);
        StatusBarUtil.setTransparent(this);
        activity = this;
        words = (AutocueWordsDO) getIntent().getSerializableExtra("AutocueWordsDO");
        // finish is followed by return, so none of the views are looked up for an empty script.
        if (words == null || TextUtils.isEmpty(words.getWords())){
            finish();
            ToastUtil.show("台本内容为空");
            return;
        }
        rootLayout = findViewById(R.id.root_layout);
        scrollView = findViewById(R.id.scrollView);
        textView = findViewById(R.id.tv_text);
        textView.setOnClickListener(new BoardPlayClickListener(activity));
        setupButton = findViewById(R.id.iv_setup);
        setupButton.setOnClickListener(new BoardOptionsClickListener(activity));
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new BoardCloseClickListener(activity));
        playButton = findViewById(R.id.iv_play);
        scrollView.setOnClickListener(new BoardToggleClickListener(activity));
        // Must run after every field above is assigned, because it uses textView, backButton,
        // setupButton, rootLayout and scrollView.
        applyBoardParams();
    }
}
