/*
 * Shows a settings sheet anchored to the bottom of the screen for the prompt board, and edits one
 * BoardParams object loaded from DiskCache under the key "BoardParams". onCreate reads those
 * params and uses them to set the two seek bars, the two colour previews and the orientation
 * switch, then wires every control back to this dialog. Each change updates params in memory and
 * writes the whole object back to the same cache key. It then calls refresh on the listener if one
 * is set. show() changes the window's position and size after the base dialog has been shown.
 */
package app.board;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.cache.DiskCache;
import app.listeners.BoardOptionsCallback;

import com.brilavio.autocue.R;
import com.brilavio.autocue.cache.BoardParams;
import com.brilavio.autocue.ui.view.OrientationSwitchView;

import java.util.Objects;

/**
 * 提词板设置对话框
 */
public class BoardSettingsDialog extends Dialog implements View.OnClickListener {

    /**
     * Single settings object shared by all handlers; it is null until onCreate loads it. Every
     * handler is registered inside onCreate, so none can run before then, and each change mutates
     * this object in place before it is written back under "BoardParams".
     */
    public BoardParams params;

    /**
     * Preview swatches for the chosen background and text colours; onClick repaints them so the
     * preview matches what was just saved.
     */
    public CardView backgroundColorCard;
    public CardView textColorCard;

    public OrientationSwitchView orientationSwitch;

    /**
     * Seek bar progress is stored unchanged as the text size, and the label beside it shows the
     * same integer.
     */
    public SeekBar textSizeSeekBar;
    public TextView textSizeLabel;

    /**
     * Same pairing as the text size controls: progress is stored unchanged as the scroll speed.
     */
    public SeekBar scrollSpeedSeekBar;
    public TextView scrollSpeedLabel;

    /**
     * Notified after every saved change; every call site casts it to BoardOptionsCallback before
     * calling refresh, so an assigned listener must also implement that type.
     */
    public SettingsListener listener;// 设置变更回调

    /**
     * Single-method callback telling the owner that the cached settings have just changed.
     */
    public interface SettingsListener {
        void refresh();
    }

    /**
     * Uses the MyMenuDialog style; no views are inflated here, so every view field stays null
     * until onCreate runs.
     */
    public BoardSettingsDialog(@NonNull Context context) {
        super(context, R.style.MyMenuDialog);
    }


