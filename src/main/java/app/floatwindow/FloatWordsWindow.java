/*
 * Shows a script's words in a floating overlay window that scrolls the text by itself, with
 * buttons to close it, open a settings window and resize the text area by dragging. The static
 * show entry reuses one shared instance, stores the activity and words on it, and then either
 * shows it or asks for overlay permission. createView builds the views, and onShow applies the
 * cached board settings: text size, colours, scroll speed and orientation. A settings change
 * reapplies them through a listener, and a landscape setting hands the same words to
 * FloatBoardWindow and hides this window.
 */
package app.floatwindow;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cache.DiskCache;

import common.AppUtils;

import com.brilavio.autocue.R;
import com.brilavio.autocue.api.AutocueWordsDO;
import com.brilavio.autocue.app.MyApp;
import com.brilavio.autocue.cache.BoardParams;
import com.brilavio.autocue.ui.view.AutoScrollView;

import util.ToastUtil;

public class FloatWordsWindow extends FloatWindow implements View.OnClickListener {

    /**
     * Shared window; show creates it on first use, and later calls reuse it and overwrite activity
     * and autocueWords.
     */
    public static FloatWordsWindow instance;
    public Activity activity;
    public RelativeLayout rootView;
    public LinearLayout zoomLayout;
    public TextView textView;
    public AutoScrollView scrollView;
    public ImageView closeButton;
    public ImageView setupButton;
    public ImageView dragButton;
    public ImageView playButton;
    public ImageView zoomButton;

    /**
     * createView and applyParams both read these words, so they must be set before the window is
     * shown.
     */
    public AutocueWordsDO autocueWords;

    public static void show(Activity activity, AutocueWordsDO autocueWordsDO) {
        if (instance == null) {
            instance = new FloatWordsWindow();
        }
        // Both are stored before the empty check, so even a refused call replaces what the
        // instance holds.
        instance.activity = activity;
        instance.autocueWords = autocueWordsDO;
        // Null or empty words are refused with a toast, and the window is hidden, which also
        // closes one left open by an earlier call.
        if (autocueWordsDO == null || TextUtils.isEmpty(autocueWordsDO.getWords())) {
            ToastUtil.show("\u53f0\u672c\u5185\u5bb9\u4e3a\u7a7a");
            instance.hide();
            return;
        }
        // Without the permission, nothing is shown in this call; the permission is requested
        // instead.
        if (hasOverlayPermission(activity)) {
            instance.show();
        } else {
            requestOverlayPermission(activity);
        }
    }

    @Override
    public void onHide() {
        // Closes the settings window along with this one.
        if(BoardSetupWindow.instance!=null) {
            BoardSetupWindow.instance.hide();
        }
    }

