/*
 * Floating board window that shows script text in an auto-scrolling view, styled from the
 * BoardParams that the setup panel saves in the disk cache. Callers go through show(Activity,
 * content), which checks the text and overlay permission before using the base show; the base then
 * builds the view and calls onShow, which applies the saved style. The setup panel calls back into
 * updateContent after each change, so the board follows edits live. A portrait setting makes the
 * board hide itself and hand its content to the words window.
 */
package app.floatwindow;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavio.autocue.R;
import com.brilavio.autocue.api.AutocueWordsDO;
import com.brilavio.autocue.app.MyApp;
import app.cache.DiskCache;
import com.brilavio.autocue.cache.BoardParams;
import com.brilavio.autocue.ui.view.AutoScrollView;

import util.ToastUtil;

public class FloatBoardWindow extends FloatWindow implements View.OnClickListener {

    public static FloatBoardWindow instance;

    public ImageView ivSetup;
    public ImageView ivDrag;
    public ImageView ivPlay;
    public ImageView ivClose;
    public ImageView ivZoom;
    public TextView tvText;
    public LinearLayout llZoom;
    public AutoScrollView scrollView;

    public Activity activity;
    public AutocueWordsDO content;
    public RelativeLayout rootView;

    /**
     * Hiding the board also hides the setup panel, so the panel never stays on screen by itself.
     */
    @Override
    public void onHide() {
        FloatWindow floatWindow = BoardSetupWindow.instance;
        if (floatWindow != null) {
            floatWindow.hide();
        }
    }

    @Override
    public View createView() {
        rootView = (RelativeLayout) LayoutInflater.from(MyApp.appContext).inflate(R.layout.window_float_board_landscape, null);
        llZoom = rootView.findViewById(R.id.ll_zoom);
        scrollView = rootView.findViewById(R.id.scroll_view);
        tvText = rootView.findViewById(R.id.tv_text);
        // content must be set before the base show calls createView; show(Activity, content) sets
        // it first.
        tvText.setText(content.getWords());
        tvText.setOnClickListener(this);
        ivClose = rootView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        ivSetup = rootView.findViewById(R.id.iv_setup);
        ivSetup.setOnClickListener(this);
        ivDrag = rootView.findViewById(R.id.iv_drag);
        ivPlay = rootView.findViewById(R.id.iv_play2);
        ivZoom = rootView.findViewById(R.id.iv_zoom);
        return rootView;
    }

    @Override
    public void onShow() {
        updateContent();
    }

    public final void show(Activity activity, AutocueWordsDO content) {
        this.activity = activity;
        this.content = content;
        // With no text, the board is hidden; if it was never added, the failed remove is caught by
        // the base hide.
        if (content == null || TextUtils.isEmpty(content.getWords())) {
            ToastUtil.show("台本内容为空");
            hide();
            return;
        }
        // 检查悬浮窗权限
        if (FloatWindow.hasOverlayPermission(activity)) {
            // If the board is already showing, the base show returns early and updateContent is
            // not called from here.
            show();
        } else {
            FloatWindow.requestOverlayPermission(activity);
        }
    }

    public final void updateContent() {
        // This needs a "BoardParams" entry in the cache; the setup panel's createView writes one
        // with defaults.
        BoardParams boardParams = (BoardParams) DiskCache.Holder.INSTANCE.get("BoardParams");
        tvText.setText(content.getWords());
        tvText.setTextSize(boardParams.textSize);
        if (!TextUtils.isEmpty(boardParams.textColor)) {
            tvText.setTextColor(Color.parseColor(boardParams.textColor));
            ivClose.setImageTintList(ColorStateList.valueOf(Color.parseColor(boardParams.textColor)));
            ivSetup.setImageTintList(ColorStateList.valueOf(Color.parseColor(boardParams.textColor)));
            ivDrag.setImageTintList(ColorStateList.valueOf(Color.parseColor(boardParams.textColor)));
            ivZoom.setImageTintList(ColorStateList.valueOf(Color.parseColor(boardParams.textColor)));
        }
        if (!TextUtils.isEmpty(boardParams.backgroundColor)) {
            // The leading '#' is dropped and "66" is added as alpha, so "#000000" becomes
            // "#66000000", black at 102 of 255 opacity.
            String color = boardParams.backgroundColor.substring(1);
            llZoom.setBackgroundColor(Color.parseColor("#66" + color));
        }

        scrollView.setScrollRate(100 - boardParams.scrollSpeed);
        scrollView.startScroll();

        // In portrait the board hides itself and hands the same activity and content to
        // FloatWordsWindow. A setup change to portrait reaches this branch through the listener.
        if ("portrait".equals(boardParams.screenOrientation)) {
            hide();
            FloatWordsWindow.show(activity, content);
            ToastUtil.show("切换竖屏");
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_close == v.getId()) {
            hide();
        } else if (R.id.tv_text == v.getId()) {
            // A tap on the text toggles play and pause, with the play icon visible while paused.
            if (ivPlay.getVisibility() == View.GONE) {
                ivPlay.setVisibility(View.VISIBLE);
                scrollView.pauseScroll();
            } else {
                ivPlay.setVisibility(View.GONE);
                scrollView.startScroll();
            }
        } else if (R.id.iv_setup == v.getId()) {
            // Each tap on setup passes a new listener, which replaces the previous one on the
            // shared panel.
            BoardSetupWindow.show(activity, new BoardSetupWindow.OnSetupChangedListener() {
                @Override
                public void onSetupChanged() {
                    updateContent();
                }
            });
        }
    }

}