    /**
     * Maps each of the 20 swatch ids to one hex colour: the ten background ids set backgroundColor
     * and the ten text ids set textColor. Each branch repaints the matching preview, updates
     * params and persists it before the shared refresh below. The same hex string feeds
     * Color.parseColor and the stored field, so values saved here parse again in onCreate.
     */
    @Override
    public void onClick(View view) {
        // For example, tapping the black background swatch paints the preview black, stores
        // "#000000" as backgroundColor and rewrites the cached object.
        if (view.getId() == R.id.cardview_background_color_000000) {// 背景色：黑色
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#000000"));
            params.setBackgroundColor("#000000");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_ffffff) {// 背景色：白色
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
            params.setBackgroundColor("#ffffff");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_ff0000) {// 背景色：红
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#ff0000"));
            params.setBackgroundColor("#ff0000");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_00ff00) {// 背景色：绿
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#00ff00"));
            params.setBackgroundColor("#00ff00");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_0000ff) {// 背景色：蓝
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#0000ff"));
            params.setBackgroundColor("#0000ff");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_00bcd4) {// 背景色：青色
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#00bcd4"));
            params.setBackgroundColor("#00bcd4");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_673ab7) {// 背景色：深紫色
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#673ab7"));
            params.setBackgroundColor("#673ab7");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_009688) {// 背景色：蓝绿色+
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#009688"));
            params.setBackgroundColor("#009688");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_cddc39) {// 背景色：浅绿色
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#cddc39"));
            params.setBackgroundColor("#cddc39");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_ffeb3b) {// 背景色：#ffeb3b
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#ffeb3b"));
            params.setBackgroundColor("#ffeb3b");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_000000) {// 文字颜色：黑
            textColorCard.setCardBackgroundColor(Color.parseColor("#000000"));
            params.setTextColor("#000000");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_ffffff) {// 文字颜色：白
            textColorCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
            params.setTextColor("#ffffff");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_ff0000) {// 文字颜色：红
            textColorCard.setCardBackgroundColor(Color.parseColor("#ff0000"));
            params.setTextColor("#ff0000");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_00ff00) {// 文字颜色：绿
            textColorCard.setCardBackgroundColor(Color.parseColor("#00ff00"));
            params.setTextColor("#00ff00");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_0000ff) {// 文字颜色：蓝
            textColorCard.setCardBackgroundColor(Color.parseColor("#0000ff"));
            params.setTextColor("#0000ff");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_00bcd4) {// 文字颜色：青色
            textColorCard.setCardBackgroundColor(Color.parseColor("#00bcd4"));
            params.setTextColor("#00bcd4");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_673ab7) {// 文字颜色：深紫色
            textColorCard.setCardBackgroundColor(Color.parseColor("#673ab7"));
            params.setTextColor("#673ab7");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_009688) {// 文字颜色：蓝绿色+
            textColorCard.setCardBackgroundColor(Color.parseColor("#009688"));
            params.setTextColor("#009688");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_cddc39) {// 文字颜色：浅绿色
            textColorCard.setCardBackgroundColor(Color.parseColor("#cddc39"));
            params.setTextColor("#cddc39");
            DiskCache.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_ffeb3b) {// 文字颜色：#ffeb3b
            textColorCard.setCardBackgroundColor(Color.parseColor("#ffeb3b"));
            params.setTextColor("#ffeb3b");
            DiskCache.INSTANCE.put("BoardParams", params);
        }

        // Runs for any click, including an id matched by no branch; in that case nothing was
        // saved, but the listener is still told to refresh.
        if (listener != null) {// 回调
            ((BoardOptionsCallback) listener).refresh();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById below, since every lookup searches
        // dialog_word_board.
        setContentView(R.layout.dialog_word_board);

        // Loads the settings the whole dialog edits; its fields are read right away, so a
        // BoardParams must already be cached under this key.
        params = (BoardParams) DiskCache.INSTANCE.get("BoardParams");

        // 文字大小
        textSizeLabel = BoardSettingsDialog.this.findViewById(R.id.tv_text_size);
        textSizeSeekBar = BoardSettingsDialog.this.findViewById(R.id.seekbar_textsize);
        // Progress and label are set before the listener is attached, so loading the saved size
        // does not trigger a save or a refresh.
        textSizeSeekBar.setProgress(params.textSize);
        textSizeLabel.setText(String.valueOf(params.textSize));
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic changes as well as drags because fromUser is not checked;
                // each step of a drag rewrites the cache and calls refresh.
                textSizeLabel.setText(String.valueOf(progress));
                params.setTextSize(progress);
                DiskCache.INSTANCE.put("BoardParams", params);

                if (listener != null) {// 回调
                    ((BoardOptionsCallback) listener).refresh();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // 滚动速度
        scrollSpeedLabel = BoardSettingsDialog.this.findViewById(R.id.tv_scroll_speed);
        scrollSpeedSeekBar = BoardSettingsDialog.this.findViewById(R.id.seekbar_scroll_speed);
        // Set before its listener is attached, for the same reason as the text size bar.
        scrollSpeedSeekBar.setProgress(params.scrollSpeed);
        scrollSpeedLabel.setText(String.valueOf(params.scrollSpeed));
        scrollSpeedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same save-then-notify sequence as the text size bar, applied to the scroll
                // speed.
                scrollSpeedLabel.setText(String.valueOf(progress));
                params.setScrollSpeed(progress);
                DiskCache.INSTANCE.put("BoardParams", params);

                if (listener != null) {// 回调
                    ((BoardOptionsCallback) listener).refresh();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // 文字颜色
        textColorCard = findViewById(R.id.cardview_text_color_selected);
        // A null or empty colour leaves the layout's default swatch colour. Any non-empty value
        // must be in a format Color.parseColor accepts, or it throws IllegalArgumentException.
        if (!TextUtils.isEmpty(params.textColor)) {
            textColorCard.setCardBackgroundColor(Color.parseColor(params.textColor));
        }

        // 背景色
        backgroundColorCard = findViewById(R.id.cardview_backgroud_color_selected);
        // Same guard as the text colour preview, applied to the stored background colour.
        if (!TextUtils.isEmpty(params.backgroundColor)) {
            backgroundColorCard.setCardBackgroundColor(Color.parseColor(params.backgroundColor));
        }

        // 背景色：黑色
        findViewById(R.id.cardview_background_color_000000).setOnClickListener(this);
        // 背景色：白色
        findViewById(R.id.cardview_background_color_ffffff).setOnClickListener(this);
        // 背景色：红
        findViewById(R.id.cardview_background_color_ff0000).setOnClickListener(this);
        // 背景色：绿
        findViewById(R.id.cardview_background_color_00ff00).setOnClickListener(this);
        // 背景色：蓝
        findViewById(R.id.cardview_background_color_0000ff).setOnClickListener(this);
        // 背景色：青色
        findViewById(R.id.cardview_background_color_00bcd4).setOnClickListener(this);
        // 背景色：深紫色
        findViewById(R.id.cardview_background_color_673ab7).setOnClickListener(this);
        // 背景色：蓝绿色+
        findViewById(R.id.cardview_background_color_009688).setOnClickListener(this);
        // 背景色：浅绿色
        findViewById(R.id.cardview_background_color_cddc39).setOnClickListener(this);
        // 背景色：#ffeb3b
        findViewById(R.id.cardview_background_color_ffeb3b).setOnClickListener(this);

        // 文字颜色：黑
        findViewById(R.id.cardview_text_color_000000).setOnClickListener(this);
        // 文字颜色：白
        findViewById(R.id.cardview_text_color_ffffff).setOnClickListener(this);
        // 文字颜色：红
        findViewById(R.id.cardview_text_color_ff0000).setOnClickListener(this);
        // 文字颜色：绿
        findViewById(R.id.cardview_text_color_00ff00).setOnClickListener(this);
        // 文字颜色：蓝
        findViewById(R.id.cardview_text_color_0000ff).setOnClickListener(this);
        // 文字颜色：青色
        findViewById(R.id.cardview_text_color_00bcd4).setOnClickListener(this);
        // 文字颜色：深紫色
        findViewById(R.id.cardview_text_color_673ab7).setOnClickListener(this);
        // 文字颜色：蓝绿色+
        findViewById(R.id.cardview_text_color_009688).setOnClickListener(this);
        // 文字颜色：浅绿色
        findViewById(R.id.cardview_text_color_cddc39).setOnClickListener(this);
        // 文字颜色：#ffeb3b
        findViewById(R.id.cardview_text_color_ffeb3b).setOnClickListener(this);

        // The switch is set from the stored orientation before its listener is attached. The
        // listener stores the literal strings "landscape" and "portrait", and setOrientation
        // receives that stored value the next time the dialog is created.
        orientationSwitch = findViewById(R.id.orientationSwitchView);
        orientationSwitch.setOrientation(params.screenOrientation);
        orientationSwitch.setClickListener(new OrientationSwitchView.OrientationListener() {
            @Override
            public void onLandscape() {
                // Persists and notifies in the same order as the colour and seek bar handlers.
                params.setScreenOrientation("landscape");
                DiskCache.INSTANCE.put("BoardParams", params);

                if (listener != null) {// 回调
                    ((BoardOptionsCallback) listener).refresh();
                }
            }

            @Override
            public void onPortrait() {
                params.setScreenOrientation("portrait");
                DiskCache.INSTANCE.put("BoardParams", params);

                if (listener != null) {// 回调
                    ((BoardOptionsCallback) listener).refresh();
                }
            }
        });
    }

    @Override
    public void show() {
        // The base show runs first so that onCreate has run and the content is attached before the
        // window's layout attributes are changed.
        super.show();
        Window dialogWindow = this.getWindow();// 获取Dialog的Window对象
        // Fails fast with NullPointerException instead of dereferencing a missing window below.
        Objects.requireNonNull(dialogWindow);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取Window的LayoutParams对象

        // Bottom gravity with full width and content height makes the dialog a sheet along the
        // bottom edge.
        p.gravity = Gravity.BOTTOM; // 显示在底部
        p.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置对话框的宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;// 设置对话框的高度

        // The attributes are written back explicitly so the window applies the new gravity and
        // size.
        getWindow().setAttributes(p);// 将属性设置给窗体
    }
}