    @Override
    public View createView() {
        // Inflated from the application context with no parent view; the layout's root must be a
        // RelativeLayout or the cast fails.
        rootView = (RelativeLayout) LayoutInflater.from(MyApp.appContext)
                .inflate(R.layout.window_float_board, null);
        zoomLayout = rootView.findViewById(R.id.ll_zoom);
        scrollView = rootView.findViewById(R.id.scroll_view);
        textView = (TextView) rootView.findViewById(R.id.tv_text);

        textView.setText(autocueWords.getWords());
        textView.setOnClickListener(this);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        setupButton = rootView.findViewById(R.id.iv_setup);
        setupButton.setOnClickListener(this);
        dragButton = rootView.findViewById(R.id.iv_drag);
        // No click listener is set on the play button; it only marks the paused state, which taps
        // on the text toggle in onClick.
        playButton = rootView.findViewById(R.id.iv_play2);
        zoomButton=rootView.findViewById(R.id.iv_zoom);
        // A down event only logs the start point, and each move resizes the text area from the
        // touch position; other actions do nothing.
        zoomButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: { //PIP模式下，打印初始坐标位置
                        AppUtils.log("startX:" + (int) event.getRawX() + ",startY:" + (int) event.getRawY());
                        AppUtils.logStackTrace(new Throwable().getStackTrace());
                        Log.i(AppUtils.TAG, AppUtils.formatMessage("PIP_ACTION_DOWN"));
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: { //根据触点位置调整缩放区域大小
                        int movingX=(int) event.getRawX();
                        int movingY=(int) event.getRawY();
                        AppUtils.log("left:"+rootView.getLeft()+",right:"+rootView.getRight()+",top:"+rootView.getTop()+",bottom:"+rootView.getBottom());
                        AppUtils.log("movingX:"+movingX+",movingY:"+movingY);
                        // The cast assumes zoomLayout sits in a RelativeLayout.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) zoomLayout.getLayoutParams();
                        AppUtils.log("layoutParams.width:"+layoutParams.width+",layoutParams.height:"+layoutParams.height);
                        // Size is the raw screen touch position minus the window's layoutParams origin, e.g.
                        // touch X 800 with window x 200 gives width 600. A touch left of or
                        // above that origin gives a negative size.
                        layoutParams.width=movingX-FloatWordsWindow.this.layoutParams.x;
                        layoutParams.height=movingY-FloatWordsWindow.this.layoutParams.y;
                        AppUtils.log("mWindowLayout.x:"+FloatWordsWindow.this.layoutParams.x+",mWindowLayout.y:"+FloatWordsWindow.this.layoutParams.y);
                        AppUtils.log("layoutParams.width after:"+layoutParams.width+",layoutParams.height:"+layoutParams.height);
                        // Setting the params again makes the new size take effect in the next
                        // layout pass.
                        zoomLayout.setLayoutParams(layoutParams);
                        zoomLayout.postInvalidate();
                        rootView.postInvalidate();
                    }
                    break;
                }
                // Returning true consumes every touch on the handle, so it keeps receiving the
                // move events.
                return true;
            }
        });
        return rootView;
    }

    @Override
    public void onShow() {

        // Settings are reapplied on each show, so changes saved while the window was hidden take
        // effect when it returns.
        applyParams();
    }

    public final void applyParams() {
        // Assumes a BoardParams entry is stored in the disk cache under this key.
        BoardParams params = (BoardParams) DiskCache.Holder.INSTANCE.get("BoardParams");
        textView.setText(autocueWords.getWords());
        textView.setTextSize(params.textSize);
        // A blank text colour keeps the current colours; otherwise one colour tints the text and
        // the close, settings, drag and zoom icons, and the play icon keeps its own.
        if (!TextUtils.isEmpty(params.textColor)) {
            textView.setTextColor(Color.parseColor(params.textColor));
            closeButton.setImageTintList(ColorStateList.valueOf(Color.parseColor(params.textColor)));
            setupButton.setImageTintList(ColorStateList.valueOf(Color.parseColor(params.textColor)));
            dragButton.setImageTintList(ColorStateList.valueOf(Color.parseColor(params.textColor)));
            zoomButton.setImageTintList(ColorStateList.valueOf(Color.parseColor(params.textColor)));
        }
        if (!TextUtils.isEmpty(params.backgroundColor)) {
            // Drops the leading '#' and puts 66 in front as the alpha byte, e.g. "#FF0000" becomes
            // "#66FF0000"; this gives an #AARRGGBB colour when the stored value is '#' plus six
            // hex digits.
            String bc = params.backgroundColor.substring(1);
            zoomLayout.setBackgroundColor(Color.parseColor("#" + 66 + bc));
        }
        // The rate falls as the speed setting rises: speed 30 gives rate 70. The rate is set
        // before scrolling starts.
        scrollView.setScrollRate(100 - params.scrollSpeed);
        scrollView.startScroll();
        // A landscape setting creates FloatBoardWindow on first use, gives it the same words,
        // hides this window and reports the switch with a toast.
        if ("landscape".equals(params.screenOrientation)) {
            hide();
            if (FloatBoardWindow.instance == null) {
                FloatBoardWindow.instance = new FloatBoardWindow();
            }
            FloatBoardWindow.instance.show(activity, autocueWords);
            ToastUtil.show("\u5207\u6362\u6a2a\u5c4f");
        }
    }

    @Override
    public void onClick(View view) {
        if (R.id.iv_close == view.getId()) {
            hide();
        } else if (R.id.tv_text == view.getId()) {
            // A hidden play button means the text is scrolling, so a tap pauses it and shows the
            // button; a visible button means it is paused, so a tap resumes it and hides the
            // button.
            if (playButton.getVisibility() == View.GONE) {
                playButton.setVisibility(View.VISIBLE);
                scrollView.pauseScroll();
            } else {
                playButton.setVisibility(View.GONE);
                scrollView.startScroll();
            }
        } else if (R.id.iv_setup == view.getId()) {
            // The settings window calls back on each change, and applyParams rereads the cache so
            // the change shows at once.
            BoardSetupWindow.show(activity, new BoardSetupWindow.OnSetupChangedListener() {
                @Override
                public void onSetupChanged() {
                    applyParams();
                }
            });
        }
    }

}
